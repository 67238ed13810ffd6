/*
 * Base screen that, right after the framework's own onCreate, switches every subclass into
 * immersive mode with a transparent colour, so subclasses inherit this setup.
 */
package com.control.matrix.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.control.matrix.utils.AppImmersiveUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppImmersiveUtils.startImmersiveMode(this, Color.TRANSPARENT, true);
    }
}
