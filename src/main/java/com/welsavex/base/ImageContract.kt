package com.welsavex.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Kind 0 picks an image from the gallery (result: its Uri, or null when cancelled). Kind 2 crops
 * the given image Uri square with the platform's crop action (result: the crop step's Intent, whose
 * data is the cropped image, or null when cancelled).
 */
class ImageContract(private val kind: Int) : ActivityResultContract<Any?, Any?>() {
    override fun createIntent(context: Context, input: Any?): Intent =
        if (kind == 2) {
            Intent("com.android.camera.action.CROP")
                .setDataAndType(input as Uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
        } else {
            Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        if (resultCode != Activity.RESULT_OK) return null
        return if (kind == 2) intent ?: Intent() else intent?.data
    }
}
