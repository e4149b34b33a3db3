/*
 * A LinearLayout that inflates a layout holding a ViewFlipper and cycles one-line white TextViews
 * in it every three seconds, sliding them in from the bottom and out at the top. Flipping starts
 * in the constructor; setTextArraysAndClickListener or initMarqueeTextView then replaces the
 * children with one TextView per string, all sharing one click listener. releaseResources stops
 * the flipper and drops the view references, so neither fill method may be called after it.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import bratero.henan.yfy.R;

import java.util.List;

/**
 * 跑马灯
 */
public class MarqueeTextView extends LinearLayout {

    private ViewFlipper viewFlipper;
    private Context mContext;
    private View marqueeTextView;

    /**
     * These two fields only store the arguments of setTextArraysAndClickListener; the views are
     * built from the parameters.
     */
    private MarqueeTextViewClickListener marqueeTextViewClickListener;
    private List<String> textArrays;

    public MarqueeTextView(Context context) {
        super(context);
        mContext = context;
        initBasicView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBasicView();
    }

    public void setTextArraysAndClickListener(List<String> textArrays, MarqueeTextViewClickListener marqueeTextViewClickListener) {
        this.textArrays = textArrays;
        this.marqueeTextViewClickListener = marqueeTextViewClickListener;
        initMarqueeTextView(textArrays, marqueeTextViewClickListener);
    }

    //初始化跑马灯
    public void initBasicView() {
        // The layout is inflated without a parent, so its size comes from the LayoutParams given
        // to addView (full width, wrap height).
        marqueeTextView = LayoutInflater.from(mContext).inflate(R.layout.marquee_textview_layout,null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        addView(marqueeTextView,layoutParams);

        viewFlipper = (ViewFlipper) marqueeTextView.findViewById(R.id.viewFlipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom)); //当View中包含多个child时需要指定View切换显示时的动画
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
        // 3*1000 ms gives a 3-second interval between items.
        viewFlipper.setFlipInterval(3*1000); //自动播放间隔时间
        // Flipping starts before any text is added, and it simply has no items to show until
        // initMarqueeTextView fills the flipper.
        viewFlipper.startFlipping(); //开始播放
    }

    //填充跑马灯文字
    public void initMarqueeTextView(List<String> list, MarqueeTextViewClickListener listener) {
        // An empty list returns early and keeps the current items; a null list would throw a
        // NullPointerException at size().
        if(list.size() == 0)
            return;

        // Removing the old children first means each call replaces the items instead of adding to
        // them.
        viewFlipper.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(list.get(i));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setTextSize(15);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Every item shares the same listener, which receives the clicked TextView as its View
            // argument.
            textView.setOnClickListener(listener);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            viewFlipper.addView(textView,layoutParams);
        }
    }

    //释放资源
    public void releaseResources() {
        // After this runs, viewFlipper is null, so a later initMarqueeTextView would throw a
        // NullPointerException.
        if(marqueeTextView != null) {
            if(viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }
            marqueeTextView = null;
        }
    }
}
