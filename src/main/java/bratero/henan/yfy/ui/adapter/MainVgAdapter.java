/*
 * Adapter for the outer home-page list, where each row is a RecommendClassifyBean.Data block shown
 * as a titled horizontal grid. Rows whose type is "3" use the cover-style MainTopRightH in
 * hgMainH, other rows use MainTopRight in hgMain, and whichever grid is not used is hidden. Every
 * bind creates a new inner adapter, gives it the row's position for click statistics, and forwards
 * its clicks to this adapter's ScrollCallback. That callback must be set before row 5 is bound and
 * before any item is clicked.
 */
package bratero.henan.yfy.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.open.leanback.widget.HorizontalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.RecommendClassifyBean;
import bratero.henan.yfy.util.TrackFirstKeeper;

/**
 * 首页适配器
 */
public class MainVgAdapter extends BaseQuickAdapter {
    private ScrollCallback callback;

    protected  void convert(BaseViewHolder baseViewHolder, Object recommemdT){
        bindSection(baseViewHolder, (RecommendClassifyBean.Data) recommemdT);
    }

    public MainVgAdapter(int mainLayoutRes) {
        super(mainLayoutRes);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    protected void bindSection(final BaseViewHolder holder, final   RecommendClassifyBean.Data data) {
        if (data != null) {
            // setGone(id, true) shows a view and false removes it from layout, so type 3 hides
            // hgMain and shows hgMainH, and the else branch does the reverse.
            if (data!= null&& data.type!= null&& data.type.equals("3")) {//封面布局
                holder.setGone(R.id.hgMain, false);
                holder.setGone(R.id.hgMainH, true);
                final MainTopRightH mainTopRightH = new MainTopRightH(R.layout.item_main_h,holder.getAdapterPosition());
                Log.e(TAG, "convert: " + holder.getAdapterPosition() + "," + TrackFirstKeeper.getIsUploadMainScroll());
                // Binding the sixth row (adapter position 5) calls track() for as long as
                // TrackFirstKeeper says the scroll event has not been uploaded; both branches run
                // the same check.
                if (holder.getAdapterPosition() == 5 && !TrackFirstKeeper.getIsUploadMainScroll()) {
                    callback.track();
                }
                HorizontalGridView hg = holder.getView(R.id.hgMainH);
                hg.setAdapter(mainTopRightH);
                // When block_name is null, neither the title nor the cover items are set during
                // this bind.
                if (data.block_name!=null) {
                    holder.setText(R.id.tvModeName, "" + data.block_name);
                    mainTopRightH.setNewData(data.contents);
                }

                ((HorizontalGridView) holder.getView(R.id.hgMainH)).smoothScrollToPosition(0);
                mainTopRightH.setIntentCallback(new MainTopRightH.IntentCallback() {
                    @Override
                    public void intent() {
                        callback.intent();
                    }
                });
            } else {//普通布局
                holder.setGone(R.id.hgMain, true);
                holder.setGone(R.id.hgMainH, false);
                final MainTopRight mainTopRight = new MainTopRight(R.layout.item_main,holder.getAdapterPosition());

                Log.e(TAG, "convert: " + holder.getAdapterPosition() + "," + TrackFirstKeeper.getIsUploadMainScroll());
                if (holder.getAdapterPosition() == 5 && !TrackFirstKeeper.getIsUploadMainScroll()) {
                    callback.track();
                }
                HorizontalGridView hg = holder.getView(R.id.hgMain);
                hg.setAdapter(mainTopRight);

                if (data!= null) {
                        holder.setText(R.id.tvModeName, "" + data.block_name);
                        mainTopRight.setNewData(data.contents);
                    }

                ((HorizontalGridView) holder.getView(R.id.hgMain)).smoothScrollToPosition(0);
                mainTopRight.setIntentCallback(new MainTopRight.IntentCallback() {
                    @Override
                    public void intent() {
                        callback.intent();
                    }
                });
            }
        }
    }


    /**
     * intent() passes on item clicks from either inner adapter; track() is the hook for the scroll
     * statistic fired at row 5.
     */
    public interface ScrollCallback {
        void intent();

        void track();
    }
}
