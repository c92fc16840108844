package com.daldaren.component.commonlib.manager;

/**
 * State of the account login / SIP registration as the SDK reports it.
 */
public enum LoginStatus {
    /** Nothing registered yet (or registration expired). */
    INIT,
    /** Registration is running. */
    REGISTERING,
    /** Registered with the account server. */
    SUCCESS,
    /** The server refused the credentials (SIP 401). */
    UNAUTHORIZED,
    /** The server forbade the login (SIP 403), or no account server is configured. */
    FORBIDDEN,
    /** The OAuth login refused user name or password. */
    INVALID_USER_OR_PASSWORD,
    /** The server did not answer in time (SIP 408). */
    REQUEST_TIMEOUT,
    /** No network, or any other failure. */
    NETWORK_ERROR,
    /** The SDK was not initialised. */
    SDK_NOT_INIT
}
