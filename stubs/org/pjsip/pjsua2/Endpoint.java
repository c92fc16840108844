package org.pjsip.pjsua2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for pjsua2's Endpoint (the native SIP stack is not served): the library lifecycle
 * (libCreate, libInit, transportCreate, libStart, libDestroy), the codec and audio-device queries,
 * and the registry of accounts and calls. Callbacks run on one worker thread that libCreate starts,
 * as pjsua's own worker would. There is no media: the codec list is empty and the audio devices
 * carry nothing. Requests go to {@link StandInNetwork}; see there what answers them.
 */
public class Endpoint {

    static volatile Endpoint current;

    private static final int CREATED = 1;
    private static final int INITIALIZED = 2;
    private static final int STARTED = 3;

    private int libState;
    private EpConfig config = new EpConfig();
    private ScheduledExecutorService worker;
    private final AudDevManager audDevManager = new AudDevManager();
    private final List<Integer> transports = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, Call.Record> calls = new HashMap<>();
    private int nextAccountId;
    private int nextCallId;

    public Endpoint() {
    }

    /** The endpoint that libCreate made. */
    public static Endpoint instance() throws Exception {
        Endpoint ep = current;
        if (ep == null) {
            throw new Exception("pjsua2: no Endpoint instance (libCreate not called)");
        }
        return ep;
    }

    public synchronized void libCreate() throws Exception {
        if (current != null && current != this) {
            throw new Exception("pjsua2: library already created");
        }
        if (libState >= CREATED) {
            throw new Exception("pjsua2: libCreate called twice");
        }
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pjsua worker");
            t.setDaemon(true);
            return t;
        });
        libState = CREATED;
        current = this;
    }

    public synchronized void libInit(EpConfig prmEpConfig) throws Exception {
        if (libState != CREATED) {
            throw new Exception("pjsua2: libInit needs libCreate first");
        }
        config = prmEpConfig;
        LogConfig log = config.getLogConfig();
        if (log.getFilename() != null && !log.getFilename().isEmpty()
                && (log.getFileFlags() & pj_file_access.PJ_O_APPEND.swigValue()) != pj_file_access.PJ_O_APPEND.swigValue()) {
            // Without the append flag the log file starts empty.
            try (FileOutputStream out = new FileOutputStream(log.getFilename(), false)) {
                out.flush();
            } catch (IOException e) {
                throw new Exception("pjsua2: cannot open log file " + log.getFilename(), e);
            }
        }
        libState = INITIALIZED;
        log(4, "pjsua initialized, user agent " + config.getUaConfig().getUserAgent());
    }

    /** @return the transport id */
    public synchronized int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        if (libState < INITIALIZED) {
            throw new Exception("pjsua2: transportCreate needs libInit first");
        }
        int id = transports.size();
        transports.add(type.swigValue());
        log(4, "SIP " + type + " transport " + id + " created (no socket: stand-in stack)");
        return id;
    }

    public synchronized void libStart() throws Exception {
        if (libState < INITIALIZED) {
            throw new Exception("pjsua2: libStart needs libInit first");
        }
        libState = STARTED;
        log(4, "pjsua started");
    }

    public void libRegisterThread(String name) throws Exception {
        if (libState < CREATED) {
            throw new Exception("pjsua2: library not created");
        }
    }

    public void libDestroy() throws Exception {
        libDestroy(0);
    }

    /**
     * Ends every call and account without further callbacks and stops the worker. The flags
     * (pjsua_destroy_flag) only say which messages may still be sent; the stand-in sends none.
     */
    public void libDestroy(long prmFlags) throws Exception {
        List<Call.Record> endedCalls;
        List<Account> endedAccounts;
        ScheduledExecutorService oldWorker;
        synchronized (this) {
            if (libState == 0) {
                return;
            }
            log(4, "pjsua destroying, flags " + prmFlags);
            endedCalls = new ArrayList<>(calls.values());
            endedAccounts = new ArrayList<>(accounts);
            calls.clear();
            accounts.clear();
            transports.clear();
            oldWorker = worker;
            worker = null;
            libState = 0;
        }
        for (Call.Record r : endedCalls) {
            r.end();
        }
        for (Account a : endedAccounts) {
            a.detach();
        }
        if (oldWorker != null) {
            oldWorker.shutdownNow();
        }
    }

    /** Frees the endpoint; after this a new Endpoint may be created. */
    public synchronized void delete() {
        if (libState != 0) {
            try {
                libDestroy(0);
            } catch (Exception ignored) {
                // nothing left to report to
            }
        }
        if (current == this) {
            current = null;
        }
    }

    /** The codecs the stack has: none, the stand-in carries no media. */
    public CodecInfoVector codecEnum() throws Exception {
        return new CodecInfoVector();
    }

    public void codecSetPriority(String codecId, short priority) throws Exception {
        throw new Exception("pjsua2: codec " + codecId + " not found");
    }

    public VidCodecParam getVideoCodecParam(String codecId) throws Exception {
        throw new Exception("pjsua2: video codec " + codecId + " not found");
    }

    public void setVideoCodecParam(String codecId, VidCodecParam param) throws Exception {
        throw new Exception("pjsua2: video codec " + codecId + " not found");
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    // ---- used by Account, Buddy, Call and StandInNetwork ----

    synchronized void checkStarted() throws Exception {
        if (libState < INITIALIZED) {
            throw new Exception("pjsua2: library not initialized");
        }
    }

    synchronized int addAccount(Account account) {
        accounts.add(account);
        return nextAccountId++;
    }

    synchronized void removeAccount(Account account) {
        accounts.remove(account);
    }

    synchronized Account findAccount(int id) {
        for (Account a : accounts) {
            if (a.getId() == id) {
                return a;
            }
        }
        return null;
    }

    /** The account for toUri, else the first one. */
    private synchronized Account accountFor(String toUri) {
        for (Account a : accounts) {
            if (a.idUri().equals(toUri)) {
                return a;
            }
        }
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    synchronized int addCall(Call.Record record) {
        int id = nextCallId++;
        calls.put(id, record);
        return id;
    }

    synchronized Call.Record findCall(int id) {
        return calls.get(id);
    }

    synchronized void removeCall(int id) {
        calls.remove(id);
    }

    /** Runs the task on the worker thread; dropped once the library is destroyed. */
    synchronized void post(Runnable task) {
        if (worker != null) {
            worker.execute(guarded(task));
        }
    }

    synchronized void postLater(Runnable task, long millis) {
        if (worker != null) {
            worker.schedule(guarded(task), millis, TimeUnit.MILLISECONDS);
        }
    }

    /** An exception thrown by an app callback is logged and does not stop the worker. */
    private Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                log(1, "callback threw " + e);
                e.printStackTrace();
            }
        };
    }

    /** What a transaction got: the status code, and whether a response came (false: 408 timeout). */
    interface Answer {
        void answered(int code, boolean received);
    }

    /**
     * Puts a request to the far side on the worker thread. The answer comes back on the worker;
     * with no answer, 408 comes after the transaction timeout.
     */
    void transact(String method, String fromUri, String toUri, String contentType, String body,
                  Map<String, String> headers, Answer done) {
        post(() -> {
            StandInNetwork.Peer peer = StandInNetwork.getPeer();
            int code = peer == null ? 0 : peer.answer(method, fromUri, toUri, contentType, body, headers);
            if (code > 0 && !isKnownCode(code)) {
                log(1, method + " to " + toUri + ": peer answered " + code + ", which pjsip_status_code lacks; taken as no answer");
                code = 0;
            }
            if (code > 0) {
                log(4, method + " to " + toUri + ": " + code + " " + StandInNetwork.reason(code));
                done.answered(code, true);
            } else {
                log(4, method + " to " + toUri + " sent, nothing answers");
                postLater(() -> {
                    log(3, method + " to " + toUri + ": transaction timed out");
                    done.answered(pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT.swigValue(), false);
                }, StandInNetwork.getTimeoutMillis());
            }
        });
    }

    private static boolean isKnownCode(int code) {
        try {
            pjsip_status_code.swigToEnum(code);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    boolean receiveMessage(String fromUri, String toUri, String contentType, String body,
                           Map<String, String> headers) {
        Account account;
        synchronized (this) {
            if (libState < STARTED) {
                return false;
            }
            account = accountFor(toUri);
        }
        if (account == null) {
            return false;
        }
        String whole = StandInNetwork.wholeMessage("MESSAGE " + toUri + " SIP/2.0", fromUri, toUri,
                contentType, body, headers);
        OnInstantMessageParam prm = new OnInstantMessageParam(fromUri, toUri, fromUri, contentType, body,
                new SipRxData(whole, fromUri));
        post(() -> account.deliverInstantMessage(prm));
        return true;
    }

    int receiveCall(String fromUri, String toUri) {
        Account account;
        synchronized (this) {
            if (libState < STARTED) {
                return -1;
            }
            account = accountFor(toUri);
        }
        if (account == null) {
            return -1;
        }
        Call.Record record = new Call.Record(this, account, fromUri, false);
        int id = addCall(record);
        record.id = id;
        record.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        String whole = StandInNetwork.wholeMessage("INVITE " + toUri + " SIP/2.0", fromUri, toUri,
                null, null, null);
        OnIncomingCallParam prm = new OnIncomingCallParam(id, new SipRxData(whole, fromUri));
        post(() -> account.deliverIncomingCall(prm));
        return id;
    }

    /** Writes a stack log line to the configured LogWriter and log file. */
    void log(int level, String msg) {
        LogConfig log = config.getLogConfig();
        String text = msg;
        if ((log.getDecor() & pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()) != 0) {
            text = text + "\n";
        }
        LogWriter writer = log.getWriter();
        if (writer != null && level <= log.getConsoleLevel()) {
            writer.write(new LogEntry(level, text, Thread.currentThread().getName()));
        }
        String file = log.getFilename();
        if (file != null && !file.isEmpty() && level <= log.getLevel()) {
            synchronized (log) {
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // a log file that cannot be written loses the line, as in pjlib
                }
            }
        }
    }
}
