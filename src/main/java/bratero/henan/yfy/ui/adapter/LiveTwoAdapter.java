/*
 * Second-level list of the live menu. It uses ChannelRowAdapter's rows, and the base onRowFocus
 * records focPos as focus moves. setHasProgram switches the number, the playing mark and the
 * program line together. A click sends the row, programIndex and oneIndex to
 * TwoCallback.changeUrl.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;

import bratero.henan.yfy.data.bean.LiveBeanNew;

/**
 * Adapter for the second-level list of the live menu: the channels of a two-level block (number,
 * name and, with hasProgram, the current program) or the groups of a three-level block. A click
 * reports the row, the channel number (programIndex) and the block (oneIndex) to TwoCallback.
 */
public class LiveTwoAdapter extends ChannelRowAdapter {

    private TwoCallback callback;

    public LiveTwoAdapter(Context mContext) {
        super(mContext, -1);
    }

    public void setProgramCallback(TwoCallback callback) {
        this.callback = callback;
    }

    /**
     * Changes only the flags; rows already bound show the change only after the owner calls
     * notify.
     */
    public void setHasProgram(boolean hasProgram) {
        showNumber = hasProgram;
        showProgram = hasProgram;
    }

    @Override
    void onRowClick(int position, LiveBeanNew.Contents item) {
        if (callback != null) {
            callback.changeUrl(position, item.programIndex, item.oneIndex);
        }
    }

    /**
     * index is the row, position the channel number (1-based, into the flat channel list) and el
     * the block the channel belongs to (0 for favourites).
     */
    public interface TwoCallback {
        void changeUrl(int index, int position, int el);
    }
}
