/*
 * Keeps tabs and panels in parallel lists indexed by position and shows one panel at a time in a
 * PopupWindow below the row. Each tab click goes to toggle, which closes any open popup before
 * opening another. selected records which index is open, and the popup's listeners read it to act
 * on the right tab.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.example.dell.xiaoyu.ui.other.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per title; tapping a tab drops its panel down below the row in a popup, and
 * tapping it again (or onPressBack) closes it. Panels that implement ViewBaseAction are told when
 * they are shown and hidden.
 */
public class ExpandTabView extends LinearLayout {
    private final List<ToggleButton> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    private PopupWindow popupWindow;
    private int selected = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setValue(List<String> titles, List<View> views) {
        removeAllViews();
        tabs.clear();
        panels.clear();
        // One tab is made per view: extra titles are ignored, and a missing title leaves the tab
        // blank.
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            ToggleButton tab = new ToggleButton(getContext());
            String title = i < titles.size() ? titles.get(i) : "";
            tab.setTextOn(title);
            tab.setTextOff(title);
            tab.setChecked(false);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            // Zero width with weight 1 makes every tab share the row equally.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            panels.add(views.get(i));
        }
    }

    public String getTitle(int position) {
        if (position < 0 || position >= tabs.size()) {
            return "";
        }
        // setValue and setTitle always give the on and off texts the same title, so the off text
        // serves as the title.
        return tabs.get(position).getTextOff().toString();
    }

    public void setTitle(String title, int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        ToggleButton tab = tabs.get(position);
        tab.setTextOn(title);
        tab.setTextOff(title);
        // Re-applying the current checked state makes the ToggleButton show its new text at once.
        tab.setChecked(tab.isChecked());
    }

    /**
     * Closes an open panel; true when one was open.
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void toggle(int position) {
        // Read before onPressBack, which would make isShowing false. Tapping the open tab only
        // closes it; tapping another tab closes the current panel, then opens the new one.
        boolean wasOpen = selected == position && popupWindow != null && popupWindow.isShowing();
        onPressBack();
        if (wasOpen) {
            return;
        }
        // Set after the old popup is dismissed, so the old popup's dismiss listener unchecks and
        // hides the previous tab, not this one.
        selected = position;
        View panel = panels.get(position);
        // A view can have only one parent, so the panel is removed from any earlier container
        // before it goes into the new popup.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes an outside touch that lands on the selected tab, so that touch does not
                // dismiss the popup; the tab's own click then closes it through toggle.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE && isOverTab(tabs.get(selected), event);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tabs.get(selected).setChecked(false);
                if (panels.get(selected) instanceof ViewBaseAction) {
                    ((ViewBaseAction) panels.get(selected)).hide();
                }
            }
        });
        tabs.get(position).setChecked(true);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
        // Anchored to the whole row, so the panel drops below all the tabs at full width.
        popupWindow.showAsDropDown(this);
    }

    /**
     * Compares raw screen coordinates with the tab's on-screen box; the right and bottom edges are
     * exclusive.
     */
    private boolean isOverTab(View tab, MotionEvent event) {
        int[] location = new int[2];
        tab.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + tab.getWidth()
                && y >= location[1] && y < location[1] + tab.getHeight();
    }
}
