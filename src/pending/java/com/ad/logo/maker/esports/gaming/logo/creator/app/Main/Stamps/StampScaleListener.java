package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Posts each loaded bitmap to the UI thread for StampScaleRunnable; the bitmaps array and label
 * are shared with that runnable.
 */
class StampScaleListener implements RequestListener<Bitmap> {
    
    final StampMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    StampScaleListener(StampMakerActivity activity, Bitmap[] bitmaps, String label) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.label = label;
    }
    
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
    
    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target,
                           DataSource dataSource, boolean isFirstResource) {
        // There is no null check here because StampScaleRunnable skips a null bitmap itself.
        activity.runOnUiThread(new StampScaleRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return onBitmapReady(resource, model, target, dataSource, isFirstResource);
    }
}
