/*
 * Shows an air-conditioner remote screen with a title built from the "data" extra. The sound,
 * vibration and on/off gating work like the other remote screens: airClose toggles isKai and needs
 * seven title taps, the video dialog's confirm or escaping the random RedActivity branch to switch
 * on. The five mode handlers toggle the selected state of an icon and label pair only while isKai
 * is true, and otherwise show a "not on yet" toast. subTemp and addTemp keep temp within 16 to 32
 * and ignore isKai.
 */
package com.control.matrix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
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

public class AirActivity extends BaseActivity {
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundID;
    private boolean shake, sound;

    public static void launch(Activity cxt, String title) {
        Router.newIntent(cxt).to(AirActivity.class).data(new Bundle()).putString("data", title).launch();
    }

    @SuppressLint("NewApi")
    private void initSound() {
        soundPool = new SoundPool.Builder().build();//5.0才开始支持此方法
        soundID = soundPool.load(this, R.raw.yinpin, 1);
    }

    private void playSound() {
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }

    /**
     * Each mode has an icon and label pair that its handler flips together, keeping the two
     * selected states in step.
     */
    public ImageView img_cold, img_speed, img_derection, img_hot, img_hum;
    public TextView tv_cold, tv_speed, tv_derection, tv_hot, tv_hum;
    public boolean isKai = false;
    /**
     * Starts at 24. onCreate does not write it to tv_temp, so the layout's own text shows until
     * the first change.
     */
    public int temp = 24;
    private TextView tv_temp;
    public int titleTapCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air);

        initSound();
        String data = getIntent().getExtras().getString("data");

        TextView tv_title = findViewById(R.id.air_title);
        tv_temp = findViewById(R.id.tv_temp);
        img_cold = findViewById(R.id.img_cold);
        img_speed = findViewById(R.id.img_speed);
        img_derection = findViewById(R.id.img_derection);
        img_hot = findViewById(R.id.img_hot);
        img_hum = findViewById(R.id.img_hum);
        tv_cold = findViewById(R.id.tv_cold);
        tv_speed = findViewById(R.id.tv_speed);
        tv_derection = findViewById(R.id.tv_derection);
        tv_hot = findViewById(R.id.tv_hot);
        tv_hum = findViewById(R.id.tv_hum);
        // The title is the launch extra followed by a fixed suffix.
        tv_title.setText(data + "空调");

        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        sound = (boolean) SharePreferenceUtils.get(this, "check_sound", true);
        shake = (boolean) SharePreferenceUtils.get(this, "check_shake", true);

        new ADPlayerUtils(AirActivity.this).showInnerFullAd("102314629");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    /**
     * Checks the value it would reach: at 17 it drops to 16, and at 16 the check sees 15 < 16 and
     * only shows a toast. It plays no sound and does not require isKai.
     */
    public void subTemp(View v) {
        if (temp - 1 < 16) {
            ToastUtil.showToast(this, "已开到最低温度");
            return;
        } else {
            temp--;
            // Appending "" passes a String; setText(int) would treat the number as a resource ID.
            tv_temp.setText(temp + "");
        }
    }

    /**
     * Mirror of subTemp: at 31 it rises to 32, and at 32 the check sees 33 > 32 and only shows a
     * toast.
     */
    public void addTemp(View v) {
        if (temp + 1 > 32) {
            ToastUtil.showToast(this, "已开到最高温度");
            return;
        } else {
            temp++;
            tv_temp.setText(temp + "");
        }
    }

    public void AirBack(View v) {
        finish();
    }

    public void airClose(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            // More than six taps (seven or more) turns it on directly, with no dialog and no
            // random branch.
            if (titleTapCount > 6) {
                isKai = true;
            } else {
                // nextInt(2) returns 0 or 1, so about half the attempts open RedActivity and
                // return before the state toast.
                if (new Random().nextInt(2) != 0) {
                    RedActivity.launch(this);
                    return;
                }

                // isKai changes here only when the listener's clickSure is called; clickCancel
                // leaves it off.
                new SeeVideoDialog(this, new SeeVideoDialog.TipListener() {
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
        // Reports isKai as it stands when this line runs.
        ToastUtil.showToast(this, "空调已" + (isKai ? "打开" : "关闭"));
    }

    /**
     * Unlike the mode handlers, this flips the pressed view's selected state even while off, and
     * plays no sound or vibration.
     */
    public void airMinus(View v) {
        v.setSelected(!v.isSelected());

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        }
    }

    public void clickCold(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        } else {
            // Flipping the icon and the label separately keeps them aligned only because both
            // always change together here.
            img_cold.setSelected(!img_cold.isSelected());
            tv_cold.setSelected(!tv_cold.isSelected());
        }
    }

    public void clickSpeed(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        } else {
            img_speed.setSelected(!img_speed.isSelected());
            tv_speed.setSelected(!tv_speed.isSelected());
        }
    }

    public void clickDerection(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        } else {
            img_derection.setSelected(!img_derection.isSelected());
            tv_derection.setSelected(!tv_derection.isSelected());
        }
    }

    public void clickHot(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        } else {
            img_hot.setSelected(!img_hot.isSelected());
            tv_hot.setSelected(!tv_hot.isSelected());
        }
    }

    public void clickHum(View v) {
        if (sound) {
            playSound();
        }
        if (shake) {
            vibrator.vibrate(60);
        }

        if (!isKai) {
            Toast.makeText(this, "还未开启，请先点击开关", Toast.LENGTH_SHORT).show();
        } else {
            img_hum.setSelected(!img_hum.isSelected());
            tv_hum.setSelected(!tv_hum.isSelected());
        }
    }

    public void clickTitleCheck(View v) {
        // Counts every tap, whether on or off; nothing resets it while this instance lives.
        titleTapCount++;
    }
}
