package app.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on the items of the RecyclerView it is added to (addOnItemTouchListener).
 * It only watches the touches: the items and the list still receive them, so scrolling works as
 * before. The position is the tapped item's adapter position, or RecyclerView.NO_POSITION (-1)
 * while the list is being rebuilt.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {
    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ItemClickHelper(Context context, ItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Every event goes to the detector, so a drag (a scroll of the list) is not taken for a tap.
        if (gestureDetector.onTouchEvent(event) && listener != null) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
