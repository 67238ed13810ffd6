/*
 * Shows a remote-control screen whose title comes from two launch extras. onCreate builds the
 * click sound, reads the sound and vibration preferences and requests a full-screen ad, and
 * onDestroy releases the SoundPool it built. Each button handler plays the sound and vibrates for
 * 60 ms when those preferences allow, then checks isKai. ab_Close toggles isKai, but turning it on
 * takes more than six title taps counted by clickTitleCheck, or the dialog's confirm; otherwise
 * RedActivity opens half the time instead.
 */
package com.control.matrix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.control.matrix.R;
import com.control.matrix.adUtils.ADPlayerUtils;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.dialog.SeeVideoDialog;
import com.control.matrix.router.Router;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.ToastUtil;

import java.util.Random;

public class ABJiDingActivity extends BaseActivity {

    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundID;
    /**
     * Read from the "check_sound" and "check_shake" preferences in onCreate; both default to true
     * when unset.
     */
    private boolean shake,sound;
    /**
     * On/off state held only in this instance; it starts off and is changed only by ab_Close or
     * the dialog's confirm callback.
     */
    public boolean isKai = false;
    /**
     * Only ever grows; once it reaches 7, ab_Close switches on directly and skips both the random
     * branch and the dialog.
     */
    public int titleTapCount = 0;

    @SuppressLint("NewApi")
    private void initSound() {
        soundPool = new SoundPool.Builder().build();//5.0才开始支持此方法
        // SoundPool.load returns an ID at once and decodes in the background, so a play call made
        // before loading finishes may stay silent.
        soundID = soundPool.load(this, R.raw.yinpin, 1);
    }

    public static void launch(Activity cxt, String title, String tag) {
        // onCreate reads "data" and "type" back and joins them, with no separator, as the screen
        // title.
        Router.newIntent(cxt).to(ABJiDingActivity.class).data(new Bundle()).putString("data", title).putString("type", tag).launch();
    }

    private void playSound() {
        // Left volume 0.1, right 0.5, priority 0, no loop, normal rate.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }

    public void JiDingHeBack(View v) {
        finish();
    }

    public void ab_CaiDan(View v){
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }
        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        }
    }

    public void ab_Close(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            if (titleTapCount > 6) {
                isKai = true;
            } else {
                // nextInt(2) yields 0 or 1, so about half the calls open RedActivity and return
                // before the state toast.
                if (new Random().nextInt(2) != 0) {
                    RedActivity.launch(this);
                    return;
                }

                new SeeVideoDialog(ABJiDingActivity.this, new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        isKai = true;
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
            }
        } else {
            isKai = false;
        }

        ToastUtil.showToast(ABJiDingActivity.this, "机顶盒已" + (isKai ? "打开" : "关闭"));
    }

    public void clickTitleCheck(View v){
        titleTapCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_b_ji_ding);

        initSound();
        // Expects the extras that launch supplies; when started without extras, getExtras()
        // returns null.
        String data = getIntent().getExtras().getString("data");
        String type = getIntent().getExtras().getString("type");

        TextView tv = findViewById(R.id.all_title);
        tv.setText(data+type);

        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        sound=(boolean) SharePreferenceUtils.get(this,"check_sound",true);
        shake=(boolean) SharePreferenceUtils.get(this,"check_shake",true);

        new ADPlayerUtils(ABJiDingActivity.this).showInnerFullAd("102314629");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // soundPool is always created in onCreate, so it is non-null here.
        soundPool.release();
    }
}
