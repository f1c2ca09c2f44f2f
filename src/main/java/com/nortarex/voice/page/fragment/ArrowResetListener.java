/*
 * When a popup window closes, turns the given arrow image back to zero rotation with a 200 ms
 * animation.
 */
package com.nortarex.voice.page.fragment;

import android.widget.ImageView;
import android.widget.PopupWindow;

public final class ArrowResetListener implements PopupWindow.OnDismissListener {

    public final ImageView imageView;

    public ArrowResetListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        imageView.animate()
                .rotation(0.0F)
                .setDuration(200)
                .start();
    }
}
