package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

/**
 * Passes a loaded bitmap to CardMakerActivity as the background for key. The work is posted to the
 * UI thread.
 */
class BitmapLoadListener implements g_2 {
    final CardMakerActivity activity;
    final String key;

    BitmapLoadListener(CardMakerActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onBitmapReady(Bitmap bitmap, Object data, i_2 target, a_2 dataSource, boolean isFirstResource) {
        activity.runOnUiThread(new UiBitmapPoster(this, bitmap));
        return false;
    }

    @Override
    public boolean b(Object resource, Object data, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // The cast assumes every resource delivered here is a Bitmap.
        return onBitmapReady((Bitmap) resource, data, target, dataSource, isFirstResource);
    }

    @Override
    public boolean g(q_2 exception, Object data, i_2 target, boolean isFirstResource) {
        // A failed load changes nothing on the card.
        return false;
    }
}
