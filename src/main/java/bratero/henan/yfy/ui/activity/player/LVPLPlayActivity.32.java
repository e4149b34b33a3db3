package bratero.henan.yfy.ui.activity.player;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.view.TvRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yfy.ybk.YbkSDK;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.ed_num1)
    EditText edNum1;
    @BindView(R.id.ed_num2)
    EditText edNum2;
    @BindView(R.id.ed_num3)
    EditText edNum3;
    @BindView(R.id.ed_num4)
    EditText edNum4;
    @BindView(R.id.ed_num5)
    EditText edNum5;
    @BindView(R.id.ed_num6)
    EditText edNum6;

    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;//导航栏
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;//导航栏
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;//频道组
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;//套餐
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;//频道名
    @BindView(R.id.etExchange)
    EditText etExchange;//套餐兑换

    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;//套餐兑换
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;//套餐
    @BindView(R.id.tvSureExchangeHalfLive)
    TextView tvSureExchangeHalfLive;//确定兑换
    @BindView(R.id.tvRenewTipHalfLive)
    TextView tvRenewTipHalfLive;//续费提醒

    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;//续费提醒
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;//确定兑换
    //回看
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;//节目
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;//日期
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;//频道

    //图文看电视进入看回看
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;//套餐
    @BindView(R.id.tvSureExchangeHalfReview)
    TextView tvSureExchangeHalfReview;//确定兑换
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvRenewTipHalfReview)
    TextView tvRenewTipHalfReview;//续费提醒

    int d = 0;

    /**
     * Holds at most six entries, one per edNum box. Nothing shown here ever removes an entry.
     */
    private List<String> lvnum = new ArrayList<>();

    /**
     * Appends one entry and mirrors the list into the six boxes by index. Once six entries are
     * held, later calls are ignored and no box changes.
     */
    public void num(String num){
        if (lvnum.size()<6){
            lvnum.add(num);
            if (lvnum.size()>0){
                edNum1.setText(lvnum.get(0));
            }

            if (lvnum.size()>1){
                edNum2.setText(lvnum.get(1));
            }
            if (lvnum.size()>2){
                edNum3.setText(lvnum.get(2));
            }
            if (lvnum.size()>3){
                edNum4.setText(lvnum.get(3));
            }
            if (lvnum.size()>4){
                edNum5.setText(lvnum.get(4));
            }
            if (lvnum.size()>5){
                edNum6.setText(lvnum.get(5));
            }
        }
    }

    /**
     * Switches focus on every list, exchange field, confirm button and renewal tip together. The
     * six edNum boxes are left out, so their focus state never changes here.
     */
    public void setViewFocusable(boolean focusable) {
        recyclerOne.setFocusable(focusable);
        recyclerTwo.setFocusable(focusable);
        recyclerTwoChannel.setFocusable(focusable);
        recyclerThree.setFocusable(focusable);
        reviewRecyclerChannel.setFocusable(focusable);
        reviewRecyclerDate.setFocusable(focusable);
        reviewRecyclerProgram.setFocusable(focusable);
        vgProduct.setFocusable(focusable);
        vgProductHalfLive.setFocusable(focusable);
        vgProductHalfReview.setFocusable(focusable);
        etExchange.setFocusable(focusable);
        etExchangeHalfLive.setFocusable(focusable);
        etExchangeHalfReview.setFocusable(focusable);
        tvSureExchange.setFocusable(focusable);
        tvSureExchangeHalfLive.setFocusable(focusable);
        tvSureExchangeHalfReview.setFocusable(focusable);
        tvRenewTip.setFocusable(focusable);
        tvRenewTipHalfLive.setFocusable(focusable);
        tvRenewTipHalfReview.setFocusable(focusable);
    }



    //发送用户浏览事件统计
    public void fireUserEvent(long productio,String eventype, long secs){
        // Invalid input returns before any background task is created. Invalid means a zero id, a
        // null or empty type, or zero or negative seconds.
        if ((productio == 0) || (eventype == null || eventype.isEmpty()) || (secs <=0))
        {
            return;
        }
        // The SDK call runs off the calling thread through ThreadUtils. The caller gets no result
        // back.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                Map resultMap = new HashMap<>();
                YbkSDK ybk = new YbkSDK();
                SharedPreferences sp = getSharedPreferences("BKL",0);
                String add = sp.getString("address","");
                // The address stored under "address" in the "BKL" preferences is sent with a "0x"
                // prefix.
                add = "0x"+add;
                // duration is capped at 300 seconds
                resultMap = ybk.fireUserEvent(add,3,"0x0000000000000000000000000000000000000000",Integer.parseInt(eventype),(int)secs>300?300:(int)secs);
                Log.d("bkl","fireUserEvent: "+secs+","+eventype);
                Log.d("bkl","fireUserEvent: "+resultMap);
                return null;
            }

            // The SDK result is only logged above. Nothing acts on it here.
            @Override
            public void onSuccess(Void aVoid) {

            }
        });


    }
}
