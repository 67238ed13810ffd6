package com.control.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.novel.pangolin.NovelFragment;
import com.control.matrix.activity.HomeSplashActivity;
import com.control.matrix.adUtils.bus.Bus;
import com.control.matrix.adUtils.bus.event.DPInitEvent;
import com.control.matrix.bean.EB_BackToFront;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.fragment.HomeFragment;
import com.control.matrix.fragment.MyFragment;
import com.control.matrix.fragment.VideoFragment;
import com.control.matrix.pangvideo.video.MediaServiceImpl;
import com.control.matrix.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.AppServer;

/** The tab screen, the way back to the splash, the content SDK's tabs and video page. */
@RunWith(RobolectricTestRunner.class)
public class TabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /** The Application's own start (parameters, content SDK) is over, so it overwrites nothing a test stores. */
    @Before
    public void waitForAppStart() {
        TestSupport.idleUntil(() -> SharePreferenceUtils.contains(app, "bookSwitch") && MediaServiceImpl.Companion.getInstance().isDPInited());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Subscriber of the EventBus event that ends a back-to-front splash. */
    public static class BackToFrontSubscriber {
        final List<EB_BackToFront> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EB_BackToFront event) {
            events.add(event);
        }
    }

    /** The tabs switch the shown fragment; the interstitial is shown on create; recreated, one page shows. */
    @Test
    public void tabsSwitchFragmentsAndInterstitialShowsOnCreate() {
        config("0", "99", "1");
        MyApplication.setUserId("tab-user");
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = controller.get();
        assertShown(tab, tab.homeFragment);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_video).getVisibility());

        tab.findViewById(R.id.ll_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(tab, tab.videoFragment);
        assertTrue(tab.homeFragment.isHidden());
        tab.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(tab, tab.mineFragment);
        assertTrue(tab.videoFragment.isHidden());
        tab.findViewById(R.id.ll_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(tab, tab.homeFragment);
        assertTrue(tab.mineFragment.isHidden());

        // The interstitial requested in onCreate was shown: its show is recorded and reported to the server.
        TestSupport.idleUntil(() -> SharePreferenceUtils.getInnerAdShowCount(app) == 1);
        TestSupport.idleUntil(() -> server.reports().stream()
                .anyMatch(r -> r.contains("\"tab-user\"") && r.contains("YOUR_INNER_FULL_AD_CODE_ID") && r.contains("\"adType\":4")));

        // Recreated (as on rotation), the screen restores no old page beside its new home page.
        TabActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        shownPage(recreated, R.id.frameLayout);
    }

    /** Config value 1 hides the video tab. */
    @Test
    public void videoTabHiddenForValue1() {
        config("1", "99", "1");
        assertEquals(View.GONE, start().findViewById(R.id.ll_video).getVisibility());
    }

    /** A touch is consumed when clickAdRandom is below the draw (1..99); a down switches the tab. */
    @Test
    public void touchRuleByClickAdRandom() {
        config("0", "99", "1");
        TabActivity tab = start();
        View video = tab.findViewById(R.id.ll_video);
        View.OnTouchListener listener = shadowOf(video).getOnTouchListener();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        for (int i = 0; i < 200; i++) {
            assertFalse(listener.onTouch(video, down));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(tab, tab.videoFragment);

        config("0", "0", "1");
        for (int i = 0; i < 200; i++) {
            assertTrue(listener.onTouch(video, down));
        }
    }

    /** onActivityResult(11) shows ShowChaQuanPingUtils' interstitial only for stored appSwitch "0". */
    @Test
    public void resultElevenShowsInterstitialForAppSwitch0() {
        config("1", "99", "1");
        TabActivity tab = start();
        SharePreferenceUtils.put(app, "appSwitch", "1");
        tab.onActivityResult(11, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(interstitialShown());

        SharePreferenceUtils.put(app, "appSwitch", "0");
        tab.onActivityResult(12, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(interstitialShown());
        tab.onActivityResult(11, Activity.RESULT_OK, null);
        TestSupport.idleUntil(this::interstitialShown);
    }

    /** A key on the tab screen opens the splash once; back to front, its ad ends in EB_BackToFront. */
    @Test
    public void keyOpensBackToFrontSplashThatPostsEvent() {
        GMMediationAdSdk.initialize(app, null);
        config("0", "99", "0");
        TabActivity tab = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent intent = nextScreen(tab);
        assertEquals(HomeSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("backToFront", false));
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(nextScreen(tab));

        BackToFrontSubscriber subscriber = new BackToFrontSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, intent).setup().get();
            TestSupport.idleUntil(() -> !subscriber.events.isEmpty());
            assertTrue(subscriber.events.get(0).backToFront);
            assertTrue(splash.isFinishing());
            assertEquals(1, SharePreferenceUtils.getSplashAdShowCount(app));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** A back-to-front splash with a config that cannot show ads finishes at once. */
    @Test
    public void backToFrontWithoutAdsFinishesAtOnce() {
        GMMediationAdSdk.initialize(app, null);
        config("1", "99", "0");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSplashActivity.launcher(caller, true);
        Intent intent = nextScreen(caller);
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));
    }

    /** The launcher's icon tapped while the app runs (brought to front) shows a splash ad by the stored config. */
    @Test
    public void broughtToFrontSplashShowsAdThenTabs() {
        GMMediationAdSdk.initialize(app, null);
        config("0", "99", "1");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, intent).setup().get();
        assertFalse(splash.isFinishing());
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(1, SharePreferenceUtils.getSplashAdShowCount(app));
        assertEquals(TabActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /** The content SDK, ready before the tab screen, builds its bar as the whole page; each tab
     * shows its page; a later DPInitEvent builds nothing again; the video page holds the draw widget. */
    @Test
    public void contentSdkReadyBuildsBarThatIsThePage() {
        config("0", "99", "1");
        SharePreferenceUtils.put(app, "bookSwitch", "0");
        TabActivity tab = start();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = tab.findViewById(R.id.mTabLayout);
        // The bar's last child is its row of tabs (the first holds the tab's page).
        ViewGroup row = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        List<String> titles = new ArrayList<>();
        texts(row, titles);
        assertEquals(Arrays.asList("首页", "视频", "小说", "我的"), titles);
        List<Class<?>> pages = Arrays.asList(HomeFragment.class, VideoFragment.class, NovelFragment.class, MyFragment.class);
        for (int i = 0; i < pages.size(); i++) {
            row.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages.get(i), barPage(tab, bar).getClass());
        }
        Bus.getInstance().sendEvent(new DPInitEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyFragment.class, barPage(tab, bar).getClass());

        // The bar is opaque, and a tap on an empty spot of its video page does not reach the home tile beneath.
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255, Color.alpha(((ColorDrawable) bar.getBackground()).getColor()));
        View tile = tab.homeFragment.getView().findViewById(R.id.home_air);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + tile.getWidth() / 2f, at[1] + tile.getHeight() / 2f, 0);
            assertTrue(tab.getWindow().getDecorView().dispatchTouchEvent(event));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The content SDK is ready, so the video page adds the draw widget's fragment in fl_content.
        Fragment draw = barPage(tab, bar).getChildFragmentManager().findFragmentById(R.id.fl_content);
        assertNotNull(draw);
        assertTrue(draw.isAdded());
        assertNotNull(draw.getView());

        tab.onBackPressed();
        assertTrue(tab.isFinishing());
    }

    private void config(String value, String clickAdRandom, String clickBackOpenScreenAd) {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setValue(value);
        config.setClickAdRandom(clickAdRandom);
        config.setClickBackOpenScreenAd(clickBackOpenScreenAd);
        SharePreferenceUtils.saveSystemConfigInfo(app, config);
    }

    private static TabActivity start() {
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /** The one page shown in the bar's content. */
    private static Fragment barPage(TabActivity tab, ViewGroup bar) {
        return shownPage(tab, bar.getChildAt(0).getId());
    }

    /** The one page shown in the container: fails when none or several show. */
    private static Fragment shownPage(TabActivity tab, int containerId) {
        List<Fragment> shown = tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == containerId && !f.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static void assertShown(TabActivity tab, Fragment fragment) {
        assertTrue(fragment.isAdded());
        assertFalse(fragment.isHidden());
        assertTrue(fragment == tab.currentFragment);
    }

    private static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean interstitialShown() {
        return ShadowLog.getLogsForTag("====SelectActivity").stream().anyMatch(l -> l.msg.equals("onInterstitialFullShow"));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
