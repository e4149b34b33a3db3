/*
 * Renders program schedule entries as focusable rows. Each row shows a start time, the program
 * name and a state label. The label comes from comparing the entry's start and end times with the
 * current time minus App.getInstance().timeCheck. The caller supplies entries through setData and
 * a DateCallback through setProgramCallback. Binding sets text, colours and the playing GIF from
 * each entry's isCheck flag, focus changes restyle the row, and a click reports the position and a
 * 0/1/2 type to the callback.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.util.TimeUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ProgramReviewAdapterNew extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;  //header
    public static final int TYPE_NORMAL = 1; //普通

    /**
     * Entries bound by adapter position; the list stays null until setData is called, which is why
     * getItemCount falls back to 0.
     */
    private List<ReviewItem.ObjBean> list;
    private Context mContext;

    /**
     * Receives row clicks and is dereferenced without a null check, so setProgramCallback has to
     * run before any row can be clicked.
     */
    private DateCallback callback;

    public void setProgramCallback(DateCallback callback) {
        this.callback = callback;
    }

    public ProgramReviewAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only swaps the reference, with no copy and no redraw, so the caller must notify the adapter
     * after calling this.
     */
    public void setData(List<ReviewItem.ObjBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; making the root
        // focusable lets the focus listener set in onBindViewHolder fire when key navigation lands
        // on the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_program_review_new, parent, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {

            // A position past the end of the list leaves the holder as it is instead of indexing
            // out of range.
            if (position >= list.size()) {
                return;
            }

            // For a value in yyyy-MM-dd HH:mm:ss form, index 10 is the space, so substring(10, 16)
            // yields a leading space plus hours and minutes; a time part of 08:30:00 shows as "
            // 08:30". Values of ten characters or fewer, or null, are shown as they are.
            if (list.get(position).start_date_time != null && list.get(position).start_date_time.length() > 10) {
                ((ViewHolder) viewHolder).dateText.setText(list.get(position).start_date_time.substring(10, 16));
                ((ViewHolder) viewHolder).playText.setText(list.get(position).program_name);
            } else {
                ((ViewHolder) viewHolder).dateText.setText(list.get(position).start_date_time);
                ((ViewHolder) viewHolder).playText.setText(list.get(position).program_name);
            }

            ((ViewHolder) viewHolder).gifIcon.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.INVISIBLE);
            ((ViewHolder) viewHolder).dateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
            ((ViewHolder) viewHolder).playText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
            ((ViewHolder) viewHolder).stateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));

            // The state label is empty while the start time is still ahead of the corrected
            // current time. It reads 直播中 (live) while only the end time is ahead, and 回  看
            // (replay) once both have passed.
            if (TimeUtils.getStringToDate(list.get(position).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                ((ViewHolder) viewHolder).stateText.setText("");
            } else {
                if (TimeUtils.getStringToDate(list.get(position).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                    ((ViewHolder) viewHolder).stateText.setText("直播中");
                } else {
                    ((ViewHolder) viewHolder).stateText.setText("回  看");
                }
            }

            ((ViewHolder) viewHolder).itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // The listener captures this bind's position, and rebinding the holder
                    // replaces it because a view keeps one focus listener. The GIF switches
                    // between its focused and plain drawables only when the row is marked as
                    // playing.
                    if (((ViewHolder) viewHolder).gifIcon.getVisibility() == View.VISIBLE) {
                        if (hasFocus) {
                            ((ViewHolder) viewHolder).gifIcon.setImageResource(R.drawable.playing_focuse);
                        } else {
                            ((ViewHolder) viewHolder).gifIcon.setImageResource(R.drawable.playing);
                        }
                    }

                    // Marquee scrolling of a long program name needs the view selected and runs
                    // only while the row has focus; on blur the name is cut with an end ellipsis
                    // instead.
                    if (hasFocus) {
                        ((ViewHolder) viewHolder).playText.setSelected(true);
                        ((ViewHolder) viewHolder).playText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        ((ViewHolder) viewHolder).playText.setEllipsize(TextUtils.TruncateAt.END);
                    }

                    // A focused row gets bg_review_future while its end time is still ahead, which
                    // covers both upcoming and live entries, and bg_live_icon once it has ended;
                    // an unfocused row goes transparent.
                    if (list != null && list.size() > 0) {
                        ((ViewHolder) viewHolder).programLayout.setBackgroundResource(hasFocus ? (TimeUtils.getStringToDate(list.get(position).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) ? R.drawable.bg_review_future : R.drawable.bg_live_icon : R.color.transparent);
                    }

                    // A checked row returns to the FAAC7F colour when focus leaves it; every
                    // focused row, and every unchecked row, is white.
                    if (list != null && position < list.size() && list.get(position).isCheck && !hasFocus) {
                        ((ViewHolder) viewHolder).dateText.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        ((ViewHolder) viewHolder).playText.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        ((ViewHolder) viewHolder).stateText.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                    } else {
                        ((ViewHolder) viewHolder).dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) viewHolder).playText.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) viewHolder).stateText.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }
            });

            ((ViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //类型   0:回看  1:直播  2:直播预告
                    int type = TimeUtils.getStringToDate(list.get(position).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ?
                            2 : (TimeUtils.getStringToDate(list.get(position).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? 1 : 0);

                    // type is 2 when the start is still ahead, 1 when only the end is ahead, and 0
                    // when both have passed. For an entry that began ten minutes ago and ends in
                    // twenty, the start check fails and the end check passes, giving 1.
                    callback.changeUrl(position, type);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public int getItemViewType(int i) {
        // Every position reports TYPE_NORMAL, so onCreateViewHolder always builds a ViewHolder and
        // the instanceof check in onBindViewHolder always passes.
        return TYPE_NORMAL;
    }

    /**
     * Caches the row's views once at creation so that binding and focus handling don't repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView playText;
        TextView stateText;
        LinearLayout programLayout;
        GifImageView gifIcon;

        ViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvDate);
            playText = view.findViewById(R.id.tvPlay);
            stateText = view.findViewById(R.id.tvState);
            programLayout = view.findViewById(R.id.ll_review_program_item);
            gifIcon = view.findViewById(R.id.gif);
        }
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {

        TextView dateText;

        ViewHeaderHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvDate);
        }
    }

    public interface DateCallback {
        /**
         * bean carries the 0/1/2 type computed in the click handler, not an entry object.
         */
        void changeUrl(int position, int bean);
    }
}
