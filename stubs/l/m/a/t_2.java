/** Replacement for the app's image loader (not the original library): g().j(url).d(imageView)
 * fetches the image with OkHttp on a background thread and shows it on the main thread; failures
 * are only logged. */
package l.m.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class t_2 {
    private static final String TAG = "t_2";
    private static final t_2 INSTANCE = new t_2();

    private final OkHttpClient client = new OkHttpClient();

    public static t_2 g() {
        return INSTANCE;
    }

    public Req j(String url) {
        return new Req(url);
    }

    /** One image request. */
    public class Req {
        private final String url;

        Req(String url) {
            this.url = url;
        }

        public void d(ImageView view) {
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (RuntimeException e) {
                Log.w(TAG, "bad url " + url, e);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "load failed: " + url, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        Bitmap bitmap = response.isSuccessful() && body != null
                                ? BitmapFactory.decodeStream(body.byteStream()) : null;
                        if (bitmap == null) {
                            Log.w(TAG, "no image at " + url + " (HTTP " + response.code() + ")");
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                    }
                }
            });
        }
    }
}
