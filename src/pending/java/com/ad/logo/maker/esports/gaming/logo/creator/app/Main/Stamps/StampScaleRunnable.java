package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;

class StampScaleRunnable implements Runnable {
    
    private final StampScaleListener listener;
    private final Bitmap source;
    
    StampScaleRunnable(StampScaleListener listener, Bitmap source) {
        this.listener = listener;
        this.source = source;
    }
    
    @Override
    public void run() {
        // Nothing happens for a null source, or when canvasContainer2 or its layout params are
        // missing.
        if (source != null) {
            int ideaWidth = (int) listener.activity.canvasSize;
            float ideaHeight = listener.activity.canvasHeight;
            View lq = listener.activity.canvasContainer2;
            if (lq != null && lq.getLayoutParams() != null) {
                // Downsample the loaded image before fitting it to the canvas
                int sampleSize111 = BitmapUtils.calculateInSampleSize(
                        source.getWidth(),
                        source.getHeight(),
                        ideaWidth);
                // The sample size must be at least 1 or these divisions throw; e.g. a 2000x1500
                // source with sample size 2 becomes 1000x750.
                int currentWidthQuote = source.getWidth() / sampleSize111;
                int currentHeightQuote = source.getHeight() / sampleSize111;
                listener.bitmaps[0] = Bitmap.createScaledBitmap(source, currentWidthQuote, currentHeightQuote, true);
                // The downsampled copy stays in bitmaps[0] and is scaled again to the container's
                // own width and height before it is rendered.
                ViewGroup.LayoutParams params33 = listener.activity.canvasContainer2.getLayoutParams();
                if (params33 != null) {
                    int finalIdeaWidth = params33.width;
                    int finalIdeaHeight = params33.height;
                    Bitmap bg5 = BitmapUtils.scaleBitmap(listener.bitmaps[0], finalIdeaWidth, finalIdeaHeight);
                    listener.activity.setImageBitmapAndResizeLayout(bg5, listener.label);
                }
            }
        }
    }
}
