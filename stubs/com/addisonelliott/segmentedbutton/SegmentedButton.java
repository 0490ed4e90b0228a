// Replacement for the SegmentedButton library's segment, which is not served here: a centred
// TextView to put inside a SegmentedButtonGroup; the group marks the chosen one selected.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SegmentedButton extends AppCompatTextView {
    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
