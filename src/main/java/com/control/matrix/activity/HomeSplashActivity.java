/*
 * Runs the launch splash screen: it counts the launch, then chooses one of three start paths, and
 * on each it either shows one or two mediated splash ads while a progress bar fills, or leaves at
 * once. On a cold start the steps run in a fixed chain: read the device OAID, read the ad-report
 * switch, fetch the server config, log in or request permissions, fetch user info, and only then
 * start the 30 ms progress loop. The loop, the ad callbacks and goToMainActivity share the flags
 * mHasLoaded, isShowAd, isGoMain and maxCount. Together they decide when an ad loads, when the
 * loop stops, and whether a second ad follows. When the activity was brought to the front or
 * launched with backToFront, the chain is skipped and the loop starts directly, as long as stored
 * config and the ad SDK allow it.
 */
package com.control.matrix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.control.matrix.MyApplication;
import com.control.matrix.R;
import com.control.matrix.TabActivity;
import com.control.matrix.splash.GMAdManagerHolder;
import com.control.matrix.adUtils.SplashMinWindowManager;
import com.control.matrix.splash.SplashUtils;
import com.control.matrix.bean.EB_BackToFront;
import com.control.matrix.bean.LoginInfo;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.bean.UserInfo;
import com.control.matrix.mynet.LoginNet;
import com.control.matrix.mynet.Net;
import com.control.matrix.mynet.ServerApi;
import com.control.matrix.mynet.interceptors.OnResponseListener;
import com.control.matrix.utils.JsonParser;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.ToastUtil;
import com.control.matrix.utils.Utils;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.svkj.lib_track.TrackManager;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 穿山甲开屏广告
 */
public class HomeSplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    
    private static final String TAG = "Keyboard_" + HomeSplashActivity.class.getSimpleName();
    /**
     * Load timeout in milliseconds, passed to the ad slot; a slower load ends in onAdLoadTimeout.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set in onStop, so the next onResume after the screen was fully hidden skips the ad and moves
     * on.
     */
    private boolean mForceGoMain = false;
    private String mAdUnitId = "102312900";
    /**
     * True once a load has started for the current ad round, so the loop requests at most one ad
     * per round; goToMainActivity clears it when a second round begins.
     */
    private boolean mHasLoaded = false;
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false; //用以标识是否在百度开屏广告中点击
    private boolean onPaused = false;//Activity 是显示或隐藏
    private boolean showInCurrent = false;//是否在当前Activity进行展示
    /**
     * Set when an ad is shown or when the loop ends itself; while true the loop stops rescheduling
     * and cannot navigate a second time.
     */
    private boolean isShowAd = false;
    
    public long lastShowTime = 0;
    public long splashADShowCount = 0;
    public long appLauncherCount = 0;
    public long appLauncherTime = 0;
    public long installOpenAdTime=0;
    /**
     * Number of splash rounds still to go: 1 by default, and 2 after getAdConfig on a cold start.
     * goToMainActivity decrements it and replays only when it lands on 1.
     */
    public int maxCount = 1;
    public MyAppServerConfigInfo configInfo;
    
    private FrameLayout mSplashContainer;
    
    private ProgressBar progressBar;
    public int phoneType;
    
    /**
     * Entry used from elsewhere to show a splash when the app comes back to the foreground; the
     * extra makes onCreate take the backToFront path instead of the login chain.
     */
    public static void launcher(Context mContext,boolean backToFront) {
        Intent intent = new Intent(mContext, HomeSplashActivity.class).putExtra("backToFront", backToFront);
        mContext.startActivity(intent);
    }


    
 
    /**
     * Progress ticks done so far; it carries over between ad rounds, so a second round continues
     * from where the first left off.
     */
    public int loadProgress=0;//启动进度条计数
    /**
     * Progress loop that reposts itself every 30 ms on a new main-thread Handler, advancing the
     * bar one step per tick and triggering the ad load on its first eligible tick.
     */
    public   Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Navigation already happened, so a tick still queued is dropped instead of running
            // the loop again.
            if (isGoMain){
                return;
            }
            System.out.println("loadProgress======"+loadProgress);
            if (loadProgress<100){
                // Before a load starts the bar always advances. After that it stalls at 30 in the
                // first of two rounds and at 90 in the last round, so it waits on the ad. For
                // example, with maxCount 2 it reaches 30 after about 30 ticks, roughly 0.9 s.
                if (!mHasLoaded){
                    progressBar.setProgress(progressBar.getProgress()+1);
                    loadProgress++;
                }else{
                    if (loadProgress<30&&maxCount==2){
                        progressBar.setProgress(progressBar.getProgress()+1);
                        loadProgress++;
                    }else if (loadProgress<90&&maxCount==1){
                        progressBar.setProgress(progressBar.getProgress()+1);
                        loadProgress++;
                    }
                }

                // Config is read again on every tick so a value saved by getSystemConfig or
                // getAdConfig takes effect without restarting the loop.
                MyAppServerConfigInfo configInfo = SharePreferenceUtils.getSystemConfigInfo(HomeSplashActivity.this);
                if (configInfo!=null&& configInfo.canShowScreenAD() &&  GMMediationAdSdk.configLoadSuccess() && !mHasLoaded){
                    loadSplashAd();
                }else if (!mHasLoaded){
                    goToMainActivity();
                    return;
                }
                // A shown ad ends the rescheduling; from then on the ad callbacks drive
                // navigation.
                if (!isShowAd)
                new Handler().postDelayed(runnable,30);
            }else{
                // Reached only once loadProgress hits 100; isShowAd guards against navigating
                // twice.
                if (!isShowAd){
                    isShowAd = true;
                    goToMainActivity();
                }

            }


        }
    };




    private boolean sdkAvailable = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the layout under a transparent status bar so the splash fills the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_splash);

        mSplashContainer = findViewById(R.id.splash_container);
        progressBar = findViewById(R.id.progressBar);


        // Counts the launch before any branch can finish the activity, so even launches that show
        // no ad are counted.
        SharePreferenceUtils.saveAppLauncherCount(this);
        
        // The activity was reused and brought to the front, for example by tapping the launcher
        // icon. The login chain is skipped, and the ad loop starts only if stored config and the
        // SDK config both allow it; otherwise the screen closes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            configInfo = SharePreferenceUtils.getSystemConfigInfo(this);
            if (GMMediationAdSdk.configLoadSuccess()){
                if (configInfo!=null&&configInfo.canShowScreenAD()){
                    isClickHome = true;
                    System.out.println("点击APP启动图标");
                    new Handler().postDelayed(runnable,30);
                    return;
                }else{
                    finish();
                    return;
                }
            }else{
                finish();
                return;
            }

       }
        // From here only plain launches and launcher() calls remain; backToFront keeps its default
        // false when there are no extras.
        if (getIntent()==null)return;
        if (getIntent().getExtras()!=null){
            backToFront =  getIntent().getBooleanExtra("backToFront",false);
        }


        // Foreground return from launcher(true): with an ad allowed the loop runs, and
        // goToMainActivity later finishes with an event instead of opening the tab screen.
        if (backToFront){
            final MyAppServerConfigInfo configInfo = SharePreferenceUtils.getSystemConfigInfo(this);
            this.configInfo = configInfo;

            if (configInfo!=null&&configInfo.canShowScreenAD()&&GMMediationAdSdk.configLoadSuccess()){
                new Handler().postDelayed(runnable,30);
                return;
            }
            finish();
            return;


        }

        // Cold start: the OAID callback continues through getAdConfig, getSystemConfig, login and
        // getUserInfo before the loop starts.
        getOaid();



    }
    
    @Override
    public void onResume() {
        // Until the app-start flag is stored, resume does nothing special. After that a forced
        // return goes to the main screen, and so does the case where a platform 6 ad was clicked
        // and the screen was paused. Both checks can fire in the same resume.
        if (!SharePreferenceUtils.getAppStart(this)) {
            super.onResume();
            return;
        }
        if (mForceGoMain) {
            //降级处理
            goToMainActivity();
        }
        //百度开屏点击逻辑
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
        super.onResume();
    }
    
    @Override
    public void onPause() {
        // Read by onResume and onAdDismiss to tell that the user left during a clicked platform 6
        // ad.
        onPaused = true;
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Set after stop rather than pause, so a brief pause such as a dialog does not force
        // navigation.
        mForceGoMain = true;
    }
    
    @Override
    public void onDestroy() {
        // Clears the ad views before destroying the ad so the container holds no views of a
        // destroyed ad.
        mSplashContainer.removeAllViews();
        //销毁开屏广告
        if (mTTSplashAd!=null) {
            mTTSplashAd.destroy();
        }
        super.onDestroy();
    }
    
    private SplashMinWindowListener mSplashMinWindowListener;
    private GMSplashAd mTTSplashAd;
    
    /**
     * Last step of the login chain; it starts the progress loop whether or not user info arrives,
     * so a failed request still leads on.
     */
    private void getUserInfo(){
        ServerApi.getUserInfo(MyApplication.getUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo =(UserInfo) data;
                MyApplication.setUserInfo(userInfo);
                // Stores user info globally before the loop starts, so later screens can read it.
                new Handler().postDelayed(runnable,30);
            }

            @Override
            public void onError(String code, String errorCode, String error) {
                new Handler().postDelayed(runnable,30);
            }
        });
    }



    private boolean isClickHome = false;


    
    public boolean backToFront = false;
    
    /**
     * Ends one ad round. It first stores the shown ad for the main screen when it is not handled
     * here, and then either replays the loop for a second round or leaves. Leaving means finishing
     * with an EventBus event for a foreground return, or opening the tab screen.
     */
    private void goToMainActivity() {
        // Decremented on every call, so each ad callback that navigates uses up one round; 2
        // becomes 1 (replay), and 1 becomes 0 (leave).
        maxCount--;
        if (!showInCurrent || !SplashMinWindowManager.getInstance().isSupportSplashMinWindow()) {
            // Hands the ad and its first child view to SplashMinWindowManager before the container
            // is cleared, so the view can still be reached after this screen goes away.
            if (mTTSplashAd != null && mSplashContainer != null && mSplashContainer.getChildCount() > 0) {
                //存储开屏广告相关数据
                SplashMinWindowManager.getInstance().setSplashInfo(mTTSplashAd, mSplashContainer.getChildAt(0), getWindow().getDecorView());
            }
            // Turns off the transition animation so leaving the splash looks instant.
            overridePendingTransition(0,0);
            mSplashContainer.removeAllViews();
        }

        // The first of two rounds just ended: the flags are reset so the loop's next tick loads a
        // fresh ad.
        if (maxCount==1){
            mHasLoaded = false;
            isShowAd = false;
            new Handler().postDelayed(runnable,30);
            return;
        }
        // Both branches set isGoMain first so any queued loop tick returns early.
        if (backToFront){
            isGoMain = true;
            EventBus.getDefault().post(new EB_BackToFront(true));
            finish();
        }else{
            isGoMain = true;
            startActivity(new Intent(HomeSplashActivity.this, TabActivity.class));
            finish();
        }

    }

    public boolean isGoMain = false;


    //初始化穿山甲SDK
    private void initADSDK() {
        // Called only from getAdConfig when the report switch value works out to 0.
        GMAdManagerHolder.init(MyApplication.getmInstance().getApplicationContext());
    }
    
    /**
     * Needs the ad's view to be in the container already, so it runs only after showAd; with no
     * child it attaches no listener.
     */
    private void initSplashMinWindowData(GMSplashAd ad, ViewGroup adContainer) {
        if (ad == null || adContainer == null || adContainer.getChildCount() <= 0) {
            return;
        }
        // Gives the listener the ad's first child view and the current showInCurrent value, read
        // at this moment.
        mSplashMinWindowListener = new SplashMinWindowListener(this, ad, adContainer.getChildAt(0), showInCurrent);
        ad.setMinWindowListener(mSplashMinWindowListener);
        
    }
    
    /**
     * Starts one ad request and shows the ad into mSplashContainer when it loads. Timeout and
     * failure both lead to goToMainActivity; onAdShowFail calls this again.
     */
    private void loadSplashAd() {
        System.out.println("开屏广告加载=============");
        //重置，保证按预期初始化类的变量
        SplashMinWindowManager.getInstance().setSupportSplashMinWindow(false);
        // Marked before the async load so the loop's later ticks do not start another request
        // while this one is pending.
        mHasLoaded = true;
        
        mTTSplashAd = new GMSplashAd(this, mAdUnitId);
        mTTSplashAd.setAdSplashListener(mSplashAdListener);
        // The image is requested at screen width by screen height plus 40 dp.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this),  com.control.matrix.adUtils.UIUtils.getScreenHeight(this) + com.control.matrix.adUtils.UIUtils.dip2px(this, 40.0f))
                .setSplashPreLoad(true)//设置开屏广告是否启用预加载模式
                .setMuted(false)//开屏广告是否静音播放
                .setVolume(1.0f)//范围：0~1 播放音量
                .setTimeOut(AD_TIME_OUT)///开屏广告超时时间
                .setSplashButtonType(1)//开屏右上角按钮类型
                .setDownloadType(1)// 下载样式
                .setSplashShakeButton(true)
                .build();
        //加载开屏广告
        SplashUtils.getGMNetworkRequestInfo();
        mTTSplashAd.loadAd(adSlot, null,
                new GMSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadSuccess() {
                        // Saves the show time and shows the ad before the min-window setup,
                        // because that setup reads the container child that showAd adds.
                        if (mTTSplashAd != null) {
                            if (mTTSplashAd.getAdNetworkPlatformId() == 9) {
                                Log.e(TAG,"GMNetworkPlatformConst.SDK_NAME_KLEVIN");
                            }

                            SharePreferenceUtils.saveLastSplashAdShowTime(HomeSplashActivity.this);
                            //显示开屏广告
                            mTTSplashAd.showAd(mSplashContainer);
                            // Must follow showAd; see initSplashMinWindowData.
                            initSplashMinWindowData(mTTSplashAd, mSplashContainer);
                            // 6 为百度平台
                            isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;

                            Log.e(TAG,"adNetworkPlatformId: " +  mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId："+mTTSplashAd.getAdNetworkRitId()+ "   preEcpm: " + mTTSplashAd.getPreEcpm());
                            Log.d(TAG,"ad load infos: " + mTTSplashAd.getAdLoadInfoList());

                        }
                        Log.e(TAG,"load splash ad success ");//广告加载成功
                    }
                    @Override
                    public void onAdLoadTimeout() {
                        Log.e(TAG, "load splash ad onAdLoadTimeout " );//广告加载超时
                        // Moves on without an ad; in the first of two rounds this replays the loop
                        // for another try.
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        Log.d(TAG, adError.message);
                        // Keeps the loop from starting another request for this round while
                        // goToMainActivity decides what happens next.
                        mHasLoaded = true;
                        Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                        goToMainActivity();
                        if (mTTSplashAd != null) {
                            Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList().toString());//加载失败 
                        }

                    }
                });
    }
    
    
    //开屏广告加载生命周期回调
    public GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
        // Ad lifecycle callbacks; clicks record the flag used by onResume and onAdDismiss, and
        // report the shown eCPM with 1 as the last argument.
        @Override
        public void onAdClicked() {
            baiduSplashAdClicked = true;
            Log.d(TAG, "onAdClicked");//开屏广告点击
            if (mTTSplashAd != null && mTTSplashAd.getShowEcpm() != null) {
                GMAdEcpmInfo bestEcpm = mTTSplashAd.getShowEcpm();
                Utils.postAd(mSplashContainer, bestEcpm, 0, 1);
            }
        }
        
        @Override
        public void onAdShow() {
            // Set before the null check so the loop stops rescheduling even if the ad reference is
            // gone.
            isShowAd = true;
            if (mTTSplashAd == null) {
                return;
            }
            // The same report as on click, with 0 as the last argument.
            GMAdEcpmInfo bestEcpm = mTTSplashAd.getShowEcpm();
            if (bestEcpm != null) {
                Utils.postAd(mSplashContainer, bestEcpm, 0, 0);
            }
            Log.d(TAG, "onAdShow");//开屏广告展示

        }
        
        @Override
        public void onAdShowFail(AdError adError) {
            // Retries by loading a new ad; this does not use up a round.
            Log.d(TAG, "onAdShowFail");
            //广告展示失败，重新加载
            loadSplashAd();
        }
        
        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");//开屏广告跳过
            // While two rounds remain a further splash follows, so the preload argument is 1;
            // otherwise it is 0.
            if (maxCount==2){
                Utils.preLoadAd(HomeSplashActivity.this, 1);
            }else{
                Utils.preLoadAd(HomeSplashActivity.this, 0);
            }
            goToMainActivity();

        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");//开屏广告倒计时结束
            if (maxCount==2){
                Utils.preLoadAd(HomeSplashActivity.this, 1);
            }else{
                Utils.preLoadAd(HomeSplashActivity.this, 0);
            }
            // For a platform 6 ad the user clicked and left, onResume does the navigation, so
            // returning here avoids going to the main screen twice.
            if (isBaiduSplashAd) {
                //若百度开屏广告，在展示时就退后台，这里需要注意发生的时机，防止连续回调时重复goMainActivity
                if (onPaused && baiduSplashAdClicked) {
                    return;
                }
            }
            goToMainActivity();

        }
        
    };
    
    /**
     * Listener for the ad's shrink-to-small-window mode; it either animates the window here or
     * sends the user to the main screen, and finishes this screen when playback ends.
     */
    public class SplashMinWindowListener implements GMSplashMinWindowListener {
        
        private GMSplashAd mSplashAd;
        private View mSplashView;
        /**
         * Held softly so this listener, kept by the ad, does not keep the activity alive; every
         * use checks for null.
         */
        private SoftReference<Activity> mActivity;
        private boolean mShowInCurrent = false;
        
        public SplashMinWindowListener(Activity activity, GMSplashAd splashAd, View splashView, boolean showInCurrent) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = splashAd;
            mSplashView = splashView;
            mShowInCurrent = showInCurrent;
        }
        
        /**
         * Opens the tab screen and finishes, but only while the activity can still be reached.
         */
        private void finishActivity() {
            if (mActivity.get() == null) return;
            //结束此页面并跳转主页

            Intent intent = new Intent(mActivity.get().getApplicationContext(), TabActivity.class);
            mActivity.get().startActivity(intent);
            mActivity.get().finish();
        }
        
        /**
         * Needs the activity, the ad and its view; without any of them no small window is shown.
         */
        private void startSplashAnimationStart() {
            if (mActivity.get() == null || mSplashAd == null || mSplashView == null) return;
            SplashMinWindowManager splashMinWindowManager = SplashMinWindowManager.getInstance();
            // The content root serves as both arguments to showMinWindow.
            ViewGroup rootView = mActivity.get().findViewById(android.R.id.content);
            splashMinWindowManager.showMinWindow(mSplashAd, mSplashView, rootView, rootView,
                    new SplashMinWindowManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationTime) {
                        
                        }
                        
                        // Tells the ad the shrink animation is done.
                        @Override
                        public void animationEnd() {
                            if (mSplashAd != null) {
                                mSplashAd.splashMinWindowAnimationFinish();
                            }
                        }
                    });
        }
        
        /**
         * Marks min-window support before choosing, so goToMainActivity sees the updated flag.
         */
        @Override
        public void onMinWindowStart() {
            Log.d(TAG, "onMinWindowStart");
            // Because this flag is now true, goToMainActivity's store-and-clear step runs only
            // when showInCurrent is false, which is the else branch here.
            SplashMinWindowManager.getInstance().setSupportSplashMinWindow(true);
            
            if (mShowInCurrent) {
                Log.d(TAG, "onMinWindowStart mShowInCurrent true");
                //需要在当前的activity进行显示
                startSplashAnimationStart();
            } else {
                Log.d(TAG, "onMinWindowStart mShowInCurrent false");
                //需要在主页的界面展示
                goToMainActivity();
            }
        }
        
        @Override
        public void onMinWindowPlayFinish() {
            Log.d(TAG, "onMinWindowPlayFinish");
            // Only when shown here: the stored splash data is cleared and the screen finishes into
            // the tab screen.
            if (mShowInCurrent) {
                //结束掉当前的页面
                SplashMinWindowManager.getInstance().clearSplashStaticData();
                finishActivity();
            }
        }
    }
    
    private void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }


    /**
     * Cold-start chain head: both success and error continue to getAdConfig, so a missing OAID
     * never blocks startup.
     */
    public  void getOaid(){
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                System.out.println("获取OAID");
                // Stored globally before the chain continues, so later requests can read it.
                MyApplication.oaId =result;
                getAdConfig();
            }

            @Override
            public void onOAIDGetError(Exception error) {
                getAdConfig();
            }
        });
    }

    /**
     * Builds the local config from the report switch and sets two ad rounds for this cold start
     * before fetching the server config.
     */
    private void getAdConfig(){
        //获取广告上报开关

        TrackManager.getInstance().setTrackSwitchCallback(new TrackManager.OnTrackSwitchCallback() {
            @Override
            public void onFinish(String value, String value1) {
                System.out.println("获取广告上报开关s:"+value);
                System.out.println("获取广告上报开关s1:"+value1);
                configInfo = new MyAppServerConfigInfo();
                // An empty callback value falls back to the switch value stored in the track
                // manager.
                if (TextUtils.isEmpty(value)){
                    value = TrackManager.getInstance().getSwitchValue();
                }

                // An empty or 0 switch becomes config value "1", and any other number becomes "0".
                // A value that is not a number makes Integer.parseInt throw NumberFormatException.
                if (TextUtils.isEmpty(value) || Integer.parseInt(value)==0){
                    configInfo.setValue("1");
                }else{
                    configInfo.setValue("0");
                }

                // The ad SDK is initialized only for config value 0.
                if (configInfo.getValue()==0)
                    initADSDK();

                // Set on every cold start that reaches here, so the loop runs two ad rounds.
                maxCount = 2;
                getSystemConfig();
            }
        });
    }
    
    /**
     * The server config is saved only after its value is replaced with the local switch result, so
     * the switch always wins over the server's value.
     */
    public  void getSystemConfig() {
        ServerApi.getSystemConfig(new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                MyAppServerConfigInfo configInfo = (MyAppServerConfigInfo) object;
                // When either object is null nothing is saved here.
                if (HomeSplashActivity.this.configInfo!=null&&configInfo!=null){
                    configInfo.setValue(""+ HomeSplashActivity.this.configInfo.getValue());
                    SharePreferenceUtils.saveSystemConfigInfo(HomeSplashActivity.this, configInfo);
                }
                System.out.println("configInfo======:"+ JsonParser.toJson(configInfo));
                // Without a token, value 0 asks for permissions first and value 1 logs in
                // directly. Both paths end in the progress loop, through getUserInfo once logged in.
                if (TextUtils.isEmpty(SharePreferenceUtils.getToken(HomeSplashActivity.this))){
                    if (configInfo.getValue()==0){
                        requestPermission();
                    }else{
                        login();
                    }
                }else{
                    // 获取用户权限信息
                    getUserInfo();
                }
            }

            @Override
            public void onError(String msg, String code, String error) {
                    // On failure the local config is saved if there is one, otherwise a default
                    // with value "1". A user with no token then always logs in directly, without
                    // the permission request.
                    if (HomeSplashActivity.this.configInfo!=null){
                        SharePreferenceUtils.saveSystemConfigInfo(HomeSplashActivity.this, HomeSplashActivity.this.configInfo);
                    }else{
                        MyAppServerConfigInfo info = new MyAppServerConfigInfo();
                        info.setValue("1");
                        SharePreferenceUtils.saveSystemConfigInfo(HomeSplashActivity.this, info);
                    }
                if (TextUtils.isEmpty(SharePreferenceUtils.getToken(HomeSplashActivity.this))){
                    login();
                }else{
                    // 获取用户权限信息
                    getUserInfo();
                }
            }
        });
    }


    //用户登录
    private void login() {
        // Logs in only when no token is stored; otherwise it goes straight to getUserInfo.
        if (TextUtils.isEmpty(SharePreferenceUtils.getToken(this))){
            ServerApi.login( new OnResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    // Handled on the UI thread, because getUserInfo and the loop create Handlers,
                    // which need a thread with a looper.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String information = (String) object;
                            // Both network holders are cleared before the new token is saved.
                            Net.get().clear();
                            LoginNet.get().clear();
                            // A null response ends the chain here, and the loop never starts from
                            // this path.
                            if (information != null) {
                                LoginInfo loginInfo = JsonParser.fromJson(information, LoginInfo.class);
                                SharePreferenceUtils.saveToken(MyApplication.getmInstance(), loginInfo.getAuthorization());
                                MyApplication.setUserId(loginInfo.getUserId());
                                System.out.println("bean:"+JsonParser.toJson(loginInfo));
                                // 获取用户权限信息
                                getUserInfo();
                            }

                        }
                    });
                }

                @Override
                public void onError(String msg, String code, String error) {
                    // Login failure shows a toast but still starts the loop, so the splash can
                    // move on.
                    ToastUtil.showToast(HomeSplashActivity.this,"请先检查网络");
                    new Handler().postDelayed(runnable,30);
                }
            });
        }else{
            // 获取用户权限信息
            getUserInfo();
        }
    }


    /**
     * Asks for all four permissions at once if any of them is missing on Android 6 or later;
     * otherwise it logs in directly.
     */
    private void requestPermission() {
        /**
         * 请求权限
         */
        // 一次请求多个权限
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,   // 手机信息
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,  // 精确位置

        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=  PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        ) {
            // The result comes back in onRequestPermissionsResult with request code 0.
            requestPermissions(permissions, 0);
        }else{

            // 用户登录
            login();
        }
    }

    /**
     * 处理请求权限结果事件
     * 参数说明：
     * @params requestCode        requestPermissions(permissions, requestCode)方法传入的 requestCode 参数。
     * @params permissions        请求的权限集合
     * @params grantResults    权限请求结果集合，与请求的权限集合 permissions 一一对应
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Login follows whatever the user chose. An empty result, from a cancelled request, is
        // checked first so grantResults[0] is not read.
        if (requestCode == 0) {
            if (permissions.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 用户登录
                login();
            }else{
                // 用户登录
                login();
            }
        }
    }


    /**
     * Opens this app's system settings page; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
     */
    private void openSetting(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
}
