package com.daldaren.component.commonlib.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Device and account events of the IM client, registered while the SIP stack runs
 * (MyeIMClient.registerBroadcasts): account register / unregister requests of the UI process,
 * stack stop and restart requests, network changes, and the app or screen coming to the front.
 * The work runs on the client's executor thread.
 */
public class DynamicReceiver4 extends BroadcastReceiver {

    public static final String TAG = "DynamicReceiver4";
    public static final String ACTION_VPN_CONNECTIVITY = "vpn.connectivity";

    public final MyeIMClient client;
    public Context context;
    /** Type and state of the last seen network, to react only to real changes. */
    public String lastNetwork;
    public boolean released = false;

    public DynamicReceiver4(MyeIMClient client) {
        this.client = client;
    }

    public void setContext(Context context) {
        this.context = context;
        this.released = false;
        this.lastNetwork = describeNetwork();
    }

    /**
     * Stops handling events (before the receiver is unregistered).
     */
    public void release() {
        released = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (released || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Log.info(TAG, "onReceive " + action);
        if (SipManager.registerAccountAction.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.addAllAccounts();
                }
            });
        } else if (SipManager.unregisterAccountsAction.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.resetAccounts();
                }
            });
        } else if (SipManager.sipCanBeStoppedAction.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.stopSipService();
                }
            });
        } else if (SipManager.sipRequestRestartAction.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.restartService();
                }
            });
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || ACTION_VPN_CONNECTIVITY.equals(action)) {
            onNetworkChanged(action);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)
                || SipManager.activityOnResumeAction.equals(action)
                || SipManager.backToFrontAction.equals(action)) {
            ensureRegistered();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)
                || SipManager.frontToBackAction.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() {
                    client.updateRegistrationState();
                }
            });
        }
    }

    /**
     * Network changes: a lost network refreshes the registration state. A new connection through
     * a VPN makes the account register anew; other new connections already restart the client
     * through its own action receiver.
     */
    private void onNetworkChanged(String action) {
        String current = describeNetwork();
        if (current.equals(lastNetwork)) {
            return;
        }
        Log.info(TAG, "network " + lastNetwork + " -> " + current);
        lastNetwork = current;
        if (!isConnected()) {
            submit(new SipRunnable() {
                @Override
                public void execute() {
                    client.updateRegistrationState();
                }
            });
        } else if (ACTION_VPN_CONNECTIVITY.equals(action)) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.addAllAccounts();
                }
            });
        }
    }

    /**
     * Back in front (or screen on): an account that is not registered while the network is up is
     * added again.
     */
    private void ensureRegistered() {
        if (!client.registered && isConnected()) {
            submit(new SipRunnable() {
                @Override
                public void execute() throws SipService.SameThreadException {
                    client.addAllAccounts();
                }
            });
        }
    }

    private void submit(SipRunnable runnable) {
        client.getExecutor().submit(runnable);
    }

    private NetworkInfo getActiveNetwork() {
        Context ctx = context != null ? context : client.getContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    private boolean isConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    private String describeNetwork() {
        NetworkInfo info = getActiveNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName() + ":" + info.getSubtypeName();
    }
}
