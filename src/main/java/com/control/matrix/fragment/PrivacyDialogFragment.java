/*
 * Shows the privacy layout in a non-cancellable dialog fragment. showPrivacyDialog sets the
 * listener directly on a plain field, not through arguments or saved state. Agree records consent
 * in preferences and then calls onAccept. Disagree only dismisses and calls onNotAccept, storing
 * nothing. onStart closes any instance that comes back without a listener.
 */
package com.control.matrix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.control.matrix.R;
import com.control.matrix.utils.SharePreferenceUtils;

/**
 * First-run privacy notice. Agree stores the "agree" flag (SharePreferenceUtils.saveAppStart) and
 * calls onAccept; disagree calls onNotAccept. The dialog cannot be cancelled by back or outside
 * touches.
 */
public class PrivacyDialogFragment extends DialogFragment {

    public interface PrivacyReadStateListener {
        void onAccept();

        void onNotAccept();
    }

    private PrivacyReadStateListener listener;

    public static void showPrivacyDialog(FragmentActivity activity, PrivacyReadStateListener listener) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        // Set before show, so the listener exists by the time a button can be clicked.
        fragment.listener = listener;
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), "PrivacyDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before dismiss, so the save below does not depend on the fragment still
                // being attached.
                Context context = requireContext();
                dismiss();
                // Stored before onAccept, so the listener already sees consent as given.
                SharePreferenceUtils.saveAppStart(context, true);
                listener.onAccept();
            }
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onNotAccept();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated by the system, the fragment has no listener to answer; the host shows a new one.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }
}
