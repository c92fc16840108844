/*
 * Enums naming the call kinds, voice and video, and the notification kinds, IM and VoIP.
 */
package com.daldaren.component.commonlib.manager;

public class IMConstants {

    public enum CallType {
        VOICE,
        VIDEO;
    }

    public enum NofiType {
        IM,
        VOIP;
    }


}
