package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

import resources.ResourceIds;

/**
 * Tiles a pattern bitmap across a square canvas, draws it into a single bitmap,
 * hands the scaled result to the activity and then recycles the tiled bitmap.
 */
class TileBackgroundRunnable implements Runnable {
    final LetterHeadBitmapListener listener;
    final Bitmap source;

    TileBackgroundRunnable(LetterHeadBitmapListener bitmapListener, Bitmap bitmap) {
        this.listener = bitmapListener;
        this.source = bitmap;
    }

    @Override
    public void run() {
        float size = this.listener.owner.canvasHeight2;
        Rect defaultRect = new Rect(0, 0, (int) size, (int) size);
        Paint paint = new Paint();

        // backgroundSeek is looked up on first use and cached on the activity.
        if (this.listener.owner.backgroundSeek == null) {
            this.listener.owner.backgroundSeek = ((SeekBar) this.listener.owner.findViewById(ResourceIds.overlaySeekBar));
        }

        int progress = this.listener.owner.backgroundSeek.getProgress();
        this.listener.owner.decodeOptions.inScaled = false;
        // Each tile is progress + 10 pixels square. Progress 0 gives 10×10 tiles and progress 90
        // gives 100×100 tiles.
        Bitmap scaled = Bitmap.createScaledBitmap(source, progress + 10, progress + 10, true);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        float canvasSize = listener.owner.canvasHeight2;
        // The output is square with canvasHeight2 on each side, e.g. 1080×1080 when canvasHeight2
        // is 1080.
        Bitmap tiled = Bitmap.createBitmap((int) canvasSize, (int) canvasSize, Bitmap.Config.ARGB_8888);
        new Canvas(tiled).drawRect(defaultRect, paint);
        listener.bitmapHolder[0] = tiled;

        float w = listener.owner.canvasHeight2;
        listener.owner.setImageAndResize(
                BitmapUtils.scaleBitmap(tiled, (int) w, (int) w),
                listener.path);
        // tiled is recycled right after the handoff, so setImageAndResize must not keep a
        // reference to it. bitmapHolder[0] still points at the recycled bitmap afterwards.
        listener.bitmapHolder[0].recycle();
    }
}
