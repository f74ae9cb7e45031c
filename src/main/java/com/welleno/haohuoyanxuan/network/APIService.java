/*
 * Declares, for Retrofit, the HTTP endpoints the app calls on its server: login and verification
 * codes, user, team and level data, scores, cart and orders, payment signing, refunds, coupons and
 * gift codes, addresses, income and withdrawals, articles and product search. Retrofit builds the
 * implementation at runtime from the annotations, turning @Query arguments into URL query
 * parameters, @Field arguments into form-encoded body fields, @Body into the raw request body and
 * @PartMap into multipart parts. Every method but GetImageCode returns an RxJava Observable, so no
 * request is sent until something subscribes, and each subscription sends its own request. The
 * interface holds no state; the methods share only the base URL, client and converters of the
 * Retrofit instance that creates it. Most endpoints use POST even for reads and carry their
 * arguments in the query string, not in a body.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.base.IdResponse;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APIService {

    /*
     * 登陆
     * */
    @POST("api/user/native-login")
    Observable<LoginResponse> queryLogin();

    /**
     * Sends phone, type and inviteCode in the query string even though this is a POST. For
     * example, loginGetCode(phone, 1, null) sends only phone and type=1, because Retrofit skips
     * null query values; getCode further down hits a different path with the same first two
     * parameters.
     */
    @POST("api/user/login-getcode")
    Observable<BaseResponse> loginGetCode(@Query("phone") String phone, @Query("type") Integer type, @Query("inviteCode") String inviteCode);

    /**
     * Posts to the same path as queryLogin but adds a userId parameter. The Java parameter name is
     * not what goes on the wire: the annotation decides, so getUserInfo(42) sends userId=42.
     */
    @POST("api/user/native-login")
    Observable<LoginResponse> getUserInfo(@Query("userId") Integer inviteCode);

    /**
     * Both the new phone number and the verification code travel in the URL query string, not in a
     * body.
     */
    @POST("api/user/modify-phone")
    Observable<ModUserInfoResponse> modifyPhone(@Query("phone") String phone, @Query("code") String code);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segment in the base URL after the host is dropped; paths without the slash, such as
     * api/team/my-team below, are appended to the full base URL path. Keep each endpoint's slash
     * as it is when adding or moving methods.
     */
    @POST("/api/user/team-tree")
    Observable<TeamTreeResponse> TeamTree();

    @POST("/api/params/app-version")
    Observable<GetVersionResponse> GetVersion();

    /**
     * dateType is a primitive int, so it is always sent; there is no way to leave it out as there
     * is with the Integer parameters elsewhere.
     */
    @POST("api/team/my-team")
    Observable<TeamMyTeamResponse> TeamMyTeam(@Query("dateType") int dateType);

    /**
     * Paged with start and length, and shares its response class with MyGrandChildTeam, which
     * takes the same three int parameters in the same order.
     */
    @POST("api/team/my-child-team")
    Observable<TeamMyChildTeamResponse> TeamMyChildTeam(@Query("start") int start, @Query("length") int length, @Query("dateType") int dateType);

    @POST("api/team/my-grand-child-team")
    Observable<TeamMyChildTeamResponse> MyGrandChildTeam(@Query("start") int start, @Query("length") int length, @Query("dateType") int dateType);

    @POST("api/team/index")
    Observable<TeamIndexResponse> TeamIndex();

    /**
     * All four parameters are ints and always present. Callers must keep the order start, length,
     * type, scoreType, since the compiler cannot tell swapped ints apart.
     */
    @POST("api/score/available-list")
    Observable<ScoreAvailableListResponse> ScoreAvailableList(@Query("start") int start, @Query("length") int length, @Query("type") int type, @Query("scoreType") int scoreType);

    @POST("api/score/pend-list")
    Observable<ScorePendListResponse> ScorePendList(@Query("start") int start, @Query("length") int length, @Query("type") int type);

    @POST("/api/score/list-normal-score")
    Observable<ListNormalScoreResponse> ListNormalScore();

    /**
     * Both Integer parameters may be null; ListScore(null, null) posts with no query string at
     * all.
     */
    @POST("/api/score/list-score")
    Observable<ListScoreResponse> ListScore(@Query("year") Integer year, @Query("month") Integer month);

    /**
     * The RequestBody is sent unchanged as the POST body, so its own MediaType becomes the
     * Content-Type header and no converter runs on it.
     */
    @POST("api/refund/new-refund")
    Observable<BaseResponse> postRefundNewRefund(@Body RequestBody body);

    /**
     * The cart line id goes in the query string; the result is only the shared BaseResponse.
     */
    @POST("api/cart/delete-cart")
    Observable<BaseResponse> delCartDelCart(@Query("id") int id);

    /**
     * Argument order here is id, quantity, cartType, while updateCartUpdateCart takes quantity
     * before id; both are ints, so a swapped call compiles and silently posts the wrong values.
     */
    @POST("api/cart/add-cart")
    Observable<BaseResponse> queryCartAddCart(@Query("id") int id, @Query("quantity") int quantity, @Query("cartType") int cartType);

    /**
     * A null cartType omits the parameter, which deleteInvalid also allows; most other cart calls
     * take cartType as an int that is always sent.
     */
    @POST("api/cart/list-cartV2")
    Observable<CartListCartResponse> queryCartListCart(@Query("cartType") Integer cartType);

    /**
     * cartItemIds is a single String, so the caller joins the ids into one value before the call;
     * serialNumber is a Long and is dropped when null. postCyCartConfirmCart takes the same three
     * parameters for another path.
     */
    @POST("api/cart/go-confirm-order")
    Observable<BaseResponse> postCartConfirmCart(@Query("cartItemIds") String cartItemIds, @Query("serialNumber") Long serialNumber, @Query("cartType") int cartType);

    // The second parameter carries no Retrofit annotation.
    @POST("api/refund/update-refund")
    Observable<RefundUpdateRefundResponse> RefundUpdateRefund(@Body RequestBody body, String[] refundItemIds);

    /**
     * Posts to new-cyUserV2 with the userAgent and imgCode pair that also goes with GetImageCode's
     * userAgent; NewCyUser39991 below posts to the non-V2 path without that pair.
     */
    @POST("/api/user-level-param/new-cyUserV2")
    Observable<NewCyUserResponse> NewCyUser3999(@Query("inviteCode") String inviteCode, @Query("code") String code, @Query("phone") String phone
            , @Query("userAgent") String userAgent, @Query("imgCode") String imgCode);

    /**
     * Shares its path with NewCyUser on the next method but sends code instead of outTradeNo, so
     * the two differ only in which query parameters reach the server.
     */
    @POST("/api/user-level-param/new-cyUser")
    Observable<NewCyUserResponse> NewCyUser39991(@Query("inviteCode") String inviteCode, @Query("code") String code, @Query("phone") String phone);

    @POST("/api/user-level-param/new-cyUser")
    Observable<NewCyUserResponse> NewCyUser(@Query("inviteCode") String inviteCode, @Query("phone") String phone, @Query("outTradeNo") String outTradeNo);

    /**
     * Same three query names and order as NewCyUser, but on the new-normalUser path and with its
     * own response class.
     */
    @POST("/api/user-level-param/new-normalUser")
    Observable<NewUserResponse> NewUser(@Query("inviteCode") String inviteCode, @Query("phone") String phone, @Query("outTradeNo") String outTradeNo);

    /**
     * The unsuffixed name maps to the V2 path, which adds userAgent and imgCode. The free-user
     * pair below runs the other way round, newFreeUser to the plain path and newFreeUser1 to V2,
     * so pick by path rather than by name suffix.
     */
    @POST("/api/user-level-param/new-blueUserV2")
    Observable<NewUserResponse> NewBlueUser(@Query("inviteCode") String inviteCode, @Query("incomeInviteCode") String incomeInviteCode, @Query("phone") String phone, @Query("code") String code, @Query("userAgent") String userAgent, @Query("imgCode") String imgCode);

    @POST("/api/user-level-param/new-blueUser")
    Observable<NewUserResponse> NewBlueUser1(@Query("inviteCode") String inviteCode, @Query("incomeInviteCode") String incomeInviteCode, @Query("phone") String phone, @Query("code") String code);

    /**
     * Unlike the blue-user pair, this non-V2 path is the one that takes userAgent and imgCode.
     */
    @POST("/api/user-level-param/new-freeUser")
    Observable<NewUserResponse> newFreeUser(@Query("inviteCode") String inviteCode, @Query("phone") String phone, @Query("code") String code, @Query("userAgent") String userAgent, @Query("imgCode") String imgCode);

    @POST("/api/user-level-param/new-freeUserV2")
    Observable<NewUserResponse> newFreeUser1(@Query("inviteCode") String inviteCode, @Query("phone") String phone, @Query("code") String code);

    /**
     * levelId is an Integer; null sends the request without it.
     */
    @POST("/api/user-level-param/get-level-rights")
    Observable<GetLevelRightsResponse> GetLevelRights(@Query("levelId") Integer levelId);

    @POST("api/withdraw/get-withdrawCount")
    Observable<WithdrawGetWithdrawCountResponse> WithdrawGetWithdrawCount();

    @POST("api/userSuggest/add-userSuggest")
    Observable<BaseResponse> addUserSuggest(@Query("content") String content);

    @POST("/api/user-level-param/list-level")
    Observable<ListLevelResponse> ListLevel();

    /**
     * The gift code goes in the URL; ListNotUseCode and ListUseCode both return
     * ListNotUseCodeResponse, for the unused and the used list respectively.
     */
    @POST("api/giftCodeRecord/exchangeCode")
    Observable<ExchangeCodeResponse> ExchangeCode(@Query("giftCode") String giftCode);

    @POST("api/giftCodeRecord/list-notUseCode")
    Observable<ListNotUseCodeResponse> ListNotUseCode();

    @POST("/api/params/getFollow")
    Observable<GetFollowResponse> getFollowResponse();

    @POST("api/giftCodeRecord/detail")
    Observable<GiftCodeRecordDetailResponse> GiftCodeRecordDetail(@Query("giftId") Integer giftId);

    @POST("api/giftCodeRecord/list-useCode")
    Observable<ListNotUseCodeResponse> ListUseCode();

    @POST("api/coupon/myCoupon-count")
    Observable<MyCouponCountResponse> myCouponCount();

    /**
     * userId is boxed, so a null omits it; DelHistory on the next method takes the same single
     * parameter.
     */
    @POST("api/hotKeyword/list-hotKeyword")
    Observable<ListHotKeywordResponse> ListHotKeyWord(@Query("userId") Integer userId);

    @POST("api/hotKeyword/del-history")
    Observable<BaseResponse> DelHistory(@Query("userId") Integer userId);

    /**
     * Overloaded with the two-argument getSerialUser further down, which hits the same path and
     * also sends type. Retrofit parses each overload separately, so the two may coexist.
     */
    @POST("/api/user/get-serialUser")
    Observable<GetSerialUserResponse> getSerialUser(@Query("inviteCode") String inviteCode);

    /**
     * Takes inviteCode, phone and code in that order, all Strings; a mix-up of these three
     * compiles without warning.
     */
    @POST("/api/user/exist-serial")
    Observable<ExistSerialResponse> ExistSerial(@Query("inviteCode") String inviteCode, @Query("phone") String phone, @Query("code") String code);

    /**
     * GetJoinCy, GetJoinBlue and DelVisitor all deserialize into GetJoinCyResponse, while
     * GetJoinNormal has its own class.
     */
    @POST("/api/user-level-param/get-join-cy")
    Observable<GetJoinCyResponse> GetJoinCy();

    @POST("/api/user-level-param/get-join-blue")
    Observable<GetJoinCyResponse> GetJoinBlue();

    @POST("/api/user-level-param/get-join-normal")
    Observable<GetJoinNormalResponse> GetJoinNormal();

    @POST("/api/user/del-visitor")
    Observable<GetJoinCyResponse> DelVisitor();

    /**
     * Same path as the one-argument getSerialUser; passing null for type makes the two send
     * identical requests.
     */
    @POST("/api/user/get-serialUser")
    Observable<GetSerialUserResponse> getSerialUser(@Query("inviteCode") String inviteCode, @Query("type") Integer type);

    /**
     * Returns a Call of raw ResponseBody instead of an Observable, so no converter runs and the
     * caller must execute or enqueue it, then read the bytes once and close the body. The same
     * userAgent name appears beside imgCode or imageCode in later calls; the code name differs by
     * endpoint and must match each one.
     */
    @POST("/api/user/get-image-code")
    Call<ResponseBody> GetImageCode(@Query("userAgent") String userAgent);

    /*
     * 优惠券
     * */
    @POST("api/coupon/all-coupon")
    Observable<AllCouponResponse> queryCouponAllCoupon(@Query("type") Integer type);

    /**
     * couponId is an int and always sent.
     */
    @POST("api/coupon/take-coupon")
    Observable<BaseResponse> postCouponTakeCoupon(@Query("couponId") int couponId);

    /**
     * A null state omits the filter from the request.
     */
    @POST("api/coupon/my-coupon")
    Observable<MyCouponsResponse> queryCouponMyCoupon(@Query("state") Integer state);

    @POST("/api/coupon/look-coupon")
    Observable<LookCouponResponse> LookCoupon();

    @POST("/api/index/newUserCoupon")
    Observable<NewUserCouponResponse> NewUserCoupon();

    @FormUrlEncoded
    @POST("api/user/save-payPassword")
    Observable<UserSavePayPasswordResponse> UserSavePayPassword(@Field("payPwd") String payPwd);

    /**
     * Mixes the two styles: payPassword goes in the form body, while code, phone and notFreePay
     * stay in the query string; a null notFreePay is left out.
     */
    @FormUrlEncoded
    @POST("/api/user/mod-payPassword")
    Observable<ModPayPasswordResponse> ModPayPassword(@Field("payPassword") String payPassword, @Query("code") String code, @Query("phone") String phone, @Query("notFreePay") Integer notFreePay);

    /**
     * The booleans are sent as the strings true and false, and a null serialNumber is dropped.
     * serialNumber is also a Long query parameter of postCartConfirmCart, queryOrderMyConfirm,
     * queryOrderGetFreight and postOrderSubmitOrder.
     */
    @POST("api/order-info/buynow")
    Observable<BaseResponse> buyNow(@Query("serialNumber") Long serialNumber, @Query("quantity") Integer quantity,
                                    @Query("productId") Integer productId, @Query("isTimePurchase") boolean isTimePurchase,
                                    @Query("isVirtual") boolean isVirtual);

    /**
     * Same serialNumber, quantity and productId order as buyNow, without the two boolean flags.
     */
    @POST("api/user-level-param/blue-buynow")
    Observable<BaseResponse> buyNowBlue(@Query("serialNumber") Long serialNumber, @Query("quantity") Integer quantity, @Query("productId") Integer productId);

    /**
     * Argument order is length then start, the reverse of UserSuggestList below; nickname may be
     * null to leave it out.
     */
    @POST("api/user/list-myMembers")
    Observable<UserListMyMembersResponse> UserListMyMembers(@Query("length") Integer length, @Query("start") Integer start, @Query("nickname") String nickname);

    @POST("api/userSuggest/list")
    Observable<UserSuggestListResponse> UserSuggestList(@Query("start") Integer start, @Query("length") Integer length);

    @POST("api/userMessage/detail-userMessage")
    Observable<DetailUserMessageResponse> DetailUserMessage(@Query("id") Integer id);

    @POST("api/userMessage/userMessage-count")
    Observable<UserMessageUserMessageCountResponse> UserMessageUserMessageCount();

    @POST("/api/userMessage/readall-userMessage")
    Observable<BaseResponse> ReadAllMessage(@Query("type") Integer type);

    /**
     * Order here is type, length, start; ReadAllMessage takes the same type parameter.
     */
    @POST("api/userMessage/list-userMessage")
    Observable<UserMessageListUserMessageResponse> UserMessageListUserMessage(@Query("type") Integer type, @Query("length") Integer length, @Query("start") Integer start);

    /**
     * Each of the four Strings is sent only when non-null, so a null leaves that field out of the
     * request.
     */
    @POST("api/user/mod-storeInfo")
    Observable<UserModStoreInfoResponse> UserModStoreInfo(@Query("storeName") String storeName, @Query("storeRemark") String storeRemark, @Query("storeShareTitle") String storeShareTitle, @Query("storeShareContent") String storeShareContent);

    /**
     * All seventeen values, including idCard, go in the URL query string, not a body. Many
     * adjacent parameters are Strings, such as province and provinceCode, so the compiler cannot
     * catch swapped positions; nulls are dropped individually.
     */
    @POST("api/address/save-address")
    Observable<IdResponse> saveMyAddress(@Query("id") Integer id, @Query("userId") Integer userId, @Query("name") String name, @Query("post") String post, @Query("telephone") String telephone,
                                         @Query("phone") String phone, @Query("province") String province, @Query("provinceCode") String provinceCode, @Query("area") String area, @Query("areaCode") String areaCode,
                                         @Query("city") String city, @Query("cityCode") String cityCode, @Query("address") String address, @Query("defAddress") Integer defAddress,
                                         @Query("idCard") String idCard, @Query("isDel") Integer isDel, @Query("addressLabel") String addressLabel);

    /**
     * The path has no api prefix and no leading slash. Each map entry becomes one multipart part
     * named by its key, with the RequestBody's own content type.
     */
    @Multipart
    @POST("ajaxfileupload")
    Observable<UpLoadImageInfo> upLoad(@PartMap HashMap<String, RequestBody> params);

    /**
     * Shares UserUpdateStoreIdResponse with UserUpdateStoreId.
     */
    @POST("/api/user/getUserByPhone")
    Observable<UserUpdateStoreIdResponse> getUserByPhone(@Query("phone") String phone);

    /**
     * DelPushToken further down takes no argument and posts to its own path.
     */
    @POST("/api/user/mod-pushToken")
    Observable<BaseResponse> ModPushToken(@Query("pushToken") String pushToken);

    @POST("api/coupon/detail")
    Observable<CouponDetailResponse> CouponDetail(@Query("couponId") Integer couponId);

    @POST("/api/user/del-pushToken")
    Observable<BaseResponse> DelPushToken();

    @POST("api/user/mod-nickName")
    Observable<ModUserInfoResponse> modNickName(@Query("nickName") String nickName);

    @POST("api/user/mod-name")
    Observable<ModUserInfoResponse> modName(@Query("name") String name);

    /**
     * sex is an Integer that may be null; birthdayTime is a String, so the caller formats it.
     */
    @POST("api/user/mod-userInfo")
    Observable<ModUserInfoResponse> modUserInfo(@Query("pic") String pic, @Query("sex") Integer sex, @Query("birthdayTime") String birthdayTime);

    @POST("api/user/update-storeId")
    Observable<UserUpdateStoreIdResponse> UserUpdateStoreId();

    @POST("api/user/upgrade-Shop")
    Observable<UserUpgradeShopResponse> UserUpgradeShop(@Query("level") Integer level);

    /**
     * UserGetValidateCode, UserGetValidateCodeTrans and ValidateCodePwd all take only phone and
     * differ only in path and response class.
     */
    @POST("api/user/getValidateCode")
    Observable<BaseResponse> UserGetValidateCode(@Query("phone") String phone);

    @POST("api/user/getValidateCode-trans")
    Observable<BaseResponse> UserGetValidateCodeTrans(@Query("phone") String phone);

    @POST("api/user/validate-code")
    Observable<BaseResponse> UserValidateCode(@Query("code") String code, @Query("phone") String phone);

    /**
     * password travels in the form body while userId, a String here, stays in the query string.
     */
    @FormUrlEncoded
    @POST("api/user/mod-password")
    Observable<BaseResponse> ModePassword(@Field("password") String password, @Query("userId") String userId);

    /**
     * Uses imageCode, not imgCode, next to userAgent; transferUserId is an Integer and dropped
     * when null.
     */
    @POST("api/userAlt/transfer-user")
    Observable<BaseResponse> TransferUser(@Query("phone") String phone, @Query("code") String code, @Query("userAgent") String userAgent, @Query("imageCode") String imageCode, @Query("transferUserId") Integer transferUserId);

    @POST("api/userAlt/list-userAlt")
    Observable<ListUserAltResponse> ListUserAlt();

    @POST("api/subAccount/list-subAccount")
    Observable<ShareChannelUserListRespone> ListSubAccount();

    @GET("api/article-img/page")
    Observable<ArticleImgPageResponse> ArticleImgPage(@Query("categoryId") Integer categoryId, @Query("start") Integer start, @Query("length") Integer length);

    @GET("api/article-img/list")
    Observable<ArticleImgListResponse> ArticleImgList(@Query("start") Integer start, @Query("length") Integer length, @Query("productId") Integer productId);

    @POST("api/user/band-store")
    Observable<UserBandStoreResponse> UserBandStore(@Query("shareId") String shareId);

    /**
     * Like postRefundNewRefund, the caller builds the RequestBody and its content type.
     */
    @POST("api/store-open/go-confirm-order")
    Observable<BaseResponse> StoreOpenGoConfirmOrder(@Body RequestBody body);

    /**
     * The address id goes in as addressId; saveMyAddress takes an isDel Integer as one of its own
     * parameters.
     */
    @POST("api/address/del-address")
    Observable<BaseResponse> AddressDelAddress(@Query("addressId") int addressId);

    @POST("api/store-open/list")
    Observable<StoreOpenListResponse> StoreOpenList(@Query("type") int type);

    @POST("api/store/get-store")
    Observable<StoreGetStoreResponse> StoreGetStore();

    @POST("api/order-info/my-confirm")
    Observable<OrderMyConfirmResponse> queryOrderMyConfirm(@Query("serialNumber") Long serialNumber);

    @POST("api/user/validate-authCode")
    Observable<ValidateResponse> ValidateAuthCode(@Query("phone") String phone, @Query("code") String code, @Query("userAgent") String userAgent, @Query("imageCode") String imageCode);

    @POST("api/user/getValidateCode-pwd")
    Observable<ValidateResponse> ValidateCodePwd(@Query("phone") String phone);

    /**
     * Shares AppOpenidLoginResponse with the login endpoints.
     */
    @POST("api/userAlt/is-alt")
    Observable<AppOpenidLoginResponse> IsAlt();

    /*
     * 开店接口
     * */
    @POST("api/store-level/detail")
    Observable<StoreLevelDetailResponse> StoreLevelDetail(@Query("id") int id);

    @POST("api/params/app-reg-optimization")
    Observable<RegisterOptimizationRespone> RegisterOptimization();

    @POST("api/store/my-user")
    Observable<StoreMyUserResponse> StoreMyUser(@Query("start") Integer start, @Query("length") Integer length);

    /**
     * BigDecimal values become query text through toString, which keeps scale and can switch to
     * exponent form: 12.50 is sent as 12.50, but new BigDecimal("0.0000001") is sent as 1E-7.
     * thirdPay is a String, and any null is dropped.
     */
    @POST("api/wxpay/app-weixinOrder-pay")
    Observable<AppWeixinOrderPayResponse> AppWeixinOrderPay(@Query("orderId") Integer orderId, @Query("thirdPay") String thirdPay,@Query("walletPay") BigDecimal walletPay,@Query("incomePay") BigDecimal incomePay);

    /**
     * Same orderId and price parameters as OrderInfoGetAliPayBlue, except that orderId is a boxed
     * Integer here and may be omitted.
     */
    @POST("/api/wxpay/app-join-blue-sign")
    Observable<AppWeixinOrderPayResponse> AppweixinBlueJoinPay(@Query("orderId") Integer orderId, @Query("price") BigDecimal price);

    /**
     * Takes phone first; GetAliRechargePaySign on the next method takes the same two Strings in
     * reverse order, so copying a call between them swaps the values.
     */
    @POST("/api/wxpay/app-join-normal-signV2")
    Observable<AppWeixinOrderPayResponse> AppweixinJoinPay(@Query("phone") String phone, @Query("inviteCode") String inviteCode);

    @POST("/api/user-level-param/get-alipay-join-normal-signV2")
    Observable<GetAliRechargePaySignResponse> GetAliRechargePaySign(@Query("inviteCode") String inviteCode, @Query("phone") String phone);

    /**
     * SpreadProduct, ListBlueProduct and ListProduct share one signature and response class and
     * page with pageNo and pageSize; prices are BigDecimal, unlike the String prices of the
     * product search calls.
     */
    @POST("/api/user-level-product/list-all-product")
    Observable<ProductSearchResponse> SpreadProduct(@Query("keyword") String keyword, @Query("productTypeId") Integer productTypeId, @Query("minPrice") BigDecimal minPrice, @Query("maxPrice") BigDecimal maxPrice,
                                                    @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/user-level-product/list-blue-product")
    Observable<ProductSearchResponse> ListBlueProduct(@Query("keyword") String keyword, @Query("productTypeId") Integer productTypeId, @Query("minPrice") BigDecimal minPrice, @Query("maxPrice") BigDecimal maxPrice,
                                                      @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/user-level-product/list-product")
    Observable<ProductSearchResponse> ListProduct(@Query("keyword") String keyword, @Query("productTypeId") Integer productTypeId, @Query("minPrice") BigDecimal minPrice, @Query("maxPrice") BigDecimal maxPrice,
                                                  @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/qrcode/list-qrcode")
    Observable<ListQrcodeResponse> ListQrcode();

    @POST("api/topic/list-topic")
    Observable<TopicListTopicResponse> queryTopicListTopic(@Query("type") int type);

    @POST("api/topic/detail")
    Observable<TopicDetailResponse> queryTopicDetail(@Query("id") int id);

    /**
     * All ints except orderBy, so orderField, length and start are always sent; position order is
     * id, orderField, orderBy, length, start.
     */
    @POST("api/topic/list-product")
    Observable<ProductSearchResponse> queryTopicListProduct(@Query("id") int id, @Query("orderField") int orderField, @Query("orderBy") String orderBy, @Query("length") int length, @Query("start") int start);

    @POST("api/topic/list")
    Observable<TopicListResponse> TopicList(@Query("start") Integer start, @Query("length") Integer length, @Query("productId") Integer productId);

    @POST("/api/user/my-team")
    Observable<MyTeamResponse> MyTeam(@Query("userId") Integer userId);

    @POST("/api/user/app-user-index")
    Observable<AppUserIndexResponse> AppUserIndex();

    @POST("api/timePurchase/index")
    Observable<TimePurchaseIndexResponse> TimePurchaseIndex(@Query("type") Integer type);

    @POST("api/groupBargainButton/index")
    Observable<GroupBargainButtonIndexResponse> GroupBargainButtonIndex(@Query("type") Integer type);

    /**
     * Same path family as loginGetCode but without inviteCode.
     */
    @POST("api/user/getcode")
    Observable<BaseResponse> getCode(@Query("phone") String phone, @Query("type") Integer type);

    //国家列表
    @POST("api/country/list")
    Observable<CountryListResponse> CountryList();

    /**
     * countryId may be null; start and length are ints and always sent.
     */
    @POST("api/country/productList")
    Observable<CountryProductResponse> CountryProductList(@Query("countryId") Integer countryId, @Query("start") int start, @Query("length") int length);

    @POST("api/category/list-top")
    Observable<CategoryListTopResponse> CategoryListTop();

    @POST("api/category/list-child")
    Observable<CategoryListChildResponse> CategoryListChild(@Query("categoryId") Integer categoryId);

    @GET("/api/hotCategory/detail")
    Observable<HotCategoryDetailResponse> HotCategoryDetail(@Query("id") Integer id);

    @GET("api/index/index-title")
    Observable<IndexTitleResponse> queryIndexTitle();

    /**
     * Twelve parameters in a fixed order; minPrice and maxPrice are Strings and the numeric ones
     * are primitives. queryProductSearch drops the last two, while queryProductSearchRedis and
     * ProductSearchHottype take only the first nine.
     */
    @POST("api/product/search-first")
    Observable<ProductSearchResponse> queryProductSearchFirst(@Query("name") String name, @Query("minPrice") String minPrice,
                                                              @Query("maxPrice") String maxPrice, @Query("orderField") int orderField,
                                                              @Query("orderBy") String orderBy, @Query("productTypeId") String productTypeId,
                                                              @Query("length") int length, @Query("start") int start,
                                                              @Query("brandId") String brandId, @Query("productType") String productType,
                                                              @Query("userId") Integer userId, @Query("keywordType") Integer keywordType);

    @GET("api/index/index")
    Observable<IndexIndexResponse> queryIndexIndex();

    @POST("api/product/search")
    Observable<ProductSearchResponse> queryProductSearch(@Query("name") String name, @Query("minPrice") String minPrice,
                                                         @Query("maxPrice") String maxPrice, @Query("orderField") int orderField,
                                                         @Query("orderBy") String orderBy, @Query("productTypeId") String productTypeId,
                                                         @Query("length") int length, @Query("start") int start,
                                                         @Query("brandId") String brandId, @Query("productType") String productType);

    /**
     * Same first nine parameters as queryProductSearch, without productType.
     */
    @POST("api/product/search-redis")
    Observable<ProductSearchResponse> queryProductSearchRedis(@Query("name") String name, @Query("minPrice") String minPrice,
                                                              @Query("maxPrice") String maxPrice, @Query("orderField") int orderField,
                                                              @Query("orderBy") String orderBy, @Query("productTypeId") String productTypeId,
                                                              @Query("length") int length, @Query("start") int start,
                                                              @Query("brandId") String brandId);

    /**
     * isNormal is sent as true or false; querySpecProductSpec on the next method takes the same
     * userId and isNormal pair.
     */
    @POST("api/product/detail")
    Observable<ProductDetailResponse> queryProductDetail(@Query("productId") int productId, @Query("userId") Integer userId, @Query("isNormal") boolean isNormal);

    @POST("api/spec/product-spec")
    Observable<SpecProductSpecResponse> querySpecProductSpec(@Query("specOneId") int specOneId, @Query("specTwoId") int specTwoId, @Query("userId") Integer userId, @Query("isNormal") boolean isNormal);

    @POST("api/brand/list")
    Observable<BrandListResponse> queryBrandList();

    /**
     * Order is addressId, length, start.
     */
    @POST("api/userVisit/list-userVisit")
    Observable<UserVisitListUserVisitResponse> UserVisitListUserVisit(@Query("addressId") Integer addressId, @Query("length") Integer length, @Query("start") Integer start);

    @POST("api/user/list-visitRecord")
    Observable<UserListVisitRecordResponse> UserListVisitRecord(@Query("visitId") Integer visitId, @Query("length") Integer length, @Query("start") Integer start);

    @POST("api/address/my-address")
    Observable<MyAddressResponse> queryMyAddress(@Query("start") int start, @Query("length") int length);

    /**
     * quantity comes before id here, unlike queryCartAddCart.
     */
    @POST("api/cart/update-cart")
    Observable<BaseResponse> updateCartUpdateCart(@Query("quantity") int quantity, @Query("id") int id, @Query("cartType") int cartType);

    @POST("api/order-info/get-freight")
    Observable<OrderGetFreightResponse> queryOrderGetFreight(@Query("serialNumber") Long serialNumber, @Query("provinceCode") String provinceCode);

    /**
     * Identical parameters to postCartConfirmCart but on the user-level-param path.
     */
    @POST("api/user-level-param/go-confirm-order")
    Observable<BaseResponse> postCyCartConfirmCart(@Query("cartItemIds") String cartItemIds, @Query("serialNumber") Long serialNumber, @Query("cartType") int cartType);

    @POST("api/product/list-evaluate")
    Observable<ProductListEvaluateResponse> ProductListEvaluate(@Query("length") Integer length, @Query("start") Integer start, @Query("productId") Integer productId);

    @POST("/api/params/rule-doc")
    Observable<RuleDocResponse> RuleDoc(@Query("type") Integer type);

    @POST("/api/idCard/info")
    Observable<InfoResponse> Info();

    @POST("api/order-info/detail")
    Observable<OrderDetailResponse> queryOrderDetail(@Query("id") int id);

    /**
     * Sends orderInfoId, while queryOrderGoBluePay below sends orderId, even though both take an
     * int order identifier.
     */
    @POST("api/order-info/go-pay")
    Observable<OrderGoPayResponse> queryOrderGoPay(@Query("orderInfoId") int orderInfoId);


    @POST("api/order-info/go-bluePay")
    Observable<OrderGoPayResponse> queryOrderGoBluePay(@Query("orderId") int orderId);

    /**
     * Sends its amounts as BigDecimal text, with the same toString rules as AppWeixinOrderPay.
     */
    @POST("api/order-info/get-alipayOrder-sign")
    Observable<OrderInfoGetAliPayResponse> OrderInfoGetAliPay(@Query("orderId") int orderId, @Query("thirdPay") String thirdPay, @Query("walletPay") BigDecimal walletPay, @Query("incomePay") BigDecimal incomePay);

    @POST("api/user-level-param/get-alipay-join-blue-sign")
    Observable<OrderInfoGetAliPayResponse> OrderInfoGetAliPayBlue(@Query("orderId") int orderId, @Query("price") BigDecimal price);

    /**
     * Keyed by chargeId, as is WeixinChargePay.
     */
    @POST("api/order-info/get-alipayRecharge-sign")
    Observable<OrderInfoGetAliPayResponse> OrderInfoGetAlipayRechargeSign(@Query("chargeId") int chargeId);

    @POST("api/order-info/get-log")
    Observable<OrderInfoGetLogResponse> OrderInfoGetLog(@Query("orderId") int orderId);

    @POST("api/order-info/store-list")
    Observable<OrderOrderInfoResponse> OrderInfoStoreList(@Query("state") int state, @Query("start") int start, @Query("length") int length);

    @POST("api/user/hasuser-unionid")
    Observable<HasuserUnionidResponse> HasuserUnionid(@Query("unionid") String unionid);

    /**
     * All six values are Strings in the query string, including sex; any null is left out.
     */
    @POST("api/user/app-openid-login")
    Observable<AppOpenidLoginResponse> AppOpenidLogin(@Query("unionid") String unionid, @Query("nickName") String nickName,
                                                      @Query("headImgUrl") String headImgUrl, @Query("sex") String sex,
                                                      @Query("phone") String phone, @Query("code") String code);

    /**
     * password goes in the form body and the other three values in the query string; the V2
     * variant below drops userAgent and imageCode.
     */
    @FormUrlEncoded
    @POST("api/user/app-password-login")
    Observable<AppOpenidLoginResponse> AppPassowrdLogin(@Query("phone") String phone, @Field("password") String password,
                                                        @Query("userAgent") String userAgent, @Query("imageCode") String imageCode);


    @FormUrlEncoded
    @POST("api/user/app-password-loginV2")
    Observable<AppOpenidLoginResponse> AppPassowrdLogin1(@Query("phone") String phone, @Field("password") String password);


    /**
     * The V2 variant below takes only phone and code.
     */
    @POST("api/user/app-phone-login")
    Observable<AppOpenidLoginResponse> AppPhoneLogin(@Query("phone") String phone, @Query("code") String code, @Query("userAgent") String userAgent, @Query("imageCode") String imageCode);

    @POST("api/user/app-phone-loginV2")
    Observable<AppOpenidLoginResponse> AppPhoneLogin1(@Query("phone") String phone, @Query("code") String code);


    /**
     * The four payment flags are ints and always sent, in the order coffer, score, weixin, ali.
     */
    @POST("api/order-info/pay")
    Observable<OrderPayResponse> postOrderPay(@Query("orderInfoId") int orderInfoId, @Query("isCofferPay") int isCofferPay, @Query("isScorePay") int isScorePay,
                                              @Query("isWeixinPay") int isWeixinPay, @Query("isAliPay") int isAliPay);

    @POST("api/order-info/update-order")
    Observable<BaseResponse> updateOrder(@Query("id") int id, @Query("state") int state);

    @POST("api/order-info/list")
    Observable<OrderOrderInfoResponse> queryOrderInfo(@Query("state") int state, @Query("start") int start, @Query("length") int length);

    /**
     * couponId and isOpenStore are ints, so they cannot be omitted; serialNumber may be null.
     */
    @POST("api/order-info/submit-order")
    Observable<OrderSubmitOrderResponse> postOrderSubmitOrder(@Query("addressId") int addressId, @Query("remark") String remark, @Query("couponId") int couponId, @Query("serialNumber") Long serialNumber, @Query("isOpenStore") int isOpenStore, @Query("cartType") int cartType);

    @POST("/api/userCofferRecord/look-userCofferRecord")
    Observable<LookUserCofferRecordResponse> LookUserCofferRecord();

    @POST("api/order-info/save-evaluate")
    Observable<BaseResponse> SaveEvaluate(@Body RequestBody body);

    @POST("api/refund/list")
    Observable<RefundListResponse> RefundList(@Query("start") int start, @Query("length") int length);

    @POST("api/refund/detail-refund")
    Observable<RefundDetailRefundResponse> queryRefundDetailRefund(@Query("refundId") int refundId);

    @POST("api/refund/go-refund")
    Observable<RefundGoRefundResponse> queryRefundGoRefund(@Query("orderItemId") int orderItemId);

    @POST("api/refund/detail-item")
    Observable<RefundDetailItemResponse> RefundDetailItem(@Query("itemId") Integer itemId);

    @POST("api/refund/cancel-refund")
    Observable<RefundCancelRefundResponse> RefundCancelRefund(@Query("refundId") Integer refundId);

    @POST("api/refund/new-post")
    Observable<RefundNewPostResponse> RefundNewPost(@Query("refundId") Integer refundId, @Query("postCompany") String postCompany, @Query("postNumber") String postNumber);

    /**
     * Mixes length with pageNo instead of pairing it with start or pageSize.
     */
    @POST("api/collect/list-product")
    Observable<ProductSearchResponse> queryCollectListProduct(@Query("type") int type, @Query("length") int length, @Query("pageNo") int pageNo);

    @POST("api/collect/del-product")
    Observable<BaseResponse> delCollectDelProduct(@Query("productId") int productId);

    @POST("api/collect/add-product")
    Observable<BaseResponse> queryCollectAddProduct(@Query("productId") int productId);

    // Both variants call the same endpoint.
    @POST("/api/collect/del-all-record")
    Observable<BaseResponse> DelAllRecor();

    @POST("/api/collect/del-all-record")
    Observable<BaseResponse> DelAllRecord();

    /**
     * Removes one record by id; a null id sends the request without it.
     */
    @POST("/api/collect/del-record")
    Observable<BaseResponse> DelRecord(@Query("id") Integer id);


    @POST("api/userCoupon/del-userCoupon")
    Observable<BaseResponse> delUserCoupon(@Query("state") Integer state);

    @POST("api/helpArticle/detail-helpArticle")
    Observable<HelpArticleDetailHelpArticleResponse> HelpArticleDetailHelpArticle(@Query("id") Integer id);

    @POST("api/bargain/list-bargain")
    Observable<BargainListBargainResponse> BargainListBargain(@Query("state") Integer state, @Query("start") Integer start, @Query("length") Integer length);

    @POST("api/bargain/bargain-detail")
    Observable<BargainBargainDetailResponse> BargainBargainDetail(@Query("bargainOpenId") Integer bargainOpenId);

    /**
     * Same productId and serialNumber leading pair as GroupPurchaseOpenGroup.
     */
    @POST("api/bargain/bargainOpen")
    Observable<BaseResponse> BargainBargainOpen(@Query("productId") Integer productId, @Query("serialNumber") Long serialNumber, @Query("bargainId") Integer bargainId);

    @POST("api/bargain/list")
    Observable<BargainListResponse> BargainList(@Query("start") Integer start, @Query("length") Integer length);

    @POST("api/bargain/help-bargain")
    Observable<BargainHelpBargainResponse> BargainHelpBargain(@Query("bargainOpenId") Integer bargainOpenId);

    @POST("/api/order-info/get-noPayOrder")
    Observable<NoPayOrderResponse> getNoPayOrder();

    @POST("/api/order-info/get-noPayBlueOrder")
    Observable<NoPayOrderResponse> getNoPayBlueOrder();

    /**
     * The wait-income lists page with pageNo and pageSize, and both share ListWaitIncomeResponse.
     */
    @POST("/api/incomeRecord/list-wait-income")
    Observable<ListWaitIncomeResponse> ListWaitIncome(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/incomeRecord/list-wait-recomIncome")
    Observable<ListWaitIncomeResponse> ListWaitIncomeSupply(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/income/list-add-income")
    Observable<ListAddIncomeResponse> ListAddIncome(@Query("type") Integer type, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * Returns ListWaitIncomeResponse, not ListAddIncomeResponse like ListAddIncome.
     */
    @POST("/api/income/list-add-recomIncome")
    Observable<ListWaitIncomeResponse> ListAddRecomIncome(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/income/list-sub-income")
    Observable<ListAddIncomeResponse> ListSubIncome(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @POST("/api/income/list-jackpot-income")
    Observable<ListJackpotIncomeResponse> ListJackpotIncome(@Query("jackpotId") Integer jackpotId);

    @POST("/api/jackpot/get-jackpot")
    Observable<GetJackpotResponse> GetJackpot();

    @POST("/api/jackpot/list-jackpotViewMonth")
    Observable<ListJackpotIncomeResponse> listJackpotViewMonth();

    @POST("api/wxpay/app-weixinCharge-pay")
    Observable<AppWeixinOrderPayResponse> WeixinChargePay(@Query("chargeId") int chargeId);

    /**
     * The bank id is a String here but an Integer bankId in DelBank and the withdraw calls.
     */
    @POST("/api/bank/save-bank")
    Observable<AddBankResponse> AddBank(@Query("id") String id, @Query("bankName") String bankName, @Query("bankUser") String bankUser,
                                        @Query("bankNumber") String bankNumber, @Query("bankAddress") String bankAddress,
                                        @Query("province") String province, @Query("city") String city,
                                        @Query("area") String area, @Query("isDef") Integer isDef);

    @POST("/api/bank/del-bank")
    Observable<BaseResponse> DelBank(@Query("bankId") Integer bankId);

    @POST("api/charge/detail")
    Observable<ChargeDetailResponse> ChargeDetail(@Query("chargeId") Integer chargeId);

    @POST("api/charge/list-charge")
    Observable<ChargeListChargeResponse> ChargeListCharge();

    /**
     * A Float becomes its toString text, so 3f is sent as 3.0, not 3.
     */
    @POST("api/user-level-param/get-incomePercent")
    Observable<IncomePercentResponse> IncomPercent(@Query("levelId") Float levelId);

    /**
     * money is a String, so the caller fixes its format; WithdrawAddWithdrawRecom takes the same
     * pair.
     */
    @POST("api/withdraw/add-withdraw")
    Observable<WithdrawAddWithdrawResponse> WithdrawAddWithdraw(@Query("bankId") Integer bankId, @Query("money") String money);

    @POST("api/withdraw/add-withdrawRecom")
    Observable<WithdrawAddWithdrawResponse> WithdrawAddWithdrawRecom(@Query("bankId") Integer bankId, @Query("money") String money);

    @POST("api/withdraw/list")
    Observable<WithdrawListResponse> WithdrawList();

    @POST("api/withdraw/list-recom")
    Observable<WithdrawListResponse> WithdrawListRecom();

    @POST("/api/bank/list-bank")
    Observable<ListBankResponse> ListBank();

    @POST("api/helpArticle/list-helpArticle")
    Observable<HelpArticleListHelpResponse> queryListHelpArticle(@Query("typeId") Integer typeId);

    @POST("api/userCofferRecord/list-userCofferRecord")
    Observable<ListUserCofferRecordResponse> queryListUserCofferRecord(@Query("start") int start, @Query("length") int length);

    @POST("api/groupPurchase/list")
    Observable<GroupPurchaseListResponse> GroupPurchaseList(@Query("length") Integer length, @Query("start") Integer start);

    @POST("api/groupPurchase/open-group")
    Observable<GroupPurchaseOpenGroupResponse> GroupPurchaseOpenGroup(@Query("productId") Integer productId, @Query("serialNumber") Long serialNumber, @Query("groupPurchaseId") Integer groupPurchaseId);

    /**
     * Adds groupPurchaseOpenId to the GroupPurchaseOpenGroup parameters.
     */
    @POST("api/groupPurchase/join-group")
    Observable<GroupPurchaseJoinGroupResponse> GroupPurchaseJoinGroup(@Query("productId") Integer productId, @Query("serialNumber") Long serialNumber,
                                                                      @Query("groupPurchaseId") Integer groupPurchaseId, @Query("groupPurchaseOpenId") Integer groupPurchaseOpenId);

    @POST("api/groupPurchase/myjoin-list")
    Observable<GroupPurchaseMyjoinListResponse> GroupPurchaseMyjoinList(@Query("state") Integer state, @Query("start") Integer start, @Query("length") Integer length);

    @POST("api/groupPurchase/open-detail")
    Observable<GroupPurchaseOpenDetailResponse> GroupPurchaseOpenDetail(@Query("openId") Integer openId);

    @POST("api/groupPurchase/query-top-two")
    Observable<GroupPurchaseQueryTopTwoResponse> GroupPurchaseQueryTopTwo(@Query("groupId") Integer groupId);

    /**
     * shareSerial also appears in GetProShare with the shareCode parameter.
     */
    @POST("api/product/new-proShare")
    Observable<NewProShare> NewProShare(@Query("shareSerial") String shareSerial, @Query("shareParams") String shareParams,
                                        @Query("pageType") String pageType);

    @POST("/api/product/get-proShare")
    Observable<ProShareResponse> GetProShare(@Query("shareCode") String shareCode, @Query("shareSerial") String shareSerial);

    @POST("api/helpType/list-helpType")
    Observable<ListHelpTypeResponse> queryListHelpType();

    @GET("api/articleText/page")
    Observable<ArticleTextPageResponse> ArticleTextPage(@Query("start") Integer start, @Query("length") Integer length);

    @GET("api/articleText/detail")
    Observable<ArticleTextDetailResponse> ArticleTextDetail(@Query("id") Integer id);

    @POST("api/params/open-store-doc")
    Observable<ParamsOpenStoreDocResponse> ParamsOpenStoreDoc();

    @POST("api/params/params-withdraw")
    Observable<ParamsParamsWithdrawResponse> ParamsParamsWithdraw();

    /**
     * type is an int and always sent, while name may be null.
     */
    @POST("api/params/aboutUs")
    Observable<ParamsAboutUsResponse> queryAboutUs(@Query("type") int type, @Query("name") String name);

    /**
     * Form-encoded, so payPassword goes in the body.
     */
    @FormUrlEncoded
    @POST("/api/user/validate-payPassword")
    Observable<BaseResponse> ValidatePayPassword(@Field("payPassword") String payPassword);

    /**
     * Same nine parameters, in the same order, as queryProductSearchRedis.
     */
    @POST("api/product/search-hottype")
    Observable<ProductSearchResponse> ProductSearchHottype(@Query("name") String name, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("orderField") int orderField, @Query("orderBy") String orderBy,
                                                           @Query("productTypeId") String productTypeId, @Query("length") int length, @Query("start") int start, @Query("brandId") String brandId);

    /**
     * country is an Integer and the rest are Strings; every value goes in the query string.
     */
    @POST("/api/idCard/review")
    Observable<ReviewResponse> Review(@Query("idCard") String idCard, @Query("name") String name, @Query("frontPic") String frontPic,
                                      @Query("adminPic") String adminPic, @Query("country") Integer country,
                                      @Query("cardType") String cardType, @Query("otherPic") String otherPic);

    /**
     * Leading slash, so the path is resolved from the host root; a null cartType is left out.
     */
    @POST("/api/cart/delete-Invalid")
    Observable<BaseResponse> deleteInvalid(@Query("cartType") Integer cartType);

    /**
     * Takes no arguments and reads from the params group of paths.
     */
    @POST("/api/params/getSupplierImg")
    Observable<SupplierImgResponse> getSupplierImg();

}
