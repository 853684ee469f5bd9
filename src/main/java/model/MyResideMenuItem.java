/*
 * Each constructor lets the parent build the reside menu item, then shrinks its title to text size
 * 15. The title TextView sits in the parent's private field tv_title, so it is reached by
 * reflection.
 */
package model;

import android.content.Context;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenuItem;

import java.lang.reflect.Field;

public class MyResideMenuItem extends ResideMenuItem {

    public MyResideMenuItem(Context context) {
        super(context);
        setTitleTextSize();
    }

    public MyResideMenuItem(Context context, int icon, int title) {
        super(context, icon, title);
        setTitleTextSize();
    }

    public MyResideMenuItem(Context context, int icon, String title) {
        super(context, icon, title);
        setTitleTextSize();
    }

    public void setTitleTextSize(){
        try {
            // A missing field or blocked access is only printed, and the item then keeps the
            // parent's default title size.
            Field tvTitle = ResideMenuItem.class.getDeclaredField("tv_title");
            tvTitle.setAccessible(true);
            TextView tv = (TextView) tvTitle.get(this);
            tv.setTextSize(15);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
