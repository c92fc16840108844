package com.caldavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.caldavex.home.HomeActivity;
import com.caldavex.home.HomeTabView;
import com.caldavex.ui.LauncherUI;
import android.text.TextUtils;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.impl.AccountMgrImpl;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.pjsip.pjsua2.StandInNetwork;

import stubserver.StubServer;

/** Test helper: does the host's part (server, permissions, following started activities). */
public final class AppDriver {
    /** The port that the manifest's domains (caldavex.test:18080) point at. */
    public static final int PORT = 18080;

    private AppDriver() {
    }

    public static StubServer startServer() throws IOException {
        holdPort();
        return StubServer.start(PORT);
    }

    /**
     * The manifest's domains name one fixed port, so test JVMs running side by side on one machine
     * take turns: each holds a file lock on the port until it exits.
     */
    private static void holdPort() throws IOException {
        if (portLock != null) {
            return;
        }
        FileChannel channel = FileChannel.open(new File(System.getProperty("java.io.tmpdir"),
                "caldavex-stubserver-" + PORT + ".lock").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        try {
            portLock = channel.lock();
        } catch (OverlappingFileLockException heldByThisJvm) {
            portLock = channel;
        }
    }

    private static Object portLock;

    /**
     * What Android does at process start and Robolectric leaves out: creates the manifest's
     * content providers (ServiceProvider runs the SDK's init, DBProvider serves the message
     * database). Also grants the permissions that the launcher asks for.
     */
    public static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (pushProcess != null) {
            stopSip(); // an earlier test's IM client process ends with its app
        }
        // a new process has no resumed activity yet, so its first resume starts SipService
        MyApplication.setCurrentActivity(MyApplication.getInstance(), null);
        createProviders(app.getPackageName());
        grantAppPermissions();
        holdPort();
        // the account manager's receivers belong to its process's app: a new process has a new manager
        java.lang.reflect.Field accountMgr = AccountMgrImpl.class.getDeclaredField("instance");
        accountMgr.setAccessible(true);
        accountMgr.set(null, new AccountMgrImpl());
        // ARouter initialises once per JVM and keeps that first test's Application; a process has one
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            java.lang.reflect.Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        }
    }

    /** Creates the manifest's providers that Android creates when it starts the named process. */
    private static void createProviders(String process) throws ClassNotFoundException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            if (provider.multiprocess || process.equals(provider.processName)) {
                Class<? extends ContentProvider> cls = Class.forName(provider.name).asSubclass(ContentProvider.class);
                Robolectric.buildContentProvider(cls).create(provider);
            }
        }
    }

    /** The app's second process (":push", SipService's) once the host started it, else null. */
    private static String pushProcess;

    public static void grantAppPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the app to start an activity and returns its intent (null when none came). */
    public static Intent nextStartedActivity(long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMillis);
        return found[0];
    }

    /** Creates the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Signs in through the app's own login (AccountMgrImpl.login: OAuth login and SIP token from the
     * stand-in server); an account left by an earlier test of this JVM is logged out first, as the
     * app wants. The SIP registration that follows lies behind the licence check.
     */
    public static void signIn(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        if (MyeManager.getInstance().isLoggedIn(app)) {
            MyeManager.getInstance().logout();
        }
        MyeManager.getInstance().login(app, user, password);
        boolean ok = waitUntil(() -> !TextUtils.isEmpty(SipProfile.getActiveProfile().token)
                && user.equals(SipProfile.getActiveProfileUsername()), 20000);
        if (!ok) {
            throw new AssertionError("sign-in of " + user + " got no SIP token (active account "
                    + SipProfile.getActiveProfileUsername() + ", token " + SipProfile.getActiveProfile().token
                    + "; app threads at " + appThreads() + "; threads ended by " + JvmUncaughtDefault.UNCAUGHT + ")");
        }
    }

    /** Where the threads that run the app's code stand: the first app frame and the thread state. */
    private static List<String> appThreads() {
        List<String> where = new ArrayList<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.daldaren")) {
                    where.add(thread.getKey().getName() + " " + thread.getKey().getState() + " " + frame);
                    break;
                }
            }
        }
        return where;
    }

    /** A message from peer to the signed-in user, stored unread as the app stores received ones. */
    public static void storeReceived(String peer, String text, long date) {
        String me = SipProfile.getCurrentAccountUsername();
        SipMessage message = new SipMessage(peer, me, null, text, "text/plain", date,
                SipMessage.MESSAGE_TYPE_INBOX, SipUri.getSipAddress(peer), "", 100, false, null, me);
        message.contact = peer;
        RuntimeEnvironment.getApplication().getContentResolver().insert(SipMessage.MESSAGES_URI, message.getContentValues());
    }

    /** The visible texts inside a view. */
    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** Launcher -> HomeActivity as the app starts it (beneath the guide pages of a first launch). */
    public static ActivityController<HomeActivity> openHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(LauncherUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent home = nextStarted(HomeActivity.class, 20000);
        if (home == null) {
            throw new AssertionError("LauncherUI started nothing");
        }
        return launch(home);
    }

    /** Clicks the tab whose label is the given text, as a user would. */
    public static void clickTab(Activity home, String label) {
        ViewGroup tabs = home.findViewById(com.caldavex.R.id.tab_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof HomeTabView && ((HomeTabView) tab).tabData.name.equals(label)) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** Clicks the row of a list or grid whose name text is label, as a user would. */
    public static void clickItem(AdapterView<?> list, String label) {
        View row = rowWith(list, label);
        if (row == null) {
            throw new AssertionError("no item " + label);
        }
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row on screen of a list or grid that shows the text label (null when none does). */
    public static View rowWith(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsOf(list.getChildAt(i)).contains(label)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The next activity that the app starts with the given class, skipping others (null if none). */
    public static Intent nextStarted(Class<?> cls) {
        return nextStarted(cls, 8000);
    }

    public static Intent nextStarted(Class<?> cls, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent intent = nextStartedActivity(end - System.currentTimeMillis());
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Work to run on the IM client's SIP executor (see runOnSipExecutor). */
    public interface SipWork {
        void run() throws SipService.SameThreadException;
    }

    /** Runs the work on the IM client's SIP executor, as the app runs SIP work, and waits for it. */
    public static void runOnSipExecutor(MyeIMClient client, SipWork work) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        client.getExecutor().submit(new SipRunnable() {
            @Override
            public void execute() throws SipService.SameThreadException {
                try {
                    work.run();
                } finally {
                    done.countDown();
                }
            }
        });
        AppDriver.waitUntil(() -> done.getCount() == 0, 10000);
        if (!done.await(1, TimeUnit.SECONDS)) {
            throw new AssertionError("the SIP executor did not finish");
        }
    }

    /**
     * Begins behind the licence check: MyeIMClient.StartRunnable starts the SIP stack and then asks
     * plat/sdkAuth, which the stand-in always refuses, and the refusal destroys the stack again.
     * This runs the part that a granted check leaves standing (MyeIMClient.startServiceOf on the
     * SIP executor). The desktop JVM has no libvoip.so; its Java stand-in is org.pjsip.pjsua2, so
     * the library counts as loaded; farSide answers what the stack sends. Also grants the app's own
     * USE_VOIP permission (SipManager.usePermission), which SipService checks before sending or
     * calling: Android grants an app the signature permission that it declares and uses.
     */
    public static PjSipService startSipBehindLicenceCheck(StandInNetwork.Peer farSide) throws InterruptedException {
        StandInNetwork.setPeer(farSide);
        Application app = RuntimeEnvironment.getApplication();
        MyeIMClient client = MyeIMClient.getInstance(app);
        shadowOf(app).grantPermissions(SipManager.usePermission);
        PjSipService stack = new PjSipService();
        stack.libraryLoaded = true;
        stack.setImClient(client);
        MyeIMClient.pjSipService = stack;
        runOnSipExecutor(client, () -> MyeIMClient.startServiceOf(client));
        // this stands for the IM client's process with its check passed: SipService joins it
        pushProcess = app.getPackageName() + ":push";
        return stack;
    }

    /** Waits until the started stack holds the signed-in account. */
    public static void awaitSipAccount(PjSipService stack) {
        if (!waitUntil(() -> stack.isStackStarted() && SipAccountMgr.getInstance().hasAccount(), 10000)) {
            throw new AssertionError("SIP stack did not start");
        }
    }

    /** Stops the stack and forgets the process-wide SIP state, so the next test starts afresh. */
    public static void stopSip() throws InterruptedException {
        MyeIMClient client = MyeIMClient.SingletonHolder.instance;
        if (client != null && MyeIMClient.pjSipService != null) {
            runOnSipExecutor(client, () -> client.stopStack(false));
        }
        MyeIMClient.SingletonHolder.instance = null;
        MyeIMClient.pjSipService = null;
        StandInNetwork.setPeer(null);
        pushProcess = null;
    }

    /**
     * Creates the services the app asked the system to start (SipService on the first resume), each
     * in the process that the manifest names. Robolectric runs one process, so for a service of
     * another process (SipService: ":push") the host stands in for Android there: the first time,
     * it starts that process (gives it its name and creates its providers: ServiceProvider runs
     * MyApplication.initSdk, whose push branch starts the IM client and its licence check), then
     * creates the service, and gives the main process's code its own name back.
     */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            ServiceInfo info = app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            if (info.processName.equals(app.getPackageName())) {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                continue;
            }
            // the process's own handlers (initSdk installs its crash handler) stay in that process
            Thread.UncaughtExceptionHandler mainHandler = Thread.getDefaultUncaughtExceptionHandler();
            ShadowApplication.setProcessName(info.processName);
            try {
                if (!info.processName.equals(pushProcess)) {
                    pushProcess = info.processName;
                    // a new process: the IM client's state from an earlier one is gone
                    MyeIMClient.SingletonHolder.instance = null;
                    MyeIMClient.pjSipService = null;
                    createProviders(info.processName);
                }
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } finally {
                ShadowApplication.setProcessName(app.getPackageName());
                Thread.setDefaultUncaughtExceptionHandler(mainHandler);
            }
        }
    }

    /**
     * The device's recorder, which Robolectric's MediaRecorder does not play: writes millis of
     * AMR-NB speech (12.2 kbit/s frames, one per 20 ms) at the recorder's output path, as a device
     * would have by the time the finger lifts. Returns the bytes written.
     */
    public static byte[] deviceRecords(String outputPath, long millis) throws IOException {
        java.io.ByteArrayOutputStream amr = new java.io.ByteArrayOutputStream();
        amr.write("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        for (int frame = 0; frame < millis / 20; frame++) {
            amr.write(0x3C);
            amr.write(new byte[31]);
        }
        byte[] recorded = amr.toByteArray();
        java.nio.file.Files.write(new File(outputPath).toPath(), recorded);
        return recorded;
    }
}
