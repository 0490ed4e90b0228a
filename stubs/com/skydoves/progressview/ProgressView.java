// Stand-in for skydoves' ProgressView library: the platform's horizontal ProgressBar. The
// app only finds it in a layout (ProgressCardBinding) and calls none of its members.
package com.skydoves.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
