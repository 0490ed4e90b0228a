package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a loaded bitmap into a repeating pattern background. The full-size result is stored in
 * outputs[0] while the task runs.
 */
class TiledBitmapListener implements RequestListener<Bitmap> {
    final CardMakerActivity activity;
    final Bitmap[] outputs;
    final String key;

    TiledBitmapListener(CardMakerActivity activity, Bitmap[] outputs, String key) {
        this.activity = activity;
        this.outputs = outputs;
        this.key = key;
    }

    public boolean onBitmapReady(Bitmap inputBitmap, Object data, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Null results are ignored, so no tiling task is posted.
        if (inputBitmap == null) return false;
        activity.runOnUiThread(new TiledBitmapTask(this, inputBitmap));
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object data, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return onBitmapReady(resource, data, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object data, Target<Bitmap> target, boolean isFirstResource) {
        // Failures leave the background and outputs unchanged.
        return false;
    }
}
