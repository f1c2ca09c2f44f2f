package widget

import me.panpf.sketch.zoom.AdaptiveTwoLevelScales

/**
 * Sketch's adaptive zoom scales with an adjustable lower limit: minScale multiplies the minimum
 * the library computes for the image (1 keeps it; 0.5f lets the user zoom out to half of it).
 */
class ZoomScales : AdaptiveTwoLevelScales() {
    @JvmField
    var minScale = 1f

    override fun getMinZoomScale(): Float = super.getMinZoomScale() * minScale
}
