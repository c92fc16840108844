package org.pjsip.pjsua2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for pjsua2's Account (the native SIP stack is not served). create(AccountConfig) adds
 * the account to the Endpoint and, when a registrar is set and registerOnAdd, registers it;
 * setRegistration(renew) registers again or unregisters. Each registration gives onRegStarted and
 * then onRegState with the outcome: with nothing behind the registrar (no StandInNetwork peer)
 * that is 408 Request Timeout after the transaction timeout, and a timed-out or 5xx registration
 * is retried after retryIntervalSec; a 2xx registration is refreshed 5 s before it expires.
 * Incoming calls and messages arrive at onIncomingCall / onInstantMessage, outcomes of sent
 * messages at onInstantMessageStatus. All callbacks run on the Endpoint's worker thread.
 */
public class Account {
    private Endpoint endpoint;
    private AccountConfig config;
    private int id = pjsua2Constants.INVALID_ID;
    private volatile boolean valid;
    private int regGeneration;
    private boolean regActive;
    private int regStatus;
    private String regStatusText = "";
    private int regExpires;
    private PresenceStatus presence = new PresenceStatus();

    public Account() {
    }

    public void create(AccountConfig cfg) throws Exception {
        create(cfg, false);
    }

    public void create(AccountConfig cfg, boolean makeDefault) throws Exception {
        Endpoint ep = Endpoint.instance();
        ep.checkStarted();
        if (valid) {
            throw new Exception("pjsua2: account already created");
        }
        if (cfg.getIdUri() == null || !isSipUri(cfg.getIdUri())) {
            throw new Exception("pjsua2: invalid account id URI " + cfg.getIdUri());
        }
        endpoint = ep;
        config = cfg;
        id = ep.addAccount(this);
        valid = true;
        ep.log(4, "account " + id + " added: " + cfg.getIdUri());
        if (hasRegistrar() && cfg.getRegConfig().getRegisterOnAdd()) {
            register(true);
        }
    }

    public void modify(AccountConfig cfg) throws Exception {
        checkValid();
        config = cfg;
        if (hasRegistrar() && cfg.getRegConfig().getRegisterOnAdd()) {
            register(true);
        }
    }

    public void setRegistration(boolean renew) throws Exception {
        checkValid();
        if (!hasRegistrar()) {
            throw new Exception("pjsua2: account " + id + " has no registrar");
        }
        register(renew);
    }

    /**
     * Only stored for getInfo; no PUBLISH is sent and no subscriber is notified, as pjsua2 does.
     */
    public void setOnlineStatus(PresenceStatus presStatus) throws Exception {
        checkValid();
        presence = presStatus;
    }

    public int getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }

    public synchronized AccountInfo getInfo() throws Exception {
        checkValid();
        return new AccountInfo(id, config.getIdUri(), regActive, regStatus, regStatusText, regExpires,
                presence.getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE);
    }

    /** Removes the account from the stack; an active registration is withdrawn without callback. */
    public void delete() {
        if (!valid) {
            return;
        }
        boolean wasRegistered;
        synchronized (this) {
            wasRegistered = regActive;
            regGeneration++;
            regActive = false;
        }
        if (wasRegistered) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("Expires", "0");
            endpoint.transact("REGISTER", config.getIdUri(), config.getRegConfig().getRegistrarUri(), null, null,
                    headers, (code, received) -> { });
        }
        endpoint.removeAccount(this);
        valid = false;
    }

    // ---- callbacks, overridden by the app ----

    public void onRegStarted(OnRegStartedParam prm) {
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
    }

    // ---- used by the rest of the stand-in ----

    static boolean isSipUri(String uri) {
        String u = uri.trim();
        if (u.startsWith("<") || u.contains("<")) {
            u = u.substring(u.indexOf('<') + 1);
        }
        return u.startsWith("sip:") || u.startsWith("sips:");
    }

    String idUri() {
        return config == null ? "" : config.getIdUri();
    }

    /** Called by Endpoint.libDestroy: the account is gone without callbacks. */
    synchronized void detach() {
        regGeneration++;
        regActive = false;
        valid = false;
    }

    private void checkValid() throws Exception {
        if (!valid) {
            throw new Exception("pjsua2: invalid account");
        }
    }

    private boolean hasRegistrar() {
        String registrar = config.getRegConfig().getRegistrarUri();
        return registrar != null && !registrar.isEmpty();
    }

    private void register(boolean renew) {
        final int generation;
        synchronized (this) {
            generation = ++regGeneration;
        }
        final Endpoint ep = endpoint;
        final String registrar = config.getRegConfig().getRegistrarUri();
        final long expires = renew ? config.getRegConfig().getTimeoutSec() : 0;
        ep.post(() -> {
            if (current(generation)) {
                onRegStarted(new OnRegStartedParam(renew));
            }
        });
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Expires", String.valueOf(expires));
        ep.transact("REGISTER", config.getIdUri(), registrar, null, null, headers, (code, received) -> {
            if (!current(generation)) {
                return;
            }
            boolean ok = code / 100 == 2;
            SipRxData rdata;
            if (!received) {
                rdata = new SipRxData("", "");
            } else {
                rdata = new SipRxData(StandInNetwork.wholeMessage("SIP/2.0 " + code + " " + StandInNetwork.reason(code),
                        config.getIdUri(), config.getIdUri(), null, null, ok && renew ? headers : null), registrar);
            }
            long granted = ok && renew ? expires : 0;
            synchronized (this) {
                regActive = ok && renew;
                regStatus = code;
                regStatusText = StandInNetwork.reason(code);
                regExpires = (int) granted;
            }
            onRegState(new OnRegStateParam(0, pjsip_status_code.swigToEnum(code), StandInNetwork.reason(code),
                    granted, rdata));
            if (ok && renew && granted > 5) {
                ep.postLater(() -> {
                    if (current(generation)) {
                        register(true);
                    }
                }, (granted - 5) * 1000L);
            } else if (!ok && renew && (code == 408 || code >= 500)
                    && config.getRegConfig().getRetryIntervalSec() > 0) {
                ep.postLater(() -> {
                    if (current(generation)) {
                        register(true);
                    }
                }, config.getRegConfig().getRetryIntervalSec() * 1000L);
            }
        });
    }

    private synchronized boolean current(int generation) {
        return valid && generation == regGeneration;
    }

    void sendInstantMessage(String toUri, SendInstantMessageParam prm) {
        final SWIGTYPE_p_void userData = prm.getUserData();
        final String body = prm.getContent();
        endpoint.transact("MESSAGE", config.getIdUri(), toUri, prm.getContentType(), body,
                prm.getTxOption().headerMap(), (code, received) -> {
                    if (!valid) {
                        return;
                    }
                    SipRxData rdata = !received
                            ? new SipRxData("", "")
                            : new SipRxData(StandInNetwork.wholeMessage("SIP/2.0 " + code + " " + StandInNetwork.reason(code),
                            config.getIdUri(), toUri, null, null, null), toUri);
                    onInstantMessageStatus(new OnInstantMessageStatusParam(userData, toUri, body,
                            pjsip_status_code.swigToEnum(code), StandInNetwork.reason(code), rdata));
                });
    }

    void deliverInstantMessage(OnInstantMessageParam prm) {
        if (valid) {
            onInstantMessage(prm);
        }
    }

    void deliverIncomingCall(OnIncomingCallParam prm) {
        if (valid) {
            onIncomingCall(prm);
        }
    }
}
