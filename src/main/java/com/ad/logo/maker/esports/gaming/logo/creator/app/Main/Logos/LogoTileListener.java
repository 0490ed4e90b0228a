package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Posts each non-null loaded bitmap to the UI thread for LogoTileRunnable, which writes its result
 * into bitmaps[0].
 */
class LogoTileListener implements g_2 {
    
    final LogoMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    LogoTileListener(LogoMakerActivity activity, Bitmap[] bitmaps, String label) {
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
        // LogoTileRunnable has no null check of its own, so null must be filtered out here.
        if (resource == null) {
            return false;
        }
        
        activity.runOnUiThread(new LogoTileRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException for a non-Bitmap resource.
        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
