package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread and hands a bitmap loaded by Glide, with its path, to the activity.
 */
class ApplyLoadedBitmapRunnable implements Runnable {
    final BitmapLoadCallback callback;
    final Bitmap loadedBitmap;

    ApplyLoadedBitmapRunnable(BitmapLoadCallback h, Bitmap bitmap) {
        this.callback = h;
        this.loadedBitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.loadedBitmap;
        // A null bitmap is ignored, and the activity is left unchanged.
        if (bitmap != null) {
            LetterHeadMakerActivity activity = this.callback.owner;
            float width = activity.canvasHeight2;
            float height = activity.canvasHeight;
            activity.setImageAndResize(bitmap, this.callback.path);
        }
    }
}
