/*
 * Runs the launch screen: it asks for privacy consent, then shows a splash ad or falls through to
 * TabActivity. Consent is remembered in the "isFirst" preference; declining finishes the activity.
 * initSplash must create the ad listener before the AdSplashManager, because the listener is a
 * constructor argument. It then starts a 3-second timer that reads the "appSwitch" preference.
 * When the switch is "0" and the SDK config has loaded, the timer starts one ad load, guarded by
 * "config_b". Otherwise it jumps to the main screen once, guarded by "config_a". Ad failure,
 * timeout, dismiss, skip and an expired timer with no load all end in goToMainActivity.
 */
package com.control.matrix.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.control.matrix.R;
import com.control.matrix.TabActivity;
import com.control.matrix.fragment.PrivacyDialogFragment;
import com.control.matrix.utils.AppImmersiveUtils;
import com.control.matrix.utils.SharePreferenceUtils;

public class SplashActivity extends AppCompatActivity {

  /**
   * Intent extra read in initSplash, defaulting to false, and passed on to AdSplashManager.
   */
  public static final String EXTRA_FORCE_LOAD_BOTTOM = "extra_force_load_bottom";
  private static final String TAG = "======" + SplashActivity.class.getSimpleName();
  private FrameLayout mSplashContainer;
  private AdSplashManager mAdSplashManager;
  private GMSplashAdListener mSplashAdListener;
  private boolean mForceLoadBottom;
  /**
   * Stays empty until a timer tick starts a load; onAdShowFail reuses it for its retry.
   */
  private String mAdUnitId = "";
  private CountDownTimer mTimer;

  private void goToMainActivity() {
    Intent intent = new Intent(this, TabActivity.class);
    startActivity(intent);

    // Clears the ad view from the container before the activity finishes.
    mSplashContainer.removeAllViews();

    this.finish();
  }

  /**
   * 获取隐私合规弹窗状态
   */
  private void showPrivacyDiaLog() {
    Log.e("===SplashActivity", "=====显示隐私弹窗");
    //读取缓存判断隐私弹窗是否同意，未同意首次进入APP则显示隐私弹窗。第n次进入APP或已同意隐私弹窗，则直接显示广告
    Boolean isFirst = (Boolean) SharePreferenceUtils.get(this,"isFirst",false);
    if(!isFirst){//第一次进入应用
      Log.e("===SplashActivity", "=====第一次进入");

      PrivacyDialogFragment.showPrivacyDialog(this,new PrivacyDialogFragment.PrivacyReadStateListener() {
        @Override
        public void onAccept() {//同意后，开屏
          Log.e("===SplashActivity", "=====隐私弹窗——同意");

          // Written before initSplash, so even if the ad path fails the dialog is not shown again.
          SharePreferenceUtils.put(SplashActivity.this,"isFirst",true);

          initSplash();
        }

        @Override
        public void onNotAccept() {//不同意 则退出应用
          Log.e("===SplashActivity", "=====隐私弹窗——不同意");
          // Nothing is stored on decline, so the dialog appears again on the next launch.
          finish();//退出APP
        }
      });

    }else{//n次进入应用
      Log.e("===SplashActivity", "=====第n次进入");
      initSplash();//开屏广告
    }
  }

  public void initAdLoader() {
    // Takes mSplashAdListener as its last argument, which is why initSplash calls initListener
    // first; otherwise null would be passed.
    mAdSplashManager = new AdSplashManager(this, mForceLoadBottom, new GMSplashAdLoadCallback() {
      @Override
      public void onSplashAdLoadFail(AdError loadAdError) {

        Log.e(TAG,loadAdError.message);
        Log.e(TAG,"load splash ad error : " + loadAdError.code + ", " + loadAdError.message);

        // The splash ad object may be absent after a failure, so it is checked before its load
        // infos are logged.
        if (mAdSplashManager.getSplashAd() != null) {
          Log.e(TAG,"ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
        }

        goToMainActivity();

      }

      @Override
      public void onSplashAdLoadSuccess() {
        Log.e(TAG,"load splash ad success ");
        mAdSplashManager.printInfo();
        // Once shown, leaving the screen is up to the listener's onAdDismiss or onAdSkip.
        mAdSplashManager.getSplashAd().showAd(mSplashContainer);

      }

      @Override
      public void onAdLoadTimeout() {
        // A load timeout goes straight to the main screen without showing anything.
        goToMainActivity();
      }
    }, mSplashAdListener);
  }

  public void initListener() {
    mSplashAdListener =
            new GMSplashAdListener() {
              @Override
              public void onAdClicked() {
                Log.d(TAG,"onAdClicked");
              }

              @Override
              public void onAdDismiss() {
                Log.d(TAG,"onAdDismiss");
                goToMainActivity();
              }

              @Override
              public void onAdShow() {
                Log.d(TAG,"onAdShow");
              }

              @Override
              public void onAdShowFail(AdError adError) {
                Log.d(TAG,"onAdShowFail");

                // Retries with mAdUnitId, the screenId of the timer's load.
                if (mAdSplashManager != null) {
                  mAdSplashManager.loadSplashAd(mAdUnitId);
                }
              }

              @Override
              public void onAdSkip() {
                Log.d(TAG,"onAdSkip");
                goToMainActivity();
              }
            };
  }

  /**
   * 初始化 穿山甲的开屏广告
   */
  public void initSplash() {

    Log.e("InitChecker","加載開屏廣告");

    // First assignment of the container; every goToMainActivity call comes from callbacks created
    // after this line, so the container is set by then.
    mSplashContainer = findViewById(R.id.splash_container);
    mForceLoadBottom = getIntent().getBooleanExtra(EXTRA_FORCE_LOAD_BOTTOM, false);

    //创建监听类

    initListener();
    initAdLoader();

    //开始加载并展示开屏
    if (mAdSplashManager != null) {

      // Both flags persist in preferences, so they are reset on every launch to keep an earlier
      // run's values from blocking this one.
      SharePreferenceUtils.put(SplashActivity.this,"config_a",false);
      SharePreferenceUtils.put(SplashActivity.this,"config_b",false);
      // Polls every 500 ms for 3000 ms, about 6 ticks. If no branch has loaded an ad or left in
      // that window, onFinish goes to the main screen.
      mTimer = new CountDownTimer(3000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
          // Re-read on every tick. "0" switches ads on; any other value sends the user to the main
          // screen.
          String appSwitch = (String) SharePreferenceUtils.get(SplashActivity.this,"appSwitch",getResources().getString(R.string.appSwitch));
          if(appSwitch.equals("0")){//开关开启

            // While the SDK config is not loaded, the tick just returns and the next tick retries.
            // If it never loads within 3000 ms, config_b stays false and onFinish goes to the main
            // screen.
            if(GMMediationAdSdk.configLoadSuccess()){//api加载成功
              String screenId = (String) SharePreferenceUtils.get(SplashActivity.this,"screenId",getResources().getString(R.string.screenId));

              Boolean loadStarted = (Boolean) SharePreferenceUtils.get(SplashActivity.this,"config_b",false);
              if(!loadStarted){
                // Set before the load starts, so later ticks don't begin a second load, and
                // onFinish leaves navigation to the ad callbacks.
                SharePreferenceUtils.put(SplashActivity.this,"config_b",true);
                mAdUnitId = screenId;
                mAdSplashManager.loadSplashAd(screenId);//加载流程
              }

            }else{
              return;
            }

          }else{//开关关闭
            Boolean wentToMain = (Boolean) SharePreferenceUtils.get(SplashActivity.this,"config_a",false);
            // Ticks keep firing after the jump, so this flag keeps goToMainActivity from running
            // again.
            if(!wentToMain){
              SharePreferenceUtils.put(SplashActivity.this,"config_a",true);
              goToMainActivity();
              finish();
              return;
            }
          }

        }

        @Override
        public void onFinish() {
          // Example: with the switch at "0" and the config ready by the tick around 1000 ms,
          // config_b is true, so this does nothing. If the switch was off, the first tick already
          // finished the activity, so isFinishing is true.
          if (!isFinishing() && !(Boolean) SharePreferenceUtils.get(SplashActivity.this,"config_b",false)) {
            goToMainActivity();
          }
        }
      }.start();

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    AppImmersiveUtils.startImmersiveMode(this, Color.TRANSPARENT,false);

    //檢查隱私狀態
    showPrivacyDiaLog();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // mTimer is created only after mAdSplashManager exists, so cancelling inside this check avoids
    // a null timer when the privacy dialog was declined.
    if (mAdSplashManager != null) {
      mAdSplashManager.destroy();
      mTimer.cancel();
    }
  }
}
