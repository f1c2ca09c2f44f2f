/*
 * Holds the single shared IP lookup state: requesting marks a lookup in flight and addressInfo the
 * last result; HomeConfigManager reads both and sets requesting.
 */
package com.nortarex.voice.feature

import android.content.Context
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.IpZjAddress3Bean

class IpAddressManager(context: Context) {
    var requesting = false
    var addressInfo: IpZjAddress3Bean? = null

    companion object {
        private var instance: IpAddressManager? = null

        fun getInstance(): IpAddressManager {
            if (instance == null) {
                synchronized(IpAddressManager::class.java) {
                    if (instance == null) {
                        instance = IpAddressManager(ZJApplication.getAppContext())
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Returns null before any result exists, otherwise "country,city": Japan and Osaka give
     * "Japan,Osaka", and a null field appears as the text null.
     */
    fun getLocationText(): String? {
        if (addressInfo == null) return null
        return "${addressInfo?.country},${addressInfo?.city}"
    }


}
