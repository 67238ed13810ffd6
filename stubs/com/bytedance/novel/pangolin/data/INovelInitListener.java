/** Stand-in for the novel SDK (not the real SDK): the init result. */
package com.bytedance.novel.pangolin.data;

public interface INovelInitListener {
    void onInitComplete(boolean isSuccess);
}
