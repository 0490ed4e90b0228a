/*
 * Base class for ViewPager page transformers. Each call first resets the page to a neutral state,
 * then runs the subclass's required effect, then an optional extra effect that does nothing by
 * default. Two overridable hooks shape the reset: one decides whether the page slides and one
 * decides whether off-screen pages fade out.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The reset runs first so that scale, rotation or pivot left over from an earlier position
        // never carries into this frame; the effects then only overwrite what they need.
        applyBaseTransform(page, position);
        applyPageEffect(page, position);
        applyExtraEffect(page, position);
    }

    protected boolean shouldSlideIn() {
        return false;
    }

    protected boolean shouldFadeEdges() {
        return true;
    }

    protected abstract void applyPageEffect(View page, float position);

    protected void applyExtraEffect(View page, float position) {
    }

    protected void applyBaseTransform(View page, float position) {
        final float width = page.getWidth();

        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Offsetting by -width*position cancels the pager's own scroll, so the page stays in
        // place. When shouldSlideIn returns true, the offset is 0 and the page slides normally.
        page.setTranslationX(shouldSlideIn() ? 0f : -width * position);
        if (shouldFadeEdges()) {
            // Only pages strictly between -1 and 1 stay visible. A page at exactly -1 or 1, or
            // farther out, gets alpha 0.
            page.setAlpha(position > -1f && position < 1f ? 1f : 0f);
        } else {
            page.setAlpha(1f);
        }
    }
}
