/*
 * Carries a TranscriptionStartConfig's ten fields through a Parcel. writeToParcel writes them in
 * declaration order, and the Parcel constructor reads them back in that same order. toConfig then
 * rebuilds the plain config field for field. Booleans travel as ints, for example true becomes 1.
 */
package com.nortarex.voice.asr

import android.os.Parcel
import android.os.Parcelable

/**
 * TranscriptionStartConfig 的 Parcelable 形式（含 autoTts / voiceType）
 */
data class TranscriptionStartConfigParcelable(val translateType: Int,
                                              val fromLang: String,
                                              val toLang: String,
                                              val recordMode: Int,
                                              val languageHints: List<String>,
                                              val enableSpeakerDiarization: Boolean,
                                              val languageHintsStrict: Boolean,
                                              val contextText: String,
                                              val autoTts: Boolean,
                                              val voiceType: Int,
                                              ) :
    Parcelable {
    /**
     * Reads must match the write order exactly. Any nonzero int reads as true, and a null string
     * or list makes the !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(translateType)
        parcel.writeString(fromLang)
        parcel.writeString(toLang)
        parcel.writeInt(recordMode)
        // Written as a string list, so the constructor reads it back with createStringArrayList.
        parcel.writeStringList(languageHints)

        parcel.writeInt(if (enableSpeakerDiarization) 1 else 0)
        parcel.writeInt(if (languageHintsStrict) 1 else 0)
        parcel.writeString(contextText)
        parcel.writeInt(if (autoTts) 1 else 0)
        parcel.writeInt(voiceType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    fun toConfig(): TranscriptionStartConfig {
        return TranscriptionStartConfig(
            translateType,
            fromLang,
            toLang,
            recordMode,
            languageHints,
            enableSpeakerDiarization,
            languageHintsStrict,
            contextText,
            autoTts,
            voiceType,
        )
    }

    /**
     * Android finds this creator through the static field named CREATOR, so the companion must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<TranscriptionStartConfigParcelable> {
        override fun createFromParcel(parcel: Parcel): TranscriptionStartConfigParcelable {
            return TranscriptionStartConfigParcelable(parcel)
        }

        override fun newArray(size: Int): Array<TranscriptionStartConfigParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
