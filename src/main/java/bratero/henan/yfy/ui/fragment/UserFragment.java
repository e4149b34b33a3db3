/*
 * Shows the user's order list in a paged VerticalGridView and keeps it in step with the host
 * activity. onCreateView binds views, registers with EventBus and wires the adapter's callbacks.
 * onResume and event 100001 reload page 1, while the adapter's nextPage callback advances mPage
 * and appends. Event 9002 and the DPAD-left key move focus into and out of the list, and the
 * public isDown and hasList flags expose the list's state. A visible-time interval opens when the
 * fragment is shown and is reported as page3-4 when it is hidden or its view is destroyed.
 */
package bratero.henan.yfy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.OrderListBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.ui.activity.OrderAllActivity;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.ui.adapter.OrderListAdapter;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.FragmentKeyeventListener2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class UserFragment extends BaseFragment implements FragmentKeyeventListener2 {

    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.order_container)
    LinearLayout orderContainer;

    private DataLoader loader;
    private OrderListAdapter orderListAdapter;
    /**
     * mPage is 1-based; a value of 1 tells getOrderInfo to replace the adapter's data, and any
     * higher value makes it append.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private int mPageCount;
    /**
     * Zero means no open visible interval; onHiddenChanged and onDestroyView report only when it
     * is non-zero and then reset it, so one interval is never reported twice.
     */
    private long pageRecordStartTime = 0;
/**
 * isDown mirrors the latest value passed to the adapter's scrollToLastOne, and is cleared when
 * DPAD-left leaves the list.
 */
public boolean isDown=false;
public boolean hasList=false;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);

        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    public void initData() {
        orderList.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
        orderList.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false,false);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        loader = new DataLoader();
        orderListAdapter = new OrderListAdapter(getActivity(), mPage, mPageSize);
        orderList.setAdapter(orderListAdapter);
        orderListAdapter.setPageCallback(new OrderListAdapter.PageCallback() {
            @Override
            public void nextPage() {
                // For example, after page 1 is shown this requests page 2 with size 10, and the
                // result is appended because mPage is no longer 1.
                mPage++;
                getOrderInfo();
            }

            @Override
            public void showProduct(String productId) {//点击加载更多
                // Any OrderAllActivity already on the stack is finished before a new one is
                // started, so the order screen is not stacked twice.
                for (int k = 0; k < ActivityStackManager.getInstance().activityStack.size(); k++) {
                    if (ActivityStackManager.getInstance().activityStack.get(k).getClass() == OrderAllActivity.class) {
                        ActivityStackManager.getInstance().activityStack.get(k).finish();
                    }
                }
                // getActivity returns null once the fragment is detached; the start is skipped
                // then.
                if (getActivity() != null) {
                    Intent videoIntent = new Intent(getActivity(), OrderAllActivity.class);
                    videoIntent.putExtra("name", "首页个人中心");
                    getActivity().startActivity(videoIntent);
                }
            }
            //首页下滑
            @Override
            public void scrollToLastOne(boolean isDown_) {

                if(isDown_){
                    isDown=true;
                }else{
                    isDown=false;
                }
            }
        });
    }

    private void getOrderInfo() {
        loader.orderList(String.valueOf(mPage), String.valueOf(mPageSize), new AsyncDataLoadListener<OrderListBean>() {
            @Override
            public void onDataLoaded(OrderListBean object, String message) {
                List<Order> orderList = new ArrayList<>();//订单列表
                // An empty or missing page changes nothing: the adapter keeps its old rows and
                // hasList keeps its old value, even when mPage is 1.
                if (object.data != null && object.data.list != null && object.data.list.list != null && object.data.list.list.size() > 0) {
                    orderList.addAll(object.data.list.list);
                    if (mPage == 1) {
                        orderListAdapter.setData(orderList);
                    } else {
                        orderListAdapter.addMoreData(orderList);
                    }
                    orderListAdapter.notifyDataSetChanged();
                   if(orderListAdapter.getItemCount()>0){
                       hasList=true;
                   }else{
                       hasList=false;
                   }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page3-4", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so the adapter's rows are replaced rather than
        // extended.
        mPage = 1;
        getOrderInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 100001 reloads the list from the first page.
        if (messageEvent.type == 100001) {
            mPage = 1;
            getOrderInfo();
        }else if(messageEvent.type == 9002){//从二级默认选中第一行
                Log.e("qqqq", "onMessageEvent:9002 ");
            // With no items there is nothing to select, so focus stays where it was.
            if(orderListAdapter.getItemCount()>0){
                orderList.requestFocus();
                orderList.scrollToPosition(0);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (pageRecordStartTime != 0) {
                TrackerLoader.appPageRecord("page3-4", pageRecordStartTime, System.currentTimeMillis());
                pageRecordStartTime = 0;
            }

        } else {
            pageRecordStartTime = System.currentTimeMillis();


        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((UserActivityNew) context).setFragmentKeyeventListener2(this);
    }

    @Override
    public boolean onFragmentKeyEvent(KeyEvent event, int keyEventSequence) {
    Log.e("qqqq0", "onFragmentKeyEvent:90022 ");
        // Only a key-down DPAD_LEFT with sequence 2 is consumed: the list drops focus, isDown
        // resets and MessageEvent 90022 is posted. Every other event returns false and is left to
        // the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyEventSequence == 2) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                isDown=false;
                orderList.clearFocus();
                EventBus.getDefault().post(new MessageEvent(90022));
                Log.e("qqqq", "onFragmentKeyEvent:90022 ");
                return true;
            }
        }
        return false;


    }
}
