package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hands each loaded bitmap to the UI thread, where TileBackgroundRunnable runs; the bitmap holder
 * and path are kept for it to read.
 */
class LetterHeadBitmapListener implements RequestListener<Bitmap> {
    
    final LetterHeadMakerActivity owner;
    final Bitmap[] bitmapHolder;
    final String path;
    
    LetterHeadBitmapListener(LetterHeadMakerActivity activity, Bitmap[] bitmaps, String label) {
        this.owner = activity;
        this.bitmapHolder = bitmaps;
        this.path = label;
    }
    
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returns false and does nothing else.
        return false;
    }
    
    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target,
                                 DataSource dataSource, boolean isFirstResource) {
        // A null bitmap is dropped here, so the runnable never receives null.
        if (resource == null) {
            return false;
        }
        
        owner.runOnUiThread(new TileBackgroundRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return onBitmapReady(resource, model, target, dataSource, isFirstResource);
    }
}
