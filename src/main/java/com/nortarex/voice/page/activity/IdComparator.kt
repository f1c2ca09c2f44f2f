/*
 * compareValues on id puts rows with smaller ids first, and rows with equal ids compare as 0.
 */
package com.nortarex.voice.page.activity

import com.nortarex.voice.room.tables.DBZRealvoiceJTrans

// Compare by id ascending
class IdComparator : Comparator<DBZRealvoiceJTrans> {
    override fun compare(a: DBZRealvoiceJTrans, b: DBZRealvoiceJTrans): Int {
        return compareValues(a.id, b.id)
    }
}
