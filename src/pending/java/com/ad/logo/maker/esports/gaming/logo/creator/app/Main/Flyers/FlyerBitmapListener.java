package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FlyerBitmapListener implements RequestListener<Bitmap> {
    final FlyerMakerActivity activity;
    final String path;

    FlyerBitmapListener(FlyerMakerActivity flyerMakerActivity, String flyerPath) {
        activity = flyerMakerActivity;
        path = flyerPath;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Hands the bitmap, even a null one, to the UI thread; the runnable does the null check.
        activity.runOnUiThread(new FlyerBitmapRunnable(this, bitmap));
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
