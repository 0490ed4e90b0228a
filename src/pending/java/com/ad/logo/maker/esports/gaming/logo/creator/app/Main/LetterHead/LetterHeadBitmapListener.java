package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Hands each loaded bitmap to the UI thread, where TileBackgroundRunnable runs; the bitmaps array
 * and label are kept for it to read.
 */
class LetterHeadBitmapListener implements g_2 {
    
    final LetterHeadMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    LetterHeadBitmapListener(LetterHeadMakerActivity activity, Bitmap[] bitmaps, String label) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.label = label;
    }
    
    @Override
    public boolean g(q_2 e, Object model, i_2 target, boolean isFirstResource) {
        // Returns false and does nothing else.
        return false;
    }
    
    public boolean onBitmapReady(Bitmap resource, Object model, i_2 target,
                                 a_2 dataSource, boolean isFirstResource) {
        // A null bitmap is dropped here, so the runnable never receives null.
        if (resource == null) {
            return false;
        }
        
        activity.runOnUiThread(new TileBackgroundRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
