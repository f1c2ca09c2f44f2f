/*
 * Describes one OCR text line: its box and corner points, colours, source text, translation and
 * languages. It travels between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.nortarex.voice.reco.beans

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

class ZjLineWordsOcr2Bean() : Parcelable {
    


    
    var left :Int = 0 
    var top :Int = 0 
    var width :Int = 0 
    var height :Int = 0 
    var texts :String? = null
    var trans :String? = null
    var backgroundColor :Int = 0 
    var wordsColor :Int = 0 
    /**
     * Defaults to true, so a new line counts as checked until cleared.
     */
    var checked :Boolean = true 
    var point1 :IntArray = IntArray(2){0 }
    var point2 :IntArray = IntArray(2){0 }
    var point3 :IntArray = IntArray(2){0 }
    var point4 :IntArray = IntArray(2){0 }
    var rotation :Int = 0 
    var color: String? = null
    var rotateAngle :Float = 0F
    var lineHeight :Int = 0 
    var fromMd5 :String = ""
    var toMd5 :String = ""
    var rect :Rect = Rect()
    var wordRect:Rect = Rect()
    var fromLang:String? = null
    var toLang:String? = null

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Shows only texts, trans and backgroundColor.
     */
    override fun toString(): String {
        return "OcrWordsLineBean{" +
                "texts='" + texts + '\''.toString() +
                ", trans='" + trans + '\''.toString() +
                ", backgroundColor=" + backgroundColor +
                '}'.toString()
    }

    /**
     * Writes only a subset: color, rotateAngle, lineHeight, fromMd5, toMd5, rect and wordRect are
     * skipped, so an unparcelled copy holds their default values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(left)
        dest.writeInt(top)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(texts)
        dest.writeString(trans)
        dest.writeInt(backgroundColor)
        dest.writeInt(wordsColor)
        // checked is sent as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(if (checked) 1.toByte() else 0.toByte())
        dest.writeIntArray(point1)
        dest.writeIntArray(point2)
        dest.writeIntArray(point3)
        dest.writeIntArray(point4)
        dest.writeInt(rotation)
        dest.writeString(fromLang)
        dest.writeString(toLang)
    }

    constructor(`in`: Parcel) : this() {

        left = `in`.readInt()
        top = `in`.readInt()
        width = `in`.readInt()
        height = `in`.readInt()
        texts = `in`.readString()
        trans = `in`.readString()
        backgroundColor = `in`.readInt()
        wordsColor = `in`.readInt()
        checked = `in`.readByte().toInt() != 0
        // readIntArray fills the existing two-element arrays in place, so each written point must
        // also hold exactly two values.
        `in`.readIntArray(point1)
        `in`.readIntArray(point2)
        `in`.readIntArray(point3)
        `in`.readIntArray(point4)
        rotation = `in`.readInt()
        fromLang = `in`.readString()
        toLang = `in`.readString()
    }

    /**
     * Android finds the Creator through the static CREATOR field this named companion provides;
     * newArray returns empty slots.
     */
    companion object CREATOR : Parcelable.Creator<ZjLineWordsOcr2Bean> {
        override fun createFromParcel(`in`: Parcel): ZjLineWordsOcr2Bean {
            return ZjLineWordsOcr2Bean(`in`)
        }

        override fun newArray(size: Int): Array<ZjLineWordsOcr2Bean?> {
            return arrayOfNulls(size)
        }
    }
}
