/*
 * Span that applies a given typeface with fake bold to the text it covers, for both measuring and
 * drawing.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceMetricSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceMetricSpan(Typeface type) {

        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyBoldTypeface(tp);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        applyBoldTypeface(p);
    }

    private void applyBoldTypeface(Paint paint) {

        // Fake bold is set every time, even when the typeface is already bold.
        paint.setFakeBoldText(true);
        paint.setTypeface(typeface);
    }
}
