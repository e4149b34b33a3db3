/*
 * Shows the channels of one group in the review panel's channel column. Rows and their styling
 * come from ChannelRowAdapter, and this class changes only how focus and clicks are reported. A
 * focus change is posted and then checked against focPos, so holding focus on a row, or coming
 * back to it, reports nothing new. A click passes the row's group and channel number on through
 * ChannelCallback.playLive.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.view.View;

import bratero.henan.yfy.data.bean.LiveBeanNew;

/**
 * Adapter for the channel column of the review panel. Focusing a new row reports it and its group
 * (twoIndex) to ChannelCallback.refreshRight; a click asks for the channel to be played live.
 * Focusing the row that had focus last is not reported again.
 */
public class ChannelProgramReviewAdapter extends ChannelRowAdapter {

    private ChannelCallback callback;

    /**
     * Starting focPos at 0 means the first row is taken as already reported, so focusing it does
     * not call refreshRight until another row has been reported; the program line is hidden in
     * this column.
     */
    public ChannelProgramReviewAdapter(Context mContext) {
        super(mContext, 0);
        showProgram = false;
    }

    public void setChannelCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    void onRowFocus(final View row, final int position, boolean hasFocus) {
        if (hasFocus && focPos != position) {
            // Reported after the key that moved focus is handled, and only if the row
            // still has focus then: the owner may move focus on at once.
            row.post(new Runnable() {
                @Override
                public void run() {
                    // The item is looked up again when the runnable runs, so a list that was
                    // replaced or shortened in the meantime gives null and nothing is reported.
                    LiveBeanNew.Contents item = item(position);
                    if (row.hasFocus() && focPos != position && item != null) {
                        focPos = position;
                        if (callback != null) {
                            callback.refreshRight(position, item.twoIndex);
                        }
                    }
                }
            });
        }
    }

    @Override
    void onRowClick(int position, LiveBeanNew.Contents item) {
        if (callback != null) {
            callback.playLive(position, item.twoIndex, item.programIndex);
        }
    }

    /**
     * refreshRight: position is the row, groupPos its group (twoIndex). playLive: position is the
     * row, position0 its group and position2 its channel number (programIndex).
     */
    public interface ChannelCallback {
        void refreshRight(int position, int groupPos);

        void playLive(int position, int position0, int position2);
    }
}
