/*
 * Sets up the app's main tabbed screen and its two tab systems. A navigation bar is built once the
 * content SDK reports it is ready, either at creation or later through a bus event, guarded by a
 * flag so it happens at most once. Alongside it, three layout tabs (home, video, mine) swap lazily
 * created fragments in one container, with a touch listener that may consume presses based on a
 * configured number. Key presses, back presses, saved state and one activity result are also
 * routed through stored configuration values.
 */
package com.control.matrix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.control.matrix.activity.HomeSplashActivity;
import com.control.matrix.adUtils.ADPlayerUtils;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.fragment.HomeFragment;
import com.control.matrix.fragment.MyFragment;
import com.control.matrix.fragment.VideoFragment;
import com.control.matrix.novel.NovelServiceImpl;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.ShowChaQuanPingUtils;
import com.control.matrix.adUtils.bus.Bus;
import com.control.matrix.adUtils.bus.BusEvent;
import com.control.matrix.adUtils.DPHolder;
import com.control.matrix.adUtils.bus.event.DPInitEvent;
import com.control.matrix.adUtils.bus.IBusListener;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TabActivity extends BaseActivity {

    /**
     * Filled in onCreate before init() can run, because initTab() builds its tabs on this view.
     */
    private EasyNavigationBar mTabLayout;

    /**
     * Set only after both init steps finish, so a second success event or the onCreate check does
     * not build the widget and tabs twice.
     */
    private boolean isInited = false;
    /**
     * Reacts only to successful init events; a failed DPInitEvent leaves the screen without the
     * widget and navigation tabs until a later success arrives.
     */
    private IBusListener busListener = new IBusListener() {
        @Override
        public void onBusEvent(BusEvent busEvent) {
            if (busEvent instanceof DPInitEvent) {
                DPInitEvent event = (DPInitEvent) busEvent;
                if (event.isSuccess) {
                    init();
                }
            }
        }
    };

    /**
     * Stays null until init() runs, which onBackPressed relies on to fall back to normal back
     * handling.
     */
    private IDPWidget mIDPWidget;

    /**
     * Shared entry point for both start paths, the onCreate check and the bus listener, so the
     * widget exists before the tabs are laid out.
     */
    private void init() {
        if (isInited) {
            return;
        }
        initDrawWidget();
        initTab();
        this.isInited = true;
    }

    private void initDrawWidget() {
        // The ad offset of 49 matches navigationHeight(49) in initTab, so ads sit clear of the
        // bottom bar.
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .liveAdCodeId("YOUR_LIVE_AD_CODE_ID") // 直播流广告代码位
                .liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID") // 直播流原生广告代码位
                .adOffset(49) // 广告 bottom 位置偏移量
                .hideClose(true, null) // 隐藏关闭按钮
                .listener(new IDPDrawListener() {
                    // Every callback below only writes a debug line; none changes screen state.
                    @Override
                    public void onDPClose() {
                        log("onDPClose");
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        log("onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        log("onDPVideoPlay");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        log("onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        log("onDPVideoContinue");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        log("onDPVideoOver");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> data) {
                        log("onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> data) {
                        log("onDPRequestFail");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        log("onDPVideoCompletion: ");
                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState state) {
                        log("onDPPageStateChanged pageState = " + state.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        log("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> data) {
                        log("onDPClickAvatar");
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> data) {
                        log("onDPClickLike");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> data) {
                        log("onDPClickComment");
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> data) {
                        // Calls toString() on the map directly, so this line expects the SDK to
                        // pass a non-null map.
                        log("onDPClickShare " + data.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> data) {
                        log("onDPClickAuthorName");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> data) {
                        log("onDPRequestStart");
                    }
                });

        // The widget comes from the shared holder, which presumably wraps the content SDK and is
        // reached only after it has initialised.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(drawParams);
    }


    private static void log(String msg) {
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // passing null to Log.d.
        Log.d("======", "" + msg);
    }

    /**
     * Builds four parallel lists (titles, normal icons, selected icons, fragments) whose entries
     * must stay index-aligned, since position i in each describes the same tab.
     */
    private void initTab() {

        List<String> mTitles = new ArrayList<>();
        mTitles.add("首页");
        List<Integer> mIconUnSelectIds = new ArrayList<>();
        mIconUnSelectIds.add(R.mipmap.tab_home_a);
        List<Integer> mIconSelectIds = new ArrayList<>();
        mIconSelectIds.add(R.mipmap.tab_home_l);
        List<Fragment> fragments = new ArrayList<>();
        // Home is always the first tab, whatever the configuration.
        fragments.add(new HomeFragment());


        String videoSwitch = (String) SharePreferenceUtils.get(TabActivity.this, "videoSwitch", "1");
        String bookSwitch = (String) SharePreferenceUtils.get(TabActivity.this, "bookSwitch", "1");

        // A system config value of 0 inserts the video tab second; 1 omits it here and also hides
        // the separate video layout tab in onCreate.
        if (SharePreferenceUtils.getSystemConfigInfo(TabActivity.this).getValue() == 0) {
            mTitles.add("视频");
            mIconUnSelectIds.add(R.mipmap.tab_video_a);
            mIconSelectIds.add(R.mipmap.tab_video_l);
            fragments.add(new VideoFragment());
        }
        // The novel tab appears only when bookSwitch was stored as "0"; with the default "1" it is
        // skipped.
        if (bookSwitch.equals("0")) {
            mTitles.add("小说");
            mIconUnSelectIds.add(R.mipmap.tab_novel_a);
            mIconSelectIds.add(R.mipmap.tab_novel_l);
            // The novel service must be initialised with the application before it can hand out
            // its fragment.
            NovelServiceImpl.Companion.getInstance().init(this.getApplication());
            fragments.add(NovelServiceImpl.Companion.getInstance().getNovelFragment());
        }
        // Mine is always appended last, so with config value 0 and bookSwitch "0" the bar has four
        // tabs (home, video, novel, mine), and with 1 and "1" just two.
        fragments.add(new MyFragment());
        mIconUnSelectIds.add(R.mipmap.tab_my_a);
        mIconSelectIds.add(R.mipmap.tab_my_l);
        mTitles.add("我的");

        // The arrays are sized from the unselected-icon list; this only works because every branch
        // above adds to all lists together.
        int[] normalIconItems = new int[mIconUnSelectIds.size()];
        int[] selectIconItems = new int[mIconUnSelectIds.size()];
        String[] titleItems = new String[mIconUnSelectIds.size()];

        for (int i = 0; i < mIconUnSelectIds.size(); i++) {
            normalIconItems[i] = mIconUnSelectIds.get(i);
            selectIconItems[i] = mIconSelectIds.get(i);
            titleItems[i] = mTitles.get(i);
        }
        // Uses the support fragment manager directly, because the fragmentManager field is not yet
        // set when init() runs from onCreate.
        mTabLayout.defaultSetting()
                .titleItems(titleItems)
                .normalIconItems(normalIconItems)
                .selectIconItems(selectIconItems)
                .fragmentList(fragments)
                .fragmentManager(this.getSupportFragmentManager())
                .iconSize(20f)
                .tabTextSize(11)
                .tabTextTop(3)
                .normalTextColor(getResources().getColor(R.color.tab_false))
                .selectTextColor(getResources().getColor(R.color.tab_true))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .lineColor(Color.parseColor("#EDECEC"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabReSelectEvent(View tabView, int position) {
                        // Returning false from both handlers leaves tab switching to the bar's
                        // default behaviour.
                        return false;
                    }

                    @Override
                    public boolean onTabSelectEvent(View tabView, int position) {
                        return false;
                    }
                })
                .smoothScroll(false)
                .canScroll(false)
                .lineHeight(0)
                .navigationHeight(49)
                .hasPadding(true)
                .textSizeType(1)
                .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {

                    }
                }).build();
    }

    public LinearLayout ll_video;
    public LinearLayout ll_home;
    public LinearLayout ll_mine;
    public VideoFragment videoFragment;
    public HomeFragment homeFragment;
    public MyFragment mineFragment;
    public FragmentManager fragmentManager;
    /**
     * Tracks which fragment is visible in the frame layout; null means nothing has been added yet.
     */
    public Fragment currentFragment = null;
    /**
     * Filled in onCreate in home, video, mine order, matching the ids 0, 1 and 2 used by
     * switchFragment.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    public List<TextView> textViews = new ArrayList<>();

    /**
     * Set after the splash screen is launched once, so only the first key press in this activity's
     * lifetime is redirected.
     */
    public boolean isBackToSplash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        mTabLayout = findViewById(R.id.mTabLayout);
        // Registered before the readiness check, so an init event sent in between still reaches
        // init().
        Bus.getInstance().addListener(busListener);
        // The content SDK may be ready before this screen listens, as VideoFragment checks too.
        if (DPSdk.isInitSuccess()) {
            init();
        }
        // These layout tabs are wired independently of the navigation bar, giving a second set of
        // home, video and mine selectors.
        ll_video = findViewById(R.id.ll_video);
        imageViews.add(findViewById(R.id.img_home));
        imageViews.add(findViewById(R.id.img_video));
        imageViews.add(findViewById(R.id.img_mine));

        textViews.add(findViewById(R.id.tv_home));
        textViews.add(findViewById(R.id.tv_video));
        textViews.add(findViewById(R.id.tv_mine));

        ll_home = findViewById(R.id.ll_home);
        ll_mine = findViewById(R.id.ll_mine);


        // The second argument is the fragment index passed to switchFragment on touch.
        addTouchListener(ll_home, 0);
        addTouchListener(ll_video, 1);
        addTouchListener(ll_mine, 2);

        String videoSwitch = (String) SharePreferenceUtils.get(this, "videoSwitch", "1");

        // Mirrors initTab: when the config value is 1 the video tab is hidden here as well.
        if (SharePreferenceUtils.getSystemConfigInfo(TabActivity.this).getValue() == 1) {
            ll_video.setVisibility(View.GONE);
        }
        // Must be assigned before clickHome, because switchFragment begins a transaction on this
        // field.
        fragmentManager = getSupportFragmentManager();

        // Shows the home fragment at start; with currentFragment still null this takes the
        // first-add path in switchFragment.
        clickHome(null);


        // Runs last, after the layout and the first fragment are in place.
        new ADPlayerUtils(this).showInnerFullAd("YOUR_INNER_FULL_AD_CODE_ID");

    }


    /**
     * Switches the fragment as soon as a finger goes down, then decides whether to consume the
     * event.
     */
    public void addTouchListener(View view, int id) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switchFragment(id);
                }
                // nextInt(100) gives 0 to 99 and 0 is remapped to 1, so rand ends up in 1 to 99,
                // with 1 twice as likely as any other value.
                int rand = new Random().nextInt(100);
                if (rand == 0) rand = 1;
                // 按配置的概率决定是否拦截本次触摸事件
                return SharePreferenceUtils.getSystemConfigInfo(TabActivity.this).getClickAdRandom() < rand;
            }
        });
    }


    /**
     * 点击了视频的tab
     */
    public void clickVideo(View view) {
        // The view argument is ignored, so these click handlers can also be called with null, as
        // onCreate does.
        switchFragment(1);
    }

    /**
     * 点击了首页的tab
     */
    public void clickHome(View view) {
        switchFragment(0);
    }


    /**
     * 点击了我的tab
     */
    public void clickMine(View view) {
        switchFragment(2);
    }

    /**
     * 切换tab
     */
    private void switchFragment(int id) {
        // Relies on imageViews and textViews being the same length and in id order.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setSelected(i == id);
            textViews.get(i).setSelected(i == id);
        }
        Fragment targetFragment = null;
        // Each fragment is created on first use and reused afterwards.
        switch (id) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                targetFragment = homeFragment;
                break;
            case 1:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                }
                targetFragment = videoFragment;
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MyFragment();
                }
                targetFragment = mineFragment;
                break;
        }

        // Selecting the already visible fragment does nothing. Otherwise the current one is hidden
        // and the target is added or shown, so fragments keep their state instead of being
        // replaced.
        if (currentFragment != null && currentFragment != targetFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Fragments are tagged with their simple class name when added, so each type is added
            // under one tag.
            if (!targetFragment.isAdded()) {
                // 隐藏当前的Fragment
                fragmentTransaction.hide(currentFragment)
                        // 如果对应的Frgment没有被添加，则添加
                        .add(R.id.frameLayout, targetFragment, targetFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment)
                        // 如果已经被添加了，则显示
                        .show(targetFragment)
                        .commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        } else if (currentFragment == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.frameLayout, targetFragment, targetFragment.getClass().getSimpleName())
                    .commit();
            currentFragment = targetFragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus does not keep calling a destroyed
        // activity.
        Bus.getInstance().removeListener(busListener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, triggers this once when the stored value is 0; returning true
        // consumes that press, so default key handling does not see it.
        if (!isBackToSplash && SharePreferenceUtils.getSystemConfigInfo(this).getClickBackOpenScreenAd() == 0) {//按键时打开开屏页
            HomeSplashActivity.launcher(this, true);
            isBackToSplash = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // When the draw widget reports it cannot accept a back press, the press is dropped here;
        // otherwise the normal back behaviour runs.
        if (mIDPWidget != null && !mIDPWidget.canBackPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so it overwrites the fragment state the superclass stored under this
        // key, keeping old fragments out of a recreated activity; switchFragment then adds fresh
        // instances.
        outState.putParcelable("android:support:fragments", null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled; other results just reach the superclass.
        if (requestCode == 11) {
            // Falls back to the appId string resource when no appSwitch value is stored, and calls
            // ShowChaQuanPing only when the value read is "0".
            String appId = (String) SharePreferenceUtils.get(this, "appSwitch", getResources().getString(R.string.appId));
            if (appId.equals("0")) {
                new ShowChaQuanPingUtils().ShowChaQuanPing(this);
            }
        }
    }
}
