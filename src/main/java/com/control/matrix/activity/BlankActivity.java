package com.control.matrix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.control.matrix.R;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.router.Router;

/**
 * The 万能遥控 tile's page: a title and a note that the feature needs an infrared transmitter.
 */
public class BlankActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(BlankActivity.class).data(new Bundle()).launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
    }

    public void blankBack(View view) {
        finish();
    }
}
