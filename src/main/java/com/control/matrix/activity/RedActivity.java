/*
 * Shows the activity_red layout with a back image that closes the screen, and asks for an
 * interstitial ad each time the screen is created.
 */
package com.control.matrix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.control.matrix.R;
import com.control.matrix.adUtils.ADPlayerUtils;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.router.Router;

public class RedActivity extends BaseActivity {

    /**
     * Opens this screen through Router with an empty Bundle, since onCreate reads no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RedActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        ImageView ivBack = findViewById(R.id.red_btn);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redBack(v);
            }
        });
        // No listener is set, so the ad's outcome is not reported back to this screen.
        new ADPlayerUtils(this).showInnerFullAd("102314629");
    }

    public void redBack(View view){
        finish();
    }
}
