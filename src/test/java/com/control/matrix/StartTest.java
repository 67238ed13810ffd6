package com.control.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.control.matrix.activity.HomeSplashActivity;
import com.control.matrix.adUtils.MediaInitHelper;
import com.control.matrix.adUtils.bus.Bus;
import com.control.matrix.adUtils.bus.BusEvent;
import com.control.matrix.adUtils.bus.IBusListener;
import com.control.matrix.adUtils.bus.event.DPInitEvent;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.mynet.ConfigNet;
import com.control.matrix.mynet.LoginNet;
import com.control.matrix.mynet.Net;
import com.control.matrix.mynet.ServerApi;
import com.control.matrix.mynet.interceptors.OnResponseListener;
import com.control.matrix.novel.NovelImageLoader;
import com.control.matrix.novel.NovelServiceImpl;
import com.control.matrix.mynet.utils.BaseNet;
import com.control.matrix.pangvideo.video.MediaServiceImpl;
import com.control.matrix.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import hostprocess.HostProcessProxy;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start, the cold start splash and the services it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void reset() throws Exception {
        System.clearProperty("track.switch");
        GMMediationAdSdk.setLoadsFail(false);
        GMMediationAdSdk.setSplashLoadsTimeOut(false);
        TestSupport.server();
    }

    /** The manifest's Application sends a successful DPInitEvent and stores the server's parameters. */
    @Test
    public void appStartInitsContentSdkAndStoresParameters() throws Exception {
        assertTrue(app instanceof MyApplication);
        // The Application's callbacks run only when the paused main looper idles, so the event is still to come.
        List<DPInitEvent> events = new ArrayList<>();
        IBusListener listener = event -> {
            if (event instanceof DPInitEvent) {
                events.add((DPInitEvent) event);
            }
        };
        Bus.getInstance().addListener(listener);
        try {
            TestSupport.idleUntil(() -> !events.isEmpty());
        } finally {
            Bus.getInstance().removeListener(listener);
        }
        assertTrue(events.get(0).isSuccess);
        assertTrue(MediaServiceImpl.Companion.getInstance().isDPInited());

        JsonObject basicinfo = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("basicinfo");
        TestSupport.idleUntil(() -> SharePreferenceUtils.contains(app, "bookSwitch"));
        for (String key : Arrays.asList("appId", "appSwitch", "screenId", "insertId", "encourageId", "videoSwitch", "bookSwitch")) {
            assertEquals(key, basicinfo.get(key).getAsString(), SharePreferenceUtils.get(app, key, ""));
        }
    }

    /** Config, permissions, login, user info, two splash rounds, then the tab screen. */
    @Test
    public void coldStartLogsInShowsTwoSplashesAndOpensTabs() throws Exception {
        System.setProperty("track.switch", "1");
        HomeSplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = awaitPermissionRequest(splash);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        grant(splash, request);

        Intent next = awaitStarted(splash);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The server's switch config, with the value the track switch gives (ads on).
        MyAppServerConfigInfo config = SharePreferenceUtils.getSystemConfigInfo(app);
        assertEquals(0, config.getValue());
        assertEquals(99, config.getClickAdRandom());
        assertFalse(SharePreferenceUtils.getToken(app).isEmpty());
        String userId = MyApplication.getUserId();
        assertFalse(userId.isEmpty());
        assertEquals("用户" + userId, MyApplication.getUserInfo().getNikeName());
        // Two rounds, each showing one splash ad.
        assertEquals(2, SharePreferenceUtils.getSplashAdShowCount(app));
    }

    /** Failure path: splash loads that fail or time out still end on the tab screen, without a shown ad. */
    @Test
    public void coldStartWithFailingSplashLoadsStillOpensTabs() throws Exception {
        System.setProperty("track.switch", "1");
        GMMediationAdSdk.setLoadsFail(true);
        HomeSplashActivity splash = launch();
        grant(splash, awaitPermissionRequest(splash));

        Intent next = awaitStarted(splash);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, SharePreferenceUtils.getSplashAdShowCount(app));

        GMMediationAdSdk.setLoadsFail(false);
        GMMediationAdSdk.setSplashLoadsTimeOut(true);
        assertEquals(TabActivity.class.getName(), awaitStarted(launch()).getComponent().getClassName());
        assertEquals(0, SharePreferenceUtils.getSplashAdShowCount(app));
    }

    /** Error paths: with the server down the local default config is cached, login shows 请先检查网络 and
     * the tab screen opens; a token that the server refuses opens it too. */
    @Test
    public void coldStartWithServerDownCachesDefaultConfigAndToasts() throws Exception {
        TestSupport.stopServer();
        HomeSplashActivity splash = launch();
        TestSupport.idleUntil(() -> "请先检查网络".equals(ShadowToast.getTextOfLatestToast()));
        MyAppServerConfigInfo config = SharePreferenceUtils.getSystemConfigInfo(app);
        // Track switch unset: ads off, and none of the server's fields.
        assertEquals(1, config.getValue());
        assertEquals(0, config.getClickAdRandom());
        assertTrue(SharePreferenceUtils.getToken(app).isEmpty());
        assertEquals(TabActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());

        TestSupport.server();
        SharePreferenceUtils.saveToken(app, "not-a-token");
        assertEquals(TabActivity.class.getName(), awaitStarted(launch()).getComponent().getClassName());
    }

    /** ServerApi: the clients' own servers are reached over TLS; user/getInfo with a token the server does not know
     * gives onError. */
    @Test
    public void userInfoWithWrongTokenGivesError() {
        for (BaseNet<?> net : Arrays.asList(ConfigNet.get(), LoginNet.get(), Net.get())) {
            assertTrue(net.getDefaultBaseUrl(), net.getDefaultBaseUrl().startsWith("https://"));
        }
        SharePreferenceUtils.saveToken(app, "not-a-token");
        List<String> codes = new ArrayList<>();
        ServerApi.getUserInfo("1", new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                codes.add("success");
            }

            @Override
            public void onError(String msg, String code, String error) {
                codes.add(code);
            }
        });
        TestSupport.idleUntil(() -> !codes.isEmpty());
        assertEquals(Arrays.asList("401"), codes);
    }

    /** Novel service: both init forms set isInit, the callback form reports; the fragment and image loader are there. */
    @Test
    public void novelServiceInitsAndGivesFragment() throws Exception {
        NovelServiceImpl service = NovelServiceImpl.Companion.getInstance();
        NovelServiceImpl.Companion.setInit(false);
        service.init(app);
        TestSupport.idleUntil(NovelServiceImpl.Companion::isInit);

        NovelServiceImpl.Companion.setInit(false);
        boolean[] called = new boolean[1];
        service.init(app, () -> {
            called[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        TestSupport.idleUntil(() -> called[0]);
        assertTrue(NovelServiceImpl.Companion.isInit());
        assertNotNull(service.getNovelFragment());

        // The image loader it registers shows a fetched image through Picasso, whose provider the
        // host creates from the manifest.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        try {
            app.getContentResolver().acquireContentProviderClient("com.control.matrix.com.squareup.picasso").close();
            ImageView cover = new ImageView(app);
            new NovelImageLoader().loadImage("http://127.0.0.1:" + images.getAddress().getPort() + "/cover.png", cover);
            TestSupport.idleUntil(() -> cover.getDrawable() != null);
        } finally {
            images.stop(0);
        }
    }

    /** The Java MediaInitHelper sends a successful DPInitEvent and sets isDPInited. */
    @Test
    public void javaMediaInitHelperSendsEvent() {
        // Let the Application's own content-SDK start finish first, so its event is not counted.
        shadowOf(Looper.getMainLooper()).idle();
        MediaInitHelper.isDPInited = false;
        List<BusEvent> events = new ArrayList<>();
        IBusListener listener = events::add;
        Bus.getInstance().addListener(listener);
        try {
            MediaInitHelper.init(app);
            TestSupport.idleUntil(() -> !events.isEmpty());
        } finally {
            Bus.getInstance().removeListener(listener);
        }
        assertTrue(((DPInitEvent) events.get(0)).isSuccess);
        assertTrue(MediaInitHelper.isDPInited);
    }

    /** The host-process proxy finds the mini-app implementation's binder, one proxy for all. */
    @Test
    public void hostProcessProxyGivesBinder() {
        HostProcessProxy proxy = HostProcessProxy.getInstance();
        assertSame(proxy, HostProcessProxy.getInstance());
        IBinder binder = proxy.getHostProcessCrossProcessCallBinder();
        assertNotNull(binder);
        assertSame(binder, proxy.getHostProcessCrossProcessCallBinder());
    }

    private HomeSplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeSplashActivity.class, intent).setup().get();
    }

    private static ShadowActivity.PermissionsRequest awaitPermissionRequest(Activity activity) {
        TestSupport.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user grants the request, as StartApp answers it. */
    private static void grant(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The next screen started; the system's permission dialog (no component) is passed over. */
    private static Intent awaitStarted(Activity activity) {
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
