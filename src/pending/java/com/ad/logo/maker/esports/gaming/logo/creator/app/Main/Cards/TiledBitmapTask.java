package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

import resources.ResourceIds;

class TiledBitmapTask implements Runnable {
    final TiledBitmapListener listener;
    final Bitmap image;

    TiledBitmapTask(TiledBitmapListener listener, Bitmap image) {
        this.listener = listener;
        this.image = image;
    }

    @Override
    public void run() {
        // Both sides use canvasWidth, so the pattern is always square regardless of canvasHeight.
        Rect rect = new Rect(0, 0, (int) listener.activity.canvasWidth, (int) listener.activity.canvasWidth);
        Paint paint = new Paint();
        CardMakerActivity activity = listener.activity;
        // The seek bar is looked up once and then kept on the activity.
        if (activity.blendSeekBar == null) {
            activity.blendSeekBar = (SeekBar) activity.findViewById(ResourceIds.layerSeekBar);
        }
        // Tile size follows the seek bar, with a minimum of 10 pixels
        int progress = 10 + listener.activity.blendSeekBar.getProgress();
        // This affects only later decodes that use these options, not the scaling below.
        listener.activity.decodeOptions.inScaled = false;
        // For example, progress 40 gives 50×50 tiles, which repeat about 21.6 times across a 1080
        // px row.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(image, progress, progress, true);
        paint.setShader(new BitmapShader(createScaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap createBitmap = Bitmap.createBitmap((int) listener.activity.canvasWidth, (int) listener.activity.canvasWidth, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawRect(rect, paint);
        TiledBitmapListener h = listener;
        h.outputs[0] = createBitmap;
        CardMakerActivity activity2 = h.activity;
        float f2 = activity2.canvasWidth;
        // The result of scaleBitmap is what gets applied. The bitmap in outputs[0] is recycled
        // only after applyBackgroundLayer returns, so this order has to stay.
        Bitmap createBitmap2 = BitmapUtils.scaleBitmap(createBitmap, (int) f2, (int) f2);
        CardMakerActivity activity3 = listener.activity;
        activity3.applyBackgroundLayer("", "", createBitmap2, listener.key);
        listener.outputs[0].recycle();
    }
}
