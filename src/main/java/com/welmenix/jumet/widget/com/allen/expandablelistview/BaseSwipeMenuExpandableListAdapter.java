/*
 * Adapter base that gets each group and child row from subclass hooks and, for swipe-able rows
 * shown in a SwipeMenuExpandableListView with a menu creator, puts the row's view in a
 * SwipeMenuLayout with a menu built by that creator. Recycled wrappers are unpacked before a hook
 * sees them: it gets the old wrapper's inner view when the row is swipe-able, a plain convertView
 * as is, and null otherwise. An old wrapper is kept only when the hook reports it reused the view
 * it was given; otherwise a new menu and wrapper are built.
 */
package com.welmenix.jumet.widget.com.allen.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.ContentViewWrapper;
import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Adapter of a SwipeMenuExpandableListView: subclasses give each row's own view, and each swipe-able
 * row is put over the menu that the list's creator builds for it.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * False makes wrap return the hook's view with no menu around it.
     */
    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    /**
     * Returns the row's view and whether it is the view passed in, which decides if an old wrapper
     * can be kept.
     */
    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        boolean swipable = isGroupSwipable(groupPosition);
        // A row that is not wrapped again gets no content out of an old wrapper, which keeps it.
        ContentViewWrapper wrapper = getGroupViewAndReUsable(groupPosition, isExpanded, old == null ? convertView : swipable ? old.getContent() : null, parent);
        // Group rows pass GROUP_POSITION as their child position, which selects createGroup and is
        // what menu clicks report for them.
        return wrap(wrapper, old, parent, groupPosition, SwipeMenuExpandableListView.GROUP_POSITION, swipable);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        boolean swipable = isChildSwipable(groupPosition, childPosition);
        ContentViewWrapper wrapper = getChildViewAndReUsable(groupPosition, childPosition, isLastChild, old == null ? convertView : swipable ? old.getContent() : null, parent);
        return wrap(wrapper, old, parent, groupPosition, childPosition, swipable);
    }

    private View wrap(ContentViewWrapper wrapper, SwipeMenuLayout old, ViewGroup parent, int groupPosition, int childPosition, boolean swipable) {
        // Without a creator, or when the list is another type, even swipe-able rows stay plain.
        if (!swipable || !(parent instanceof SwipeMenuExpandableListView)
                || ((SwipeMenuExpandableListView) parent).getMenuCreator() == null) {
            return wrapper.getView();
        }
        SwipeMenuExpandableListView listView = (SwipeMenuExpandableListView) parent;
        SwipeMenuLayout layout = old;
        // A SwipeMenuLayout fixes its content when built, so a new view needs a new menu and
        // wrapper.
        if (layout == null || !wrapper.isReUsable()) {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            if (childPosition == SwipeMenuExpandableListView.GROUP_POSITION) {
                listView.getMenuCreator().createGroup(menu);
            } else {
                listView.getMenuCreator().createChild(menu);
            }
            layout = new SwipeMenuLayout(listView, wrapper.getView(), menu);
        } else {
            // A kept wrapper may have been left open while showing another row; closing it resets
            // the offset before it shows this one.
            layout.close();
        }
        // Set on every bind so menu clicks report the row now shown.
        layout.setPosition(groupPosition, childPosition);
        return layout;
    }
}
