/*
 * Zoom-out page transformer: pages within one position of the center shrink to as little as 85%
 * and fade to half opacity. They are pulled in sideways so that neighbouring pages appear close
 * together.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
    @Override
    protected void applyPageEffect(View page, float position) {
        if (position >= -1 && position <= 1) {
            float height = page.getHeight();
            // Scale falls with distance but never below 0.85. Alpha maps 0.85 to 1.0 onto 0.5 to
            // 1.0. For example, at position 0.1 the scale is 0.9 and the alpha is about 0.67. At
            // 0.5 or beyond, the scale is 0.85 and the alpha 0.5.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            float vertMargin = height * (1 - scaleFactor) / 2;
            float horzMargin = page.getWidth() * (1 - scaleFactor) / 2;

            // Only the vertical pivot moves to the center; the horizontal pivot stays at 0 from
            // the base reset.
            page.setPivotY(0.5f * height);
            // This replaces the base class's full counter-offset for visible pages. For example, a
            // 1080x1920 page at 0.1 gets a horizontal margin of 54 and a vertical margin of 96, so
            // it shifts -54 + 48 = -6 pixels.
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
        }
    }
}
