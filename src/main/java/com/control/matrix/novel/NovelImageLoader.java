package com.control.matrix.novel;

import android.widget.ImageView;

import com.bytedance.novel.pangolin.image.INovelImageLoader;

import l.m.a.t_2;

/**
 * Every request goes through the t_2 chain; url and view are passed on unchecked.
 */
public class NovelImageLoader implements INovelImageLoader {
    @Override
    public void loadImage(String url, ImageView view) {
        t_2.g().j(url).d(view);
    }
}
