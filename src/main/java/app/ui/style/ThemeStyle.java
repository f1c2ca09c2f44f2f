/*
 * Holds fixed style values: an enabled flag and a parsed scrim color.
 */
package app.ui.style;

import android.graphics.Color;

public final class ThemeStyle {
    public final boolean enabled;
    public final int scrimColor;

    public ThemeStyle() {
        this.enabled = true;
        this.scrimColor = Color.parseColor("#AA000000");
    }
}
