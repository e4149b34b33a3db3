package bratero.henan.yfy.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TrackFirstKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private int programIndex = 1;
    private int programShortIndex = 1; //快捷键跳台
    private Boolean is_fullScreen = false;

    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private String shortSource = "push-button"; // 电视的btn事件
    private String jumpNumber = "";


    private void jumpProgram(int jumpNumber) {
        // The "数字换台" action is reported only while the keeper's flag is unset, and then the flag
        // is set.
        if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
            TrackerLoader.userAction("数字换台");
            TrackFirstKeeper.setNumberChangeChannelChannel(true);
        }
        programIndex = jumpNumber;
        tvNumber.setVisibility(View.VISIBLE);
        // Digits are joined as text, so pressing 1 then 2 looks up "12". programIndex above only
        // keeps the latest single digit.
        this.jumpNumber += jumpNumber;
        tvNumber.setText(this.jumpNumber);
        jumpDisposable.clear();
        jumpDisposable = new CompositeDisposable();
        jumpDisposable.add(getJumpDisposable(this.jumpNumber));

    }

    private Disposable getJumpDisposable(final String  jumpNumber) {
        // The first tick comes 2 seconds after the latest digit, so a pause that long ends number
        // entry. Each new digit cancels the pending timer and restarts the wait.
        return Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The typed digits are reset before the lookup so the next key press
                        // starts a new number, whether or not a channel matches.
                        LVPLPlayActivity.this.jumpNumber = "";
                        tvNumber.setText(LVPLPlayActivity.this.jumpNumber);
                        disposeComposite(jumpDisposable);
                        if (channelIdInProgram(jumpNumber)) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            // caterender_type 2 or 4 passes true as the first argument.
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type ==2||phychannelList.get(programShortIndex - 1).caterender_type ==4, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 遍历判断在不在list里
    private boolean channelIdInProgram(String programCode) {
        for (int i = 0; i < phychannelList.size(); i++) {
            // This is an exact string match on element_id, so "07" never matches "7". Null ids or
            // a null code are skipped.
            if (phychannelList.get(i).element_id != null && programCode != null && phychannelList.get(i).element_id.equals(programCode)) {
                // Stored 1-based, which is why the lookup below subtracts 1.
                programShortIndex = i + 1;
                return true;
            }
        }
        return false;
    }

}
