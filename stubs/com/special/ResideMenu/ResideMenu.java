// Stand-in for the ResideMenu side-menu library, which no registry here serves: a plain overlay
// over the activity's content that lists one side's items while it is open. Written from
// MainActivity's calls only; it has no swipe gestures and no animation.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final LinearLayout leftItems;
    private final LinearLayout rightItems;

    public ResideMenu(Context context) {
        super(context);
        leftItems = addList(Gravity.START | Gravity.CENTER_VERTICAL);
        rightItems = addList(Gravity.END | Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
        // Taps on the open menu stay in it rather than reaching the content below.
        setClickable(true);
    }

    private LinearLayout addList(int gravity) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return list;
    }

    public void attachToActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This stand-in has no swipe gesture, so there is nothing to turn off.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        (direction == DIRECTION_LEFT ? leftItems : rightItems).addView(item);
    }

    public void openMenu(int direction) {
        leftItems.setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
        rightItems.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void closeMenu() {
        setVisibility(GONE);
    }
}
