/*
 * Each public call builds a Retrofit call on its own client and hands it to enqueue with a
 * converter for the data field. enqueue reads the body, using the error body for non-2xx
 * responses, parses it as a JSON object and branches on its code. The converter runs on the
 * network callback thread, and only the listener calls are posted to the main looper. Parse
 * failures, a missing code or a converter exception go through the same path as a network failure.
 */
package com.control.matrix.mynet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.control.matrix.MyApplication;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.bean.UserInfo;
import com.control.matrix.mynet.interceptors.OnResponseListener;
import com.control.matrix.utils.JsonParser;
import com.control.matrix.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server calls of the start chain. Answers are {code, msg, data}: code 200 gives onSuccess
 * with the converted data, any other code or a failed request gives onError; both on the main
 * thread.
 */
public class ServerApi {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private interface Converter {
        Object convert(JsonElement data);
    }

    /**
     * Logs the device in; onSuccess gets the login data as a JSON string.
     */
    public static void login(OnResponseListener listener) {
        JsonObject body = new JsonObject();
        // Uses the advertising id when one has been set, and a generated id from StringUtils
        // otherwise.
        body.addProperty("deviceId", TextUtils.isEmpty(MyApplication.oaId)
                ? StringUtils.getRandomId(MyApplication.getmInstance()) : MyApplication.oaId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        // The data element's JSON text is passed on as is. A data key absent from the answer
        // throws here and is reported through onError.
        enqueue(LoginNet.api().login(requestBody), listener, data -> data.toString());
    }

    public static void getUserInfo(String userId, OnResponseListener listener) {
        enqueue(Net.api().getUserInfo(userId), listener, data -> JsonParser.fromJson(data.toString(), UserInfo.class));
    }

    public static void getSystemConfig(OnResponseListener listener) {
        enqueue(ConfigNet.api().getSystemSwitch(StringUtils.getFlavorType()), listener,
                data -> JsonParser.fromJson(data.toString(), MyAppServerConfigInfo.class));
    }

    private static void enqueue(Call<ResponseBody> call, OnResponseListener listener, Converter converter) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Non-2xx answers are parsed too, so a server error body carrying code and msg
                    // still reaches onError with its own message.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    JsonObject result = JsonParser.fromJson(body.string(), JsonObject.class);
                    int code = result.get("code").getAsInt();
                    // An absent or JSON-null msg becomes an empty string.
                    String msg = result.has("msg") && !result.get("msg").isJsonNull() ? result.get("msg").getAsString() : "";
                    if (code == 200) {
                        Object data = converter.convert(result.get("data"));
                        // data is converted on this callback thread; only the listener call runs
                        // on the main thread.
                        HANDLER.post(() -> listener.onSuccess(data));
                    } else {
                        // The message fills both the first and the third argument, and the code
                        // goes in as a string, e.g. 401 as "401".
                        HANDLER.post(() -> listener.onError(msg, String.valueOf(code), msg));
                    }
                } catch (IOException | RuntimeException e) {
                    // Reuses the network-failure path: code "-1", with the exception's message and
                    // its toString.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null.
                HANDLER.post(() -> listener.onError(String.valueOf(t.getMessage()), "-1", t.toString()));
            }
        });
    }
}
