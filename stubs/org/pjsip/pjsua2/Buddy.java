package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's Buddy (the native SIP stack is not served): a remote party of an account,
 * to which instant messages are sent. The outcome of a message arrives at the account's
 * onInstantMessageStatus (see StandInNetwork for who answers).
 */
public class Buddy {
    private Account account;
    private String uri;

    public Buddy() {
    }

    public void create(Account acc, BuddyConfig cfg) throws Exception {
        if (acc == null || !acc.isValid()) {
            throw new Exception("pjsua2: invalid account");
        }
        if (cfg.getUri() == null || !Account.isSipUri(cfg.getUri())) {
            throw new Exception("pjsua2: invalid buddy URI " + cfg.getUri());
        }
        account = acc;
        uri = cfg.getUri();
    }

    public BuddyInfo getInfo() throws Exception {
        if (account == null) {
            throw new Exception("pjsua2: buddy not created");
        }
        return new BuddyInfo(uri);
    }

    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        if (account == null || !account.isValid()) {
            throw new Exception("pjsua2: buddy not created");
        }
        account.sendInstantMessage(uri, prm);
    }

    /** Presence of the buddy changed; the stand-in has no presence subscription. */
    public void onBuddyState() {
    }

    public void delete() {
        account = null;
    }
}
