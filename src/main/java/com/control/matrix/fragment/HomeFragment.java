/*
 * Home tab that shows a feed ad in its frameLayout and offers five tiles, each of which opens a
 * SeeVideoDialog before navigating. onCreateView wires the tiles and sets isCreate. After that,
 * onResume and onHiddenChanged call flushAd whenever the fragment is visible, replacing any
 * existing ad with a fresh FeedAdUtils, and onDestroyView releases the current one. The hidden
 * field mirrors the last onHiddenChanged value so onResume can skip reloading while the tab is
 * hidden behind another.
 */
package com.control.matrix.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.control.matrix.R;
import com.control.matrix.activity.BlankActivity;
import com.control.matrix.activity.SelectActivity;
import com.control.matrix.adUtils.FeedAdUtils;
import com.control.matrix.dialog.SeeVideoDialog;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public FeedAdUtils feedAdUtils;
    public FrameLayout frameLayout;
    /**
     * Set once the view exists; onHiddenChanged uses it so no ad is loaded before frameLayout has
     * been found.
     */
    public boolean isCreate = false;
    /**
     * Starts false, so the first onResume loads an ad before any hide or show event has arrived.
     */
    public boolean hidden = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initListener(view);
        frameLayout = view.findViewById(R.id.frameLayout);
        isCreate = true;
        return view;
    }

    private void initListener(View view) {
        RelativeLayout ray_air = view.findViewById(R.id.home_air);
        RelativeLayout ray_tv = view.findViewById(R.id.home_tv);
        RelativeLayout ray_jdh = view.findViewById(R.id.home_jdh);
        RelativeLayout ray_tyy = view.findViewById(R.id.home_tyy);
        RelativeLayout ray_lssb = view.findViewById(R.id.home_lssb);
        ray_air.setOnClickListener(this);
        ray_tv.setOnClickListener(this);
        ray_jdh.setOnClickListener(this);
        ray_tyy.setOnClickListener(this);
        ray_lssb.setOnClickListener(this);
    }

    /**
     * Destroys the previous ad object first, so repeated resumes or tab switches keep at most one
     * FeedAdUtils alive; the same ad code is used each time.
     */
    public void flushAd() {
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
            feedAdUtils = null;
        }
        feedAdUtils = new FeedAdUtils(getActivity());
        feedAdUtils.showAD(frameLayout, "102313282");
    }

    @Override
    public void onClick(View v) {
        Log.e("======", "===onClick===");
        // Every tile goes through a SeeVideoDialog, only its clickSure callback navigates, and
        // cancel does nothing. The home_air, home_jdh, home_tv and home_tyy tiles each pass their
        // own fixed label to SelectActivity, while home_lssb opens BlankActivity without one.
        switch (v.getId()) {
            case R.id.home_air:
                Log.e("======", "===home_air===");
                Log.e("======", "===Select===");
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        SelectActivity.launch(getActivity(), "空调");
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.home_jdh:
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        SelectActivity.launch(getActivity(), "机顶盒");
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.home_tv:
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        SelectActivity.launch(getActivity(), "电视");
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.home_tyy:
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        SelectActivity.launch(getActivity(), "投影仪");
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.home_lssb:
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        BlankActivity.launch(getActivity());
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;

        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        // Both conditions matter: hide or show transitions can arrive before the view exists, and
        // a hide event must not reload the ad.
        if (isCreate && !hidden) {
            flushAd();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping while hidden means no ad is loaded for a tab the user cannot see; the next
        // onHiddenChanged(false) loads it instead.
        if (!hidden) {
            flushAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared as well, so a later flushAd does not destroy the same ad object
        // twice.
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
            feedAdUtils = null;
        }
    }
}
