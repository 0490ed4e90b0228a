package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

class FlyerShaderListener implements g_2 {
    final FlyerMakerActivity activity;
    /**
     * Shared slot array; index 0 holds the temporary tiled bitmap that the runnable writes and
     * recycles on the UI thread.
     */
    final Bitmap[] bitmaps;
    final String path;

    FlyerShaderListener(FlyerMakerActivity flyerMakerActivity, Bitmap[] bitmapArr, String flyerPath) {
        activity = flyerMakerActivity;
        bitmaps = bitmapArr;
        path = flyerPath;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // Null bitmaps stop here, so FlyerShaderRunnable never has to check for one before scaling
        // it.
        if (bitmap == null) {
            return false;
        }
        activity.runOnUiThread(new FlyerShaderRunnable(this, bitmap));
        return false;
    }

    @Override
    public boolean g(q_2 exception, Object model, i_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
