package com.control.matrix.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

public class SpannableStringBuilderUtil {

    private final SpannableStringBuilder sb = new SpannableStringBuilder();

    private SpannableString currentSpan;

    /**
     * Each append commits the previously pending piece and makes res the new pending piece that
     * setSpan styles. Empty or null res leaves no piece pending.
     */
    public SpannableStringBuilderUtil append(CharSequence res) {
        //把之前的span append进总的builder里
        if (currentSpan != null) {
            sb.append(currentSpan);
            currentSpan = null;
        }

        if (!TextUtils.isEmpty(res)) {
            currentSpan = new SpannableString(res);
        }

        return this;
    }

    public SpannableStringBuilder build() {
        //把之前的span append进总的builder里
        if (currentSpan != null) {
            sb.append(currentSpan);
        }

        return sb;
    }

    public SpannableStringBuilderUtil setSpan(CharacterStyle span) {
        if (currentSpan != null && span != null) {
            // The style covers the whole pending piece only, never text already committed to sb.
            currentSpan.setSpan(span, 0, currentSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
