/*
 * Loads a bold and a regular font from the app's assets once, at construction. It then sets a
 * TextView's text to two joined strings, the first in the bold font and the second in the regular
 * one.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

public class DualFontHelper {
    private final Typeface boldFont;
    private final Typeface regularFont;

    public DualFontHelper(Context context) {
        boldFont = Typeface.createFromAsset(context.getAssets(), "_poppins_bold.ttf");
        regularFont = Typeface.createFromAsset(context.getAssets(), "_popin_reular.ttf");
    }

    public void applyFonts(TextView textView, String boldText, String regularText) {
        String fullText = boldText + regularText;
        SpannableString spannableString = new SpannableString(fullText);
        // The bold span covers [0, boldText.length()) and the regular span covers the rest. For
        // example, "Hi " + "there" puts "Hi " in bold and "there" in regular.
        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan("", regularFont), boldText.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
