/*
 * Declares the Retrofit endpoints for login, sign-in, rewards, ad reporting, withdrawal,
 * membership, payment and resource lookup. Each method returns an unexecuted Call whose raw
 * ResponseBody the caller must parse. Paths have no leading slash, so Retrofit resolves them under
 * the path of the base URL the Api is created with. ConfigNet, LoginNet and Net below each expose
 * this interface.
 */
package com.control.matrix.mynet;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Same path, verb and parameter as loginByWx, so the two send identical requests.
     */
    @POST("wx/login")
    Call<ResponseBody> login(@Body RequestBody requestBody);

    @GET("user/getSignList")
    Call<ResponseBody> getSignList();

    @GET("user/getInfo")
    Call<ResponseBody> getUserInfo(@Query("userId") String userId);

    @GET("user/clickSignIn")
    Call<ResponseBody> clickSignIn(@Query("signInType") String signInType);

    @POST("user/getOperationList")
    Call<ResponseBody> getOperationList(@Body RequestBody requestBody);

    /**
     * Declares no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("user/enterHome")
    Call<ResponseBody> enterHome();

    /**
     * The app id travels as an applicationId request header, not in the body or query.
     */
    @POST("system/basicinfo")
    Call<ResponseBody> getBasicInfo(@Header("applicationId") String appId);

    @POST("user/addOperation")
    Call<ResponseBody> addOperation(@Body RequestBody requestBody);

    @GET("user/getMakeMoneyRecord")
    Call<ResponseBody> getMoneyRecord();

    @GET("user/receiveTodayGoldReward")
    Call<ResponseBody> getTodayGoldReward();

    @GET("user/seeAdReport")
    Call<ResponseBody> seeAdReport();

    @GET("user/getRotaryReward")
    Call<ResponseBody> getLuckyReward();

    @POST("user/bubbleReward")
    Call<ResponseBody> getBubbleReward(@Body RequestBody requestBody);

    @GET("ali/authString")
    Call<ResponseBody> getAliAuth();

    @POST("ali/drawout")
    Call<ResponseBody> drawOutForAli(@Body RequestBody requestBody);

    @GET("user/getBulletScreens")
    Call<ResponseBody> getBulletScreens();

    /**
     * Shares its path with getBulletScreens, so the two calls cannot be told apart on the wire.
     */
    @GET("user/getBulletScreens")
    Call<ResponseBody> getSignBulletScreens();

    /**
     * The int is written into the query string, e.g. type=2 gives getSwitch?type=2.
     */
    @GET("system/getSwitch")
    Call<ResponseBody> getSystemSwitch(@Query("type") int type);

    @POST("user/upload")
    Call<ResponseBody> uploadFile(@Body RequestBody requestBody);

    @POST("play/searchResources")
    Call<ResponseBody> searchResources(@Body RequestBody requestBody);

    @POST("member/getMemberDetail")
    Call<ResponseBody> getMemberDetail();

    @POST("member/buy")
    Call<ResponseBody> memberBuy(@Body RequestBody requestBody);

    @POST("adStatistic/initAdinfo")
    Call<ResponseBody> postAdToServer(@Body RequestBody requestBody);

    @POST("qq/login")
    Call<ResponseBody> loginByQQ(@Body RequestBody requestBody);

    @POST("wx/login")
    Call<ResponseBody> loginByWx(@Body RequestBody requestBody);

    @POST("play/getResources")
    Call<ResponseBody> getResourceByCategoryId(@Body RequestBody requestBody);

    @POST("play/uploadAdvice")
    Call<ResponseBody> commitSuggestion(@Body RequestBody requestBody);

    @POST("user/getUploadResources")
    Call<ResponseBody> getUploadResources(@Body RequestBody requestBody);

    /**
     * The amount goes in the URL, e.g. money=100 gives firstPay?money=100, and the POST carries an
     * empty body.
     */
    @POST("pay/firstPay")
    Call<ResponseBody> firstPay(@Query("money") int money);

    @POST("play/getMusic")
    Call<ResponseBody> getMusic(@Body RequestBody requestBody);

    @POST("play/getHomeResources")
    Call<ResponseBody> getHomeResourceList();

    @POST("play/getHomeResourcesDetail")
    Call<ResponseBody> getHomeResourceDetailsList(@Body RequestBody requestBody);

    /**
     * Same path as getResourceByCategoryId; only the method name differs.
     */
    @POST("play/getResources")
    Call<ResponseBody> getCategoryResourceDetailsList(@Body RequestBody requestBody);
}
