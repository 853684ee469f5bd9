// Stand-in for MaterialShowcaseView's config, which no registry here serves: the delay and the
// colours that MaterialShowcaseSequence shows its items with.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    long delay = 0;
    int contentTextColor = Color.WHITE;
    int maskColor = Color.argb(200, 0, 0, 0);
    int dismissTextColor = Color.WHITE;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }
}
