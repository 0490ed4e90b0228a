/*
 * Glide request listener that carries the activity and image path. On success it posts the bitmap
 * to the UI thread through ApplyLoadedBitmapRunnable.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadCallback implements RequestListener {
    final LetterHeadMakerActivity owner;
    final String path;

    BitmapLoadCallback(LetterHeadMakerActivity activity, String str) {
        this.owner = activity;
        this.path = str;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target glideTarget, boolean z) {
        // Returning false lets Glide go on with its normal failure handling; nothing is shown or
        // retried here.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Object obj, Object obj2, Target glideTarget, DataSource dataSource, boolean z) {
        // The resource is cast to Bitmap, so the request must load bitmaps or this cast throws.
        return onBitmapLoaded((Bitmap) obj, obj2, glideTarget, dataSource, z);
    }

    public boolean onBitmapLoaded(Bitmap bitmap, Object obj, Target glideTarget, DataSource dataSource, boolean z) {
        // Posting through runOnUiThread keeps setImageAndResize on the main thread. Returning
        // false still lets Glide deliver the resource to its target.
        this.owner.runOnUiThread(new ApplyLoadedBitmapRunnable(this, bitmap));
        return false;
    }
}
