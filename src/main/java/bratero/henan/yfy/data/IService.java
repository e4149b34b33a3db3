/*
 * Describes the CMS HTTP API as Retrofit calls resolved against the base address given to
 * ServiceGenerator. It covers configuration and update keys, app authentication and token refresh,
 * device login by MAC, recommendation blocks, channel review and notices, playback authentication,
 * products and orders, search, favorites and advertisements. Each method returns an unexecuted
 * Call, so the caller chooses whether to execute or enqueue it. Apart from the two appAuthNew
 * calls, getVersion and tokenrefresh, every request takes an Authorization header whose value
 * comes straight from the caller. Several methods share a path: setDecoding and getDecoding are
 * each declared twice with identical parameters, the two appAuthNew calls differ only in result
 * type, and buyOrderNew has a variant with an extra type parameter.
 */
package bratero.henan.yfy.data;

import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.AppAuthBean;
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
import bratero.henan.yfy.data.bean.ShareCodeBean;
import bratero.henan.yfy.data.bean.ShiyiProgramBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.RecommendClassifyBean;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.UploadAKSKBean;
import bratero.henan.yfy.data.model.live.ReviewBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The path strings have no leading slash, so Retrofit appends them to the path of the base address
 * rather than replacing it; that base address must end with a slash. Retrofit leaves out a query
 * parameter whose argument is null, so passing null drops that parameter instead of sending an
 * empty value. Request bodies for the POST calls are passed in already built, so their content
 * type and encoding are decided by the caller.
 */
public interface IService {

    /**
     * 获取上传对象存储的AK和SK
     *cms
     */
    @GET("supportcloud-user-producer/user/getak")
    Call<UploadAKSKBean> getUploadAKSK(@Header("Authorization") String token);


    /**
     * Looks up one configuration value by keyName under the config path. The reply maps to
     * KeyValueBean, the same type getAutonomyUpdateKeyValue returns.
     */
    @GET("supportcloud-user-producer/config/getKeyValue")
    Call<KeyValueBean> getKeyValue(@Query("keyName") String keyName,@Header("Authorization") String token);

    /**
     * Same parameters and result type as getKeyValue, but the request goes to the user path
     * getUpdateKeyValue instead of config.
     */
    @GET("supportcloud-user-producer/user/getUpdateKeyValue")
    Call<KeyValueBean> getAutonomyUpdateKeyValue(@Query("keyName") String keyName, @Header("Authorization") String token);

    /**
     * This path differs from the one above in the service folder and in letter case
     * (getUPdateKeyValue). It takes name instead of keyName, and its reply maps to
     * CheckUpdateBean.
     */
    @GET("supportcloud-user-producer/config/getUPdateKeyValue")
    Call<CheckUpdateBean>  getUPdateKeyValue(@Query("name") String name, @Header("Authorization") String token);

    /**
     * cms
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/appAuthNew")
    Call<AppAuthBean> appAuth2(@Body RequestBody body);

    /**
     * cms
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/appAuthNew")
    Call<String> appAuth3(@Body RequestBody body);

    /**
     * cms /supportcloud-user-producer/user/macLogin
     */
    @GET("supportcloud-user-producer/user/macLogin")
    Call<BaseGRRequest<String>> macLogin(@Query("mac") String mac, @Query("types") String types, @Header("Authorization") String token);

    /**
     * cms
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/getVersion")
    Call<String> sendData(@Body RequestBody body);

    /**
     * cms
     */
    @GET("supportcloud-gateway-producer/JWT-CLIENT/tokenrefresh")
    Call<String> tokenrefresh(@Query("refreshToken") String refreshToken);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/setDecoding")
    Call<BaseGRRequest> saveDecoding(@Query("open_id") String open_id, @Query("type") String type, @Query("category") String category, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/getDecoding")
    Call<DecodingBean> getDecoding(@Query("open_id") String open_id, @Query("category") String category, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/getUserByOpenId")
    Call<BaseGRRequest> getUserByOpenId(@Query("openId") String openId, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/queryloginAgain")
    Call<UserBean> querylogin(@Query("mac") String userAccount, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/searchdomain")
    Call<DomainBean> searchDomain(@Query("mac") String mac, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-arrange-producer/recommend/indexRecommendNew")
    Call<IndexRecommendBean> indexRecommend(@Query("BlockId") String BlockId, @Query("trackId") String trackId,
                                            @Query("type") String type, @Query("version") String version, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-arrange-producer/recommend/blocksVodsIndexTvNew")
    Call<RecommendClassifyBean> blocksVodsIndexTv(@Query("btCode") String btCode, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-arrange-producer/recommend/blocksVodsTvNew")
    Call<LiveBeanNew> blocksVodsTvNew(@Query("btCode") String btCode, @Query("openId") String openId, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/channel/reviewNew")
    Call<ReviewBean> review(@Query("channel_id") String channel_id, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/video/freeFollowOttNew")
    Call<FreeFollowBean> freeFollow(@Query("contentId") String contentId, @Query("playType") String playType, @Query("startime") String startime, @Query("endtime") String endtime, @Query("mac") String mac,
                                    @Query("type") String type, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/channel/authenticateShareCode")
    Call<ShareCodeBean> getAuthenticateShareCode(@Query("open_id") String open_id, @Query("code") String code, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-arrange-producer/advertisement/getAdvertisementsTv")
    Call<ADBean> getAdvertisementsTv(@Query("channel") String channel, @Query("pageId") String pageId, @Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/getQuestionInfo")
    Call<LoginOutQustionBean> getQuestionInfo(@Header("Authorization") String token);

    /***
     * cms
     */
    @GET("supportcloud-user-producer/user/getOrderInfo")
    Call<OrderInfoBean> getOrderInfo(@Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/saveUserQuestion")
    Call<BaseGRRequest> saveUserQuestion(@Query("questionId") String questionId, @Query("optionId") String optionId, @Header("Authorization") String token);

    /**
     * cms OTV鉴权
     */
    @GET("supportcloud-user-producer/userTv/programAuthenticationTv")
    Call<ProgramAuthenticationBigBean> programAuthenticationBig(@Query("contentId") String contentId, @Query("openid") String openid, @Query("contentType") String playType, @Query("isVip") String isVip,
                                                                @Query("code") String code, @Query("startime") String startime, @Query("endtime") String endtime, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/video/programAuthenticationFollow")
    Call<ProgramAuthenticationBigBean> programAuthenticationFollow(@Query("contentId") String contentId, @Query("openid") String openid, @Query("contentType") String playType, @Query("isVip") String isVip,
                                                                   @Query("code") String code, @Query("startime") String startime, @Query("endtime") String endtime, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/createTicketOrder")
    Call<TicketOrderBean> createTicketOrder(@Query("code") String code, @Query("openid") String openid, @Query("device") String device, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/buyOrderNew")
    Call<AllProductBeanNew> getAllProductNew(@Query("contentId") String contentId, @Query("contentType") String contentType, @Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/createOrderNew")
    Call<CreateOrderBean> createOrderNew(@Query("productid") String productid, @Query("openid") String openid, @Query("channel") String channel, @Query("isVip") String isVip, @Query("device") String device, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/randomsee/searchprogramsNewNew")
    Call<SearchProgramesBean> searchPrograms(@Query("serachValue") String serachValue, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/randomsee/searchcolumns")
    Call<SearchColumnsBean> searchColumns(@Query("trackId") String trackId, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/favorite/isFavorite")
    Call<SaveFavoriteBean> isFavorite(@Query("userId") String userId, @Query("elementId") String elementId, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/favorite/saveFavorite")
    Call<SaveFavoriteBean> saveFavorite(@Query("userId") String userId, @Query("elementId") String elementId, @Query("elementType") String elementType, @Query("elementName") String elementName, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/favorite/getFavoritesNew")
    Call<GetFavoritesBean> getFavorites(@Query("userId") String userId, @Query("elementType") String elementType, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/favorite/getFavoritesByType")
    Call<FavoritesByTypebean> getFavoritesByType(@Query("userId") String userId, @Query("element_type") String element_type, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/setDecoding")
    Call<BaseGRRequest> saveSingalSource(@Query("open_id") String open_id, @Query("type") String type, @Query("category") String category, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/user/getDecoding")
    Call<DecodingBean> getSingalSource(@Query("open_id") String open_id, @Query("category") String category, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/channel/getNotic")
    Call<NoticeBean> getNotic(@Query("channel_id") String channel_id, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/getVipInfo")
    Call<VipInfoBean> getVipInfo(@Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/buyOrder")
    Call<AllProductBean> getAllProduct(@Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/orderQueryAgain")
    Call<OrderQueryBean> orderQuery(@Query("orderno") String orderno, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/createOrder")
    Call<CreateOrderBean> createOrder(@Query("productid") String productid, @Query("openid") String openid, @Query("channel") String channel, @Query("isVip") String isVip, @Query("device") String device, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/invitationSave")
    Call<CreateCodeBean> invitationSave(@Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/orderList")
    Call<OrderListBean> orderList(@Query("openid") String openid, @Query("page") String page, @Query("pageSize") String pageSize, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-user-producer/order/buyOrderNew")
    Call<AllProductBeanNew> getSxkAllProductNew(@Query("contentId") String contentId, @Query("contentType") String contentType, @Query("type") String type, @Query("openid") String openid, @Header("Authorization") String token);

    /**
     * cms
     */
    @GET("supportcloud-video-producer/channel/getTimeShiftProgram")
    Call<ShiyiProgramBean> getShiyiProgramList(@Query("channel_id") String channel_id, @Header("Authorization") String token);

}
