package com.welsavex.roundphotomaker.activity

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.welsavex.base.Logger
import com.welsavex.base.MediaFiles
import com.welsavex.base.handler.PermissionInterceptor
import com.welsavex.base.handler.ShareCallbackBroadcastReceiver
import com.welsavex.roundphoto.R
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Save: stores what the editor shows as a PNG in the gallery and then offers to share it.
 * Without a photo it only shows a hint. Below API 29 it first asks for the storage permission,
 * with PermissionInterceptor's rationale, and saves once that is granted.
 */
fun MainActivity.saveImage() {
    if (data.imageUri == null) {
        Toast.makeText(this, R.string.save_no_photo, Toast.LENGTH_SHORT).show()
        return
    }
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
    ) {
        PermissionInterceptor().onPermissionRequest(this, arrayListOf(permission)) { granted ->
            if (granted) saveImage()
        }
        return
    }
    val uri = try {
        storeImage(this, renderPhoto())
    } catch (e: IOException) {
        Logger.e(e)
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show()
        return
    }
    AlertDialog.Builder(this)
        .setMessage(R.string.save_done)
        .setPositiveButton(R.string.save_share) { _, _ -> shareImage(uri) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/**
 * The photo's area of the screen: the background colour (a transparent colour, shown as a
 * checkerboard, stays transparent), the blurred copy, the shaped photo with its stroke and the
 * emoji. The emoji's delete icon and guides are left out.
 */
fun MainActivity.renderPhoto(): Bitmap {
    val photo = binding.photoIv
    val bitmap = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val (photoX, photoY) = offsetInRoot(photo)
    canvas.translate(-photoX, -photoY)
    canvas.drawColor(data.bgColorPaletteItem.color)
    drawInRoot(canvas, binding.bgIv)
    // The photo view punches out what lies outside its shape, so it gets a layer of its own.
    canvas.saveLayer(null, null)
    drawInRoot(canvas, photo)
    canvas.restore()
    drawInRoot(canvas, binding.emojiView)
    return bitmap
}

private fun MainActivity.offsetInRoot(view: View): Pair<Float, Float> {
    var x = 0F
    var y = 0F
    var v = view
    while (v !== binding.root) {
        x += v.left
        y += v.top
        v = v.parent as View
    }
    return Pair(x, y)
}

private fun MainActivity.drawInRoot(canvas: Canvas, view: View) {
    if (view.visibility != View.VISIBLE) return
    val (x, y) = offsetInRoot(view)
    canvas.save()
    canvas.translate(x, y)
    view.draw(canvas)
    canvas.restore()
}

/**
 * Writes the image to Pictures. From API 29 through MediaStore: a pending entry that becomes
 * visible once written, removed again if writing fails. Below, a public file that is then entered
 * into MediaStore by its path, so that it can be shared by a content Uri.
 */
@Throws(IOException::class)
fun storeImage(context: Context, bitmap: Bitmap): Uri {
    val resolver = context.contentResolver
    val fileName = MediaFiles.newFileName("png")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val uri = MediaFiles.insertImage(resolver, fileName, "image/png", Environment.DIRECTORY_PICTURES)
            ?: throw IOException("MediaStore insert failed")
        try {
            val out = resolver.openOutputStream(uri) ?: throw FileNotFoundException(uri.toString())
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            throw e
        }
        return uri
    }
    val file = MediaFiles.createPublicFile(Environment.DIRECTORY_PICTURES, fileName)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val values = ContentValues().apply {
        @Suppress("DEPRECATION")
        put(MediaStore.MediaColumns.DATA, file.absolutePath)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    }
    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: throw IOException("MediaStore insert failed")
}

/** The share chooser; from API 22 it tells ShareCallbackBroadcastReceiver which app was chosen. */
fun Activity.shareImage(uri: Uri) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val title = getString(R.string.save_share)
    val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        // Mutable, because the chooser adds the chosen component to it.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        val callback = PendingIntent.getBroadcast(this, 0, Intent(this, ShareCallbackBroadcastReceiver::class.java), flags)
        Intent.createChooser(send, title, callback.intentSender)
    } else {
        Intent.createChooser(send, title)
    }
    startActivity(chooser)
}
