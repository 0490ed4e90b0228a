package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import a5.g_2;

import android.graphics.Bitmap;

import b5.i_2;

import i4.a_2;

import k4.q_2;

class FlyerBitmapListener implements g_2 {
    final FlyerMakerActivity activity;
    final String path;

    FlyerBitmapListener(FlyerMakerActivity flyerMakerActivity, String flyerPath) {
        activity = flyerMakerActivity;
        path = flyerPath;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // Hands the bitmap, even a null one, to the UI thread; the runnable does the null check.
        activity.runOnUiThread(new FlyerBitmapRunnable(this, bitmap));
        return false;
    }

    @Override
    public boolean g(q_2 exception, Object model, i_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        // Precondition: resource must be a Bitmap or null, since anything else throws
        // ClassCastException here.
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }
}
