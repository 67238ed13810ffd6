/** Replacement for the EasyNavigationBar library (not the original library): a bottom tab bar
 * configured through defaultSetting() ... build(), as TabActivity calls it. build() lays out,
 * vertically, a content FrameLayout, a line and a row of equal-width tabs (icon over title), and
 * shows the selected tab's fragment in the content FrameLayout (added once, then hidden and
 * shown). Until build() it is see-through and takes no touches. */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends LinearLayout {

    /** Tab clicks; a true return from onTabSelectEvent consumes the click. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    /** Called once build() has built the bar. */
    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private String[] titles;
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private float iconSizeDp;
    private int textSizeSp;
    private int iconTextSpaceDp;
    private int normalTextColor;
    private int selectTextColor;
    private ImageView.ScaleType scaleType;
    private int lineColor;
    private int barHeightDp;
    private OnTabClickListener selectListener;
    private OnTabLoadListener loadListener;

    private FrameLayout content;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private final Set<Fragment> added = new HashSet<>();
    private int current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        defaultSetting();
    }

    /** Starts a new configuration with the defaults. */
    public EasyNavigationBar defaultSetting() {
        titles = new String[0];
        normalIcons = new int[0];
        selectIcons = new int[0];
        fragments = new ArrayList<>();
        fragmentManager = null;
        iconSizeDp = 22;
        textSizeSp = 12;
        iconTextSpaceDp = 2;
        normalTextColor = Color.GRAY;
        selectTextColor = Color.BLACK;
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        lineColor = Color.LTGRAY;
        barHeightDp = 50;
        selectListener = null;
        loadListener = null;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(float iconSizeDp) {
        this.iconSizeDp = iconSizeDp;
        return this;
    }

    public EasyNavigationBar tabTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return this;
    }

    public EasyNavigationBar tabTextTop(int iconTextSpaceDp) {
        this.iconTextSpaceDp = iconTextSpaceDp;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public EasyNavigationBar navigationHeight(int barHeightDp) {
        this.barHeightDp = barHeightDp;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    // Options of the original library that this bar accepts and ignores.

    public EasyNavigationBar smoothScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean value) {
        return this;
    }

    public EasyNavigationBar lineHeight(int value) {
        return this;
    }

    public EasyNavigationBar textSizeType(int value) {
        return this;
    }

    /** Builds the bar from the configuration and selects tab 0. The built bar is the whole page:
     * opaque, and taking the touches that its own views leave. */
    public void build() {
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        removeAllViews();
        icons.clear();
        texts.clear();
        added.clear();
        current = -1;
        Context context = getContext();

        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View line = new View(context);
        line.setBackgroundColor(lineColor);
        // The divider here is always 1 pixel high because lineHeight is ignored, while the library
        // sizes the divider from lineHeight.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(barHeightDp)));

        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(context);
            icon.setScaleType(scaleType);
            tab.addView(icon, new LayoutParams(dp(iconSizeDp), dp(iconSizeDp)));

            TextView text = new TextView(context);
            text.setText(titles[i]);
            // Tab text size here is always in sp, whatever textSizeType was given, while the
            // library lets textSizeType choose the unit.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(iconTextSpaceDp);
            tab.addView(text, textParams);

            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            texts.add(text);
        }

        if (titles.length > 0) {
            select(0);
        }
        if (loadListener != null) {
            loadListener.onTabLoadCompleteEvent();
        }
    }

    private void onTabClick(View tab, int position) {
        if (position == current) {
            if (selectListener != null) {
                selectListener.onTabReSelectEvent(tab, position);
            }
            return;
        }
        if (selectListener != null && selectListener.onTabSelectEvent(tab, position)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (current >= 0 && current < fragments.size()) {
                transaction.hide(fragments.get(current));
            }
            Fragment fragment = fragments.get(position);
            if (added.add(fragment)) {
                transaction.add(content.getId(), fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        current = position;
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? selectIcons[i] : normalIcons[i]);
            texts.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
