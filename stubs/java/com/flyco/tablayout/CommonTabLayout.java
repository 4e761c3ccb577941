// Stand-in for FlycoTabLayout's CommonTabLayout, written from the app's calls; not the original library.
// A row of equal-width tabs (icon above title); tapping one selects it (selected icon, dark title, underline) and
// tells the listener. Child 0 is the row of tabs, as in the original.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Unlike FlycoTabLayout, which reads its tl_ styling attributes and throws IllegalStateException
 * for a null or empty tab list, this stub ignores the styling in attrs, uses fixed black and gray
 * titles with a dark-gray underline, and accepts an empty list, giving no tabs.
 */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout tabs;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        tabs.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            View underline = new View(getContext());
            underline.setBackgroundColor(Color.DKGRAY);
            tab.addView(underline, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (2 * getResources().getDisplayMetrics().density)));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        updateTabs(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(Math.min(currentTab, Math.max(tabEntities.size() - 1, 0)));
    }

    public void setCurrentTab(int position) {
        updateTabs(position);
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            boolean selected = i == position;
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? Color.BLACK : Color.GRAY);
            tab.getChildAt(2).setVisibility(selected ? VISIBLE : INVISIBLE);
            tab.setSelected(selected);
        }
    }

    /** Places the unread badge of a tab; the app never shows a badge, so there is nothing to move. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
