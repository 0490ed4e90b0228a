package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Posts each non-null loaded bitmap to the UI thread for StampTileRunnable, which writes its
 * result into bitmaps[0].
 */
class StampTileListener implements RequestListener<Bitmap> {
    
    final StampMakerActivity activity;
    final Bitmap[] bitmaps;
    final String label;
    
    StampTileListener(StampMakerActivity activity, Bitmap[] bitmaps, String label) {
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
        // StampTileRunnable has no null check of its own, so null must be filtered out here.
        if (resource == null) {
            return false;
        }
        
        activity.runOnUiThread(new StampTileRunnable(this, resource));
        return false;
    }
    
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return onBitmapReady(resource, model, target, dataSource, isFirstResource);
    }
}
