/*
 * An image view from the Sketch library with zooming turned on in every constructor. Each
 * constructor calls initZoom, which creates a default ZoomScales, keeps it in the public field and
 * passes it to the zoomer.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;

import widget.ZoomScales;

public class FileScanResultView extends SketchImageView {
    public ZoomScales zoomScales;

    public FileScanResultView(Context context) {
        super(context);
        initZoom();
    }

    public FileScanResultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initZoom();
    }

    public FileScanResultView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initZoom();
    }

    public final void initZoom() {
        // 启用缩放功能
        setZoomEnabled(true);
        zoomScales = new ZoomScales();
        getZoomer().setZoomScales(zoomScales);
    }
}
