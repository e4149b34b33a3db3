/*
 * Shows advertisement tiles from ADBean.AdList, each with its image (using a loading drawable as
 * placeholder) and its name. A focused tile shows bgView and tvProgram and is scaled through
 * ViewUtils; when unfocused, both views are gone. A click that passes ClickUtils.isFastClick logs
 * analytics events. For ad_type 3 it then either launches the installed app named by versionname
 * or passes ad.vedio to Callback.showDownApk.
 */
package bratero.henan.yfy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.ViewUtils;

public class LoginOutADAdapter extends BaseQuickAdapter<ADBean.AdList, BaseViewHolder> {

    /**
     * Must be set before an ad_type 3 tile is clicked, because the click path calls it directly.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public LoginOutADAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ADBean.AdList item) {
        bindAd(helper,item);
    }

    protected void bindAd(final BaseViewHolder holder,final ADBean.AdList ad) {
        holder.itemView.setFocusable(true);

        GlideUtils.loadImage(ad.image, mContext, (ImageView) holder.getView(R.id.img),R.drawable.bg_loading_type_one);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setGone takes a visibility flag, so these views are VISIBLE while the tile is
                // focused and GONE otherwise.
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
            }
        });

        holder.setText(R.id.tvProgram, ad.name == null ? "" : ad.name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (!App.getInstance().isTCL) {
                        // Null or empty names are logged as "0". The position label is 1-based, so
                        // the first tile logs "Q1".
                        MobclickAgent.onEvent(mContext, "ad_number", ad.name == null ? "0" : ad.name.isEmpty() ? "0" : ad.name);
                        MobclickAgent.onEvent(mContext, "click_pos", "Q" + (holder.getAdapterPosition() + 1));
                    }
                    // ad_type 3: APK advertisement
                    if (ad.ad_type == 3) {
                        if (!ApkUtil.checkAppInstalled(mContext, ad.versionname == null ? "" : ad.versionname)) {
                            // The download callback runs when versioncode is missing or differs
                            // from the version code ApkUtil reports for this application. For
                            // example, versioncode "5" against a reported 5 calls nothing. A
                            // non-numeric versioncode makes parseInt throw NumberFormatException.
                            if (ad.versioncode == null || ad.versioncode.isEmpty() || Integer.parseInt(ad.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                callback.showDownApk(ad.vedio);
                            }
                        } else {
                            ApkUtil.startAPP(mContext, ad.versionname == null ? "" : ad.versionname);
                        }
                    }
                }
            }
        });
    }



    public interface Callback{
        void showDownApk(String downUrl);
    }

}
