/*
 * Hosts the DPSdk draw-video widget as a child fragment once the SDK has initialized. onCreateView
 * registers a Bus listener. If the SDK is ready when onViewCreated runs, init builds the widget at
 * once; otherwise a successful DPInitEvent that arrives after the view exists triggers it. The
 * isInited guard builds and adds the widget only once per fragment instance. Visibility changes
 * are forwarded to the widget fragment, and page changes hide a view inside it until that has
 * succeeded once.
 */
package com.control.matrix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.control.matrix.R;
import com.control.matrix.adUtils.DPHolder;
import com.control.matrix.adUtils.bus.Bus;
import com.control.matrix.adUtils.bus.BusEvent;
import com.control.matrix.adUtils.bus.IBusListener;
import com.control.matrix.adUtils.bus.event.DPInitEvent;

import java.util.Map;

public class VideoFragment extends Fragment {

    /**
     * Null until initDrawWidget runs; both visibility forwarders check it before use.
     */
    public IDPWidget dpWidget;
    public boolean isCreate = false;
    public boolean userVisible = false;
    /**
     * Guards init so the early path in onViewCreated and a later DPInitEvent cannot both build the
     * widget.
     */
    private boolean isInited = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        // Registered before onViewCreated, so an init event fired in between still reaches the
        // listener; it is removed in onDestroy rather than onDestroyView.
        Bus.getInstance().addListener(busListener);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dpWidget != null && isCreate) {
            dpWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getInstance().removeListener(busListener);
    }

    private IBusListener busListener = new IBusListener() {
        @Override
        public void onBusEvent(BusEvent event) {
            if (event instanceof DPInitEvent) {
                if (((DPInitEvent) event).isSuccess) {
                    // An event that arrives before onViewCreated is ignored; the direct
                    // DPSdk.isInitSuccess check there covers that case.
                    if (isCreate) {
                        init();
                    }
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
        if (DPSdk.isInitSuccess()) {
            System.out.println("DPSDK 初始化成功");
            init();

        } else {
            System.out.println("DPSDK 初始化失败");
        }

    }

    private void init() {
        if (isInited)
            return;
        isInited = true;
        initDrawWidget();
    }

    /**
     * Set by find once a view has been hidden; after that, page changes stop walking the view
     * tree.
     */
    public boolean isSetGone = false;

    private void initDrawWidget() {
        // The close, follow and channel-name controls are hidden, and mSearchLayoutTopMargin
        // shifts the search layout up by 50.
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .liveAdCodeId("947474066")
                .liveNativeAdCodeId("947474068")
                .adOffset(1)
                .drawChannelType(2)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        super.onDPPageChange(position, map);
                        System.out.println("切换视频" + position);
                        if (!isSetGone) {
                            findTitle();

                        }


                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();
                        System.out.println("切换视频onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        super.onDPVideoPause(map);
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        super.onDPVideoPlay(map);
                    }
                });

        drawParams.mSearchLayoutTopMargin = -50;
        drawParams.hideFollow(true);
        drawParams.hideChannelName(true);
        dpWidget = DPHolder.getInstance().buildDrawWidget(drawParams);
        // The isAdded check keeps the widget fragment from being added to fl_content twice under
        // its simple class name tag.
        if (!dpWidget.getFragment().isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, dpWidget.getFragment(), dpWidget.getFragment().getClass().getSimpleName()).commit();
        }

    }

    private void findTitle() {
        // getView can be null before the widget fragment has a view; find returns at once in that
        // case.
        find((ViewGroup) dpWidget.getFragment().getView());
    }

    // Hides the second child of nested FrameLayouts in the widget's view tree, skipping ViewPagers
    private void find(ViewGroup layout) {
        if (layout == null || layout.getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                View childAt = layout.getChildAt(i);

                // ViewPager subtrees are neither changed nor entered.
                if (!(childAt instanceof ViewPager)) {
                    if (childAt instanceof FrameLayout) {
                        if (((FrameLayout) childAt).getChildCount() > 1) {
                            ((FrameLayout) childAt).getChildAt(1).setVisibility(View.GONE);
                            isSetGone = true;
                        }
                    }
                    // A child that is not a ViewGroup makes this cast throw ClassCastException,
                    // which the catch below logs before the loop moves on. For example, children
                    // [TextView, FrameLayout with two children] log one exception, then hide the
                    // FrameLayout's second child, set isSetGone and recurse into that FrameLayout.
                    ViewGroup onePageLayout = (ViewGroup) layout.getChildAt(i);
                    if (onePageLayout.getChildCount() > 0) {
                        find(onePageLayout);
                    }
                }
            } catch (Exception e) {
                System.out.println("id=====" + e);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (dpWidget != null && isCreate) {
            // Forwarded only after the widget exists; hints received earlier are kept in
            // userVisible but not replayed.
            dpWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }

    }
}
