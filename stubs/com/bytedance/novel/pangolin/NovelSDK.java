/** Stand-in for the novel SDK (not the real SDK): attach reports init complete (posted on the main
 * looper); the novel fragment is a plain empty page. */
package com.bytedance.novel.pangolin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bytedance.novel.pangolin.image.INovelImageLoader;

public class NovelSDK {
    private static INovelImageLoader imageLoader;

    public static void attach(PangolinDocker docker, Application application) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (docker.config.initListener != null) {
                docker.config.initListener.onInitComplete(true);
            }
        });
    }

    public static void registerNovelImageLoader(INovelImageLoader loader) {
        imageLoader = loader;
    }

    public static Fragment getNovelFragment() {
        return new NovelFragment();
    }
}
