/*
 * Holds one process-wide, in-memory ArrayList of DBZTextJTrans rows, reached through a lazily
 * created singleton.
 */
package com.nortarex.voice.feature

import com.nortarex.voice.room.tables.DBZTextJTrans

/**
 * DBZTextJTrans 的内存缓存。
 */
class TransTextCache {
    /** 内存缓存的 DBZTextJTrans 列表 */
    val cache: ArrayList<DBZTextJTrans> = ArrayList()

    init {
        ArrayList<Any>()
        ArrayList<Any>()
    }

    companion object {
        private var instance: TransTextCache? = null

        /**
         * The outer null check skips locking once the instance exists. The inner check stops two
         * threads that both saw null from each building one.
         */
        fun getInstance(): TransTextCache {
            if (instance == null) {
                synchronized(TransTextCache::class.java) {
                    if (instance == null) {
                        instance = TransTextCache()
                    }
                }
            }
            return instance!!
        }
    }
}
