package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Turns a loaded bitmap into a repeating pattern background. The full-size result is stored in
 * outputs[0] while the task runs.
 */
class TiledBitmapListener implements g_2 {
    final CardMakerActivity activity;
    final Bitmap[] outputs;
    final String key;

    TiledBitmapListener(CardMakerActivity activity, Bitmap[] outputs, String key) {
        this.activity = activity;
        this.outputs = outputs;
        this.key = key;
    }

    public boolean onBitmapReady(Bitmap inputBitmap, Object data, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // Null results are ignored, so no tiling task is posted.
        if (inputBitmap == null) return false;
        activity.runOnUiThread(new TiledBitmapTask(this, inputBitmap));
        return false;
    }

    @Override
    public boolean b(Object resource, Object data, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // The cast assumes every resource delivered here is a Bitmap.
        return onBitmapReady((Bitmap) resource, data, target, dataSource, isFirstResource);
    }

    @Override
    public boolean g(q_2 exception, Object data, i_2 target, boolean isFirstResource) {
        // Failures leave the background and outputs unchanged.
        return false;
    }
}
