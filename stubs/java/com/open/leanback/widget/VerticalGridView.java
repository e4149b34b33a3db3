// Stand-in for the outside TV list library's com.open.leanback.widget.VerticalGridView (no registry
// serves it): a BaseGridView (see there) that lays its items out top to bottom in setNumColumns
// columns (one by default).
package com.open.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, RecyclerView.VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        getBaseGridViewLayoutManager().setSpanCount(numColumns);
    }
}
