/*
 * Robolectric tests of the ad helpers running on a paused main looper. Each test builds a fresh
 * BlankActivity and drives ADPlayerUtils, ShowRewardUtils, ShowChaQuanPingUtils, FeedAdUtils or
 * Utils.postAd. It then idles the looper so queued ad callbacks run, and checks dialogs, toasts,
 * started activities, stored counters and the Calls counts. A local AppServer is started once per
 * class for the network calls. tearDown restores the static state the tests change (forced load
 * failure, the per-activity interstitial map and the cached toast) so one test cannot leak into
 * the next.
 */
package com.control.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.control.matrix.activity.BlankActivity;
import com.control.matrix.activity.FeedBackActivity;
import com.control.matrix.adUtils.ADPlayerUtils;
import com.control.matrix.adUtils.FeedAdUtils;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.bean.UserInfo;
import com.control.matrix.interceptors.ADSDKListener;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.ShowChaQuanPingUtils;
import com.control.matrix.utils.ShowRewardUtils;
import com.control.matrix.utils.SpannableStringBuilderUtil;
import com.control.matrix.utils.ToastUtil;
import com.control.matrix.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;

import server.AppServer;

/** Reward video, interstitial, reward that opens a screen, feed ad, ad reports. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Counts what an ADPlayerUtils call reports. */
    static class Calls implements ADSDKListener {
        /**
         * Raised by success() and error(). Tests compare them with exact counts, so one extra
         * callback fails a test.
         */
        int success;
        int error;

        @Override
        public void success() {
            success++;
        }

        @Override
        public void error() {
            error++;
        }
    }

    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so both counts start at zero in
     * every test.
     */
    private final Calls calls = new Calls();

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the class; postAdReachesServer calls TestSupport.server() again to read
        // what the server received.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start activities.
        activity = Robolectric.buildActivity(BlankActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These are statics shared by all tests. Without the reset, a failing-load flag, a marked
        // activity or a cached toast would change the next test's results.
        GMMediationAdSdk.setLoadsFail(false);
        MyApplication.innerADMap = null;
        ToastUtil.mToast = null;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; delayed tasks
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void becomeMember() {
        UserInfo user = new UserInfo();
        user.setMemberStatus("1");
        // Both a status of "1" and an end one day (86,400,000 ms) ahead are needed for member
        // status, as RulesTest checks.
        user.setMemberEnd(System.currentTimeMillis() + 86_400_000L);
        MyApplication.setUserInfo(user);
    }

    private void saveConfig(MyAppServerConfigInfo config) {
        SharePreferenceUtils.saveSystemConfigInfo(activity, config);
    }

    private IntentForResult nextStarted() {
        // Takes the next recorded start; it returns null when nothing has been started since the
        // last call.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    // Reward video
    @Test
    public void rewardVideoPlaysThenReportsSuccess() {
        // showAD first shows a loading dialog and reports nothing yet; loading and playing happen
        // in tasks queued on the looper.
        new ADPlayerUtils(activity).showAD(calls);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(0, calls.success);

        // After the queued tasks run, the dialog is gone, one toast with the rl_content view has
        // shown, and success has fired exactly once.
        idle();
        assertFalse(loading.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.rl_content));
        assertEquals(1, calls.success);
        assertEquals(0, calls.error);
    }

    @Test
    public void rewardGatesAndLoadFailure() {
        // A member gets success at once, without any dialog or load.
        becomeMember();
        new ADPlayerUtils(activity).showAD(calls);
        assertEquals(1, calls.success);

        MyApplication.setUserInfo(null);
        // With videoAd "1" the video ad is closed: success comes at once, and even after idle no
        // dialog or toast appears.
        MyAppServerConfigInfo noVideo = new MyAppServerConfigInfo();
        noVideo.setVideoAd("1");
        saveConfig(noVideo);
        new ADPlayerUtils(activity).showAD(calls);
        assertEquals(2, calls.success);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());

        saveConfig(new MyAppServerConfigInfo());
        // Back on the default config but with loads failing, the loading dialog still shows. After
        // idle it closes and only error fires, so success stays at 2.
        GMMediationAdSdk.setLoadsFail(true);
        new ADPlayerUtils(activity).showAD(calls);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(1, calls.error);
        assertEquals(2, calls.success);
    }

    @Test
    public void rewardHintRepeatsAndSuccessNeedsVerify() {
        ADPlayerUtils ad = new ADPlayerUtils(activity);
        ad.setListener(calls);
        // Showing the ad toasts the hint once; by 3600 ms later a second hint toast has shown.
        ad.mGMRewardedAdListener.onRewardedAdShow();
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(2, ShadowToast.shownToastCount());
        // closed before the reward was verified: no success, and the hint stops
        ad.mGMRewardedAdListener.onRewardedAdClosed();
        assertEquals(0, calls.success);
        // After a close, another 3600 ms passes with no new toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(2, ShadowToast.shownToastCount());

        // Verifying the reward neither restarts the hint (7200 ms bring no toast) nor reports
        // success by itself.
        ad.mGMRewardedAdListener.onRewardVerify(new RewardItem(true, 1f, "reward", new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7200));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, calls.success);
        // Only a close that comes after the verify reports success.
        ad.mGMRewardedAdListener.onRewardedAdClosed();
        assertEquals(1, calls.success);
    }

    @Test
    public void rewardPreloadIsShownWithoutLoading() {
        ADPlayerUtils ad = new ADPlayerUtils(activity);
        ad.justLoadReward();
        idle();
        ad.setListener(calls);
        // The preloaded ad is shown directly, so no load is started here.
        ad.justShowReward();
        // the preload plays at once: no loading dialog
        assertNull(ShadowDialog.getLatestDialog());
        // The toast and the success callback still need the queued tasks to run.
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, calls.success);
    }

    // Interstitial
    @Test
    public void interstitialOncePerActivity() {
        String name = activity.getLocalClassName();
        ADPlayerUtils first = new ADPlayerUtils(activity);
        first.setListener(calls);
        // The activity's class name is marked in innerADMap at once, before any task runs.
        first.showInnerFullAd("102314629");
        assertTrue(MyApplication.innerADMap.containsKey(name));

        Calls second = new Calls();
        ADPlayerUtils other = new ADPlayerUtils(activity);
        other.setListener(second);
        // While the activity is marked, a second call on it does nothing: neither of its callbacks
        // fires, even after idle.
        other.showInnerFullAd("102314629");
        idle();
        assertEquals(1, calls.success);
        assertEquals(0, second.success + second.error);
        assertEquals(1, SharePreferenceUtils.getInnerAdShowCount(activity));
        // Once the first ad has shown, the count for the day is 1 and the mark is removed.
        assertFalse(MyApplication.innerADMap.containsKey(name));

        // freed: the next one shows
        other.showInnerFullAd("102314629");
        idle();
        assertEquals(1, second.success);
        assertEquals(2, SharePreferenceUtils.getInnerAdShowCount(activity));
    }

    @Test
    public void interstitialPreloadIsShown() {
        ADPlayerUtils ad = new ADPlayerUtils(activity);
        ad.setListener(calls);
        ad.justLoadInner();
        idle();
        // a reward video shown meanwhile leaves the interstitial's preload alone
        ad.justShowReward();
        idle();
        // The interstitial and the reward video each report success once (2 in all), and only the
        // interstitial adds to the per-activity show count.
        ad.justShowInner();
        // the preload shows without the load-and-show path and its activity guard
        assertNull(MyApplication.innerADMap);
        idle();
        assertEquals(2, calls.success);
        assertEquals(1, SharePreferenceUtils.getInnerAdShowCount(activity));
    }

    @Test
    public void interstitialMemberGateSkipsWholeApp() {
        becomeMember();
        ADPlayerUtils gated = new ADPlayerUtils(activity);
        gated.setListener(calls);
        // A member gets success at once from the gated call.
        gated.showInnerFullAd("102314629");
        assertEquals(1, calls.success);

        Calls whole = new Calls();
        ADPlayerUtils app = new ADPlayerUtils(activity);
        app.setListener(whole);
        // The whole-app call ignores membership: nothing fires until idle, then the ad shows,
        // logging onInterstitialFullShow under the AD_INner tag.
        app.showInnerFullAdForWholeAPP("102314629");
        assertEquals(0, whole.success + whole.error);
        idle();
        assertEquals(1, whole.success);
        assertTrue(ShadowLog.getLogsForTag("AD_INner").stream().anyMatch(l -> l.msg.equals("onInterstitialFullShow")));
        // neither the gated call nor the whole-app one counts as a per-activity show
        assertEquals(0, SharePreferenceUtils.getInnerAdShowCount(activity));
    }

    @Test
    public void chaQuanPingShowsStoredInsertId() {
        // App().init stores the server's insertId; wait for it before storing ours
        TestSupport.idleUntil(() -> SharePreferenceUtils.contains(activity, "bookSwitch"));
        // The stored insertId must be the ritId that ShowChaQuanPing loads, as the
        // AdInterstitialFull log shows.
        SharePreferenceUtils.put(activity, "insertId", "102399999");
        new ShowChaQuanPingUtils().ShowChaQuanPing(activity);
        idle();
        assertTrue(ShadowLog.getLogsForTag("AdInterstitialFull").stream()
                .anyMatch(l -> l.msg.contains("ritId 102399999")));
        assertTrue(ShadowLog.getLogsForTag("====SelectActivity").stream()
                .anyMatch(l -> l.msg.equals("onInterstitialFullShow")));
    }

    // Reward that opens a screen
    @Test
    public void showRewardPlaysThenOpensTarget() {
        ShowRewardUtils.showReward(activity, FeedBackActivity.class, "air", 11);
        // showReward first asks the user through an AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clicking dia_1 closes the dialog, but nothing is started until the ad plays.
        dialog.findViewById(R.id.dia_1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        // After idle, FeedBackActivity has been started for result 11 with type "air" and a data
        // extra.
        idle();
        IntentForResult started = nextStarted();
        assertEquals(FeedBackActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("air", started.intent.getStringExtra("type"));
        assertTrue(started.intent.hasExtra("data"));
        assertEquals(11, started.requestCode);
    }

    @Test
    public void showRewardCloseSilentAndFailedLoad() {
        ShowRewardUtils.showReward(activity, FeedBackActivity.class, "air", 11);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking dia_clo closes the dialog without playing the ad or starting anything.
        dialog.findViewById(R.id.dia_clo).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        ShowRewardUtils.showReward2(activity, FeedBackActivity.class, "tv", "d1", 12);
        idle();
        // showReward2 opens no new dialog; the latest one is still the closed one. It starts the
        // target with its type, data and request code.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertStarted(nextStarted(), "tv", "d1", 12);

        // Even when the ad load fails, the target activity is still started.
        GMMediationAdSdk.setLoadsFail(true);
        ShowRewardUtils.showReward2(activity, FeedBackActivity.class, "box", "d2", 13);
        idle();
        assertStarted(nextStarted(), "box", "d2", 13);
    }

    private static void assertStarted(IntentForResult started, String type, String data, int requestCode) {
        assertEquals(FeedBackActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getStringExtra("type"));
        assertEquals(data, started.intent.getStringExtra("data"));
        assertEquals(requestCode, started.requestCode);
    }

    // Feed ad
    @Test
    public void feedAdFillsContainer() {
        FrameLayout container = new FrameLayout(activity);
        // After idle, the loaded feed ad view is the container's only child.
        new FeedAdUtils(activity).showAD(container, "102313282");
        idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void feedAdGates() {
        FrameLayout container = new FrameLayout(activity);
        becomeMember();
        // Members get no feed ad, so the container stays empty.
        new FeedAdUtils(activity).showAD(container, "102313282");
        idle();
        assertEquals(0, container.getChildCount());

        MyApplication.setUserInfo(null);
        // infoStreamAd "1" closes feed ads for non-members too.
        MyAppServerConfigInfo noFeed = new MyAppServerConfigInfo();
        noFeed.setInfoStreamAd("1");
        saveConfig(noFeed);
        new FeedAdUtils(activity).showAD(container, "102313282");
        idle();
        assertEquals(0, container.getChildCount());
    }

    // Ad reports
    @Test
    public void postAdReachesServer() throws IOException {
        AppServer server = TestSupport.server();
        MyApplication.setUserId("u-postad");
        Utils.postAd(null, new GMAdEcpmInfo("pangle", "102313200", "12.34"), 3, 1);
        // postAd is asynchronous, so the test polls. Filtering by this user id skips reports that
        // other tests may have posted to the same server.
        TestSupport.idleUntil(() -> server.reports().stream().anyMatch(r -> r.contains("u-postad")));
        String body = server.reports().stream().filter(r -> r.contains("u-postad")).findFirst().get();
        JsonObject report = JsonParser.parseString(body).getAsJsonObject();
        assertEquals("u-postad", report.get("userId").getAsString());
        assertEquals(3, report.get("adType").getAsInt());
        assertEquals(1, report.get("action").getAsInt());
        // ritId and ecpm come from the GMAdEcpmInfo arguments; adType 3 and action 1 come straight
        // from the postAd call.
        assertEquals("102313200", report.get("ritId").getAsString());
        assertEquals("12.34", report.get("ecpm").getAsString());
    }

    @Test
    public void toastAndSpannableTexts() {
        ToastUtil.showToast(activity, "已复制到剪贴板");
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // An empty text shows no toast, so the count stays at 1.
        ToastUtil.showToast(activity, "");
        assertEquals(1, ShadowToast.shownToastCount());

        SpannableStringBuilder text = new SpannableStringBuilderUtil().append("共").append("3")
                .setSpan(new ForegroundColorSpan(Color.RED)).append("台").build();
        assertEquals("共3台", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        // an empty piece adds nothing, and the one before it is added once
        assertEquals("共", new SpannableStringBuilderUtil().append("共").append("").build().toString());
    }
}
