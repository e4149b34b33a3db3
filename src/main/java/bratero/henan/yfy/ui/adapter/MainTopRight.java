/*
 * Binds recommendation tiles from RecommendClassifyBean.Contents, showing an image, a name and a
 * tag icon chosen by element_type. bgView and tvProgram are visible and the tile is scaled only
 * while it is focused. A click that passes ClickUtils.isFastClick first calls
 * IntentCallback.intent, then logs analytics events, then routes by element_type. The routes lead
 * to startLVPLActivity, a player, a big image, an app launch or download event, OrderAllActivity
 * or startSxkActivity. Types matching none of these branches get only the callback and the
 * analytics. element_type must be non-null, since the branches call equals on it.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.RecommendClassifyBean;
import bratero.henan.yfy.ui.activity.OrderAllActivity;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class MainTopRight extends BaseQuickAdapter<RecommendClassifyBean.Contents, BaseViewHolder> {

    private static final String TAG = "MainTopRight";

    private IntentCallback callback;

    /**
     * Supplied by the creator and used only as the first number of the click_pos label.
     */
    private int firstPosition;

    public MainTopRight(int layoutResId,int firstPosition) {
        super(layoutResId);
        this.firstPosition = firstPosition;
    }

    public void setIntentCallback(IntentCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendClassifyBean.Contents item) {
        bindContents(helper, item);
    }


    protected void bindContents(final BaseViewHolder holder, final RecommendClassifyBean.Contents contents) {
        holder.itemView.setFocusable(true);

        GlideUtils.loadImageNoBg(contents.element_img, mContext, (ImageView) holder.getView(R.id.img));

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
            }
        });

        // Every branch sets ivTag's visibility, including the final hide, so a recycled holder
        // never keeps the tag of the item it showed before.
        if (contents.element_type.equals("picture2")){
            holder.setVisible(R.id.ivTag,true);
            holder.setImageDrawable(R.id.ivTag,mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
        }else if (contents.element_type.equals("apk")){
            holder.setVisible(R.id.ivTag,true);
            holder.setImageDrawable(R.id.ivTag,mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
        }else if (contents.element_type.equals("trailer")){
            holder.setVisible(R.id.ivTag,true);
            holder.setImageDrawable(R.id.ivTag,mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
        }else if(contents.element_type.equals("review")){
            holder.setVisible(R.id.ivTag,true);
            holder.setImageDrawable(R.id.ivTag,mContext.getResources().getDrawable(R.drawable.icon_tag_review));
        }else{
            holder.setVisible(R.id.ivTag,false);
        }

        holder.setText(R.id.tvProgram, contents.element_name == null ? "" : contents.element_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()){
                    // The callback runs before any navigation and for every element_type, so it
                    // must be set before any tile is clicked.
                    callback.intent();
                    if (!App.getInstance().isTCL) {
                        MobclickAgent.onEvent(mContext, "ad_number", contents.element_name == null ? "0" : contents.element_name.isEmpty() ? "0" : contents.element_name);
                        // Labels are 1-based: firstPosition 0 and adapter position 2 give "1-3".
                        MobclickAgent.onEvent(mContext, "click_pos", (firstPosition+1)+"-"+(holder.getAdapterPosition() + 1));
                    }
                    // live, trailer and review open the same screen with the same three boolean
                    // flags; the id falls back to "0" when null.
                    if (contents.element_type.equals("live")||contents.element_type.equals("trailer")||contents.element_type.equals("review")) {
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext,contents == null ?"0" : contents.id == null ? "0" : contents.id,contents.element_name,contents.element_id,true,false,true);
                    }else if (contents.element_type.equals("video")){
                        ActivityIntentUtil.getInstance().startPlayerActivity(mContext,contents == null ? "0" :contents.id == null ? "0" : contents.id,contents.element_name,contents.element_id);
                    }else if (contents.element_type.equals("picture2")){
                        ActivityIntentUtil.getInstance().startBigImgActivity(mContext,contents.element_big_img);
                    }else if (contents.element_type.equals("apk")) {
                        holder.setVisible(R.id.ivTag,true);
                        holder.setImageDrawable(R.id.ivTag,mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                        // When the app is not installed, a MessageEvent with code 10 and the
                        // content url is posted on the default EventBus. This happens only if
                        // versioncode is missing or differs from the version code ApkUtil reports
                        // for this application. A non-numeric versioncode makes parseInt throw.
                        // When the app is installed, it is launched by versionname.
                        if (!ApkUtil.checkAppInstalled(mContext,contents.versionname==null ? "" :contents.versionname)){
                            if (contents.versioncode == null || contents.versioncode.isEmpty() || Integer.parseInt(contents.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())){
                                EventBus.getDefault().post(new MessageEvent(10,contents.url));
                            }
                        }else {
                            ApkUtil.startAPP(mContext,contents.versionname==null ? "" : contents.versionname);
                        }
                    }else if (contents.element_type.equals("specialPrice")){
                        // Opens OrderAllActivity with the element name under the "name" extra.
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name",contents.element_name);
                        mContext.startActivity(intent);
                    }else if (contents.element_type.equals("review_sxk")){
                        Log.e(TAG, "onClick: "+contents.classify_id+","+contents.schedule_id );
                        // A null classify_id or schedule_id is passed as an empty string rather
                        // than "0", unlike the id fallbacks above.
                        ActivityIntentUtil.getInstance().startSxkActivity(mContext,contents == null ?"" : contents.classify_id == null ? "" : contents.classify_id,contents == null ?"" : contents.schedule_id == null ? "" : contents.schedule_id);
                    }
                }
            }
        });

    }


    public interface IntentCallback{
        void intent();
    }

}
