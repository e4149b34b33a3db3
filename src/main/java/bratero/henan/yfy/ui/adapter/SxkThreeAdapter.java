/*
 * Lists time slots as focusable rows; focus tells the caller, through refreshRight, which slot to
 * load. setData supplies the slots together with a twoFocuse mode. In mode 2, each row after the
 * first is judged by the time of the row before it, joined to the date from
 * TimeUtils.getNowDate2(0): while that moment is ahead of the current time minus
 * App.getInstance().timeCheck, the row is greyed and gets the future background. Checked slots
 * show the playing icon and the FAAC7F text colour, and otherPos suppresses a repeat refresh when
 * focus returns to the slot last reported.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.SxkTimeBean;
import bratero.henan.yfy.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SxkThreeAdapter extends RecyclerView.Adapter<SxkThreeAdapter.ViewHolder> {

    private List<SxkTimeBean> list = new ArrayList<>();
    private Context mContext;
    private int focusPos;
    /**
     * Position last reported to refreshRight; it starts at 0, so focus first landing on row 0 does
     * not call it.
     */
    private int otherPos;

    /**
     * Mode set by setData; only the value 2 turns on the time-based greying.
     */
    private int twoFocuse;

    private SxkTimeCallback callback;

    public SxkThreeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_time, viewGroup, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.timeText.setText(list.get(position).time);

        // Row i is judged by row i-1's time, so row 0 is skipped. With a previous time of 14:00,
        // the string becomes the getNowDate2(0) date plus " 14:00:00". If that moment is still
        // ahead, the text is 8E8E8E grey, otherwise white, and a checked row is FAAC7F either way.
        if(twoFocuse == 2 && position < list.size() && position >0) {
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F :
                    (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) +" "+list.get(position-1).time+":" +"00", "yyyy-MM-dd HH:mm:ss")-(System.currentTimeMillis() - App.getInstance().timeCheck)>0?R.color.color_8E8E8E:R.color.white)));
        }else {
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
        }
        // GONE here, so rows that aren't checked take no space for the icon.
        viewHolder.playingImage.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.GONE);

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The icon switches between its focused and plain drawables only when it is
                // visible, meaning the slot is checked.
                if (viewHolder.playingImage.getVisibility() == View.VISIBLE) {
                    if (hasFocus) {
                        viewHolder.playingImage.setImageResource(R.drawable.playing_focuse);
                    } else {
                        viewHolder.playingImage.setImageResource(R.drawable.playing);
                    }
                }

                Log.e("1111111", "onFocusChange: " + twoFocuse);
                if(twoFocuse == 2 && position < list.size() && position >0) {
                    // In mode 2, a focused row gets bg_review_future while the previous row's time
                    // is ahead and bg_live_icon after it. Its focused text follows the same
                    // grey/white split, and on blur the text returns to the bind-time colour.
                    viewHolder.timeLayout.setBackgroundResource(hasFocus ? (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) +" "+list.get(position-1).time+":" + "00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? R.drawable.bg_review_future : R.drawable.bg_live_icon) : R.color.transparent);
                    if(hasFocus){
                        viewHolder.timeText.setTextColor(mContext.getResources().getColor(TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) +" "+list.get(position-1).time+":" +"00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? R.color.color_8E8E8E : R.color.white));
                    }else {
                        viewHolder.timeText.setTextColor(mContext.getResources().getColor(!list.get(position).isCheck ? (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) +" "+list.get(position-1).time+":" +"00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? R.color.color_8E8E8E : R.color.white): R.color.color_FAAC7F));
                    }
                } else {
                    // Outside mode 2, and always for row 0, focus gives bg_live_icon with white
                    // text, and blur restores white or FAAC7F according to isCheck.
                    viewHolder.timeLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    if(hasFocus){
                        viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else {
                        viewHolder.timeText.setTextColor(mContext.getResources().getColor(!list.get(position).isCheck ? R.color.white: R.color.color_FAAC7F));
                    }
                }

                // Only a move to a different row reports, so refocusing the last reported row
                // doesn't reload; the callback must be set before any row gains focus.
                if (otherPos != position && hasFocus) {
                    otherPos = position;
                    focusPos = position;
                    callback.refreshRight(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        ImageView playingImage;
        RelativeLayout timeLayout;

        ViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tvSxkTime);
            playingImage = view.findViewById(R.id.ivPlaying);
            timeLayout = view.findViewById(R.id.rlSxkTime);
        }
    }

    public void setSxkTimeCallback(SxkTimeCallback callback) {
        this.callback = callback;
    }

    public interface SxkTimeCallback {
        void refreshRight(int position);
    }

    /**
     * Replaces the list and the mode together without notifying, so the caller must notify the
     * adapter for rows to rebind under the new mode.
     */
    public void setData(List<SxkTimeBean> times, int twoFocuse) {
        this.list = times;
        this.twoFocuse = twoFocuse;
    }
}
