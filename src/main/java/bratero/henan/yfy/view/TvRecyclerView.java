/*
 * Remembers the adapter position of the last child that held focus and sends returning focus back
 * to it. requestChildFocus records the position whenever a row takes focus.
 * onRequestFocusInDescendants uses that position when focus enters the list from outside.
 * setAdapter resets it, because positions from the old data don't apply to the new data.
 */
package bratero.henan.yfy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView for remote-control lists: when focus comes back to the list it goes to the row that
 * had it last, not to the first row on screen.
 */
public class TvRecyclerView extends RecyclerView {

    /**
     * This is an adapter position, not a child index, so it still points at the same row after
     * scrolling and recycling.
     */
    private int lastFocusPosition = 0;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The children are offered focus first, and the list itself takes focus only if none of
        // them does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // A child whose holder is being removed, or whose data has not been laid out yet, reports
        // NO_POSITION; the last good position is kept in that case.
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            lastFocusPosition = position;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // The holder is null when that row is scrolled out and has no view. In that case, or when
        // the row refuses focus, the default search picks a visible child instead.
        ViewHolder holder = findViewHolderForAdapterPosition(lastFocusPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Back to 0 for new data, because an index from the old adapter could point past the end
        // of the new list.
        lastFocusPosition = 0;
        super.setAdapter(adapter);
    }
}
