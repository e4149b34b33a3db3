/*
 * Click callback for marquee items, declared as a View.OnClickListener.
 */
package bratero.henan.yfy.util;

import android.view.View;

/**
 * 跑马灯item点击事件
 */
public interface MarqueeTextViewClickListener extends View.OnClickListener {

    @Override
    void onClick(View view);

}
