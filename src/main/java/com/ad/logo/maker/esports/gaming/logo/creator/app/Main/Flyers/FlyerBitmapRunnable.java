/*
 * Runs on the UI thread to hand a bitmap from FlyerBitmapListener, with the listener's path, to
 * FlyerMakerActivity.pushFlyerBitmap.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.graphics.Bitmap;

class FlyerBitmapRunnable implements Runnable {
    final FlyerBitmapListener listener;
    final Bitmap bitmap;

    FlyerBitmapRunnable(FlyerBitmapListener flyerBitmapListener, Bitmap loadedBitmap) {
        listener = flyerBitmapListener;
        bitmap = loadedBitmap;
    }

    @Override
    public void run() {
        Bitmap loadedBitmap = bitmap;
        // A null bitmap is skipped, so nothing is pushed.
        if (loadedBitmap != null) {
            FlyerMakerActivity.pushFlyerBitmap(listener.activity, loadedBitmap, listener.path);
        }
    }
}
