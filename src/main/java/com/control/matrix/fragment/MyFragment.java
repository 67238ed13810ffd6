/*
 * Settings tab with two saved toggles, four links and the same feed-ad lifecycle as the home tab.
 * initListener reads the sound and shake flags from SharePreferenceUtils into the checkboxes and
 * writes every change back under the same keys. onClick opens the feedback screen or one of two
 * web pages, or copies a support contact to the clipboard. flushAd is driven by onResume and
 * onHiddenChanged while the tab is visible, and onDestroyView releases the ad.
 */
package com.control.matrix.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.control.matrix.R;
import com.control.matrix.activity.FeedBackActivity;
import com.control.matrix.activity.PrivacyWebActivity;
import com.control.matrix.adUtils.FeedAdUtils;
import com.control.matrix.utils.SharePreferenceUtils;

public class MyFragment extends Fragment implements View.OnClickListener {
    public FeedAdUtils feedAdUtils;
    public FrameLayout frameLayout;
    /**
     * Becomes true in onCreateView and gates onHiddenChanged, so an ad is never requested before
     * frameLayout is known.
     */
    public boolean isCreate = false;
    public boolean hidden = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initListener(view);
        frameLayout = view.findViewById(R.id.frameLayout);
        isCreate = true;
        return view;
    }

    private void initListener(View view) {
        CheckBox check_sound = view.findViewById(R.id.check_sound);
        CheckBox check_shake = view.findViewById(R.id.check_shake);
        // Both flags default to true when nothing is stored; the cast to boolean throws
        // ClassCastException if the stored value is not a Boolean.
        boolean btnSound = (boolean) SharePreferenceUtils.get(getActivity(), "check_sound", true);
        boolean btnShake = (boolean) SharePreferenceUtils.get(getActivity(), "check_shake", true);
        // The boxes are set before the listeners are attached, so restoring the saved state does
        // not trigger a write back.
        check_sound.setChecked(btnSound);
        check_shake.setChecked(btnShake);
        check_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each branch stores exactly isChecked, so after a tap the key always matches the
                // box.
                if (!isChecked) {
                    SharePreferenceUtils.put(getActivity(), "check_sound", false);
                } else {
                    SharePreferenceUtils.put(getActivity(), "check_sound", true);
                }
            }
        });
        check_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePreferenceUtils.put(getActivity(), "check_shake", false);
                } else {
                    SharePreferenceUtils.put(getActivity(), "check_shake", true);
                }
            }
        });

        LinearLayout ll_feedback = view.findViewById(R.id.ll_feedback);
        LinearLayout ll_privacy = view.findViewById(R.id.ll_privacy);
        LinearLayout ll_user = view.findViewById(R.id.ll_user);
        LinearLayout ll_tel = view.findViewById(R.id.ll_tel);
        ll_feedback.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_user.setOnClickListener(this);
        ll_tel.setOnClickListener(this);
    }

    /**
     * Tears down any existing ad before creating a new FeedAdUtils, leaving at most one alive in
     * this fragment.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;

        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        // Hide events, and any transition that arrives before onCreateView, both skip the reload.
        if (isCreate && !hidden) {
            flushAd();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // While the tab is hidden, reloading waits for onHiddenChanged(false).
        if (!hidden) {
            flushAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after destroy stops a later flushAd from destroying the same object
        // again.
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
            feedAdUtils = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_feedback:
                FeedBackActivity.launch(getActivity());
                break;
            case R.id.ll_privacy:
                // Both links reuse PrivacyWebActivity, passing a localized title string and a
                // fixed page address.
                PrivacyWebActivity.launch(getActivity(), getResources().getString(R.string.privacy_terms_and_policy),
                        "http://app-provider.example/com.control.matrix/xiaomi/ysxy.html");
                break;
            case R.id.ll_user:
                PrivacyWebActivity.launch(getActivity(), getResources().getString(R.string.user_service_protocol),
                        "http://app-provider.example/com.control.matrix/xiaomi/yhxy.html");
                break;
            case R.id.ll_tel:
                // getSystemService is called on the host activity, so this branch needs the
                // fragment to be attached.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", "客服邮箱:support@app-provider.example");
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast confirms the copy; the clipboard now holds the label and email as
                // plain text.
                Toast.makeText(getActivity(), "客服联系方式以复制", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
