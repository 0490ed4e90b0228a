package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Posts each loaded bitmap to the UI thread for StampScaleRunnable; the bitmaps array and label
 * are shared with that runnable.
 */
class StampScaleListener implements g_2 {
    
    final StampMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    StampScaleListener(StampMakerActivity activity, Bitmap[] bitmaps, String label) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.label = label;
    }
    
    @Override
    public boolean g(q_2 e, Object model, i_2 target, boolean isFirstResource) {
        return false;
    }
    
    public boolean onBitmapReady(Bitmap resource, Object model, i_2 target,
                           a_2 dataSource, boolean isFirstResource) {
        // There is no null check here because StampScaleRunnable skips a null bitmap itself.
        activity.runOnUiThread(new StampScaleRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException if resource is not a Bitmap.
        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
