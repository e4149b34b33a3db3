/*
 * Binds the cards in one row of the home page, which scrolls sideways and shows each card as a
 * cover. Each card gets its image, a tag icon that depends on element_type, a title and a focus
 * effect. Clicking a card runs an action that also depends on element_type. The outer adapter
 * builds one of these per row and passes in the row's position, which is used only in the
 * click-position statistic. The outer adapter must set an IntentCallback before any card is
 * clicked, because every accepted click calls it first. After that, a click logs analytics events
 * and then opens a screen, launches an app or posts an EventBus message.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

/**
 * 封面形式横向排布首页适配器
 */
public class MainTopRightH extends BaseQuickAdapter {
    /**
     * Called at the start of every accepted click, so setIntentCallback must run before the first
     * click.
     */
    private IntentCallback callback;
    /**
     * Zero-based index of this row in the outer home list; it is combined with the item index to
     * build the click_pos value.
     */
    private int firstPosition;

    /**
     * BaseQuickAdapter hook; every data item must be a RecommendClassifyBean.Contents or the cast
     * fails.
     */
    protected  void convert(BaseViewHolder baseViewHolder, Object recommemdT){
        bindSection(baseViewHolder, (RecommendClassifyBean.Contents) recommemdT);
    }


    public MainTopRightH(int mainLayoutRes, int pos) {
        super(mainLayoutRes);
        firstPosition = pos;
    }

    public void setIntentCallback(IntentCallback callback) {
        this.callback = callback;
    }

    protected void bindSection(final BaseViewHolder holder, final RecommendClassifyBean.Contents contents) {
        holder.itemView.setFocusable(true);
        GlideUtils.loadImageNoBg(contents.element_img, mContext, holder.getView(R.id.img));
        // A focused card shows the background and title overlays, scales up and scrolls its title
        // as a marquee; an unfocused card hides them and ellipsizes the title at the end. setGone
        // shows a view when its flag is true and removes it from layout when false.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                holder.setGone(R.id.bgProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
                TextView view = holder.getView(R.id.tvProgram);
                if (hasFocus) {
                    // A marquee TextView only scrolls while it is selected.
                    view.setSelected(true);
                    view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    view.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });

        // Four element types get a tag icon, and every other type hides the tag so a recycled
        // holder does not keep the previous item's icon. element_type must be non-null here and in
        // the click handler.
        if (contents.element_type.equals("picture2")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
        } else if (contents.element_type.equals("apk")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
        }else if (contents.element_type.equals("trailer")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
        }else if (contents.element_type.equals("review")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_review));
        } else {
            holder.setVisible(R.id.ivTag, false);
        }
        // A null or empty name becomes "", so the title is always overwritten on rebind.
        String program_name = TextUtils.isEmpty(contents.program_name) ? "" : contents.program_name;
        holder.setText(R.id.tvProgram, program_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only does anything when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    callback.intent();
                    if (!App.getInstance().isTCL) {
                        MobclickAgent.onEvent(mContext, "ad_number", contents.element_name != null && !contents.element_name.isEmpty() ? contents.element_name : "0");
                        // Both numbers are one-based: with firstPosition 2 and the card at adapter
                        // position 0, the value sent is "3-1".
                        MobclickAgent.onEvent(mContext, "click_pos", (firstPosition + 1) + "-" + (holder.getAdapterPosition() + 1));
                    }
                    // live, trailer and review share one screen, which gets the id ("0" when
                    // null), the name and element_id. video opens the player with the same values,
                    // and picture2 opens element_big_img. Any type not listed does nothing beyond
                    // the callback and analytics.
                    if (contents.element_type.equals("live") || contents.element_type.equals("trailer") || contents.element_type.equals("review")) {
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext, contents != null && contents.id != null ? contents.id : "0", contents.element_name, contents.element_id, true, false, true);
                    } else if (contents.element_type.equals("video")) {
                        ActivityIntentUtil.getInstance().startPlayerActivity(mContext, contents != null && contents.id != null ? contents.id : "0", contents.element_name, contents.element_id);
                    } else if (contents.element_type.equals("picture2")) {
                        ActivityIntentUtil.getInstance().startBigImgActivity(mContext, contents.element_big_img);
                    } else if (contents.element_type.equals("apk")) {
                        holder.setVisible(R.id.ivTag, true);
                        holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                        // versionname, with null treated as "", is the value ApkUtil uses both to
                        // check for the app and to launch it.
                        boolean haveApk = ApkUtil.checkAppInstalled(mContext, contents.versionname == null ? "" : contents.versionname);
                        if (haveApk) {
                            ApkUtil.startAPP(mContext, contents.versionname == null ? "" : contents.versionname);
                        } else {
                            // 未安装：无版本号或版本号与当前应用不同时下载
                            if (contents.versioncode == null || contents.versioncode.isEmpty()
                                    || Integer.parseInt(contents.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                // The event is posted on the default EventBus with code 10 and the
                                // item url. If versioncode equals this app's own version code,
                                // nothing is posted. Integer.parseInt throws if versioncode is not
                                // numeric.
                                EventBus.getDefault().post(new MessageEvent(10, contents.url));
                            }
                        }
                    } else if (contents.element_type.equals("specialPrice")) {
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name", contents.element_name);
                        mContext.startActivity(intent);
                    } else if (contents.element_type.equals("review_sxk")) {
                        // classify_id and schedule_id each fall back to "" when null.
                        ActivityIntentUtil.getInstance().startSxkActivity(mContext,contents != null && contents.classify_id != null ? contents.classify_id : "",contents != null && contents.schedule_id != null ? contents.schedule_id : "");
                    }
                }
            }
        });
    }

    /**
     * Implemented by the outer adapter so it hears about a click before any navigation starts.
     */
    public interface IntentCallback {
        void intent();
    }
}
