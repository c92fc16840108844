/*
 * Describes one SIP call as an Android Parcelable snapshot: invite state, media state, status,
 * flags and ids. Integer constants in InvState and MediaState feed the derived predicates such as
 * isActiveState and isEstablishing. writeToParcel and readFromParcel move twenty values in one
 * fixed order, and the copy constructor reuses that pair, so only parceled fields survive a copy.
 * Equality rests on callId alone.
 */
package com.daldaren.component.commonlib.sipapi

import android.os.Parcel
import android.os.Parcelable
import org.pjsip.pjsua2.pjsip_status_code

open class SipCallSession : Parcelable {
    open var duration: Long = 0
    open var isVideo = false
    open var lastStatus = 0
    open var mediaId = 0
    open var isAudioMuted = false
    /**
     * lastCode, statusCode and startTime are not parceled, so a copied or unparceled session holds
     * their defaults.
     */
    open var lastCode: pjsip_status_code? = pjsip_status_code.PJSIP_SC_OK
    open var isIncoming = false
    open var statusCode: pjsip_status_code? = pjsip_status_code.PJSIP_SC_OK
    open var statusText: String? = ""
    open var state = InvState.INVALID
    open var lastReason: String? = ""
    open var mediaState = 0
    open var remoteContact: String? = null
    /**
     * Starts at defaultCallId, -1, so two sessions never given an id compare equal through equals.
     */
    open var callId = defaultCallId
    open var startTime: Long = 0
    open var reasonCode = 0
    open var direction: Int = -1
    open var accountId: Long = -1
    var isMediaEnabled = false
    open var isEarlyMedia = false
    var isLocalHold = false
    open var isRinging = false

    constructor() : super()
    private constructor(parcel: Parcel) : super() {
        // Property initializers, slot = -1 included, run before this body, so the values read here
        // replace them.
        readFromParcel(parcel)
    }

    // Copies the other session through a parcel round trip
    constructor(callInfo: SipCallSession) {
        val parcel = Parcel.obtain()
        callInfo.writeToParcel(parcel, 0)
        // Writing leaves the position at the end; rewinding to 0 makes the read start at the first
        // written value.
        parcel.setDataPosition(0)
        readFromParcel(parcel)
        // Returns the parcel to the pool; it is not touched after this.
        parcel.recycle()
    }

    val isConfirmed: Boolean
        get() = state == InvState.CONFIRMED

    fun isMediaActive(): Boolean {
        // True only when mediaState is NONE (0) and state is one of the active states; for example
        // CONFIRMED (5) with mediaState ACTIVE (1) gives false.
        return mediaState == MediaState.NONE && isActiveState && !isDisconnecting
    }

    val isEstablishing: Boolean
        get() = state == InvState.CALLING || state == InvState.INCOMING || state == InvState.EARLY || state == InvState.CONNECTING

    /**
     * Reads the isEarlyMedia flag, not state, so it can differ from state == InvState.EARLY.
     */
    val isEarly: Boolean
        get() = isEarlyMedia

    val isMediaPending: Boolean
        get() = mediaState == MediaState.LOCAL_HOLD

    /**
     * Covers every establishing state plus CONFIRMED; state 5 gives true here but false from
     * isEstablishing.
     */
    val isActiveState: Boolean
        get() = state == InvState.INCOMING || state == InvState.EARLY || state == InvState.CALLING || state == InvState.CONFIRMED || state == InvState.CONNECTING

    /**
     * INVALID (-1) and NULL (0) count as disconnecting as well as DISCONNECTED (6).
     */
    val isDisconnecting: Boolean
        get() = state == InvState.DISCONNECTED || state == InvState.INVALID || state == InvState.NULL

    /**
     * Sessions are the same call when their callIds match; every other field is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other !is SipCallSession) {
            false
        } else {
            other.callId == callId
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Values are SIP response status codes; the var entries are also exposed through the getter
     * functions below.
     */
    object StatusCode {
        @JvmField
        val TRYING = 100
        var RINGING = 180
        var CALL_FORWARDED = 181
        var QUEUED = 182
        @JvmField
        val SESSION_PROGRESS = 183
        @JvmField
        val OK = 200
        @JvmField
        val ACCEPTED = 202
        var MULTIPLE_CHOICES = 300
        var MOVED_PERMANENTLY = 301
        var MOVED_TEMPORARILY = 302
        var USE_PROXY = 305
        var ALTERNATIVE_SERVICE = 380
        var BAD_REQUEST = 400
        @JvmField
        val UNAUTHORIZED = 401
        var PAYMENT_REQUIRED = 402
        @JvmField
        val FORBIDDEN = 403
        var NOT_FOUND = 404
        var NOT_ALLOWED = 405
        var NOT_ACCEPTABLE = 406
        var INTERVAL_TOO_BRIEF = 423
        @JvmField
        val BUSY_HERE = 486
        @JvmField
        val INTERNAL_ERROR = 500
        @JvmField
        val DECLINE = 603
        @JvmField
        val REQUEST_TIMEOUT = 408
        @JvmField
        val BAD_GATEWAY = 502
        @JvmField
        val SERVICE_UNAVAILABLE = 503

        /**
         * Each getter returns the current value of its var field.
         */
        fun getAlternativeService(): Int {
            return ALTERNATIVE_SERVICE
        }

        fun getBadRequest(): Int {
            return BAD_REQUEST
        }

        fun getCallForwarded(): Int {
            return CALL_FORWARDED
        }

        fun getIntervalTooBrief(): Int {
            return INTERVAL_TOO_BRIEF
        }

        fun getNotAllowed(): Int {
            return NOT_ALLOWED
        }

        fun getMovedPermanently(): Int {
            return MOVED_PERMANENTLY
        }

        fun getMovedTemporarily(): Int {
            return MOVED_TEMPORARILY
        }

        fun getMultipleChoices(): Int {
            return MULTIPLE_CHOICES
        }

        fun getNotAcceptable(): Int {
            return NOT_ACCEPTABLE
        }

        fun getNotFound(): Int {
            return NOT_FOUND
        }

        fun getPaymentRequired(): Int {
            return PAYMENT_REQUIRED
        }

        fun getQueued(): Int {
            return QUEUED
        }

        fun getRinging(): Int {
            return RINGING
        }

        fun getUseProxy(): Int {
            return USE_PROXY
        }

    }

    /**
     * Integer invite states compared against the state field; INVALID (-1) is its initial value.
     */
    object InvState {
        @JvmField
        var INVALID = -1

        @JvmField
        val NULL = 0

        @JvmField
        var CALLING = 1

        @JvmField
        var INCOMING = 2

        @JvmField
        var EARLY = 3

        @JvmField
        var CONNECTING = 4

        @JvmField
        var CONFIRMED = 5

        @JvmField
        var DISCONNECTED = 6
    }

    /**
     * Integer values for the mediaState field, which starts at NONE (0).
     */
    object MediaState {
        @JvmField
        val NONE = 0

        @JvmField
        val ACTIVE = 1

        @JvmField
        var LOCAL_HOLD = 2

        @JvmField
        val REMOTE_HOLD = 3

        @JvmField
        val ERROR = 4
    }

    /**
     * Order here must match readFromParcel field for field; adding a field means adding it at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(slot)
        dest.writeInt(callId)
        dest.writeInt(state)
        dest.writeInt(mediaState)
        dest.writeString(remoteContact)
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeInt(direction)
        // accountId travels as an Int, so only values within Int range come back unchanged; -1
        // returns as -1.
        dest.writeInt(accountId.toInt())
        dest.writeInt(reasonCode)
        dest.writeString(statusText)
        dest.writeLong(duration)
        dest.writeInt(if (isAudioMuted) 1 else 0)
        dest.writeString(lastReason)
        dest.writeInt(if (isMediaEnabled) 1 else 0)
        dest.writeInt(if (isEarlyMedia) 1 else 0)
        dest.writeInt(if (isLocalHold) 1 else 0)
        dest.writeInt(if (isIncoming) 1 else 0)
        dest.writeInt(if (isRinging) 1 else 0)
        dest.writeInt(lastStatus)
        dest.writeInt(mediaId)
    }

    /**
     * Parceled first and read first; reachable only through getSlot and setSlot.
     */
    private var slot = -1
    fun getSlot(): Int {
        return slot
    }

    fun setSlot(value: Int) {
        slot = value
    }

    private fun readFromParcel(parcel: Parcel) {
        slot = parcel.readInt()
        callId = parcel.readInt()
        state = parcel.readInt()
        mediaState = parcel.readInt()
        remoteContact = parcel.readString()
        // Any int other than 1 reads back as false.
        isVideo = if (parcel.readInt() == 1) true else false
        direction = parcel.readInt()
        // Widens the Int written by writeToParcel back to Long.
        accountId = parcel.readInt().toLong()
        reasonCode = parcel.readInt()
        statusText = parcel.readString()
        duration = parcel.readLong()
        isAudioMuted = if (parcel.readInt() == 1) true else false
        lastReason = parcel.readString()
        isMediaEnabled = if (parcel.readInt() == 1) true else false
        isEarlyMedia = if (parcel.readInt() == 1) true else false
        isLocalHold = if (parcel.readInt() == 1) true else false
        isIncoming = if (parcel.readInt() == 1) true else false
        isRinging = if (parcel.readInt() == 1) true else false
        lastStatus = parcel.readInt()
        mediaId = parcel.readInt()
    }

    companion object {
        @JvmField
        var defaultCallId = -1

        @JvmField
        var lastCallId = 0

        @JvmField
        val OPT_CALL_VIDEO = "opt_call_video"

        @JvmField
        val OPT_CALL_EXTRA_HEADERS = "opt_call_extra_headers"

        @JvmField
        val OPT_ONE = 1
        @JvmField
        val OPT_TWO = 2

        /**
         * Android locates this static CREATOR to rebuild sessions through the private parcel
         * constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SipCallSession> = object : Parcelable.Creator<SipCallSession> {
            override fun createFromParcel(parcel: Parcel): SipCallSession {
                return SipCallSession(parcel)
            }

            override fun newArray(size: Int): Array<SipCallSession?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Function form of the isMediaEnabled property, returning the same value.
     */
    fun isMediaEnabledFlag(): Boolean {
        return isMediaEnabled
    }
}
