/*
 * Writes a Bitmap as a PNG into a folder under the public DCIM directory on an IO-dispatcher
 * coroutine, then reports the outcome through SaveCallback on the main thread. saveBitmap returns
 * at once, so the caller gets the file's absolute path only through onSuccess. Any exception
 * thrown while creating the folder, opening the stream or compressing leads to onFailure instead.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BitmapSaver {

    fun saveBitmap(bitmap: Bitmap, callback: SaveCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Hidden folder inside DCIM
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1"
                )
                dir.mkdirs()

                // File name
                val file = File(dir, "raw1-" + System.currentTimeMillis() + ".png")
                val filePath = file.absolutePath

                if (file.exists()) file.delete()

                // use closes the stream even if compress throws, so a failed write still releases
                // the file before the failure callback is posted.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                // File saved successfully, call the success callback
                CoroutineScope(Dispatchers.Main).launch {
                    callback.onSuccess(filePath)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("testing", "Exception " + e.message)

                // File saving failed, call the failure callback
                CoroutineScope(Dispatchers.Main).launch {
                    callback.onFailure("")
                }
            }
        }
    }

    interface SaveCallback {
        fun onSuccess(path: String)
        fun onFailure(errorMessage: String)
    }
}
