/*
 * Wraps the TV client's server requests in callback methods. Each method builds a Retrofit call on
 * the shared serviceToCms, attaches the current token from TokenKeeper, and hands the parsed bean
 * to an AsyncDataLoadListener together with a second string: "0" on success, otherwise the body as
 * JSON or a timeout message. Most methods also pass the outcome to TrackerLoader.appInterface
 * under their own service-error code, with a 1 or 0 flag. Many methods retry socket timeouts by
 * re-enqueuing the same callback while an int field counts attempts. The synchronous appAuth() and
 * tokenrefresh() block to obtain or renew the token pair that every later request reads at send
 * time.
 */
package bratero.henan.yfy.data;

import android.util.Log;

import com.grtech.Grtech;
import com.otvcloud.tracker.Tracker;
import com.umeng.analytics.AnalyticsConfig;

import bratero.henan.yfy.App;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.AppRefreshBean;
import bratero.henan.yfy.data.bean.CheckUpdateBean;
import bratero.henan.yfy.data.bean.CreateCodeBean;
import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.DecodingBean;
import bratero.henan.yfy.data.bean.DomainBean;
import bratero.henan.yfy.data.bean.FavoritesByTypebean;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.GetFavoritesBean;
import bratero.henan.yfy.data.bean.IndexRecommendBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.LoginOutQustionBean;
import bratero.henan.yfy.data.bean.NoticeBean;
import bratero.henan.yfy.data.bean.OrderInfoBean;
import bratero.henan.yfy.data.bean.OrderListBean;
import bratero.henan.yfy.data.bean.SaveFavoriteBean;
import bratero.henan.yfy.data.bean.SearchColumnsBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.data.bean.SendData;
import bratero.henan.yfy.data.bean.ShareCodeBean;
import bratero.henan.yfy.data.bean.ShiyiProgramBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.RecommendClassifyBean;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.UploadAKSKBean;
import bratero.henan.yfy.data.model.live.ReviewBean;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.BaseUrlKeeper;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.PostJsonUtils;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.VideoKeeper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加载网络数据
 */
public class DataLoader {
	/**
	 * Read from App.getInstance().baseUrl once, when the class is initialised, and used only by
	 * the constructor. searchDomain stores a new domain and calls ApkUtil.relaunchApp when it
	 * differs, instead of rebuilding serviceToCms here.
	 */
	public static final String API_BASE_URL = App.getInstance().baseUrl;

	/**
	 * Built once per DataLoader in the constructor and used by every request method except
	 * searchDomain, which creates its own service for a separate host.
	 */
	private IService serviceToCms; // 正在使用的
	/**
	 * Counts timeout retries of the asynchronous appAuth. It is also zeroed by a successful
	 * synchronous appAuth(), because both paths share this instance field.
	 */
	private int serversLoadTimes = 0;//鉴权请求超时，重新请求的次数
	/**
	 * Retry counter for blocksVodsTvNew. Like the other counters it allows three re-sends after
	 * the first timeout, so at most four requests go out per call.
	 */
	private int programTimes = 0;
	/**
	 * Retry counter for macLogin only.
	 */
	private int codeTimes = 0;
	/**
	 * The numbered counters each belong to one request: 0 getKeyValue, 1 getAdvertisementsTv, 2
	 * getUserByOpenId, 3 orderList, 4 createTicketOrder, 5 invitationSave, 6 getVipInfo, 7
	 * blocksVodsIndexTv, 9 programAuthenticationBig, programAuthenticationFollow and freeFollow
	 * together, 10 getReview, 11 createOrder, 13 getAllProduct2, 14 getAllProductNew2, 15
	 * createOrderNew, 16 searchColumns, 17 searchPrograms, 18 getSxkAllProductNew3, 19
	 * indexRecommend.
	 */
	private int programTimes0 = 0;
	private int programTimes1 = 0;
	private int programTimes2 = 0;
	private int programTimes3 = 0;
	private int programTimes4 = 0;
	private int programTimes5 = 0;
	private int programTimes6 = 0;
	private int programTimes7 = 0;
	private int programTimes9 = 0;
	private int programTimes10 = 0;
	private int programTimes11 = 0;
	private int programTimes12 = 0;
	private int programTimes13 = 0;
	private int programTimes14 = 0;
	private int programTimes15 = 0;
	private int programTimes16 = 0;
	private int programTimes17 = 0;
	private int programTimes18 = 0;
	private int programTimes19 = 0;


	/**
	 * Binds the Retrofit interface IService to API_BASE_URL, so every request on this instance
	 * goes to the host fixed at class initialisation.
	 */
	public DataLoader() {
		serviceToCms = ServiceGenerator.createService(IService.class,
				API_BASE_URL);
	}

	/**
	 * 获取token信息
	 */
	public void appAuth(boolean isFirst, String userName, String timeStamp, final AsyncDataLoadListener<AppAuthBean> loadListener) {
		// The stored login is cleared before the request is sent. The isLogin checks inside the
		// callbacks below therefore already see the cleared state when a free-channel first auth
		// ends in failure.
		if (isFirst && ChannelIdKeeper.getIsFree() && AcKeeper.isLogin(App.getInstance().getApplicationContext())) { // 免费渠道首次鉴权时清除登录信息
			AcKeeper.clear(App.getInstance().getApplicationContext());
		}
		Log.e("ffffff","appAuth: ");
		// The body is built in this order: setJson produces the JSON text, Grtech.encrypt is
		// applied to it with "0" and "0" as its other two arguments, and PostJsonUtils.createBody
		// wraps the result for appAuth2.
		serviceToCms.appAuth2(PostJsonUtils.createBody(Grtech.encrypt(setJson(isFirst,timeStamp,userName), "0", "0"))).enqueue(new Callback<AppAuthBean>() {
			@Override
			public void onResponse(Call<AppAuthBean> call, Response<AppAuthBean> response) {
				Log.e("ffffff","appAuth:onResponse: ");
				// Any HTTP response, even an error body, ends the timeout retries, so the next
				// timeout starts counting from zero.
				serversLoadTimes = 0;
				// Failure covers three cases: a null body, a body without data, or a statusCode
				// other than "200". All three take the same fallback path.
				if (response.body()==null||response.body().data==null||!response.body().statusCode.equals("200")) {
					// On failure the free flag survives only if it was already true and a login is
					// still stored. For example, free=true with no login becomes false; free=false
					// stays false.
					ChannelIdKeeper.setIsFree(AcKeeper.isLogin(App.getInstance()) && ChannelIdKeeper.getIsFree());
					// The listener receives an empty AppAuthBean, and the raw body serialised to
					// JSON takes the place of the "0" success marker.
					loadListener.onDataLoaded(new AppAuthBean(), JsonUtils.toJson(response.body()));
					TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+" + JsonUtils.toJson(response.body()));
				} else {
					// Only an isFree value of exactly 1 marks the channel as free; any other
					// number clears the flag.
					ChannelIdKeeper.setIsFree(response.body().data.isFree == 1);
					// The play list in VideoKeeper is dropped only when
					// ChannelIdKeeper.changeChannelId returns true for the channelId the server
					// sent back.
					if (ChannelIdKeeper.changeChannelId(response.body().data.channelId)) {
                        VideoKeeper.clear(); // 清掉当前播放缓存列表
					}

					// The server's own bean is passed through unchanged, with "0" as the success
					// marker.
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-6", "1", "");
				}
			}
			@Override
			public void onFailure(Call<AppAuthBean> call, Throwable t) {
				// Timeouts are recognised by the text of the Throwable, not by its type. Trace:
				// the first timeout raises the counter from 0 to 1 and re-sends; after the third
				// re-send the counter is 3, so a fourth timeout falls through to the error branch.
				if(t.toString().contains("SocketTimeoutException")&& serversLoadTimes < 3) {
					serversLoadTimes++;
					Log.e("ffffff","onFailure: ");
					// Enqueuing this reuses the same anonymous callback, so the counter check runs
					// again on the next failure. The body is rebuilt through setJson, but with the
					// caller's original timeStamp and userName.
					serviceToCms.appAuth2(PostJsonUtils.createBody(Grtech.encrypt(setJson(isFirst,timeStamp,userName), "0", "0"))).enqueue(this);
				}else{
					// Unlike most other methods, this one does not zero its counter before
					// sending, so resetting it here is what lets the next appAuth call get its
					// full three retries.
					serversLoadTimes = 0;
					ChannelIdKeeper.setIsFree(AcKeeper.isLogin(App.getInstance()) && ChannelIdKeeper.getIsFree());
					loadListener.onDataLoaded(new AppAuthBean(),"连接超时");
					TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+连接超时");
				}
			}
		});

	}
	/**
	 *  获取token 同步
	 * @return token，失败时为null
	 */
	public String appAuth() {
		// Blocks the calling thread on execute(), so it must be called off Android's main thread.
		// It returns the new token, or null for a missing or non-JSON body, a non-200 status, or
		// any exception.
		String token = null;
		Log.e("ffffff","appAuth1: ");
		try {
			// Called with isFirst false, the current time in milliseconds as timeStamp, and the
			// MAC from MacKeeper as userName. The JSON comes back as a String and is parsed by
			// hand below.
			Response<String> response = serviceToCms.appAuth3(PostJsonUtils.createBody(Grtech.encrypt(setJson(false,String.valueOf(System.currentTimeMillis()), MacKeeper.getMac()), "0", "0"))).execute();
			// JsonUtils.IsJSONObject guards the parse, so a plain-text or HTML error body yields
			// null instead of a bean.
			if(response.body() != null && JsonUtils.IsJSONObject(response.body())) {
				Log.e("ffffff","appAuth1: response");
				AppAuthBean appAuthBean = JsonUtils.fromJson(response.body(),AppAuthBean.class);
				if(appAuthBean.statusCode != null){
					// Only a "200" status stores a token. Any other status returns null and sends
					// the body to the tracker with flag 0.
					if (appAuthBean.statusCode.equals("200")) {
						token = appAuthBean.data.token;
						serversLoadTimes = 0;
						// Both the access token and the refresh token are stored. Every
						// asynchronous method reads TokenKeeper.getToken() when it sends, and
						// tokenrefresh reads the refresh token from here.
						TokenKeeper.setToken(appAuthBean.data.token,appAuthBean.data.refreshToken);
						TrackerLoader.appInterface("service-error-6", "1", "");
					}else{
						TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+" + JsonUtils.toJson(response.body()));
					}
				}
			}
		} catch (Exception e) {}
		// Returns null unless the "200" branch ran.
		return token;
	}

	/**
	 * 刷新token
	 */
	public String tokenrefresh() {
		// Also synchronous, sending the stored refresh token. On success it returns the new access
		// token and replaces both stored tokens; otherwise it returns null, except in the fallback
		// below.
		String token = null;
		try {
			// If the refresh token was never stored by appAuth(), this sends whatever
			// TokenKeeper.getRefreshToken() holds by default.
			Response<String> response = serviceToCms.tokenrefresh(TokenKeeper.getRefreshToken()).execute();
			if(response.body() != null && JsonUtils.IsJSONObject(response.body())) {
				AppRefreshBean refresBean = JsonUtils.fromJson(response.body(),AppRefreshBean.class);
				if(refresBean.statusCode != null){
					if (refresBean.statusCode.equals("200")) {
						if(String.valueOf(refresBean.data) != null && JsonUtils.IsJSONObject(String.valueOf(refresBean.data))){
							// The data payload arrives untyped, so it is converted to a string and
							// parsed again as AppAuthBean.Data to read token and refreshToken.
							AppAuthBean.Data data = JsonUtils.fromJson(String.valueOf(refresBean.data),AppAuthBean.Data.class);
							token = data.token;
							TokenKeeper.setToken(data.token,data.refreshToken);
						}
					}else if(refresBean.statusCode.equals("10001")){
						token = appAuth();
					}
					// Flag 1 is reported whenever the body has a statusCode, whatever its value;
					// flag 0 with the body is sent only when statusCode is null.
					TrackerLoader.appInterface("service-error-8", "1", "");
				}else{
					TrackerLoader.appInterface("service-error-8", "0", JsonUtils.toJson(response.body()));
				}
			}
		} catch (Exception e) {}
		return token;
	}
	/**
	 * 向后台发送数据
	 * 
	 * @param data
	 */
	public void sendData(String data, final String key, final AsyncDataLoadListener<String> loadListener) {
		// The caller's data string is wrapped with the device MAC in a SendData bean and
		// serialised to JSON before encryption.
		String jsonData = JsonUtils.toJson(new SendData(MacKeeper.getMac(), data));
		// A key is used for encryption only when it is non-null and longer than 14 characters. A
		// 16-character key is passed through; a null or 14-character key falls back to "0".
		serviceToCms.sendData(PostJsonUtils.createBody((key != null && key.length() > 14) ? Grtech.encrypt(jsonData, key, "0") : Grtech.encrypt(jsonData, "0", "0")))
				.enqueue(new Callback<String>() {
					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						// Any HTTP response counts as success with "0", and the listener may
						// receive a null body. No status code is checked.
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-7", "1", "");
					}
					@Override
					public void onFailure(Call<String> call, Throwable t) {
						// On any failure, not only a timeout, the listener gets an empty string,
						// and there is no retry.
						loadListener.onDataLoaded(new String(),"连接超时");
						TrackerLoader.appInterface("service-error-7", "0", "连接超时");
					}
				});
	}

	/**
	 * 通过关键字获取配置数据
	 * 
	 * @param keyName
	 */
	public void getKeyValue(String keyName, final AsyncDataLoadListener<KeyValueBean> loadListener) {
		// Zeroing at the start gives each new call a full three timeout retries.
		programTimes0 = 0;
		serviceToCms.getKeyValue(keyName, TokenKeeper.getToken()).enqueue(new Callback<KeyValueBean>() {
			@Override
			public void onResponse(Call<KeyValueBean> call, Response<KeyValueBean> response) {
				programTimes0 = 0;
				// Unlike most methods, the second argument here is the body serialised to JSON
				// even on success, and the bean itself may be null.
				loadListener.onDataLoaded(response.body(), JsonUtils.toJson(response.body()));
			}

			@Override
			public void onFailure(Call<KeyValueBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes0 < 3) {
					programTimes0++;
					serviceToCms.getKeyValue(keyName, TokenKeeper.getToken()).enqueue(this);
				} else {
					// After the retries are used up, or on any non-timeout failure, an empty
					// KeyValueBean is delivered.
					loadListener.onDataLoaded(new KeyValueBean(),"连接超时");
					programTimes0 = 0;
				}
			}
		});
	}

	/**
	 * 获取广告
	 * 
	 * @param channel
	 * @param pageId
	 */
	public void getAdvertisementsTv(final String channel, final String pageId, final AsyncDataLoadListener<ADBean> loadListener) {
		programTimes1 = 0;
		// An empty openId is sent as "0". The openId and token are read again on each retry, so a
		// login that happens between attempts changes what is sent.
		serviceToCms.getAdvertisementsTv(channel, pageId, AcKeeper.getOpenId(App.getInstance()).isEmpty() ? "0" : AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(new Callback<ADBean>() {
			@Override
			public void onResponse(Call<ADBean> call, Response<ADBean> response) {
				programTimes1 = 0;
				// The listener is called before the status is examined, with the possibly null
				// body and its JSON. Tracking happens only when a body exists.
				loadListener.onDataLoaded(response.body(), JsonUtils.toJson(response.body()));
				if (response.body() != null) {
					if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
						TrackerLoader.appInterface("service-error-11", "1", "");
					} else {
						TrackerLoader.appInterface("service-error-11", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<ADBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes1 < 3) {
					programTimes1++;
					serviceToCms.getAdvertisementsTv(channel, pageId, AcKeeper.getOpenId(App.getInstance()).isEmpty() ? "0" : AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes1 = 0;
					loadListener.onDataLoaded(new ADBean(),"连接超时");
					TrackerLoader.appInterface("service-error-11", "0", "连接超时");
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @param loadListener
	 */
	public void getUserByOpenId(final AsyncDataLoadListener<BaseGRRequest> loadListener) {
		programTimes2 = 0;
		// Sends the stored openId; the openId and token are re-read on every retry.
		serviceToCms.getUserByOpenId(AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
			@Override
			public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
				programTimes2 = 0;
				// Any response, including a null or error body, is delivered with "0" and reported
				// as a success.
				loadListener.onDataLoaded(response.body(), "0");
				TrackerLoader.appInterface("service-error-14", "1", "");
			}

			@Override
			public void onFailure(Call<BaseGRRequest> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes2 < 3) {
					programTimes2++;
					serviceToCms.getUserByOpenId(AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(this);
				} else {
					// When the retries run out, only the tracker is told; the listener is never
					// called on this path.
					programTimes2 = 0;
					TrackerLoader.appInterface("service-error-14", "0", "连接超时");
				}
			}
		});
	}

	/**
	 * 查询当前用户的订单列表
	 *
	 * @param loadListener
	 */
	public void orderList(String pageNumber, String pageSize, final AsyncDataLoadListener<OrderListBean> loadListener) {
		programTimes3 = 0;
		// The page number and size are passed through unchanged, together with the stored openId.
		serviceToCms.orderList(AcKeeper.getOpenId(App.getInstance()), pageNumber, pageSize, TokenKeeper.getToken()).enqueue(new Callback<OrderListBean>() {
			@Override
			public void onResponse(Call<OrderListBean> call, Response<OrderListBean> response) {
				programTimes3 = 0;
				// Both "200" and "499" count as success and are delivered with "0".
				if (response.body() != null && response.body().statusCode != null && (response.body().statusCode.equals("200") || response.body().statusCode.equals("499"))) {
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-12", "1", "");
				} else {
					// Every other outcome delivers an empty OrderListBean, shows a toast, and
					// sends the body's JSON as the second argument.
					loadListener.onDataLoaded(new OrderListBean(), JsonUtils.toJson(response.body()));
					ToastUtils.shortShow("订单害羞了，请稍后再来");
					TrackerLoader.appInterface("service-error-12", "0", "订单害羞了，请稍后再来+" + JsonUtils.toJson(response.body()));
				}
			}

			@Override
			public void onFailure(Call<OrderListBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes3 < 3) {
					programTimes3++;
					serviceToCms.orderList(AcKeeper.getOpenId(App.getInstance()), pageNumber, pageSize, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes3 = 0;
					ToastUtils.shortShow("订单害羞了，请稍后再来");
					loadListener.onDataLoaded(new OrderListBean(),"连接超时");
					TrackerLoader.appInterface("service-error-12", "0", "订单害羞了，请稍后再来+连接超时");
				}
			}
		});
	}

	/**
	 * 生成订单号
	 *
	 * @param loadListener
	 */
	public void createTicketOrder( final String code,final AsyncDataLoadListener<TicketOrderBean> loadListener) {
		programTimes4 = 0;
		// The platform argument is fixed to "TV", and the caller's code is sent unchanged on
		// retries.
		serviceToCms.createTicketOrder(code ,AcKeeper.getOpenId(App.getInstance()), "TV", TokenKeeper.getToken()).enqueue(new Callback<TicketOrderBean>() {
			@Override
			public void onResponse(Call<TicketOrderBean> call, Response<TicketOrderBean> response) {
				programTimes4 = 0;
				// A response without a body returns silently: no listener call and no tracking.
				if (response == null || response.body() == null)
					return;
				// A non-200 body is only tracked; the listener hears nothing, so callers get a
				// callback solely on success.
				if (response.body().statusCode.equals("200")) {
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-16", "1", "");
				} else {
					TrackerLoader.appInterface("service-error-16", "0", JsonUtils.toJson(response.body()));
				}
			}

			@Override
			public void onFailure(Call<TicketOrderBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes4 < 3) {
					programTimes4++;
					serviceToCms.createTicketOrder(code, AcKeeper.getOpenId(App.getInstance()), "TV", TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes4 = 0;
					ToastUtils.shortShow("网络正在开小差，请稍后再试");
					TrackerLoader.appInterface("service-error-16", "0", "网络正在开小差，请稍后再试+连接超时");
				}
			}
		});
	}

	/**
	 * 获取用户的邀请码
	 *
	 * @param loadListener
	 */
	public void invitationSave(final AsyncDataLoadListener<CreateCodeBean> loadListener) {
		programTimes5 = 0;
		// Sends only the stored openId and token; the listener is called only for a "200" body.
		serviceToCms.invitationSave(AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(new Callback<CreateCodeBean>() {
			@Override
			public void onResponse(Call<CreateCodeBean> call, Response<CreateCodeBean> response) {
				programTimes5 = 0;
				// A null body ends the callback without a listener call or any tracking.
				if (response.body() == null)
					return;
				if (response.body().statusCode.equals("200")) {
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-2", "1", "");
				} else {
					TrackerLoader.appInterface("service-error-2", "0", "获取邀请码失败，请稍后重试+" + JsonUtils.toJson(response.body()));
				}
			}

			@Override
			public void onFailure(Call<CreateCodeBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes5 < 3) {
					programTimes5++;
					serviceToCms.invitationSave(AcKeeper.getOpenId(App.getInstance()), TokenKeeper.getToken()).enqueue(this);
				} else {
					// When the retries are exhausted, a toast is shown and the failure is tracked,
					// but the listener is not called.
					programTimes5 = 0;
					ToastUtils.shortShow("获取邀请码失败，请稍后重试");
					TrackerLoader.appInterface("service-error-2", "0", "获取邀请码失败，请稍后重试+连接超时");
				}
			}
		});
	}

	/**
	 * 获取登录二维码的参数
	 */
	public void macLogin(final String mac, final AsyncDataLoadListener<BaseGRRequest<String>> loadListener) {
		codeTimes = 0;
		// The second argument is fixed to "0", and the same mac is re-sent on every retry.
		serviceToCms.macLogin(mac, "0", TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest<String>>() {
			@Override
			public void onResponse(Call<BaseGRRequest<String>> call, Response<BaseGRRequest<String>> response) {
				codeTimes = 0;
				// A missing body shows the same toast as a failed status but returns before the
				// listener is called.
				if (response.body() == null) {
					ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
					TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+无返回数据");
					return;
				}
				// Only a "200" body reaches the listener; every failure path here ends with a
				// toast and a tracked 0.
				if (response.body().statusCode.equals("200")) {
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-17", "1", "");
				} else {
					ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
					TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+" + JsonUtils.toJson(response.body()));
				}
			}

			@Override
			public void onFailure(Call<BaseGRRequest<String>> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && codeTimes < 3) {
					codeTimes++;
					serviceToCms.macLogin(mac, "0", TokenKeeper.getToken()).enqueue(this);
				} else {
					codeTimes = 0;
					ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
					TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+连接超时");
				}
			}
		});
	}

	/**
	 * 查询登录状态，登录后同步解码方式和信号源设置
	 */
	public void querylogin(final String mac, final AsyncDataLoadListener<UserBean> loadListener) {
		// No timeout retry: a failure of any kind is delivered at once as an empty UserBean.
		serviceToCms.querylogin(mac, TokenKeeper.getToken()).enqueue(new Callback<UserBean>() {
			@Override
			public void onResponse(Call<UserBean> call, Response<UserBean> response) {
				// The raw body, which may be null, is handed over before any checks, so the
				// listener runs before the settings sync below starts.
				loadListener.onDataLoaded(response.body(), "0");
				if (response.body() != null) {
					if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
						TrackerLoader.appInterface("service-error-18", "1", "");
					} else {
						TrackerLoader.appInterface("service-error-18", "0", JsonUtils.toJson(response.body()));
					}
				}

				// The sync of decoding and signal-source settings runs only when the status is
				// "200" and data.islogin is exactly the string "0".
				if (response.body() != null && response.body().statusCode.equals("200") && response.body().data.islogin != null && response.body().data.islogin.equals("0")) {
					// When the locally stored decoding value differs from 10 it is pushed to the
					// server with type "0"; when it equals 10 the server's value is fetched
					// instead.
					if (DecodingKeeper.getDecoding() != 10 && response.body().data.user.open_id != null) {
						serviceToCms.saveDecoding(response.body().data.user.open_id, "" + DecodingKeeper.getDecoding(), "0", TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
							@Override
							public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
								if (response.body() != null) {
									if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
										TrackerLoader.appInterface("service-error-25", "1", "");
									} else {
										TrackerLoader.appInterface("service-error-25", "0", JsonUtils.toJson(response.body()));
									}
								}
							}

							@Override
							public void onFailure(Call<BaseGRRequest> call, Throwable t) {
								TrackerLoader.appInterface("service-error-25", "0", "连接超时");
							}
						});
					} else if (response.body().data.user.open_id != null) {
						serviceToCms.getDecoding(response.body().data.user.open_id, "0", TokenKeeper.getToken()).enqueue(new Callback<DecodingBean>() {
							@Override
							public void onResponse(Call<DecodingBean> call, Response<DecodingBean> response) {
								if (response.body() != null) {
									// The server value replaces the local one only when data is
									// present. The outcome is only tracked, and nothing here
									// notifies the caller.
									if (response.body().statusCode.equals("200") && response.body().data != null) {
										DecodingKeeper.setDecoding(response.body().data.type);
										TrackerLoader.appInterface("service-error-27", "1", "");
									}
									if (response.body().statusCode.equals("200")) {
										TrackerLoader.appInterface("service-error-27", "1", "");
									} else {
										TrackerLoader.appInterface("service-error-27", "0", JsonUtils.toJson(response.body()));
									}
								}
							}

							@Override
							public void onFailure(Call<DecodingBean> call, Throwable t) {
								TrackerLoader.appInterface("service-error-27", "0", "连接超时");
							}
						});
					}
					// Signal source follows the same push-or-fetch rule against 10 as decoding,
					// but with "1" as the type argument.
					if (SignalSourceKeeper.getSignalSource() != 10 && response.body().data.user.open_id != null) {
						serviceToCms.saveSingalSource(response.body().data.user.open_id, "" + SignalSourceKeeper.getSignalSource(), "1", TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
							@Override
							public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
								if (response.body() != null) {
									if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
										TrackerLoader.appInterface("service-error-26", "1", "");
									} else {
										TrackerLoader.appInterface("service-error-26", "0", JsonUtils.toJson(response.body()));
									}
								}
							}

							@Override
							public void onFailure(Call<BaseGRRequest> call, Throwable t) {
								TrackerLoader.appInterface("service-error-26", "0", "连接超时");
							}
						});
					} else if (response.body().data.user.open_id != null) {
						// getSingalSource answers with a DecodingBean whose data.type is written
						// into SignalSourceKeeper.
						serviceToCms.getSingalSource(response.body().data.user.open_id, "1", TokenKeeper.getToken()).enqueue(new Callback<DecodingBean>() {
							@Override
							public void onResponse(Call<DecodingBean> call, Response<DecodingBean> response) {
								if (response.body() != null) {
									if (response.body().statusCode.equals("200") && response.body().data != null)
										SignalSourceKeeper.setSignalSource(response.body().data.type);
									if (response.body().statusCode.equals("200")) {
										TrackerLoader.appInterface("service-error-28", "1", "");
									} else {
										TrackerLoader.appInterface("service-error-28", "0", JsonUtils.toJson(response.body()));
									}
								}
							}

							@Override
							public void onFailure(Call<DecodingBean> call, Throwable t) {
								TrackerLoader.appInterface("service-error-28", "0", "连接超时");
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<UserBean> call, Throwable t) {
				// The listener gets an empty UserBean and the timeout text; the settings sync does
				// not run.
				loadListener.onDataLoaded(new UserBean(), "连接超时");
				TrackerLoader.appInterface("service-error-18", "0", "连接超时");
			}
		});
	}

	/**
	 * 通过openid获取用户信息
	 */
	public void getVipInfo(String openid, final AsyncDataLoadListener<VipInfoBean> loadListener) {
		programTimes6 = 0;
		// The caller supplies openid here, unlike getUserByOpenId, which reads it from AcKeeper.
		serviceToCms.getVipInfo(openid, TokenKeeper.getToken()).enqueue(new Callback<VipInfoBean>() {
			@Override
			public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
				programTimes6 = 0;
				if (response.body() != null) {
					// A "200" body is delivered with "0"; any other status delivers an empty bean
					// with the body's JSON. A null body produces no callback.
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-15", "1", "");
					} else {
						loadListener.onDataLoaded(new VipInfoBean(), JsonUtils.toJson(response.body()));
						TrackerLoader.appInterface("service-error-15", "0", "用户信息获取失败，请退回首页重新进入+" + JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<VipInfoBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes6 < 3) {
					programTimes6++;
					serviceToCms.getVipInfo(openid, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes6 = 0;
					// The second argument carries a user-facing message rather than the plain
					// timeout text used elsewhere.
					loadListener.onDataLoaded(new VipInfoBean(), "用户信息获取失败，请退回首页重新进入+连接超时");
					TrackerLoader.appInterface("service-error-15", "0", "用户信息获取失败，请退回首页重新进入+连接超时");
				}
			}
		});
	}

	/**
	 * 获取推荐位信息
	 */
	public void blocksVodsIndexTv(String keyCode, final AsyncDataLoadListener<RecommendClassifyBean> loadListener) {
		programTimes7 = 0;
		// The keyCode chooses which recommendation block to load, and it is sent again unchanged
		// on retries.
		serviceToCms.blocksVodsIndexTv(keyCode, TokenKeeper.getToken()).enqueue(new Callback<RecommendClassifyBean>() {
			@Override
			public void onResponse(Call<RecommendClassifyBean> call, Response<RecommendClassifyBean> response) {
				programTimes7 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-10", "1", "");
					} else {
						loadListener.onDataLoaded(new RecommendClassifyBean(), JsonUtils.toJson(response.body()));
						// For a non-200 body the toast shows the server's own msg field.
						ToastUtils.shortShow(response.body().msg);
						TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+" + JsonUtils.toJson(response.body()));
					}
				} else {
					// A missing body still notifies the listener with an empty bean. The toast and
					// tracking follow only when MainRecommendKeeper holds no usable JSON object.
					loadListener.onDataLoaded(new RecommendClassifyBean(), JsonUtils.toJson(response.body()));
					if (MainRecommendKeeper.getData().isEmpty() || !JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
						ToastUtils.shortShow("推荐位加载失败，请退出重新打开应用");
						TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+无返回数据");
					}
				}

			}

			@Override
			public void onFailure(Call<RecommendClassifyBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes7 < 3) {
					programTimes7++;
					serviceToCms.blocksVodsIndexTv(keyCode, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes7 = 0;
					loadListener.onDataLoaded(new RecommendClassifyBean(),"连接超时");
					// The same cache rule applies after timeouts: when valid cached recommendation
					// data exists, the failure reaches only the listener.
					if (MainRecommendKeeper.getData().isEmpty() || !JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
						ToastUtils.shortShow("推荐位加载失败，请退出重新打开应用");
						TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+连接超时");
					}
				}

			}
		});
	}

	/**
	 * 获取频道菜单信息
	 */
	public void blocksVodsTvNew(String keyCode,final String openId, final AsyncDataLoadListener<LiveBeanNew> loadListener) {
		programTimes = 0;
		// Retries go through the programTimes counter. The openId comes from the caller, not from
		// AcKeeper.
		serviceToCms.blocksVodsTvNew(keyCode,openId, TokenKeeper.getToken()).enqueue(new Callback<LiveBeanNew>() {
			@Override
			public void onResponse(Call<LiveBeanNew> call, Response<LiveBeanNew> response) {
				programTimes = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0" );
						TrackerLoader.appInterface("service-error-5", "1", "");
					} else {
						loadListener.onDataLoaded(new LiveBeanNew(), JsonUtils.toJson(response.body()));
						TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+" + JsonUtils.toJson(response.body()));
					}
				} else {
					// A null body is tracked but never delivered, so the listener gets no callback
					// on this path.
					TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+无数据返回");
				}
			}
			@Override
			public void onFailure(Call<LiveBeanNew> call, Throwable throwable) {
				if (throwable.toString().contains("SocketTimeoutException") && programTimes < 3) {
					programTimes++;
					serviceToCms.blocksVodsTvNew(keyCode,openId, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes = 0;
					loadListener.onDataLoaded(new LiveBeanNew(),"连接超时");
					TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+连接超时");
				}
			}
		});
	}


	/**
	 * 播放鉴权
	 */
	public void programAuthenticationBig(String id,String codeBtc,String playWays, final String type, final String startTime,String entTime, final AsyncDataLoadListener<ProgramAuthenticationBigBean> loadListener) {
		programTimes9 = 0;
		// The VIP flag is sent as "0" when AcKeeper has none, and the app version code is sent as
		// text. Both are recomputed on every retry, and the type argument is not part of the
		// request.
		serviceToCms.programAuthenticationBig(id,codeBtc,playWays, AcKeeper.getIsVip(App.getInstance()).equals("") ? "0" : AcKeeper.getIsVip(App.getInstance()), "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()), startTime,entTime, TokenKeeper.getToken()).enqueue(new Callback<ProgramAuthenticationBigBean>() {
			@Override
			public void onResponse(Call<ProgramAuthenticationBigBean> call, Response<ProgramAuthenticationBigBean> response) {
				programTimes9 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						// Stamping programeId with the requested id tells the listener which
						// channel the answer belongs to. The failure bean below gets the same
						// stamp.
						response.body().programeId=id;
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-3", "1", "");
					} else {
						// A non-200 answer becomes an empty bean carrying only programeId, with
						// the body's JSON as the second argument and a toast.
						ProgramAuthenticationBigBean programAuthenticationBigBean=new ProgramAuthenticationBigBean();
						programAuthenticationBigBean.programeId=id;
						loadListener.onDataLoaded(programAuthenticationBigBean, JsonUtils.toJson(response.body()));
						ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
						TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+" + JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<ProgramAuthenticationBigBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes9 < 3) {
					programTimes9++;
					serviceToCms.programAuthenticationBig(id,codeBtc,playWays, AcKeeper.getIsVip(App.getInstance()).equals("") ? "0" : AcKeeper.getIsVip(App.getInstance()), "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()),startTime,entTime, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes9 = 0;
					loadListener.onDataLoaded(new ProgramAuthenticationBigBean(),"连接超时");
					TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+连接超时");
				}
			}
		});
	}
	/**
	 * 关注时的播放鉴权
	 * @param id
	 * @param openId
	 * @param type
	 * @param startTime
	 * @param entTime
	 * @param loadListener
	 */
	public void programAuthenticationFollow(String id, String openId, final String type, final String startTime, String entTime, final AsyncDataLoadListener<ProgramAuthenticationBigBean> loadListener) {
		// Shares programTimes9 with programAuthenticationBig and freeFollow, so starting any of
		// the three resets the retry count of any of them still in flight. Unlike the Big variant
		// it sends openId and type and does not stamp programeId.
		programTimes9 = 0;
		serviceToCms.programAuthenticationFollow(id, openId, type, AcKeeper.getIsVip(App.getInstance()).equals("") ? "0" : AcKeeper.getIsVip(App.getInstance()), "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()), startTime, entTime, TokenKeeper.getToken()).enqueue(new Callback<ProgramAuthenticationBigBean>() {
			@Override
			public void onResponse(Call<ProgramAuthenticationBigBean> call, Response<ProgramAuthenticationBigBean> response) {
				programTimes9 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-3", "1", "");
					} else {
						loadListener.onDataLoaded(new ProgramAuthenticationBigBean(), JsonUtils.toJson(response.body()));
						ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
						TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+" + JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<ProgramAuthenticationBigBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes9 < 3) {
					programTimes9++;
					serviceToCms.programAuthenticationFollow(id, openId, type, AcKeeper.getIsVip(App.getInstance()).equals("") ? "0" : AcKeeper.getIsVip(App.getInstance()), "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()), startTime, entTime, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes9 = 0;
					loadListener.onDataLoaded(new ProgramAuthenticationBigBean(), "连接超时");
					TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+连接超时");
				}
			}
		});
	}
	/**
	 * Sends the device MAC and the domain from ChangeDomainKeeper instead of VIP and version data.
	 * It shares programTimes9 with the two authentication methods above.
	 */
	public void freeFollow(String id, final String type, final String startTime, String entTime, final AsyncDataLoadListener<FreeFollowBean> loadListener) {
		programTimes9 = 0;
		// getDomain() is converted with toString(), so a null domain here would throw before the
		// request is built.
		serviceToCms.freeFollow(id,type, startTime, entTime, MacKeeper.getMac(),ChangeDomainKeeper.getDomain().toString(), TokenKeeper.getToken()).enqueue(new Callback<FreeFollowBean>() {
			@Override
			public void onResponse(Call<FreeFollowBean> call, Response<FreeFollowBean> response) {
				programTimes9 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-3", "1", "");
					} else {
						loadListener.onDataLoaded(new FreeFollowBean(), JsonUtils.toJson(response.body()));
						ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
						TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+" + JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<FreeFollowBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes9 < 3) {
					programTimes9++;
					serviceToCms.freeFollow(id,type, startTime, entTime, MacKeeper.getMac(),ChangeDomainKeeper.getDomain().toString(), TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes9 = 0;
					loadListener.onDataLoaded(new FreeFollowBean(), "连接超时");
					TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+连接超时");
				}
			}
		});
	}
	/**
	 * 获取某频道的节目单
	 */
	public void getReview(final String channelId, final AsyncDataLoadListener<ReviewBean> loadListener) {
		programTimes10 = 0;
		// Requests the schedule for channelId and re-sends the same id on each timeout retry.
		serviceToCms.review(channelId, TokenKeeper.getToken()).enqueue(new Callback<ReviewBean>() {
			@Override
			public void onResponse(Call<ReviewBean> call, Response<ReviewBean> response) {
				programTimes10 = 0;
				// A null body is only tracked, and the listener is never called for it.
				if (response == null || response.body() == null) {
					TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+" + "无数据返回");
					return;
				}
				// Once a body exists it is delivered with "0" whatever its status; the status only
				// decides the tracking flag.
				loadListener.onDataLoaded(response.body(), "0");
				if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200")) {
					TrackerLoader.appInterface("service-error-19", "1", "");
				} else
					TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+" + JsonUtils.toJson(response.body()));
			}

			@Override
			public void onFailure(Call<ReviewBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes10 < 3) {
					programTimes10++;
					serviceToCms.review(channelId, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes10 = 0;
					ToastUtils.shortShow("节目单正忙，请稍后重试");
					TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+连接超时");
				}
			}
		});
	}

	/**
	 * 创建订单
	 */
	public void createOrder(String productId, final String openId, String channel, final String isVip, final AsyncDataLoadListener<CreateOrderBean> loadListener) {
		programTimes11 = 0;
		// The client type is fixed to "tvbox", and every argument is resent unchanged on retries.
		serviceToCms.createOrder(productId, openId, channel, isVip, "tvbox",TokenKeeper.getToken()).enqueue(new Callback<CreateOrderBean>() {
            @Override
            public void onResponse(Call<CreateOrderBean> call, Response<CreateOrderBean> response) {
				programTimes11 = 0;
				if (response==null || response.body()==null ) {
					TrackerLoader.appInterface("service-error-1", "0", "无返回数据");
					return;
				}
				if (response.body().statusCode.equals("200")){
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-1", "1", "");
				} else {
					loadListener.onDataLoaded(new CreateOrderBean(), JsonUtils.toJson(response.body()));
					TrackerLoader.appInterface("service-error-1", "0", JsonUtils.toJson(response.body()));
				}
            }

            @Override
            public void onFailure(Call<CreateOrderBean> call, Throwable t) {
            	if (t.toString().contains("SocketTimeoutException") && programTimes11 < 3) {
					programTimes11++;
                    serviceToCms.createOrder(productId, openId, channel, isVip, "tvbox",TokenKeeper.getToken()).enqueue(this);
                } else {
					programTimes11 = 0;
                    // After the retries run out the listener gets an empty bean, and no tracking
                    // call is made on this path.
                    loadListener.onDataLoaded(new CreateOrderBean(), "连接超时");
                }
			}
		});
	}

	/**
	 * 获取支付的订单状态
	 */
	public void orderQuery(String orderNo, final AsyncDataLoadListener<OrderQueryBean.Data> loadListener) {
		// No retries. Only the data part of the response is delivered, and only for "200".
		serviceToCms.orderQuery(orderNo,TokenKeeper.getToken()).enqueue(new Callback<OrderQueryBean>() {
			@Override
			public void onResponse(Call<OrderQueryBean> call, Response<OrderQueryBean> response) {
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body().data, "0");
						TrackerLoader.appInterface("service-error-13", "1", "");
					} else{
						// A non-200 answer shows the server's msg as a toast, and the listener is
						// not called.
						ToastUtils.shortShow(response.body().msg);
						TrackerLoader.appInterface("service-error-13", "0", "response.body().msg+" + JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<OrderQueryBean> call, Throwable t) {
				// A failure is only tracked; the listener gets no callback.
				TrackerLoader.appInterface("service-error-13", "0", "连接超时");
			}
		});
	}

	/**
	 * 获取直播跑马灯文字
	 */
	public void getnotice(final String channelId, final AsyncDataLoadListener<NoticeBean> loadListener) {
		serviceToCms.getNotic(channelId,TokenKeeper.getToken()).enqueue(new Callback<NoticeBean>() {
			@Override
			public void onResponse(Call<NoticeBean> call, Response<NoticeBean> response) {
				if (response.body() != null) {
					// The requested channelId is written into the bean so the listener knows which
					// channel's text arrived. The failure bean below carries it as well.
					response.body().channel_id = channelId;
					loadListener.onDataLoaded(response.body(), "0");
				}
				// A null body is also tracked with flag 0, with the serialised null as its detail.
				if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200"))
					TrackerLoader.appInterface("service-error-20", "1", "");
				else
					TrackerLoader.appInterface("service-error-20", "0", JsonUtils.toJson(response.body()));
			}

            @Override
            public void onFailure(Call<NoticeBean> call, Throwable t) {
				NoticeBean noticeBean = new NoticeBean();
				noticeBean.channel_id = channelId;
                loadListener.onDataLoaded(noticeBean,"连接超时");
                TrackerLoader.appInterface("service-error-20", "0", "连接超时");
            }
        });
	}

	/**
	 * 检查版本更新
	 */
	public void getUPdateKeyValue(String key, final AsyncDataLoadListener<CheckUpdateBean> loadListener) {
		// The listener is called only for a "200" body or a failure; a non-200 body is just
		// tracked.
		serviceToCms.getUPdateKeyValue(key,TokenKeeper.getToken()).enqueue(new Callback<CheckUpdateBean>() {
			@Override
			public void onResponse(Call<CheckUpdateBean> call, Response<CheckUpdateBean> response) {
			    if (response.body() != null) {
			        if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-21", "1", "");
					} else {
						TrackerLoader.appInterface("service-error-21", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

            @Override
            public void onFailure(Call<CheckUpdateBean> call, Throwable t) {
				// Any failure delivers an empty CheckUpdateBean with the timeout text; there is no
				// retry.
				loadListener.onDataLoaded(new CheckUpdateBean(),"连接超时");
                TrackerLoader.appInterface("service-error-21", "0", "连接超时");
            }
        });
	}

	/**
	 * 获取所有的产品列表
	 */
	public void getAllProduct(String openId, final AsyncDataLoadListener<AllProductBean> loadListener) {
		// Runs in two steps: getVipInfo first refreshes the stored VIP and free flags, then
		// getAllProduct2 fetches the products. The second step runs whether the first succeeds or
		// fails.
		serviceToCms.getVipInfo(openId,TokenKeeper.getToken()).enqueue(new Callback<VipInfoBean>() {
			@Override
			public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
				VipInfoBean vipInfoBean = response.body();
				// The stored flags are updated only when both isVip and isFree are present.
				if (vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {
					// All other stored user fields are read back from AcKeeper and written again
					// unchanged, so only isVip and isFree actually change.
					AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip,vipInfoBean.data.isFree);
					TrackerLoader.appInterface("service-error-15", "1", "");
				}else{
					TrackerLoader.appInterface("service-error-15", "0", JsonUtils.toJson(response.body()));
				}
				// Chaining from inside the callback means the product request is sent only after
				// the flags are stored.
				getAllProduct2(openId,loadListener);
			}
			@Override
			public void onFailure(Call<VipInfoBean> call, Throwable t) {
				// A VIP lookup failure still loads the products, using whatever flags were stored
				// before.
				getAllProduct2(openId,loadListener);
				TrackerLoader.appInterface("service-error-15", "0", "连接超时");
			}
		});
	}
	/**
	 * Can be called on its own to skip the VIP refresh. The listener is called only for a "200"
	 * body; when timeouts exhaust the retries, a toast is shown instead.
	 */
	public void getAllProduct2(String openId, final AsyncDataLoadListener<AllProductBean> loadListener) {
		programTimes13 = 0;
		serviceToCms.getAllProduct(openId,TokenKeeper.getToken()).enqueue(new Callback<AllProductBean>() {
			@Override
			public void onResponse(Call<AllProductBean> call, Response<AllProductBean> response) {
				programTimes13 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-22", "1", "");
					} else {
						TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+" + JsonUtils.toJson(response.body()));
					}
				}
			}
			@Override
			public void onFailure(Call<AllProductBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes13 < 3) {
					programTimes13++;
					serviceToCms.getAllProduct(openId,TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes13 = 0;
					ToastUtils.shortShow("套餐包获取失败，请重新打开此页面");
					TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+连接超时");
				}
			}
		});
	}


	/**
	 * 自动检查APP版本更新
	 */
	public void getAutonomyUpdateKeyValue(String key, final AsyncDataLoadListener<KeyValueBean> loadListener) {
		// No retry. The listener gets a "200" body with "0", or an empty bean on failure; a
		// non-200 body is only tracked.
		serviceToCms.getAutonomyUpdateKeyValue(key,TokenKeeper.getToken()).enqueue(new Callback<KeyValueBean>() {
			@Override
			public void onResponse(Call<KeyValueBean> call, Response<KeyValueBean> response) {
				if (response.body() != null) {
					if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-23", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-23", "0", JsonUtils.toJson(response.body()));
					}
				}

			}

			@Override
			public void onFailure(Call<KeyValueBean> call, Throwable t) {
				loadListener.onDataLoaded(new KeyValueBean(),"连接超时");
				TrackerLoader.appInterface("service-error-23", "0", "连接超时");
			}
		});
	}

	/**
	 * 获取上传用的AK/SK
	 */
	public void getUploadAKSK( final AsyncDataLoadListener<UploadAKSKBean> loadListener) {
		// Sends only the token; a non-200 answer or a null body produces no listener call.
		serviceToCms.getUploadAKSK(TokenKeeper.getToken()).enqueue(new Callback<UploadAKSKBean>() {
			@Override
			public void onResponse(Call<UploadAKSKBean> call, Response<UploadAKSKBean> response) {
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(),"0");
						TrackerLoader.appInterface("service-error-24", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-24", "0", JsonUtils.toJson(response.body()));
					}
				}
			}
			@Override
			public void onFailure(Call<UploadAKSKBean> call, Throwable t) {
				loadListener.onDataLoaded(new UploadAKSKBean(),"连接超时");
				TrackerLoader.appInterface("service-error-24", "0", "连接超时");
			}
		});
	}

	/**
	 * 保存解码方式
	 */
	public void saveDecoding( final String openId,String decoding,final AsyncDataLoadListener<BaseGRRequest> loadListener) {
		// Type "0" selects decoding, the same value querylogin uses when it pushes the local
		// setting.
		serviceToCms.saveDecoding(openId,decoding,"0",TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
			@Override
			public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
				// The listener runs first with the possibly null body, whatever its status;
				// tracking follows.
				loadListener.onDataLoaded(response.body(),"0");
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						TrackerLoader.appInterface("service-error-25", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-25", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<BaseGRRequest> call, Throwable t) {
				loadListener.onDataLoaded(new BaseGRRequest<>(),"连接超时");
				TrackerLoader.appInterface("service-error-25", "0", "连接超时");
			}
		});
	}

	/**
	 * 生成授权码
	 */
	public void getAuthenticateShareCode( final String code,String isVip,final AsyncDataLoadListener<ShareCodeBean> loadListener) {
		// Passes code and isVip through unchanged. Like saveDecoding, it delivers any body,
		// including null, with "0".
		serviceToCms.getAuthenticateShareCode(code,isVip,TokenKeeper.getToken()).enqueue(new Callback<ShareCodeBean>() {
			@Override
			public void onResponse(Call<ShareCodeBean> call, Response<ShareCodeBean> response) {
				loadListener.onDataLoaded(response.body(),"0");
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						TrackerLoader.appInterface("service-error-29", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-29", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<ShareCodeBean> call, Throwable t) {
				loadListener.onDataLoaded(new ShareCodeBean(),"连接超时");
				TrackerLoader.appInterface("service-error-29", "0", "连接超时");
			}
		});
	}

	/**
	 * 根据类型获取收藏信息
	 */
	public void getFavoritesByType( final String openId,String type,final AsyncDataLoadListener<FavoritesByTypebean> loadListener) {
		// Delivers the body, which may be null, with "0" before checking the status.
		serviceToCms.getFavoritesByType(openId,type,TokenKeeper.getToken()).enqueue(new Callback<FavoritesByTypebean>() {
			@Override
			public void onResponse(Call<FavoritesByTypebean> call, Response<FavoritesByTypebean> response) {
				loadListener.onDataLoaded(response.body(),"0");
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						TrackerLoader.appInterface("service-error-30", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-30", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<FavoritesByTypebean> call, Throwable t) {
				loadListener.onDataLoaded(new FavoritesByTypebean(),"连接超时");
				TrackerLoader.appInterface("service-error-30", "0", "连接超时");
			}
		});
	}

	/**
	 * 是否已收藏该项目
	 */
	public void isFavorite( final String contentId,String type,final AsyncDataLoadListener<SaveFavoriteBean> loadListener) {
		// Only a "200" body reaches the listener, and failures send an empty bean with the timeout
		// text.
		serviceToCms.isFavorite(contentId,type,TokenKeeper.getToken()).enqueue(new Callback<SaveFavoriteBean>() {
			@Override
			public void onResponse(Call<SaveFavoriteBean> call, Response<SaveFavoriteBean> response) {
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(),"0");
						TrackerLoader.appInterface("service-error-31", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-31", "0", "收藏操作失败～～+"+JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<SaveFavoriteBean> call, Throwable t) {
				loadListener.onDataLoaded(new SaveFavoriteBean(),"连接超时");
				TrackerLoader.appInterface("service-error-31", "0", "收藏操作失败～～+连接超时");
			}
		});
	}

	/**
	 * 收藏 取消收藏项目
	 */
	public void saveFavorite( final String contentId,String type,String title,String imgUrl,final AsyncDataLoadListener<SaveFavoriteBean> loadListener) {
		// Sends the title and image URL along with the id and type. The listener is called only on
		// "200" or on failure.
		serviceToCms.saveFavorite(contentId,type, title,imgUrl,TokenKeeper.getToken()).enqueue(new Callback<SaveFavoriteBean>() {
			@Override
			public void onResponse(Call<SaveFavoriteBean> call, Response<SaveFavoriteBean> response) {
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(),"0");
						TrackerLoader.appInterface("service-error-32", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-32", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<SaveFavoriteBean> call, Throwable t) {
				loadListener.onDataLoaded(new SaveFavoriteBean(),"连接超时");
				TrackerLoader.appInterface("service-error-32", "0", "连接超时");
			}
		});
	}

	/**
	 * 获取收藏列表
	 */
	public void getFavorites( final String openId,final AsyncDataLoadListener<GetFavoritesBean> loadListener) {
		// The favourite type is fixed to "channel", so this lists only channel favourites.
		serviceToCms.getFavorites(openId,"channel",TokenKeeper.getToken()).enqueue(new Callback<GetFavoritesBean>() {
			@Override
			public void onResponse(Call<GetFavoritesBean> call, Response<GetFavoritesBean> response) {
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(),"0");
						TrackerLoader.appInterface("service-error-33", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-33", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<GetFavoritesBean> call, Throwable t) {
				loadListener.onDataLoaded(new GetFavoritesBean(),"连接超时");
				TrackerLoader.appInterface("service-error-33", "0", "连接超时");
			}
		});
	}

	/**
	 * 获取节目列表
	 */
	public void getShiyiProgramList( final String channelId ,final AsyncDataLoadListener<ShiyiProgramBean> loadListener) {
		// Delivers any body, including null, with "0"; the status only decides the tracking flag.
		serviceToCms.getShiyiProgramList(channelId,TokenKeeper.getToken()).enqueue(new Callback<ShiyiProgramBean>() {
			@Override
			public void onResponse(Call<ShiyiProgramBean> call, Response<ShiyiProgramBean> response) {
				loadListener.onDataLoaded(response.body(),"0");
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						TrackerLoader.appInterface("service-error-34", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-34", "0", JsonUtils.toJson(response.body()));
					}
				}
			}
			@Override
			public void onFailure(Call<ShiyiProgramBean> call, Throwable t) {
				// Unlike most methods, a failure passes null instead of an empty bean, so the
				// listener must handle a null value.
				loadListener.onDataLoaded(null,"连接超时");
				TrackerLoader.appInterface("service-error-34", "0", "连接超时");
			}
		});
	}

	/**
	 * 保存信号源
	 */
	public void saveSingalSource(String openId,String signalSource,final AsyncDataLoadListener<BaseGRRequest> loadListener) {
		// Type "1" selects signal source, matching the value querylogin uses.
		serviceToCms.saveSingalSource(openId,signalSource,"1",TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
			@Override
			public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
				if (response.body() != null) {
					if(response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(),"0");
						TrackerLoader.appInterface("service-error-26", "1", "");
					}else {
						TrackerLoader.appInterface("service-error-26", "0", JsonUtils.toJson(response.body()));
					}
				}
			}

			@Override
			public void onFailure(Call<BaseGRRequest> call, Throwable t) {
				loadListener.onDataLoaded(new BaseGRRequest<>(),"连接超时");
				TrackerLoader.appInterface("service-error-26", "0", "连接超时");
			}
		});
	}

	/**
	 * 获取域名
	 */
	public void searchDomain( ) {
		// Builds a new service on every call for a separate host rather than using serviceToCms.
		// The MAC and current token are the lookup keys.
		ServiceGenerator.createService(IService.class,"http://nacos.example/").searchDomain(MacKeeper.getMac(),TokenKeeper.getToken()).enqueue(new Callback<DomainBean>() {
			@Override
			public void onResponse(Call<DomainBean> call, Response<DomainBean> response) {
				DomainBean domainBean = response.body();
				// A domain is accepted only when the data text contains "http"; anything else
				// counts as no domain.
				if(domainBean != null && domainBean.data != null && domainBean.data.contains("http")){
					BaseUrlKeeper.setUrl(domainBean.data);
					// The app is relaunched only when the fetched domain differs from App's
					// current baseUrl. If it matches, the domain is stored and the app keeps
					// running.
					if (!domainBean.data.equals(App.getInstance().baseUrl)) {
						ApkUtil.relaunchApp(true);
					}
					
				}else{
					// An unusable answer, like a network failure below, clears the stored domain
					// from BaseUrlKeeper.
					BaseUrlKeeper.clear();
				}
			}
			@Override
			public void onFailure(Call<DomainBean> call, Throwable t) {
                BaseUrlKeeper.clear();
            }
        });
	}

	/**
	 * 获取订单信息
	 */
	public void getOrderInfo( final AsyncDataLoadListener<OrderInfoBean> loadListener) {
		// Only a "200" body is delivered; other answers are ignored, and a failure sends an empty
		// bean with the timeout text.
		serviceToCms.getOrderInfo(TokenKeeper.getToken()).enqueue(new Callback<OrderInfoBean>() {
			@Override
			public void onResponse(Call<OrderInfoBean> call, Response<OrderInfoBean> response) {
				if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200")){
					loadListener.onDataLoaded(response.body(), "0");
				}
			}

			@Override
			public void onFailure(Call<OrderInfoBean> call, Throwable t) {
				loadListener.onDataLoaded(new OrderInfoBean(), "连接超时");
			}
		});
	}

	/**
	 * 获取问卷信息
	 */
	public void getQuestionInfo( final AsyncDataLoadListener<LoginOutQustionBean> loadListener) {
		// Follows the same rule as getOrderInfo: a callback on "200" or on failure only.
		serviceToCms.getQuestionInfo(TokenKeeper.getToken()).enqueue(new Callback<LoginOutQustionBean>() {
			@Override
			public void onResponse(Call<LoginOutQustionBean> call, Response<LoginOutQustionBean> response) {
				if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200")){
					loadListener.onDataLoaded(response.body(), "0");
				}
			}

			@Override
			public void onFailure(Call<LoginOutQustionBean> call, Throwable t) {
				loadListener.onDataLoaded(new LoginOutQustionBean(), "连接超时");
			}
		});
	}

	/**
	 * 提交问卷
	 */
	public void saveUserQuestion( String questionId,String answer,final AsyncDataLoadListener<BaseGRRequest> loadListener) {
		// The listener is always called exactly once: "0" for a "200" body, "1" for a null or
		// non-200 body, and the timeout text on failure.
		serviceToCms.saveUserQuestion(questionId,answer,TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
			@Override
			public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
				if (response.body() != null ){
					if (response.body().statusCode != null && response.body().statusCode.equals("200")){
						loadListener.onDataLoaded(response.body(), "0");
					}else
						loadListener.onDataLoaded(new BaseGRRequest<>(), "1");
				}else
					loadListener.onDataLoaded(new BaseGRRequest<>(), "1");
			}

			@Override
			public void onFailure(Call<BaseGRRequest> call, Throwable t) {
				loadListener.onDataLoaded(new BaseGRRequest<>(), "连接超时");
			}
		});
	}

	/**
	 * 获取套餐包列表
	 */
	public void getAllProductNew(final String contentId,String contentType,final String openId,final AsyncDataLoadListener<AllProductBeanNew> loadListener) {
		// Uses the same two-step flow as getAllProduct: refresh the stored VIP and free flags,
		// then call getAllProductNew2 whatever the outcome.
		serviceToCms.getVipInfo(openId,TokenKeeper.getToken()).enqueue(new Callback<VipInfoBean>() {
			@Override
			public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
				VipInfoBean vipInfoBean = response.body();
				if (vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {
					AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip,vipInfoBean.data.isFree);
					TrackerLoader.appInterface("service-error-15", "1", "");
				}else{
					TrackerLoader.appInterface("service-error-15", "0", JsonUtils.toJson(response.body()));
				}
				getAllProductNew2(contentId,contentType,openId,loadListener);
			}
			@Override
			public void onFailure(Call<VipInfoBean> call, Throwable t) {
				getAllProductNew2(contentId,contentType,openId,loadListener);
				TrackerLoader.appInterface("service-error-15", "0", "连接超时");
			}
		});
	}
	/**
	 * Second stage of getAllProductNew, also callable on its own. It delivers only a "200" body,
	 * and a final timeout shows a toast without calling the listener.
	 */
	public void getAllProductNew2(String contentId,String contentType, String openId, final AsyncDataLoadListener<AllProductBeanNew> loadListener) {
		programTimes14 = 0;
		serviceToCms.getAllProductNew(contentId,contentType,openId,TokenKeeper.getToken()).enqueue(new Callback<AllProductBeanNew>() {
			@Override
			public void onResponse(Call<AllProductBeanNew> call, Response<AllProductBeanNew> response) {
				programTimes14 = 0;
				if (response.body() != null) {
					if (response.body().statusCode.equals("200")) {
						loadListener.onDataLoaded(response.body(), "0");
						TrackerLoader.appInterface("service-error-22", "1", "");
					} else {
						TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+" + JsonUtils.toJson(response.body()));
					}
				}
			}
			@Override
			public void onFailure(Call<AllProductBeanNew> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes14 < 3) {
					programTimes14++;
					serviceToCms.getAllProductNew(contentId,contentType,openId,TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes14 = 0;
					ToastUtils.shortShow("套餐包获取失败，请重新打开此页面");
					TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+连接超时");
				}
			}
		});
	}
	/**
	 * 生成订单号  新
	 *
	 * @param loadListener
	 */
	public void createOrderNew(String productId, String openId, String channel, final String isVip, final AsyncDataLoadListener<CreateOrderBean> loadListener) {
		// Same flow as createOrder but on the createOrderNew endpoint, with its own counter
		// programTimes15.
		programTimes15 = 0;
		serviceToCms.createOrderNew(productId, openId, channel, isVip, "tvbox",TokenKeeper.getToken()).enqueue(new Callback<CreateOrderBean>() {
			@Override
			public void onResponse(Call<CreateOrderBean> call, Response<CreateOrderBean> response) {
				programTimes15 = 0;
				if (response==null || response.body()==null ) {
					TrackerLoader.appInterface("service-error-1", "0", "无返回数据");
					return;
				}
				if (response.body().statusCode.equals("200")){
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-1", "1", "");
				} else {
					loadListener.onDataLoaded(new CreateOrderBean(), JsonUtils.toJson(response.body()));
					TrackerLoader.appInterface("service-error-1", "0", JsonUtils.toJson(response.body()));
				}
			}
			@Override
			public void onFailure(Call<CreateOrderBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes15 < 3) {
					programTimes15++;
					serviceToCms.createOrderNew(productId, openId, channel, isVip, "tvbox",TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes15 = 0;
					loadListener.onDataLoaded(new CreateOrderBean(), "连接超时");
				}
			}
		});
	}

	/**
	 * 关注栏目
	 */
	public void searchColumns(final AsyncDataLoadListener<SearchColumnsBean> loadListener) {
		programTimes16 = 0;
		// The cookie id from the Tracker instance is the lookup key, and it is read again on every
		// retry.
		serviceToCms.searchColumns(Tracker.getInstance("YOUR_TRACKER_APP_ID",App.getInstance(),null).getCookieID(), TokenKeeper.getToken()).enqueue(new Callback<SearchColumnsBean>() {
			@Override
			public void onResponse(Call<SearchColumnsBean> call, Response<SearchColumnsBean> response) {
				programTimes16 = 0;
				// Any non-200, null-status or null body delivers an empty bean with the body's
				// JSON as the second argument.
				if (response==null || response.body()==null || response.body().statusCode==null || !response.body().statusCode.equals("200")) {
					loadListener.onDataLoaded(new SearchColumnsBean(), JsonUtils.toJson(response.body()));
					return;
				}
				loadListener.onDataLoaded(response.body(), "0");
			}

			@Override
			public void onFailure(Call<SearchColumnsBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes16 < 3) {
					programTimes16++;
					serviceToCms.searchColumns(Tracker.getInstance("YOUR_TRACKER_APP_ID",App.getInstance(),null).getCookieID(), TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes16 = 0;
					loadListener.onDataLoaded(new SearchColumnsBean(),"连接超时");
				}
			}

		});
	}

	/**
	 * 搜索频道、栏目信息
	 */
	public void searchPrograms(final String serachValue, final AsyncDataLoadListener<SearchProgramesBean> loadListener) {
		// The search text is sent unchanged and re-sent on each timeout retry.
		programTimes17 = 0;
		serviceToCms.searchPrograms(serachValue, TokenKeeper.getToken()).enqueue(new Callback<SearchProgramesBean>() {
			@Override
			public void onResponse(Call<SearchProgramesBean> call, Response<SearchProgramesBean> response) {
				programTimes17 = 0;
				if (response==null || response.body()==null || response.body().statusCode==null || !response.body().statusCode.equals("200")) {
					SearchProgramesBean searchProgramesBean=new SearchProgramesBean();
					// Every outcome carries the search text back in serachValue, so the listener
					// can tell which query a result answers.
					searchProgramesBean.serachValue=serachValue;
					loadListener.onDataLoaded(searchProgramesBean, JsonUtils.toJson(response.body()));
					return;
				}
				// The server's bean is stamped with the query before it is delivered with "0".
				response.body().serachValue=serachValue;
				loadListener.onDataLoaded(response.body(), "0");
			}

			@Override
			public void onFailure(Call<SearchProgramesBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes17 < 3) {
					programTimes17++;
					serviceToCms.searchPrograms(serachValue, TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes17 = 0;
					SearchProgramesBean searchProgramesBean=new SearchProgramesBean();
					searchProgramesBean.serachValue=serachValue;
					loadListener.onDataLoaded(searchProgramesBean,"连接超时");
				}
			}

		});
	}

	/**
	 * 获取SXK套餐包列表
	 */
	public void getSxkProductNew(final String contentId,String contentType,final String openId,final AsyncDataLoadListener<AllProductBeanNew> loadListener) {
		// Uses the same two-step flow as getAllProduct but chains to getSxkAllProductNew3.
		serviceToCms.getVipInfo(openId,TokenKeeper.getToken()).enqueue(new Callback<VipInfoBean>() {
			@Override
			public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
				VipInfoBean vipInfoBean = response.body();
				if (vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {
					AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip,vipInfoBean.data.isFree);
					TrackerLoader.appInterface("service-error-15", "1", "");
				}else{
					TrackerLoader.appInterface("service-error-15", "0", JsonUtils.toJson(response.body()));
				}
				getSxkAllProductNew3(contentId,contentType,openId,loadListener);
			}
			@Override
			public void onFailure(Call<VipInfoBean> call, Throwable t) {
				getSxkAllProductNew3(contentId,contentType,openId,loadListener);
				TrackerLoader.appInterface("service-error-15", "0", "连接超时");
			}
		});
	}
	/**
	 * Sends a fixed "liveSXK" argument with the content id and type. Unlike the other product
	 * fetches, the listener is always called: "0" on success, "1" for a null or non-200 body, or
	 * the timeout text.
	 */
	public void getSxkAllProductNew3(String contentId,String contentType, String openId, final AsyncDataLoadListener<AllProductBeanNew> loadListener) {
		programTimes18 = 0;
		serviceToCms.getSxkAllProductNew(contentId,contentType,"liveSXK",openId,TokenKeeper.getToken()).enqueue(new Callback<AllProductBeanNew>() {
			@Override
			public void onResponse(Call<AllProductBeanNew> call, Response<AllProductBeanNew> response) {
				programTimes18 = 0;
				if (response.body() != null && response.body().statusCode.equals("200")) {
					loadListener.onDataLoaded(response.body(), "0");
					TrackerLoader.appInterface("service-error-22", "1", "");
				} else {
					// A null body takes this branch, because the null test comes before the status
					// check in the condition above.
					loadListener.onDataLoaded(new AllProductBeanNew(),"1");
					TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+" + JsonUtils.toJson(response.body()));
				}
			}
			@Override
			public void onFailure(Call<AllProductBeanNew> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes18 < 3) {
					programTimes18++;
					serviceToCms.getSxkAllProductNew(contentId,contentType,"liveSXK",openId,TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes18 = 0;
					ToastUtils.shortShow("套餐包获取失败，请重新打开此页面");
					loadListener.onDataLoaded(new AllProductBeanNew(),"连接超时");
					TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+连接超时");
				}
			}
		});
	}

	/**
	 * 获取推荐位和分类栏目
 	 */
	public void indexRecommend(final String BlockId,  String trackId, final String locationId,  final AsyncDataLoadListener<IndexRecommendBean> loadListener) {
		// Sends a fixed "1" after BlockId, trackId and locationId, and resends the same values on
		// retries.
		programTimes19 = 0;
		serviceToCms.indexRecommend(BlockId,trackId,locationId,"1",TokenKeeper.getToken()).enqueue(new Callback<IndexRecommendBean>() {
			@Override
			public void onResponse(Call<IndexRecommendBean> call, Response<IndexRecommendBean> response) {
				programTimes19 = 0;
				if (response.body()!=null) {
					if (response.body().statusCode.equals("200")) {
						// Only the success bean gets BlockId as searchValue; the empty beans for
						// failures carry no block id.
						response.body().searchValue=BlockId;
						loadListener.onDataLoaded(response.body(), "0");
					} else {
						loadListener.onDataLoaded(new IndexRecommendBean(),JsonUtils.toJson(response.body()));
					}
				}else{
					// A missing body delivers an empty bean with the serialised null as its second
					// argument.
					loadListener.onDataLoaded(new IndexRecommendBean(),JsonUtils.toJson(response.body()));
				}
			}
			@Override
			public void onFailure(Call<IndexRecommendBean> call, Throwable t) {
				if (t.toString().contains("SocketTimeoutException") && programTimes19 < 3) {
					programTimes19++;
					serviceToCms.indexRecommend(BlockId,trackId,locationId,"1",TokenKeeper.getToken()).enqueue(this);
				} else {
					programTimes19 = 0;
					loadListener.onDataLoaded(new IndexRecommendBean(),"连接超时");
				}
			}
		});
	}
	/**
	 * 组装鉴权参数
	 */
	public String setJson(boolean isFirst,String timeStamp,String userName) {
		StringBuilder jsonBuf = new StringBuilder();
		// uApp is "TCL_NUM" when App.isTCL is set. Otherwise it is the channel from
		// AnalyticsConfig, or "YUN_DIAN_SHI" when that channel is null; for example, isTCL false
		// with a null channel gives "YUN_DIAN_SHI". The code field is the app's version code.
		jsonBuf.append("{\"channelId\":\" 9022\",\"passWord\":\"PASSWORD_PLACEHOLDER\",\"deviceID\":\"tvbox\",\"timeStamp\":\"").append(timeStamp).append("\",\"userName\":\"").append(userName).append("\",\"uApp\":\"").append(App.getInstance().isTCL ? "TCL_NUM" : (AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()))).append("\",\"code\":\"").append(ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())).append("\"}");
		return jsonBuf.toString();
	}
}
