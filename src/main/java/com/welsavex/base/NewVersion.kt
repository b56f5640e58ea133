package com.welsavex.base

import android.content.Context
import com.welsavex.roundphoto.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The newest version that the update server offers. */
class NewVersion(val versionCode: Long, val versionName: String, val url: String) {
    companion object {
        /** Set while a version request runs, so that no second one starts meanwhile. */
        @JvmField
        var checking = false

        /** The update server: the system property update.server, else the update_server_url string. */
        fun serverUrl(context: Context): String =
            System.getProperty("update.server") ?: context.getString(R.string.update_server_url)

        /** Asks the server; blocking, so it runs on the io scheduler. */
        fun request(serverUrl: String): String {
            val connection = URL(serverUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw java.io.IOException("update server answered " + connection.responseCode)
                }
                return connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        }

        fun parse(json: String): NewVersion = JSONObject(json).let {
            NewVersion(it.getLong("versionCode"), it.getString("versionName"), it.optString("url"))
        }
    }
}
