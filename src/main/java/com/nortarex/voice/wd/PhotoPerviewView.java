/*
 * A Sketch image view with zooming on and a minimum zoom scale of 0.5. Each constructor creates
 * the ZoomScales before calling initZoom, which reads it.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;

import widget.ZoomScales;

public class PhotoPerviewView extends SketchImageView {
    public final ZoomScales zoomScales;

    public PhotoPerviewView(Context context) {
        super(context);
        zoomScales = new ZoomScales();
        initZoom();
    }

    public PhotoPerviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        zoomScales = new ZoomScales();
        initZoom();
    }

    public PhotoPerviewView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        zoomScales = new ZoomScales();
        initZoom();
    }

    public final void initZoom() {
        // 启用缩放功能
        setZoomEnabled(true);
        // The minimum is set before the scales are handed to the zoomer; all other values keep the
        // ZoomScales defaults.
        zoomScales.minScale = 0.5f;
        getZoomer().setZoomScales(zoomScales);
    }

}
