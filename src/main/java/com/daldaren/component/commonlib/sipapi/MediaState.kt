/*
 * Holds one call's media flags and an integer state as an Android Parcelable. Fields are parceled
 * as ints in a fixed order, and equals and hashCode both use the six boolean flags but not state.
 */
package com.daldaren.component.commonlib.sipapi

import android.os.Parcel
import android.os.Parcelable

class MediaState() : Parcelable {
    var state = -1
    var error = false
    var remoteHold = false
    var localHold = false
    var audioEnabled = true
    var videoEnabled = true
    var ringing = false

    /**
     * Reads in the same order writeToParcel writes; any int other than 1 reads back as false.
     */
    private constructor(parcel: Parcel) : this() {
        state = parcel.readInt()
        localHold = parcel.readInt() == 1
        remoteHold = parcel.readInt() == 1
        error = parcel.readInt() == 1
        audioEnabled = parcel.readInt() == 1
        videoEnabled = parcel.readInt() == 1
        ringing = parcel.readInt() == 1
    }

    override fun equals(other: Any?): Boolean {
        if (other != null && other.javaClass == MediaState::class.java) {
            val mediaInfo = other as MediaState
            return mediaInfo.error == error && mediaInfo.localHold == localHold && mediaInfo.remoteHold == remoteHold && mediaInfo.ringing == ringing && mediaInfo.videoEnabled == videoEnabled && mediaInfo.audioEnabled == audioEnabled
        }
        // Null or any other class reaches identity comparison, which is false because other is not
        // this object.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes the same six flags equals compares, so equal objects get equal hashes.
        return listOf(error, localHold, remoteHold, ringing, videoEnabled, audioEnabled).hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaState> = object : Parcelable.Creator<MediaState> {
            override fun createFromParcel(parcel: Parcel): MediaState {
                return MediaState(parcel)
            }

            override fun newArray(size: Int): Array<MediaState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Booleans go out as 1 or 0; changing this order requires the same change in the parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(if (localHold) 1 else 0)
        parcel.writeInt(if (remoteHold) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeInt(if (audioEnabled) 1 else 0)
        parcel.writeInt(if (videoEnabled) 1 else 0)
        parcel.writeInt(if (ringing) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
