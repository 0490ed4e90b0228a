/*
 * Reports software keyboard visibility changes for an activity. It watches global layout passes on
 * the first child of the content view and compares the root view's height with the visible window
 * frame. Instances live in a static map keyed by callback, so each callback has at most one
 * listener. register replaces any earlier one and unregister detaches it from the view tree.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Static registry holding every active listener. An entry stays until unregister is called for
     * its callback, so callers must unregister to release the activity's views.
     */
    private static HashMap<VisibilityCallback, KeyboardVisibilityListener> listeners =
            new HashMap<VisibilityCallback, KeyboardVisibilityListener>();
    private VisibilityCallback callback;
    private View contentView;
    private Boolean lastVisible = null;
    private float density;

    private KeyboardVisibilityListener(Activity activity, VisibilityCallback cb) {
        callback = cb;
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // Watches the first child of android.R.id.content, so the activity must already have its
        // content set when register is called.
        contentView = root.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static void register(Activity activity, VisibilityCallback cb) {
        // Detaches any listener already registered for this callback before adding the new one, so
        // the callback is not notified twice.
        unregister(cb);
        listeners.put(cb, new KeyboardVisibilityListener(activity, cb));
    }

    public static void unregister(VisibilityCallback cb) {
        if (listeners.containsKey(cb)) {
            listeners.get(cb).detach();
            listeners.remove(cb);
        }
    }

    private void detach() {
        callback = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int contentHeight = contentView.getRootView().getHeight();
        // Height of the root view not covered by the visible frame. For example, 600px hidden at
        // density 2.5 is 240dp, which counts as visible.
        int hiddenHeight = contentHeight - (r.bottom - r.top);
        // More than 200dp hidden below the visible frame counts as an open keyboard
        boolean hasVisibleKeyboard = (hiddenHeight / density) > 200;
        // A null lastVisible makes the first layout pass always report. After that, only real
        // changes are reported. A detached listener, whose callback is null, reports nothing.
        if (callback != null && (lastVisible == null || hasVisibleKeyboard != lastVisible)) {
            lastVisible = hasVisibleKeyboard;
            callback.onVisibilityChanged(hasVisibleKeyboard);
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
