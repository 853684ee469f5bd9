// Stand-in for the ResideMenu library's menu item: an icon beside a title. The title stays in the
// private field tv_title, which model.MyResideMenuItem reaches by reflection.
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {
    private ImageView iv_icon;
    private TextView tv_title;

    public ResideMenuItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iv_icon = new ImageView(context);
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setPadding(padding, 0, 0, 0);
        addView(iv_icon);
        addView(tv_title);
    }

    public ResideMenuItem(Context context, int icon, int title) {
        this(context);
        iv_icon.setImageResource(icon);
        tv_title.setText(title);
    }

    public ResideMenuItem(Context context, int icon, String title) {
        this(context);
        iv_icon.setImageResource(icon);
        tv_title.setText(title);
    }
}
