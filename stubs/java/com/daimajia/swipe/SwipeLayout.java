/*
 * Stand-in for AndroidSwipeLayout (library not served here): a row whose last child (the surface)
 * is dragged sideways to show the first child (the bottom view with the row's actions) under it.
 * The bottom view shows only while the row is dragged or open. A tap that is not a drag clicks the
 * row in its list.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Unlike AndroidSwipeLayout, this stub reads no drag edge or show mode from the layout and has no
 * swipe listeners: the surface only slides left, by its translation, clamped between zero and the
 * bottom view's width, and a release past half that width leaves it open while any shorter drag
 * closes it.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showBottom(false);
    }

    /** Shows or hides the bottom view, unless the layout leaves it out (GONE). */
    private void showBottom(boolean show) {
        if (getChildCount() > 1 && getChildAt(0).getVisibility() != GONE) {
            getChildAt(0).setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int range() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && !dragging && Math.abs(ev.getX() - downX) < touchSlop) {
            clickRow();
        }
        return true;
    }

    private void track(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    showBottom(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    surface().setTranslationX(Math.max(-range(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && surface().getTranslationX() < -range() / 2f) {
                    surface().animate().translationX(-range());
                } else if (dragging) {
                    close();
                }
                break;
        }
    }

    private void clickRow() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    public void close() {
        surface().animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                showBottom(false);
            }
        });
    }
}
