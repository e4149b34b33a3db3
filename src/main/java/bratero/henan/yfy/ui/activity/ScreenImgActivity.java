/*
 * Shows a full-screen slideshow of advertisement images and closes on any key press. onCreate asks
 * DataLoader for the ad list. If the reply holds at least one ad, the first image is loaded and a
 * seven-second Rx interval then fades the view out, swaps to the next image at mid-fade and fades
 * back in, wrapping to the start of the list. Without ads a bundled default image is shown and no
 * timer runs. onDestroy disposes the timer so no further ticks start a fade.
 */
package bratero.henan.yfy.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.GlideUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenImgActivity extends AppCompatActivity {
    private Context mContext;
    /**
     * Static, so the fetched list outlives this activity and is shared by every instance; it is
     * replaced only when a non-empty ad list arrives.
     */
    private static List<ADBean.AdList> list = new ArrayList<>();
    @BindView(R.id.image)
    ImageView image;
    /**
     * Position in list of the image on screen; it advances and wraps only inside the animation
     * listener.
     */
    private int index = 0;
    private DataLoader loader;
    /**
     * Holds the interval subscription so that onDestroy can stop it.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_img);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);

        mContext = this;
        loader = new DataLoader();
        initData();
    }

    private void initData() {
        loader.getAdvertisementsTv("-1", "4", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String msg) {
                // Every level, from the response down to the first entry's adList, must be
                // non-null, and the lists non-empty, before list is replaced; statusCode is only
                // checked for null, and any other case falls through to the default image.
                if(data != null && data.statusCode != null && data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0){
                    list = data.data.get(0).adList;
                    // The callback may arrive after finish(), so image loads are skipped once the
                    // activity is finishing.
                    if(!isFinishing()) {
                        GlideUtils.loadScreenImage(list.get(index).image,mContext,  image);
                    }
                    /**
                     * 每 7 秒淡出淡入并切换到下一张图片
                     */
                    stayDisposable.add(Observable.interval(7, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                // observeOn delivers each tick on the main thread, where the view
                                // can be animated; the first tick comes seven seconds after
                                // subscribing.
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Alpha goes 1 → 0 → 1 over 2000 ms, and the image is swapped
                                    // once, at the transparent middle. Example: a tick at 7 s fades out
                                    // until about 8 s, swaps, then fades back in by about 9 s.
                                    ObjectAnimator alpha = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f, 1f);
                                    alpha.setDuration(2000);
                                    alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        boolean swapped;

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            // The swapped flag belongs to this listener, and each
                                            // animator gets its own, so the image changes once per
                                            // fade even though updates fire every frame. With
                                            // three ads, index goes 0, 1, 2, then wraps back to 0.
                                            if (!swapped && animation.getAnimatedFraction() >= 0.5f) {
                                                swapped = true;
                                                index += 1;
                                                if (index >= list.size()) {
                                                    index = 0;
                                                }
                                                if(!isFinishing()) {
                                                    GlideUtils.loadScreenImage(list.get(index).image,mContext,  image);
                                                }
                                            }
                                        }
                                    });
                                    alpha.start();
                                }
                            }));
                } else {
                    if(!isFinishing()) {
                        GlideUtils.loadLocalImage(R.drawable.bg_default_screen, mContext,  image);
                    }
                }
            }
        });

    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key-down finishes the screen, whatever the key; the isFinishing check keeps further
        // presses from calling finish again.
        if(event.getAction()==KeyEvent.ACTION_DOWN ){
            if (!isFinishing()) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popOneActivity(this);

        // Disposing ends the interval, so no new fade is started after the activity is destroyed.
        if(stayDisposable != null) {
            stayDisposable.dispose();
        }
    }
}
