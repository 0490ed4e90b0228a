package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FlyerShaderListener implements RequestListener<Bitmap> {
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

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Null bitmaps stop here, so FlyerShaderRunnable never has to check for one before scaling
        // it.
        if (bitmap == null) {
            return false;
        }
        activity.runOnUiThread(new FlyerShaderRunnable(this, bitmap));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return handleBitmapReady(resource, model, target, dataSource, isFirstResource);
    }
}
