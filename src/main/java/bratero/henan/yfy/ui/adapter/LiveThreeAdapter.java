/*
 * Third-level list of the live menu, built on ChannelRowAdapter's rows. Focus uses the base
 * onRowFocus, so focPos follows the focused row at once, and the getters read element_id and
 * twoIndex from that row. A click hands the row and its programIndex to DateCallback.changeUrl.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;

import bratero.henan.yfy.data.bean.LiveBeanNew;

/**
 * Adapter for the third-level list of the live menu: the channels of one group of a three-level
 * block. A click reports the row and the channel number (programIndex) to DateCallback.
 */
public class LiveThreeAdapter extends ChannelRowAdapter {

    private DateCallback callback;

    public LiveThreeAdapter(Context mContext) {
        // focPos starts at -1, so until a row is focused getFocusPos gives null and getTwoIndex
        // gives 0.
        super(mContext, -1);
    }

    public void setProgramCallback(DateCallback callback) {
        this.callback = callback;
    }

    /**
     * The element_id of the focused channel, or null.
     */
    public String getFocusPos() {
        // Also gives null when focPos is out of range for the current list, for example after
        // setData with a shorter list.
        return item(focPos) == null ? null : item(focPos).element_id;
    }

    /**
     * The group of the focused channel.
     */
    public int getTwoIndex() {
        return item(focPos) == null ? 0 : item(focPos).twoIndex;
    }

    @Override
    void onRowClick(int position, LiveBeanNew.Contents item) {
        if (callback != null) {
            callback.changeUrl(position, item.programIndex);
        }
    }

    /**
     * index is the row and position the channel number (1-based, into the flat channel list).
     */
    public interface DateCallback {
        void changeUrl(int index, int position);
    }
}
