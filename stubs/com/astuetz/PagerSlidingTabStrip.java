// Replacement for PagerSlidingTabStrip: the served 1.0.1 is built on the old support-library
// ViewPager, and the app uses androidx's. A scrolling row of tab titles (the adapter's page
// titles) with an underline under the current page; tapping a tab shows its page.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout row;
    private final Paint underline = new Paint();
    private final float dp;
    private ViewPager.OnPageChangeListener delegate;
    private int current;
    private float offset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        underline.setColor(found && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : 0xFF888888);
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from then on. */
    public void setViewPager(final ViewPager pager) {
        row.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty strip here, whereas the library's setViewPager
        // throws IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            row.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        current = pager.getCurrentItem();
        offset = 0;
        markSelected(current);
        // This is added beside the pager's other listeners, unlike the library, which takes the
        // pager's single listener slot through setOnPageChangeListener.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                View tab = row.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** The listener that hears the pager's events through this strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    private void markSelected(int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View tab = row.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = row.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = row.getChildAt(current + 1);
        if (next != null && offset > 0f) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Only a 3 dp accent-coloured indicator is drawn here; the library also draws a thin
        // full-width underline and dividers between tabs.
        canvas.drawRect(left, getHeight() - 3 * dp, right, getHeight(), underline);
    }
}
