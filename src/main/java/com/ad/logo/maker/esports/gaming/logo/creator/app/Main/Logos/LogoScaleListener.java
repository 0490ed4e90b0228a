package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Posts each loaded bitmap to the UI thread for LogoScaleRunnable; the bitmaps array and label are
 * shared with that runnable.
 */
class LogoScaleListener implements g_2 {
    
    final LogoMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    LogoScaleListener(LogoMakerActivity activity, Bitmap[] bitmaps, String label) {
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
        // There is no null check here because LogoScaleRunnable skips a null bitmap itself.
        activity.runOnUiThread(new LogoScaleRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException if resource is not a Bitmap.
        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
