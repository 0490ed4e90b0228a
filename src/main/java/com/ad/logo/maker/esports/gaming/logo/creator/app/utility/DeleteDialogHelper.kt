/*
 * Shows a full-screen, non-cancelable dialog that previews an image file with its name and
 * shortened path, and reports the user's choice through a callback. The dialog reference is kept
 * on the object, so a second call while one is showing returns early without building another.
 * Tapping either icon dismisses the dialog before the callback runs: the first icon passes false
 * and the second passes true.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.binding.ProfileItemBinding
import com.bumptech.glide.Glide
import java.io.File

object DeleteDialogHelper {

    /**
     * Holds the most recently built dialog and stays unset until the first call, which is why the
     * guard checks isInitialized before isShowing.
     */
    lateinit var deleteDialog: AlertDialog

    fun showDeleteDialog(
        context: Context,
        pathImage: File,
        done: (Boolean) -> Unit
    ) {
        if (::deleteDialog.isInitialized && deleteDialog.isShowing) {
            return
        }
        val profileItemBinding =
            ProfileItemBinding.inflate(LayoutInflater.from(context))
        deleteDialog = AlertDialog.Builder(context).create()
        deleteDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setView(profileItemBinding.root)
            setCancelable(false)
            window!!.apply {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }
        }
        val fontHelper = DualFontHelper(context)
        fontHelper.applyFonts(
            profileItemBinding.profileFirstText,
            "File Name: ",
            pathImage.name
        )
        // For example, /storage/emulated/0/Pictures/a.png is shown as Pictures/a.png, while paths
        // without that prefix are shown unchanged.
        fontHelper.applyFonts(profileItemBinding.profileSecondText, "Path: ", pathImage.path.replace("/storage/emulated/0/", ""))
        profileItemBinding.profileFirstIcon.setOnClickListener {
            deleteDialog.dismiss()
            done(false)
        }
        profileItemBinding.profileSecondIcon.setOnClickListener {
            deleteDialog.dismiss()
            done(true)
        }
        Glide.with(context).load(pathImage).into(profileItemBinding.profileImage)
        deleteDialog.show()
    }
}
