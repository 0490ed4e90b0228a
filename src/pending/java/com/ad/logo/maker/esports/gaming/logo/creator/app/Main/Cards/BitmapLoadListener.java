package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Passes a loaded bitmap to CardMakerActivity as the background for key. The work is posted to the
 * UI thread.
 */
class BitmapLoadListener implements RequestListener<Bitmap> {
    final CardMakerActivity activity;
    final String key;

    BitmapLoadListener(CardMakerActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onBitmapReady(Bitmap bitmap, Object data, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(new UiBitmapPoster(this, bitmap));
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object data, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return onBitmapReady(resource, data, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object data, Target<Bitmap> target, boolean isFirstResource) {
        // A failed load changes nothing on the card.
        return false;
    }
}
