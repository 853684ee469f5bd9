// Stand-in for MaterialShowcaseView's sequence, which no registry here serves: after the config's
// delay it shows each item in turn over the screen, a mask with the content text placed below
// its target and a dismiss control; dismissing one shows the next. A sequence id that was shown
// once is kept in SharedPreferences and is not shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private final Activity activity;
    private final String sequenceId;
    private ShowcaseConfig config = new ShowcaseConfig();
    private final List<View> targets = new ArrayList<View>();
    private final List<String[]> texts = new ArrayList<String[]>();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(View target, String content, String dismissText) {
        targets.add(target);
        texts.add(new String[]{content, dismissText});
    }

    public void start() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(sequenceId, false)) {
            return;
        }
        prefs.edit().putBoolean(sequenceId, true).apply();
        showLater(0);
    }

    private void showLater(final int index) {
        if (index >= targets.size()) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show(index);
            }
        }, config.delay);
    }

    /**
     * The stub draws a plain mask with the text always placed below the target and no cut-out
     * around it, unlike MaterialShowcaseView, which highlights the target with a shape.
     */
    private void show(final int index) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout mask = new LinearLayout(activity);
        mask.setOrientation(LinearLayout.VERTICAL);
        mask.setBackgroundColor(config.maskColor);
        mask.setClickable(true);
        int[] location = new int[2];
        targets.get(index).getLocationInWindow(location);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        mask.setPadding(padding, location[1] + targets.get(index).getHeight() + padding, padding, padding);

        TextView content = new TextView(activity);
        content.setText(texts.get(index)[0]);
        content.setTextColor(config.contentTextColor);
        content.setTextSize(18);
        TextView dismiss = new TextView(activity);
        dismiss.setText(texts.get(index)[1]);
        dismiss.setTextColor(config.dismissTextColor);
        dismiss.setTextSize(18);
        dismiss.setPadding(0, padding, 0, 0);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(mask);
                showLater(index + 1);
            }
        });
        mask.addView(content);
        mask.addView(dismiss);
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
