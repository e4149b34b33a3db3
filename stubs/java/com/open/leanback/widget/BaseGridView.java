// Stand-in for the outside TV list library's grid views (com.open.leanback.widget; no registry
// serves it): the common part of VerticalGridView and HorizontalGridView. Own code written from the
// app's calls, on the support library's RecyclerView: items laid out in a grid along one direction,
// a selected position that focus moves set (and that focus returns to when the grid is focused
// again), and the switches that keep focus from leaving the grid at its ends and sides.
package com.open.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class BaseGridView extends RecyclerView {

    /** The grid's own layout manager; it also holds where focus may leave the grid. */
    public static class GridViewLayoutManager extends GridLayoutManager {
        /**
         * Here front and end start open, while in Leanback's GridLayoutManager they start closed
         * and only the sides start open.
         */
        private boolean mOutFront = true, mOutEnd = true, mOutSideStart = true, mOutSideEnd = true;

        GridViewLayoutManager(Context context, int orientation) {
            super(context, 1, orientation, false);
        }

        /** Whether focus may leave before the first row (front) and after the last (end). */
        public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
            mOutFront = throughFront;
            mOutEnd = throughEnd;
        }

        /** Whether focus may leave across the sides (the first and the last column). */
        public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
            mOutSideStart = throughStart;
            mOutSideEnd = throughEnd;
        }

        boolean allowsOut(int direction) {
            boolean vertical = getOrientation() == VERTICAL;
            switch (direction) {
                case View.FOCUS_UP:
                    return vertical ? mOutFront : mOutSideStart;
                case View.FOCUS_DOWN:
                    return vertical ? mOutEnd : mOutSideEnd;
                case View.FOCUS_LEFT:
                    return vertical ? mOutSideStart : mOutFront;
                case View.FOCUS_RIGHT:
                    return vertical ? mOutSideEnd : mOutEnd;
                default:
                    return true;
            }
        }
    }

    private final GridViewLayoutManager mGridLayout;
    private int mSelectedPosition = 0;
    private boolean mFocusPending;
    private boolean mKeep;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mGridLayout = new GridViewLayoutManager(context, orientation);
        setLayoutManager(mGridLayout);
    }

    public GridViewLayoutManager getBaseGridViewLayoutManager() {
        return mGridLayout;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Selects the item (a position past the end selects the last) and brings it into view; a grid
     * that has focus moves the focus there.
     */
    public void setSelectedPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        mSelectedPosition = Math.max(0, count > 0 ? Math.min(position, count - 1) : position);
        mFocusPending = hasFocus();
        scrollToPosition(mSelectedPosition);
    }

    /** Scrolling to an item selects it too; a grid that has focus moves it there at once. */
    @Override
    public void scrollToPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        mSelectedPosition = Math.max(0, count > 0 ? Math.min(position, count - 1) : position);
        ViewHolder holder = hasFocus() ? findViewHolderForAdapterPosition(mSelectedPosition) : null;
        mFocusPending = hasFocus() && (holder == null || !holder.itemView.requestFocus());
        // Only brings the item into view, where Leanback grids by default scroll the selected item
        // to the middle of the window.
        super.scrollToPosition(mSelectedPosition);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measured to its content, the grid lays its items out here already: it holds the focus
        // from here on too.
        mKeep |= keepFocus();
        super.onMeasure(widthSpec, heightSpec);
    }

    private boolean keepFocus() {
        boolean keep = hasFocus() && !isFocused() && getDescendantFocusability() == FOCUS_AFTER_DESCENDANTS
                && hasPendingAdapterUpdates();
        if (keep) {
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            requestFocus();
        }
        return keep;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout keeps the focus on the selected item: the grid holds it while the items are laid
        // out again (after notifyDataSetChanged every item view is replaced); a plain relayout keeps
        // the focused item as it is, so focus handlers that change a row's size do not loop.
        boolean keep = keepFocus() | mKeep;
        mKeep = false;
        super.onLayout(changed, l, t, r, b);
        if (keep) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            mFocusPending = true;
        }
        // a grid that took the focus itself before it had items hands it to the selected one
        if (mFocusPending || isFocused()) {
            mFocusPending = false;
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null && hasFocus()) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && !mFocusPending) {
            mSelectedPosition = position;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (focused == null || isInside(next) || mGridLayout.allowsOut(direction)) {
            return next;
        }
        return focused;
    }

    private boolean isInside(View view) {
        for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
