/*
 * Expandable list that drives sideways swipes on its SwipeMenuLayout rows. ACTION_DOWN records the
 * start point and the row under it, closes any other open row and notes that row's current offset;
 * a move past the touch slop that is more horizontal than vertical makes the gesture a swipe,
 * which cancels the list's own handling and stops the parent from intercepting. Later moves place
 * the row relative to where it started, and lifting settles it open or closed and remembers it as
 * the open row. Menu clicks from rows go to the listener, whose result decides whether the menu
 * stays open.
 */
package com.welmenix.jumet.widget.com.allen.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Expandable list whose group and child rows can be dragged sideways to show the menu that the
 * creator builds for them. Rows come from a BaseSwipeMenuExpandableListAdapter.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {
    /**
     * The child position passed to the listener when the menu belongs to a group row.
     */
    public static final int GROUP_POSITION = -1991;

    private final int touchSlop;
    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable onMenuItemClickListener;
    private float downX;
    private float downY;
    /**
     * The row's offset at ACTION_DOWN, so a drag on an open row continues from its open position.
     */
    private float startOffset;
    /**
     * Row under the finger at ACTION_DOWN, or null when that is not a swipe row; a swipe needs it.
     */
    private SwipeMenuLayout touched;
    /**
     * The row left open by the last swipe, closed when a touch lands on another row.
     */
    private SwipeMenuLayout opened;
    /**
     * True from the move that starts a swipe until up or cancel; it routes the rest of the gesture
     * to the row.
     */
    private boolean swiping;

    public SwipeMenuExpandableListView(Context context) {
        this(context, null);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListenerForExpandable {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /**
     * Read by the adapter when it builds a row's menu.
     */
    SwipeMenuExpandableCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * @return true to keep the menu open
     */
    boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
        // With no listener, or one that returns false, the row closes after the click.
        return onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(groupPosition, childPosition, menu, index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives a list position, and subtracting the first visible position
            // turns it into a child index; a touch on no row gives -1, whose index matches no
            // child, so getChildAt returns null.
            View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touched = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
            if (opened != null && opened != touched) {
                opened.close();
                opened = null;
            }
            if (touched != null) {
                startOffset = touched.getOffset();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child took ACTION_DOWN the moves arrive here instead of the intercept, so
        // startSwipe is tried here as well.
        if (swiping || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev))) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Example: startOffset -200 on an open row, downX 300 and the finger at 350
                    // give swipeTo(-150), and the row clamps anything outside its range.
                    touched.swipeTo(startOffset + ev.getX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touched.settle();
                    // Only a row left open is kept, so the next touch elsewhere can close it.
                    opened = touched.isOpen() ? touched : null;
                    swiping = false;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag that goes sideways further than up or down swipes the row under it; the list then
     * drops its own press and scroll.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!swiping && touched != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // A copy of the event as ACTION_CANCEL ends the list's press, long press and scroll
            // tracking; the copy is recycled after use.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            // Keeps a scrolling parent from taking the gesture away mid swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }
}
