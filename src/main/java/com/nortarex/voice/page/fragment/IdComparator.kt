/*
 * Orders conversation records by ascending id, using compareValues.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.tables.DBZConversationJTrans

class IdComparator : Comparator<DBZConversationJTrans> {
    override fun compare(o1: DBZConversationJTrans, o2: DBZConversationJTrans): Int {
        return compareValues(o1.id, o2.id)
    }
}
