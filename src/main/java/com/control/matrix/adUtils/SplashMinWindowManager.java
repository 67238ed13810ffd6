package com.control.matrix.adUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/**
 * Keeps the splash ad between screens and shrinks its view into a small window at the bottom
 * right (the splash "min window").
 */
public class SplashMinWindowManager {

    private static final int ANIMATION_TIME = 300;
    private static final SplashMinWindowManager INSTANCE = new SplashMinWindowManager();

    private boolean mSupportSplashMinWindow;
    private GMSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;

    public interface AnimationCallBack {
        void animationStart(int animationTime);
        void animationEnd();
    }

    public static SplashMinWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportSplashMinWindow() {
        return mSupportSplashMinWindow;
    }

    public void setSupportSplashMinWindow(boolean supportSplashMinWindow) {
        mSupportSplashMinWindow = supportSplashMinWindow;
    }

    public void setSplashInfo(GMSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    /**
     * Moves splashView into a window a third of the screen wide at the bottom right of parentView.
     * The window starts over the view's old place and size and shrinks into its own.
     */
    public void showMinWindow(GMSplashAd splashAd, View splashView, ViewGroup decorView, ViewGroup parentView,
                              final AnimationCallBack callBack) {
        int width = UIUtils.getScreenWidth(parentView.getContext()) / 3, height = width * 16 / 9;
        int margin = UIUtils.dip2px(parentView.getContext(), 16);
        int[] from = new int[2], parent = new int[2];
        splashView.getLocationOnScreen(from);
        parentView.getLocationOnScreen(parent);
        float scaleX = (float) splashView.getWidth() / width;
        float scaleY = (float) splashView.getHeight() / height;

        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        FrameLayout window = new FrameLayout(parentView.getContext());
        window.addView(splashView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, margin, margin);
        parentView.addView(window, params);

        // Start from the old place: top left of the window on the view's old top left.
        window.setPivotX(0);
        window.setPivotY(0);
        window.setScaleX(scaleX);
        window.setScaleY(scaleY);
        window.setTranslationX(from[0] - parent[0] - (parentView.getWidth() - margin - width));
        window.setTranslationY(from[1] - parent[1] - (parentView.getHeight() - margin - height));
        callBack.animationStart(ANIMATION_TIME);
        window.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(ANIMATION_TIME)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callBack.animationEnd();
                    }
                }).start();
    }

    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }
}
