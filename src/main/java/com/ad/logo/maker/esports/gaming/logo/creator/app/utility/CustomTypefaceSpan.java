/*
 * TypefaceSpan that draws and measures text in a given Typeface object instead of a family name.
 * The same logic runs for drawing and for measuring so that text widths match what is drawn. When
 * the surrounding paint wanted bold or italic and the new typeface lacks it, that style is
 * synthesized.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // Keeps the style bits the old typeface had and the new one lacks. Example: an old
        // BOLD_ITALIC paint with a NORMAL new typeface leaves both bits set, so it gets fake bold
        // and a -0.25 skew.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
