/*
 * Drives the app's screens after the start in Robolectric: the second splash with its privacy
 * dialog and ad branches, the home tiles, brand choice, both remotes, the red and blank pages, the
 * mine tab, feedback, the agreement page and the Router. Each test builds its activities and
 * clicks views found by id or by the text they show. It lets the main looper run through
 * TestSupport.idleUntil or idleFor, then checks started intents, toasts and stored preferences.
 * The ad SDK's test flags and two static fields are shared with the app, so setUp and tearDown put
 * them back between tests.
 */
package com.control.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.control.matrix.activity.ABJiDingActivity;
import com.control.matrix.activity.AirActivity;
import com.control.matrix.activity.BlankActivity;
import com.control.matrix.activity.FeedBackActivity;
import com.control.matrix.activity.PrivacyWebActivity;
import com.control.matrix.activity.RedActivity;
import com.control.matrix.activity.SelectActivity;
import com.control.matrix.router.Router;
import com.control.matrix.splash.GMAdManagerHolder;
import com.control.matrix.splash.SplashActivity;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The screens past the start, and the Router they launch through. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Toast text the remote tests expect when a mode or menu button is pressed while the remote is
     * off.
     */
    private static final String OFF = "还未开启，请先点击开关";

    private Application app;
    /**
     * Set only by tests that open the tab screen. JUnit makes a new instance per test, so the
     * field is null in every other test, and tearDown checks for that before driving the
     * controller through pause, stop and destroy.
     */
    private ActivityController<TabActivity> tab;

    @BeforeClass
    public static void startServer() throws Exception {
        // TestSupport.server() is reached once before any test runs, so its server exists before
        // the first activity is built.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A previous test class or a failed test may have left these statics set, so they are
        // cleared before each test as well as after it.
        resetStatics();
    }

    @After
    public void tearDown() {
        if (tab != null) {
            tab.pause().stop().destroy();
        }
        // Puts the ad SDK's test flags back to loads succeeding, no timeout and config loaded.
        // Some tests flip them, and the next test would otherwise inherit the change.
        GMMediationAdSdk.setLoadsFail(false);
        GMMediationAdSdk.setSplashLoadsTimeOut(false);
        GMMediationAdSdk.setConfigLoaded(true);
        resetStatics();
    }

    /**
     * innerADMap and the cached toast are static, so they outlive a test; clearing them keeps one
     * test's pending ad requests or toast out of the next.
     */
    private static void resetStatics() {
        MyApplication.innerADMap = null;
        ToastUtil.mToast = null;
    }

    // Second splash: first run, agree, the splash ad, then the tab screen.
    @Test
    public void splashAgreeShowsSplashAdThenTabScreen() {
        awaitParameters();
        GMAdManagerHolder.init(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This first run shows the privacy dialog; agreeing stores the app-start flag and isFirst,
        // which the next two lines check.
        privacyButton(splash, R.id.btn_agree).performClick();
        assertTrue(SharePreferenceUtils.getAppStart(app));
        // get returns the stored value boxed, so it is compared with true; the default false makes
        // the check fail if nothing was stored.
        assertEquals(true, SharePreferenceUtils.get(app, "isFirst", false));

        ViewGroup container = splash.findViewById(R.id.splash_container);
        // A child in the splash container means the ad view has been added, and only then is it
        // checked that no activity has been started yet.
        TestSupport.idleUntil(() -> container.getChildCount() > 0);
        assertNull("the ad shows before the tab screen", shadowOf(splash).peekNextStartedActivity());
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // and check it.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertStarted(TabActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    // Second splash branches: disagree finishes and the dialog comes back; a failed or timed-out load goes to
    // the tabs, and so does an ad config not loaded in the three seconds; appSwitch "1" goes there at
    // once, without an ad.
    @Test
    public void splashDisagreeFailedLoadAndSwitchOff() {
        awaitParameters();
        GMAdManagerHolder.init(app);
        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyButton(declined, R.id.btn_disagree).performClick();
        // Moves the main looper's clock on four seconds, so delayed work after declining has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
        // Declining leaves the app-start flag unset, so a later splash shows the dialog again.
        assertFalse(SharePreferenceUtils.getAppStart(app));

        GMMediationAdSdk.setLoadsFail(true);
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With loadsFail on, the splash ad load fails. Agreeing here stores the agreement, so the
        // following splashes skip the dialog and move on by themselves.
        privacyButton(failed, R.id.btn_agree).performClick();
        TestSupport.idleUntil(() -> shadowOf(failed).peekNextStartedActivity() != null);
        assertStarted(TabActivity.class, shadowOf(failed).getNextStartedActivity());

        GMMediationAdSdk.setLoadsFail(false);
        GMMediationAdSdk.setSplashLoadsTimeOut(true);
        SplashActivity timedOut = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(timedOut).peekNextStartedActivity() != null);
        assertStarted(TabActivity.class, shadowOf(timedOut).getNextStartedActivity());

        // With the config not loaded, the four-second idle below goes past the three-second wait
        // after which the splash moves on.
        GMMediationAdSdk.setConfigLoaded(false);
        SplashActivity noConfig = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertStarted(TabActivity.class, shadowOf(noConfig).getNextStartedActivity());
        SharePreferenceUtils.put(app, "appSwitch", "1");
        SplashActivity off = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("accepted once, no dialog", off.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment"));
        // idle() runs only what is due now without moving the clock, so a started TabActivity here
        // shows the switch skips the ad at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(TabActivity.class, shadowOf(off).getNextStartedActivity());
    }

    // Home tab: the feed ad on resume; each tile's dialog, reward video, then its screen.
    @Test
    public void homeTilesOpenScreensAfterRewardVideo() {
        // setup() runs create, start, resume and visible, so the home fragment's resume, which
        // loads the feed ad, has already happened.
        tab = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity activity = tab.get();
        View home = activity.homeFragment.getView();
        // The feed ad counts as shown once frameLayout has a child.
        TestSupport.idleUntil(() -> activity.homeFragment.frameLayout.getChildCount() > 0);

        home.findViewById(R.id.home_air).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Two seconds of clock let any delayed start after cancel run, so the null check below can
        // catch one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("cancel opens nothing", shadowOf(activity).peekNextStartedActivityForResult());

        // tiles and kinds are parallel. Each kind is the data extra SelectActivity should receive;
        // null marks the last tile, which opens BlankActivity instead.
        int[] tiles = {R.id.home_air, R.id.home_jdh, R.id.home_tv, R.id.home_tyy, R.id.home_lssb};
        String[] kinds = {"空调", "机顶盒", "电视", "投影仪", null};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tv_sure).performClick();
            // Right after the confirm nothing is started; the start comes only once the reward
            // video has run on the looper.
            assertNull("waits for the video", shadowOf(activity).peekNextStartedActivityForResult());
            TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            // A plain start goes through startActivityForResult with code -1, so this queue holds
            // both the SelectActivity starts with code 11 and the BlankActivity start.
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (kinds[i] != null) {
                assertStarted(SelectActivity.class, started.intent);
                assertEquals(11, started.requestCode);
                assertEquals(kinds[i], started.intent.getStringExtra("data"));
            } else {
                assertStarted(BlankActivity.class, started.intent);
            }
        }
    }

    // Brand choice: a brand opens the air-conditioner remote for 空调, the generic one for the other kinds.
    @Test
    public void selectBrandOpensRemote() {
        SelectActivity air = select("空调");
        // The title shows the kind passed in; the helper has already clicked the first brand, and
        // that brand name is what each remote receives as its data extra.
        assertEquals("空调", ((TextView) air.findViewById(R.id.select_title)).getText().toString());
        Intent started = shadowOf(air).getNextStartedActivity();
        assertStarted(AirActivity.class, started);
        assertEquals("格力", started.getStringExtra("data"));

        SelectActivity tyy = select("投影仪");
        started = shadowOf(tyy).getNextStartedActivity();
        assertStarted(ABJiDingActivity.class, started);
        assertEquals("格力", started.getStringExtra("data"));
        assertEquals("投影仪", started.getStringExtra("type"));
    }

    /**
     * Builds SelectActivity with the kind as its data extra and clicks the list's first row, so
     * the returned activity has already started the next remote.
     */
    private SelectActivity select(String kind) {
        Intent intent = new Intent(app, SelectActivity.class).putExtra("data", kind);
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.select_list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        return activity;
    }

    // Air-conditioner remote: title, temperature limits, mode buttons only while on, power by the title taps, feedback.
    @Test
    public void airRemote() throws Exception {
        // A null kind means the helper adds no type extra, as the air-conditioner remote takes
        // only the brand.
        AirActivity air = remote(AirActivity.class, "格力", null);
        assertEquals("格力空调", ((TextView) air.findViewById(R.id.air_title)).getText().toString());
        TextView temp = air.findViewById(R.id.tv_temp);
        // The temperature reaches its floor of 16 within these nine presses and does not go below
        // it; the press at the floor gives the lowest-temperature toast.
        for (int i = 0; i < 9; i++) {
            click(air, "-");
        }
        assertEquals("16", temp.getText().toString());
        assertEquals("已开到最低温度", ShadowToast.getTextOfLatestToast());
        // From 16, sixteen presses reach 32, so the seventeenth press is made at the ceiling and
        // gives the highest-temperature toast.
        for (int i = 0; i < 17; i++) {
            click(air, "+");
        }
        assertEquals("32", temp.getText().toString());
        assertEquals("已开到最高温度", ShadowToast.getTextOfLatestToast());

        View cold = air.findViewById(R.id.tv_cold);
        ((View) cold.getParent()).performClick();
        assertEquals(OFF, ShadowToast.getTextOfLatestToast());
        // While off, the press only toasts and the mode stays unselected.
        assertFalse(cold.isSelected());

        for (int i = 0; i < 7; i++) {
            air.findViewById(R.id.air_title).performClick();
        }
        // After the seven title taps, this press turns the remote on. With no switch stored, it
        // vibrates for 60 ms and plays the yinpin sound.
        click(air, "电源");
        assertEquals("空调已打开", ShadowToast.getTextOfLatestToast());
        assertEquals(60, shadowOf(air.getSystemService(Vibrator.class)).getMilliseconds());
        // The SoundPool is private, so soundPool reads it by reflection for the shadow to report
        // which resource was played.
        assertTrue(shadowOf(soundPool(air)).wasResourcePlayed(R.raw.yinpin));
        ((View) cold.getParent()).performClick();
        assertTrue(cold.isSelected());
        assertTrue(air.findViewById(R.id.img_cold).isSelected());

        // The second press turns the remote off. The mode selected while on stays selected, as the
        // press after it shows.
        click(air, "电源");
        assertEquals("空调已关闭", ShadowToast.getTextOfLatestToast());
        ((View) cold.getParent()).performClick();
        assertEquals(OFF, ShadowToast.getTextOfLatestToast());
        assertTrue("unchanged while off", cold.isSelected());
    }

    // Air-conditioner remote rule: the mine tab's switches turned off silence the remote.
    @Test
    public void airRemoteFollowsSoundAndShakeSwitches() throws Exception {
        // Stored before the activity is built, so both values are already in place when it starts.
        SharePreferenceUtils.put(app, "check_sound", false);
        SharePreferenceUtils.put(app, "check_shake", false);
        AirActivity air = remote(AirActivity.class, "格力", null);
        for (int i = 0; i < 7; i++) {
            air.findViewById(R.id.air_title).performClick();
        }
        click(air, "电源");
        assertEquals("空调已打开", ShadowToast.getTextOfLatestToast());
        // Zero milliseconds means no vibrate call was made at all.
        assertEquals(0, shadowOf(air.getSystemService(Vibrator.class)).getMilliseconds());
        assertFalse(shadowOf(soundPool(air)).wasResourcePlayed(R.raw.yinpin));
    }

    // Set-top-box remote: title brand + kind, menu while off, power by the title taps.
    @Test
    public void setTopBoxRemote() {
        // With a kind given, the type extra is set, and the title joins brand and kind.
        ABJiDingActivity remote = remote(ABJiDingActivity.class, "美的", "电视");
        assertEquals("美的电视", ((TextView) remote.findViewById(R.id.all_title)).getText().toString());
        // The menu key pressed while off gives the same off toast as the air remote.
        click(remote, "菜单");
        assertEquals(OFF, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 7; i++) {
            remote.findViewById(R.id.all_title).performClick();
        }
        click(remote, "电源");
        assertEquals("机顶盒已打开", ShadowToast.getTextOfLatestToast());
        // Power toggles, so a second press turns the box off again.
        click(remote, "电源");
        assertEquals("机顶盒已关闭", ShadowToast.getTextOfLatestToast());
    }

    // Red and blank pages: the back control finishes both pages; RedActivity shows an interstitial.
    @Test
    public void redAndBlankPages() throws Exception {
        // The count is taken first, so the wait below needs a report made during this test.
        long before = interstitialReports();
        // Only create() runs here, so the check shows the interstitial is requested during
        // creation, keyed "activity.RedActivity" in innerADMap.
        ActivityController<RedActivity> red = Robolectric.buildActivity(RedActivity.class, new Intent(app, RedActivity.class)).create();
        assertTrue("requested", MyApplication.innerADMap.containsKey("activity.RedActivity"));
        red.start().resume().visible();
        // The key leaving innerADMap, then a new matching report on the server, mark the
        // interstitial as handled.
        TestSupport.idleUntil(() -> !MyApplication.innerADMap.containsKey("activity.RedActivity"));
        TestSupport.idleUntil(() -> interstitialReports() > before);
        click(red.get(), "‹ 返回");
        assertTrue(red.get().isFinishing());
        // A second page checks that red_btn finishes the page as well.
        RedActivity tapped = Robolectric.buildActivity(RedActivity.class, new Intent(app, RedActivity.class)).setup().get();
        tapped.findViewById(R.id.red_btn).performClick();
        assertTrue(tapped.isFinishing());

        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, new Intent(app, BlankActivity.class)).setup().get();
        click(blank, "‹ 返回");
        assertTrue(blank.isFinishing());
    }

    /**
     * Counts server reports holding both that number and the adType field with 4. It is called
     * inside idleUntil lambdas, which cannot throw checked exceptions, so the Exception from
     * TestSupport.server() is rethrown as an AssertionError.
     */
    private static long interstitialReports() {
        try {
            return TestSupport.server().reports().stream()
                    .filter(r -> r.contains("102314629") && r.contains("\"adType\":4")).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Mine tab: switches kept, feedback, the two agreement pages, the support contact.
    @Test
    public void mineTab() {
        // Stored before the tab is built, so the sound box starts unchecked while the shake box,
        // with nothing stored, starts checked.
        SharePreferenceUtils.put(app, "check_sound", false);
        tab = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity activity = tab.get();
        activity.findViewById(R.id.ll_mine).performClick();
        // Idling completes the switch to the mine fragment, so its view exists when read below.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = activity.mineFragment.getView();

        CheckBox sound = mine.findViewById(R.id.check_sound);
        CheckBox shake = mine.findViewById(R.id.check_shake);
        assertFalse(sound.isChecked());
        assertTrue(shake.isChecked());
        sound.performClick();
        shake.performClick();
        // Each click flips a box and stores it. Each get uses the opposite of the expected value
        // as its default, so only a stored value can pass.
        assertEquals(true, SharePreferenceUtils.get(app, "check_sound", false));
        assertEquals(false, SharePreferenceUtils.get(app, "check_shake", true));

        mine.findViewById(R.id.ll_feedback).performClick();
        assertStarted(FeedBackActivity.class, shadowOf(activity).getNextStartedActivity());
        // Both agreement entries start PrivacyWebActivity with title and url extras, which are
        // checked on each intent.
        mine.findViewById(R.id.ll_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertStarted(PrivacyWebActivity.class, privacy);
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("http://app-provider.example/com.control.matrix/xiaomi/ysxy.html", privacy.getStringExtra("url"));
        mine.findViewById(R.id.ll_user).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户协议", user.getStringExtra("title"));
        assertEquals("http://app-provider.example/com.control.matrix/xiaomi/yhxy.html", user.getStringExtra("url"));

        // The support entry copies the contact text to the clipboard and toasts; only the toast's
        // opening words are fixed.
        mine.findViewById(R.id.ll_tel).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("客服邮箱:support@app-provider.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("客服联系方式"));
    }

    // Feedback: empty or blank text is refused and kept; text is accepted and both fields cleared.
    @Test
    public void feedBack() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();
        EditText text = activity.findViewById(R.id.ed_feed);
        EditText contact = activity.findViewById(R.id.ed_feed2);
        View submit = activity.findViewById(R.id.btn_feed);
        // With both fields empty, submit is refused.
        submit.performClick();
        assertEquals("还未输入反馈内容", ShadowToast.getTextOfLatestToast());

        // Spaces alone count as no text. A filled contact field does not make the feedback
        // accepted, and neither field is cleared.
        text.setText("   ");
        contact.setText("13800000000");
        submit.performClick();
        assertEquals("还未输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", text.getText().toString());
        assertEquals("13800000000", contact.getText().toString());

        // Real text is accepted, and both fields are emptied, the contact included.
        text.setText("遥控没反应");
        submit.performClick();
        assertEquals("已提交您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        assertEquals("", contact.getText().toString());
    }

    // Agreement pages: the title and the page's address in the WebView.
    @Test
    public void privacyWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://app-provider.example/com.control.matrix/xiaomi/yhxy.html";
        // launch starts the page from the host, so the host's recorded intent, carrying title and
        // url, is the one used to build the page.
        PrivacyWebActivity.launch(host, "用户协议", url);
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        // The WebView's shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // Router: a request code starts for result with that code (0 included), none a plain start; extras arrive.
    @Test
    public void routerStartsForResultOnlyWithRequestCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("from", "bundle");
        // data(Bundle) and putString add to the same extras, and both arrive; requestCode(11)
        // makes it a start for result.
        Router.newIntent(host).to(SelectActivity.class).data(data).putString("data", "电视").requestCode(11).launch();
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertStarted(SelectActivity.class, started.intent);
        assertEquals(11, started.requestCode);
        assertEquals("bundle", started.intent.getStringExtra("from"));
        assertEquals("电视", started.intent.getStringExtra("data"));

        // Zero is a real request code and still gives a start for result, not a plain start.
        Router.newIntent(host).to(BlankActivity.class).requestCode(0).launch();
        assertEquals(0, shadowOf(host).getNextStartedActivityForResult().requestCode);

        // Without requestCode the start is plain, and it is recorded with code -1 like every plain
        // start.
        Router.newIntent(host).to(BlankActivity.class).putString("k", "v").launch();
        started = shadowOf(host).getNextStartedActivityForResult();
        assertStarted(BlankActivity.class, started.intent);
        assertEquals(-1, started.requestCode);
        assertEquals("v", started.intent.getStringExtra("k"));
    }

    /** Waits until App().init has stored the server's parameters, so a test's own value is not overwritten. */
    private void awaitParameters() {
        // bookSwitch is taken as the sign that all parameters are stored; StartTest waits on the
        // same key before checking the rest.
        TestSupport.idleUntil(() -> SharePreferenceUtils.contains(app, "bookSwitch"));
    }

    /**
     * Finds a button in the privacy dialog fragment by its tag. If the splash showed no dialog,
     * the lookup gives null and requireView fails, so this is used only on splashes that show the
     * dialog.
     */
    private static View privacyButton(FragmentActivity activity, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
        return dialog.requireView().findViewById(id);
    }

    /**
     * setup() brings the remote to resumed and visible; the type extra is added only when a kind
     * is given.
     */
    private <T extends Activity> T remote(Class<T> type, String brand, String kind) {
        Intent intent = new Intent(app, type).putExtra("data", brand);
        if (kind != null) {
            intent.putExtra("type", kind);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SoundPool soundPool(AirActivity air) throws Exception {
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and the calling
        // test fails.
        Field field = AirActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(air);
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // A null intent fails with the expected class's name rather than a NullPointerException on
        // getComponent.
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Clicks the view of the activity that shows this text. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // Failing here names the missing text, rather than a NullPointerException from
            // performClick.
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // The view is checked before its children, depth-first in child order, and the first match
        // wins whether visible or not; contentEquals compares the characters of any CharSequence,
        // so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
