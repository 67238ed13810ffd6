/*
 * Robolectric tests of the app's rules with no activity. They check what MyAppServerConfigInfo
 * allows for each combination of its master switch and per-type flags, and when UserInfo reports
 * member status. They also check how SharePreferenceUtils counts shows per day, stores typed
 * values, and returns defaults when nothing is stored, and how StringUtils formats amounts, sizes
 * and counts. Each test works only through these classes and the application context.
 */
package com.control.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.bean.UserInfo;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The rules the app rests on: config gates, member status, stored counters and values, texts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Application context used for every stored value. perDayCountersResetOnAnotherDay begins by
     * expecting no splash count to be stored yet.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void configGatesAndDefaults() {
        MyAppServerConfigInfo none = new MyAppServerConfigInfo();
        // With no field set, every ad type is allowed.
        assertTrue(none.canShowFeedAd() && none.canShowInnerAD() && none.canShowVideoAD() && none.canShowScreenAD());
        // Values read when no field has been set: autoPay 1, splashStatus 2, showGame 1,
        // forceAdICount 4, and both normalised flags 0.
        assertEquals(1, none.getAutoPay());
        assertEquals(2, none.getSplashStatus());
        assertEquals(1, none.getShowGame());
        assertEquals(4, none.getForceAdICount());
        assertEquals(0, none.getClickBackOpenScreenAd());
        assertEquals(0, none.getShowVideoFrame());

        // value is the master switch: it closes every ad and forces the two normalised flags to 1
        MyAppServerConfigInfo off = new MyAppServerConfigInfo();
        off.setValue("1");
        off.setClickBackOpenScreenAd("0");
        off.setShowVideoFrame("0");
        assertFalse(off.canShowFeedAd() || off.canShowInnerAD() || off.canShowVideoAD() || off.canShowScreenAD());
        assertEquals(1, off.getClickBackOpenScreenAd());
        assertEquals(1, off.getShowVideoFrame());

        // each per-type flag closes its own ad only
        MyAppServerConfigInfo flags = new MyAppServerConfigInfo();
        // With the master switch at "0", the per-type flags alone decide what is closed.
        flags.setValue("0");
        flags.setInsertScreenAd("1");
        assertFalse(flags.canShowInnerAD());
        assertTrue(flags.canShowVideoAD() && flags.canShowFeedAd());
        flags.setInsertScreenAd("0");
        flags.setVideoAd("1");
        assertFalse(flags.canShowVideoAD());
        assertTrue(flags.canShowInnerAD() && flags.canShowFeedAd());
        flags.setVideoAd("0");
        flags.setInfoStreamAd("1");
        assertFalse(flags.canShowFeedAd());
        // The screen ad stays allowed whichever of these three flags is set.
        assertTrue(flags.canShowInnerAD() && flags.canShowVideoAD() && flags.canShowScreenAD());

        // any non-zero flag normalises to 1
        flags.setClickBackOpenScreenAd("5");
        flags.setShowVideoFrame("-2");
        assertEquals(1, flags.getClickBackOpenScreenAd());
        assertEquals(1, flags.getShowVideoFrame());
    }

    @Test
    public void memberStatusNeedsStatusOneAndFutureEnd() {
        UserInfo user = new UserInfo();
        user.setMemberStatus("1");
        // Status "1" with an end a day ahead reads as member.
        user.setMemberEnd(System.currentTimeMillis() + 86_400_000L);
        assertEquals("1", user.getMemberStatus());
        // An end in the past turns the status to "0" even though "1" was stored.
        user.setMemberEnd(System.currentTimeMillis() - 1000);
        assertEquals("0", user.getMemberStatus());
        user.setMemberStatus("0");
        // Status "0" stays "0" even with a future end.
        user.setMemberEnd(System.currentTimeMillis() + 86_400_000L);
        assertEquals("0", user.getMemberStatus());
    }

    @Test
    public void perDayCountersResetOnAnotherDay() {
        assertEquals(0, SharePreferenceUtils.getSplashAdShowCount(ctx));
        // Each save both records the time and adds one to the day's count, so two saves give 2.
        SharePreferenceUtils.saveLastSplashAdShowTime(ctx);
        SharePreferenceUtils.saveLastSplashAdShowTime(ctx);
        assertEquals(2, SharePreferenceUtils.getSplashAdShowCount(ctx));
        SharePreferenceUtils.saveLastInnerAdShowTime(ctx);
        assertEquals(1, SharePreferenceUtils.getInnerAdShowCount(ctx));

        // the last shows were two days ago: the stored counts no longer count
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L;
        // Writes straight into the preferences file under the keys SharePreferenceUtils reads.
        // commit() writes synchronously, so the next read sees the old times.
        ctx.getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE).edit()
                .putLong("LastSplashAdShowTime", twoDaysAgo)
                .putLong("LastInnerAdShowTime", twoDaysAgo)
                .commit();
        assertEquals(0, SharePreferenceUtils.getSplashAdShowCount(ctx));
        assertEquals(0, SharePreferenceUtils.getInnerAdShowCount(ctx));
        // the first show of the new day starts again at 1
        SharePreferenceUtils.saveLastSplashAdShowTime(ctx);
        SharePreferenceUtils.saveLastInnerAdShowTime(ctx);
        // Each counter restarts at 1, not at the stale count plus one.
        assertEquals(1, SharePreferenceUtils.getSplashAdShowCount(ctx));
        assertEquals(1, SharePreferenceUtils.getInnerAdShowCount(ctx));

    }

    @Test
    public void typedGetPutAndStoredObjects() {
        SharePreferenceUtils.put(ctx, "s", "text");
        SharePreferenceUtils.put(ctx, "i", 7);
        SharePreferenceUtils.put(ctx, "b", true);
        SharePreferenceUtils.put(ctx, "f", 1.5f);
        SharePreferenceUtils.put(ctx, "l", 1L << 40);
        // Each read returns the stored value in the type of its default.
        assertEquals("text", SharePreferenceUtils.get(ctx, "s", ""));
        assertEquals(7, SharePreferenceUtils.get(ctx, "i", 0));
        assertEquals(true, SharePreferenceUtils.get(ctx, "b", false));
        assertEquals(1.5f, SharePreferenceUtils.get(ctx, "f", 0f));
        assertEquals(1L << 40, SharePreferenceUtils.get(ctx, "l", 0L));
        // A missing key returns the given default.
        assertEquals("fallback", SharePreferenceUtils.get(ctx, "missing", "fallback"));
        // With a null default, or a Double default, the read returns null even though "s" holds a
        // string.
        assertNull(SharePreferenceUtils.get(ctx, "s", null));
        assertNull(SharePreferenceUtils.get(ctx, "s", 1.0d));

        // nothing stored: a blank user and the default config, never null
        assertNotNull(SharePreferenceUtils.getUserInfo(ctx));
        assertEquals("0", SharePreferenceUtils.getUserInfo(ctx).getMemberStatus());
        // Saving a null user still leaves getUserInfo returning a non-null user.
        SharePreferenceUtils.saveUserInfo(ctx, null);
        assertNotNull(SharePreferenceUtils.getUserInfo(ctx));
        // The config read with nothing stored allows the same ads and keeps forceAdICount at 4.
        MyAppServerConfigInfo config = SharePreferenceUtils.getSystemConfigInfo(ctx);
        assertTrue(config.canShowVideoAD() && config.canShowInnerAD() && config.canShowFeedAd());
        assertEquals(4, config.getForceAdICount());
    }

    @Test
    public void amountSizeAndCountTexts() {
        // A whole amount loses its decimals ("3"); otherwise two places are shown ("12.50").
        assertEquals("3", StringUtils.getAmountText(3.0));
        assertEquals("12.50", StringUtils.getAmountText(12.5));

        // Below 1024 bytes the unit is B. For kB and MB the fraction is dropped: 1536 bytes is 1.5
        // kB and shows "1kB".
        assertEquals("1023B", StringUtils.getFormatSize(1023));
        assertEquals("1kB", StringUtils.getFormatSize(1536));
        assertEquals("5MB", StringUtils.getFormatSize(5L * 1024 * 1024 + 1));
        long gb = 1024L * 1024 * 1024;
        // GB keeps decimals: exactly 1.5 GB gives "1.5GB", and 1.235 GB plus one byte rounds to
        // "1.24GB".
        assertEquals("1.5GB", StringUtils.getFormatSize(gb * 3 / 2));
        assertEquals("1.24GB", StringUtils.getFormatSize((long) (gb * 1.235) + 1));
        // 1.999 GB rounds up into the integer part and is written "2.0GB".
        assertEquals("2.0GB", StringUtils.getFormatSize((long) (gb * 1.999)));

        assertEquals("9999", StringUtils.getCountByInteger(9999));
        // From 10000 up, the count is shown in tens of thousands with one decimal. 12345 gives
        // 1.2w, and 12500 (1.25) gives 1.3w, so a half rounds up.
        assertEquals("1.2w", StringUtils.getCountByInteger(12345));
        assertEquals("1.3w", StringUtils.getCountByInteger(12500));
    }
}
