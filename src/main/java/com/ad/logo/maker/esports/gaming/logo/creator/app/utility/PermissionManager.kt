/*
 * Builds the runtime permission lists for storage and camera and asks the wrapped activity only
 * for those not yet granted. When nothing is missing, done runs at once on the caller's thread.
 * Otherwise the system dialog opens and done is not called here. The answer then reaches the
 * activity's onRequestPermissionsResult under the given request code.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionManager(private val activity: AppCompatActivity) {

    private val logTag = "PermissionManager"

    fun getStoragePermissions(): List<String> {
        // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES in place of the older
        // external storage read and write permissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            listOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    fun getCameraPermissions(): List<String> {
        return listOf(
            android.Manifest.permission.CAMERA
        )
    }

    fun requestPermissions(permissions: List<String>, code: Int, done: () -> Unit) {
        // An empty input list leaves nothing missing, so done() runs straight away.
        val missingPermissions =
            permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

        if (missingPermissions.isNotEmpty()) {
            val shouldShowRationale =
                missingPermissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            // Both cases request the missing permissions the same way.
            if (shouldShowRationale) {
                ActivityCompat.requestPermissions(activity, missingPermissions.toTypedArray(), code)
            } else {
                ActivityCompat.requestPermissions(activity, missingPermissions.toTypedArray(), code)
            }
        } else {
            done()
        }
    }

    companion object
}
