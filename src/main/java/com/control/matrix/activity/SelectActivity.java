/*
 * Reads the device kind from the "data" extra that launch set and shows it as the title, then
 * lists the brands string array. The clicked row's position indexes that same array, so the
 * adapter and the lookup must stay on one array. The chosen brand goes to the next remote screen,
 * together with the kind for every kind but 空调.
 */
package com.control.matrix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.control.matrix.R;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.router.Router;

/**
 * Brand list for one kind of device. A brand opens the air-conditioner remote for 空调 and the
 * generic remote for the other kinds.
 */
public class SelectActivity extends BaseActivity {

    /**
     * Started for result with request code 11, which TabActivity.onActivityResult handles.
     */
    public static void launch(Activity activity, String kind) {
        // The kind travels under the key "data", which onCreate reads back.
        Router.newIntent(activity).to(SelectActivity.class).data(new Bundle())
                .putString("data", kind).requestCode(11).launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Final so that the click listener can compare against it.
        final String kind = getIntent().getExtras().getString("data");
        TextView title = findViewById(R.id.select_title);
        title.setText(kind);

        final String[] brands = getResources().getStringArray(R.array.brands);
        ListView list = findViewById(R.id.select_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, brands));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts rows in an adapter built from exactly this array, so it is a
                // valid index.
                String brand = brands[position];
                // The constant comes first, so a null kind falls to the else branch instead of
                // throwing.
                if ("空调".equals(kind)) {
                    AirActivity.launch(SelectActivity.this, brand);
                } else {
                    ABJiDingActivity.launch(SelectActivity.this, brand, kind);
                }
            }
        });
    }

    public void selectBack(View view) {
        finish();
    }
}
