package com.control.matrix.novel;

import android.widget.ImageView;

import com.bytedance.novel.pangolin.image.INovelImageLoader;

import com.squareup.picasso.Picasso;

/**
 * Every request goes through the Picasso chain; url and view are passed on unchecked.
 */
public class NovelImageLoader implements INovelImageLoader {
    @Override
    public void loadImage(String url, ImageView view) {
        Picasso.get().load(url).into(view);
    }
}
