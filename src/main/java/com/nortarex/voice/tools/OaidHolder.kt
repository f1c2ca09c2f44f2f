package com.nortarex.voice.tools

/** The device's OAID once the lookup has delivered it (see ZJApplication.setOaid); empty until then. */
object OaidHolder {
    @JvmField
    var OAID: String = ""
}
