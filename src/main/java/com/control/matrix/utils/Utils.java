/*
 * Sends ad reports to the server and asks the ad SDK to preload ad slots. postAd builds a JSON
 * body from the user id, the ad type, the action and the ad's ritId, ecpm and platform, then posts
 * it through Net.api() without waiting for the answer. preLoadAd picks a slot builder and a slot
 * id by type and hands a single preload request to GMMediationAdSdk.
 */
package com.control.matrix.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.control.matrix.MyApplication;
import com.control.matrix.adUtils.UIUtils;
import com.control.matrix.mynet.Net;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Reports an ad show or click to the server (adStatistic/initAdinfo). The answer is only
     * logged.
     *
     * @param adType 0 splash, 3 reward video, 4 interstitial
     * @param action 0 show, 1 click
     */
    public static void postAd(View view, GMAdEcpmInfo ecpmInfo, int adType, int action) {
        // Field names matter: AdsTest.postAdReachesServer reads userId, adType, action, ritId and
        // ecpm back from the body the server receives.
        JsonObject json = new JsonObject();
        json.addProperty("userId", MyApplication.getUserId());
        json.addProperty("adType", adType);
        json.addProperty("action", action);
        json.addProperty("ritId", ecpmInfo.getAdNetworkRitId());
        json.addProperty("ecpm", ecpmInfo.getPreEcpm());
        json.addProperty("platform", ecpmInfo.getAdNetworkPlatformName());
        // The body is this JSON text, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // enqueue returns at once. A non-success HTTP status still arrives in onResponse, where
        // only its code is logged; onFailure gets errors such as a failed connection.
        Net.api().postAdToServer(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "postAd answered " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "postAd failed: " + t.getMessage());
            }
        });
    }

    /**
     * Asks the ad SDK to preload the slot that type names: 0 the splash, 1 the splash when a
     * second one is due (same slot), 2 the interstitial, 3 the reward video. Other types do
     * nothing.
     */
    public static void preLoadAd(Activity activity, int type) {
        int width = UIUtils.getScreenWidth(activity);
        int height = UIUtils.getScreenHeight(activity);
        GMAdSlotBase slot;
        String slotId;
        // Types 0 and 1 fall through to the same splash slot; the cases differ only in the slot id
        // and the builder they choose.
        switch (type) {
            case 0:
            case 1:
                slotId = "102312900";
                slot = new GMAdSlotSplash.Builder().setImageAdSize(width, height).build();
                break;
            case 2:
                slotId = "102314629";
                slot = new GMAdSlotInterstitialFull.Builder()
                        .setImageAdSize(width, height)
                        .setUserID(MyApplication.getUserId())
                        .setOrientation(GMAdConstant.VERTICAL)
                        .build();
                break;
            case 3:
                slotId = "102313200";
                // Unlike the other slots, the reward video gets no image size, only the user id
                // and a vertical orientation.
                slot = new GMAdSlotRewardVideo.Builder()
                        .setUserID(MyApplication.getUserId())
                        .setOrientation(GMAdConstant.VERTICAL)
                        .build();
                break;
            default:
                // An unknown type returns before any request is built or sent.
                return;
        }
        List<GMPreloadRequestInfo> requests = new ArrayList<>();
        // One request carrying one slot id; the list holds just this request.
        requests.add(new GMPreloadRequestInfo(slot, Collections.singletonList(slotId)));
        GMMediationAdSdk.preload(activity, requests, 1, 2);
    }
}
