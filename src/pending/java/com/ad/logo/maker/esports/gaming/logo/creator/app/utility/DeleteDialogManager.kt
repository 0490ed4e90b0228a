package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.binding.DialogInputBinding

object DeleteDialogManager {
    lateinit var deleteDialog: AlertDialog

    fun show3(
        context: Context,
        done: (String) ->Unit
    ) {

        // While the previous dialog is showing, this returns without showing anything or calling
        // done.
        if (DeleteDialogManager::deleteDialog.isInitialized && deleteDialog.isShowing) return

        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        deleteDialog = AlertDialog.Builder(context).create()

        deleteDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setView(binding.root)
            // Back press and outside taps do not close it, so only the three buttons do.
            setCancelable(false)
            window!!.apply {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(0))
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }


        // Skip reports an empty string, the same as saving with an empty field.
        binding.skipButton.setOnClickListener {
            deleteDialog.dismiss()
            done("")
        }

        binding.saveButton.setOnClickListener {
            deleteDialog.dismiss()
            val text = binding.nameInput.text.toString()
            done(text)
        }

        // Close dismisses without calling done.
        binding.closeButton.setOnClickListener {
            deleteDialog.dismiss()
        }

        deleteDialog.show()
    }
}
