/*
 * Receives the OAID lookup result and stores it on the application; errors are ignored.
 */
package oaid

import com.github.gzuliyujiang.oaid.IGetter
import com.nortarex.voice.ZJApplication

class OaidCallback(private val app: ZJApplication) : IGetter {
    override fun onOAIDGetComplete(oaid: String) {
        app.oaid = oaid
    }

    override fun onOAIDGetError(e: Exception?) {
        // No-op
    }
}
