/*
 * Draws a list of strings as a vertical wheel. The selected item sits at the vertical centre in
 * the selected colour at full size. Its neighbours are drawn above and below in the normal colour,
 * dimmed, and at 80% size when curved. The height is visibleItems rows, each row being textSize
 * plus lineSpacing; the width comes from the parent. Every draw pass reads the fields afresh, so
 * each setter only stores its value and asks for a new layout or draw. Nothing here scrolls or
 * animates.
 */
package bratero.henan.yfy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the selected item in the middle. The owner moves the
 * selection with setSelectedItemPosition; the wheel keeps up/down keys so focus stays on it while
 * it turns. setCheckRectColor marks the item that is in force with a filled rectangle.
 */
public class WheelView extends View {

    private List<String> data = new ArrayList<>();
    /**
     * Kept within 0..size-1 by setSelectedItemPosition, and reset to 0 by setData when the new
     * list is too short.
     */
    private int selectedPosition = 0;
    private int visibleItems = 3;
    private boolean cyclic = false;
    private boolean curved = true;
    private boolean showDivider = true;
    private int normalItemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.WHITE;
    private float textSize = 32;
    private int lineSpacing = 20;
    /**
     * -1 means no item is marked, and the mark is drawn only while showCheckRect is true.
     */
    private int checkPosition = -1;
    private boolean showCheckRect = false;
    private OnItemSelectedListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setColor(0x66FAAC7F);
    }

    public void setData(List<String> data) {
        // The caller's list is kept as it is, so later changes to that list appear on the next
        // draw.
        this.data = data == null ? new ArrayList<String>() : data;
        // With a shorter list the old index could point past the end, so it drops to 0 without
        // telling the listener. For example, index 4 becomes 0 when the new list has three items.
        if (selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        // This clamps rather than wraps, even when cyclic. With five items, 7 becomes 4 and -2
        // becomes 0.
        int newPosition = Math.max(0, Math.min(position, data.size() - 1));
        boolean changed = newPosition != selectedPosition;
        selectedPosition = newPosition;
        invalidate();
        // The listener hears only real changes; setting the current index again redraws the wheel
        // but stays silent.
        if (changed && listener != null) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItemData() {
        // Null only for an empty list, where index 0 is already past the end.
        return selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    /**
     * Marks position as the item in force; show false hides the mark.
     */
    public void setCheckRectColor(int position, boolean show) {
        // The position is stored unclamped; a value outside the list never matches a row in
        // onDraw, so nothing is marked.
        checkPosition = position;
        showCheckRect = show;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        this.normalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    /** Space between two items in pixels. */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
        invalidate();
    }

    private int itemHeight() {
        // One row's height in pixels, cut to an int: with the defaults, 32 + 20 = 52.
        return (int) (textSize + lineSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults this is 52 × 3 = 156 plus padding. resolveSize lets an exact size, or
        // a smaller at-most size, from the parent take precedence.
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One extra row is drawn on each side. With 3 visible items, half is 2 and offsets -2..2
        // are drawn; the two outer rows fall partly or wholly outside the view.
        int half = visibleItems / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedPosition + offset;
            if (cyclic) {
                // This also wraps negative indexes: with 5 items, -1 becomes ((-1 % 5) + 5) % 5 =
                // 4. When there are fewer items than drawn rows, the same item shows more than
                // once.
                position = ((position % data.size()) + data.size()) % data.size();
            } else if (position < 0 || position >= data.size()) {
                continue;
            }
            // Each row's top is measured from the centred selected row. With a row height of 52
            // and a view height of 156, offset 0 starts at 52 and offset -1 starts at 0.
            float top = centerY - itemHeight / 2f + offset * itemHeight;
            if (showCheckRect && position == checkPosition) {
                // The mark is inset from the row's top and bottom by a quarter of the line spacing
                // (5 px with the defaults), and from the sides by the padding.
                rect.set(getPaddingLeft(), top + lineSpacing / 4f, getWidth() - getPaddingRight(), top + itemHeight - lineSpacing / 4f);
                canvas.drawRoundRect(rect, 8, 8, rectPaint);
            }
            float size = curved && offset != 0 ? textSize * 0.8f : textSize;
            textPaint.setTextSize(size);
            textPaint.setColor(offset == 0 ? selectedItemTextColor : normalItemTextColor);
            // The alpha is set after the colour because setColor replaces the alpha as well.
            textPaint.setAlpha(offset == 0 ? 255 : 150);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting the midpoint of ascent and descent centres the
            // glyphs vertically in the row.
            float baseline = top + itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(position), centerX, baseline, textPaint);
        }
        if (showDivider) {
            textPaint.setColor(selectedItemTextColor);
            textPaint.setAlpha(120);
            // The dividers run along the top and bottom edges of the selected row, using textPaint
            // in the selected colour at alpha 120.
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, textPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, textPaint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The owner turns the wheel on up/down; keeping the keys here stops focus from moving away.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView view, Object data, int position);
    }
}
