/*
 * Base adapter for every channel row list. It binds each item_live_two row and redraws the row
 * through style() at bind time and again on every focus change. It keeps two positions: upPos
 * follows the focus as it moves, and focPos holds the row that had focus last, which subclasses
 * may record in their own way through onRowFocus. Subclasses supply onRowClick and may set
 * showNumber and showProgram. setData does not notify the RecyclerView, so the owner must call
 * notify itself after replacing the list.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LiveBeanNew;

import java.util.List;

/**
 * The channel rows (item_live_two) that the live menu's second and third levels and the review
 * panel's channel column share: number, name, current program and the playing mark, coloured by
 * focus, the channel on show (focusCheck) and the playing channel (isCheck).
 */
abstract class ChannelRowAdapter extends RecyclerView.Adapter<ChannelRowAdapter.ViewHolder> {

    Context mContext;
    List<LiveBeanNew.Contents> list;
    /**
     * The row that had focus last.
     */
    int focPos;
    /**
     * The row that has focus now; -1 while none has.
     */
    private int upPos = -1;
    /**
     * Whether the rows show the number and the playing mark, and the current program.
     */
    boolean showNumber = true;
    boolean showProgram = true;

    /**
     * focPos starts at the value the subclass passes in: 0 for the review column, -1 for the live
     * menu lists.
     */
    ChannelRowAdapter(Context mContext, int focPos) {
        this.mContext = mContext;
        this.focPos = focPos;
    }

    public void setData(List<LiveBeanNew.Contents> list) {
        this.list = list;
    }

    public int getFocPos() {
        return focPos;
    }

    public void setFocPos(int focPos) {
        this.focPos = focPos;
    }

    public int getUpPos() {
        return upPos;
    }

    /**
     * Gives null when no list is set or the position is out of range, so focPos values such as -1
     * can be passed in without a check.
     */
    LiveBeanNew.Contents item(int position) {
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * The block of the focused row.
     */
    public int getOneIndex() {
        // With focPos at -1, item returns null and this gives 0, not an exception.
        return item(focPos) == null ? 0 : item(focPos).oneIndex;
    }

    /**
     * Called when a row gains or loses focus, after it is redrawn: the focused row is kept.
     */
    void onRowFocus(View row, int position, boolean hasFocus) {
        if (hasFocus) {
            focPos = position;
        }
    }

    abstract void onRowClick(int position, LiveBeanNew.Contents item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_two, parent, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        LiveBeanNew.Contents item = item(position);
        if (item == null) {
            return;
        }
        holder.numberView.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        // Pads the number to three digits, e.g. 7 becomes "007" and 42 becomes "042", while 1234
        // stays "1234".
        holder.numberView.setText(String.format("%03d", item.programIndex));
        holder.nameView.setText(item.element_name);
        holder.programView.setVisibility(showProgram ? View.VISIBLE : View.GONE);
        // A null program is set to "" so that a recycled row does not keep the text of the item it
        // showed before.
        holder.programView.setText(item.program_name == null ? "" : item.program_name);
        // Styles with the view's current focus, because a recycled view can still hold focus when
        // it is bound again.
        style(holder, position, holder.itemView.hasFocus());
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // upPos is cleared only when the row losing focus is the one recorded, so a loss
                // that arrives after another row's gain leaves the newer position in place.
                if (hasFocus) {
                    upPos = position;
                } else if (upPos == position) {
                    upPos = -1;
                }
                // A marquee only scrolls in a selected TextView, so the name is selected together
                // with the switch to MARQUEE and unselected when it goes back to END.
                holder.nameView.setSelected(hasFocus);
                holder.nameView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                style(holder, position, hasFocus);
                // Runs after style(), so a subclass that handles focus sees the row already
                // redrawn.
                onRowFocus(v, position, hasFocus);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time, so a click on a position that is now past
                // the end of the list does nothing.
                LiveBeanNew.Contents item = item(position);
                if (item != null) {
                    onRowClick(position, item);
                }
            }
        });
    }

    private void style(ViewHolder holder, int position, boolean hasFocus) {
        LiveBeanNew.Contents item = item(position);
        if (item == null) {
            return;
        }
        // Focus wins over the checked mark: a focused row gets bg_live_icon whatever focusCheck
        // says, and an unfocused row gets live_checked only when focusCheck is set, otherwise a
        // transparent background.
        holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon
                : item.focusCheck ? R.color.live_checked : R.color.transparent);
        // The highlight colour is used only for the playing channel while it does not have focus,
        // so a focused row is always drawn white.
        int color = mContext.getResources().getColor(item.isCheck && !hasFocus ? R.color.color_FAAC7F : R.color.white);
        holder.numberView.setTextColor(color);
        holder.nameView.setTextColor(color);
        holder.programView.setTextColor(color);
        // The playing mark needs both isCheck and showNumber, and its image changes with focus.
        holder.playingView.setVisibility(item.isCheck && showNumber ? View.VISIBLE : View.GONE);
        holder.playingView.setImageResource(hasFocus ? R.drawable.playing_focuse : R.drawable.playing);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView numberView;
        TextView nameView;
        TextView programView;
        ImageView playingView;

        ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlLiveItem);
            numberView = view.findViewById(R.id.tvNumber);
            nameView = view.findViewById(R.id.tvName);
            programView = view.findViewById(R.id.tvProgram);
            playingView = view.findViewById(R.id.ivPlaying);
        }
    }
}
