/*
 * Collects feedback in two text fields. The button's listener rejects an empty first field after
 * trimming and shows a toast. Otherwise it clears both fields and confirms with a toast, without
 * passing their text anywhere.
 */
package com.control.matrix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.control.matrix.R;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.router.Router;

public class FeedBackActivity extends BaseActivity {
    public static void launch(Activity cxt) {
        Router.newIntent(cxt).to(FeedBackActivity.class).data(new Bundle()).launch();
    }

    /**
     * Back handler; it just closes the screen.
     */
    public void feedBack(View v){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        ImageView btnFeed = findViewById(R.id.btn_feed);
        // Declared final so the anonymous click listener below can capture these fields.
        final EditText ed_feed=findViewById(R.id.ed_feed);
        final EditText ed_feed2=findViewById(R.id.ed_feed2);

        btnFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field is checked; the second may stay empty, and text that is
                // only whitespace counts as empty.
                if (ed_feed.getText().toString().trim().length()==0){
                    Toast.makeText(FeedBackActivity.this,"还未输入反馈内容",Toast.LENGTH_SHORT).show();
                }else{
                    ed_feed.setText("");
                    ed_feed2.setText("");
                    Toast.makeText(FeedBackActivity.this,"已提交您的反馈",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
