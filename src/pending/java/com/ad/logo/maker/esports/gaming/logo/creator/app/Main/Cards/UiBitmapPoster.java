package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread and applies the image as the background for the listener's key.
 */
class UiBitmapPoster implements Runnable {
    final BitmapLoadListener listener;
    final Bitmap image;

    UiBitmapPoster(BitmapLoadListener listener, Bitmap image) {
        this.listener = listener;
        this.image = image;
    }

    @Override
    public void run() {
        // A null image is skipped, so the current background stays.
        if (this.image != null) {
            BitmapLoadListener h = this.listener;
            CardMakerActivity activity = h.activity;
            float f = activity.canvasWidth;
            float f1 = activity.canvasHeight;
            activity.applyBackgroundLayer("", "", this.image, h.key);
        }
    }
}
