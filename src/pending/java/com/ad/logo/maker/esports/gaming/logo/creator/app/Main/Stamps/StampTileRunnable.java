package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

import resources.ResourceIds;

class StampTileRunnable implements Runnable {
    
    private final StampTileListener listener;
    private final Bitmap source;
    
    StampTileRunnable(StampTileListener listener, Bitmap source) {
        this.listener = listener;
        this.source = source;
    }
    
    @Override
    public void run() {
        float w = listener.activity.canvasSize;
        // Both sides come from canvasSize, so the filled area is square; the float is truncated,
        // e.g. 720.9 becomes 720.
        Rect rect = new Rect(0, 0, (int) w, (int) w);
        Paint paint = new Paint();
        
        // The tile-size seek bar is looked up once and then cached in opacitySeekBar2.
        if (listener.activity.opacitySeekBar2 == null) {
            listener.activity.opacitySeekBar2 = (SeekBar) listener.activity.findViewById(ResourceIds.tileSizeSeekBar);
        }
        // Repeat the image as a tile across a square canvas
        int newProg = listener.activity.opacitySeekBar2.getProgress() + 10;
        listener.activity.bitmapOptions.inScaled = false;
        // Each tile is progress plus 10 pixels square, e.g. progress 0 gives 10x10 tiles and
        // progress 90 gives 100x100; the +10 keeps the size above zero for non-negative progress.
        BitmapShader sizeMatchShader = new BitmapShader(Bitmap.createScaledBitmap(source, newProg, newProg, true),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(sizeMatchShader);
        float fillWidth = listener.activity.canvasSize;
        Bitmap big = Bitmap.createBitmap((int) fillWidth, (int) fillWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(big);
        canvas.drawRect(rect, paint);
        listener.bitmaps[0] = big;
        
        float tileMatchScale = listener.activity.canvasSize;
        Bitmap newBG = BitmapUtils.scaleBitmap(listener.bitmaps[0], (int) tileMatchScale, (int) tileMatchScale);
        listener.activity.setImageBitmapAndResizeLayout(newBG, listener.label);
        // Recycled only after scaleBitmap has read it, so this must stay the last step.
        listener.bitmaps[0].recycle();
    }
}
