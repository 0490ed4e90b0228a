/*
 * Fills a square as wide as the activity's canvas with the loaded bitmap repeated as a pattern,
 * then pushes it to the activity with the flyer path. The tile size follows the border seek bar.
 * The square is drawn into slot 0 of the listener's array, passed through BitmapUtils.scaleBitmap
 * and pushed, and only then recycled.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

import resources.ResourceIds;

class FlyerShaderRunnable implements Runnable {
    final FlyerShaderListener listener;
    final Bitmap bitmap;

    FlyerShaderRunnable(FlyerShaderListener flyerShaderListener, Bitmap loadedBitmap) {
        listener = flyerShaderListener;
        bitmap = loadedBitmap;
    }

    @Override
    public void run() {
        float f = listener.activity.canvasWidth;
        // The rectangle is square, with canvasWidth truncated to int; for example, 720.6 gives 720
        // by 720.
        Rect rect = new Rect(0, 0, (int) f, (int) f);
        Paint paint = new Paint();
        // The seek bar is looked up once and cached on the activity for later runs.
        if (listener.activity.borderSeekBar == null) {
            listener.activity.borderSeekBar = (SeekBar) listener.activity.findViewById(ResourceIds.borderSeekBar);
        }
        // Adding 10 means progress 0 gives 10 px tiles and progress 40 gives 50 by 50 tiles.
        int progress = listener.activity.borderSeekBar.getProgress() + 10;
        listener.activity.decodeOptions.inScaled = false;
        // REPEAT on both axes repeats the scaled tile across the whole rectangle.
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(bitmap, progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        FlyerShaderListener flyerShaderListener = listener;
        float f2 = flyerShaderListener.activity.canvasWidth;
        flyerShaderListener.bitmaps[0] = Bitmap.createBitmap((int) f2, (int) f2, Bitmap.Config.ARGB_8888);
        new Canvas(listener.bitmaps[0]).drawRect(rect, paint);
        FlyerShaderListener flyerShaderListener2 = listener;
        FlyerMakerActivity flyerMakerActivity = flyerShaderListener2.activity;
        Bitmap[] bitmapArr = flyerShaderListener2.bitmaps;
        float f3 = flyerMakerActivity.canvasWidth;
        // Pushing must come before the recycle below, because the pushed bitmap is derived from
        // slot 0.
        FlyerMakerActivity.pushFlyerBitmap(flyerMakerActivity, BitmapUtils.scaleBitmap(bitmapArr[0], (int) f3, (int) f3), listener.path);
        listener.bitmaps[0].recycle();
    }
}
