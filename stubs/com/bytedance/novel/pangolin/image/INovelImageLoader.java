/** Stand-in for the novel SDK (not the real SDK): the app's image loader. */
package com.bytedance.novel.pangolin.image;

import android.widget.ImageView;

public interface INovelImageLoader {
    void loadImage(String url, ImageView view);
}
