/*
 * Sets up a shared SDK runtime that lives in one static singleton. initSdk takes the application
 * context, works out debug mode and which process it is running in, then sets up storage, logging,
 * routing, crash reporting, skins and image loading. In the main process it also registers
 * activity lifecycle callbacks, which count started activities and start SipService when an
 * activity resumes with none current, plus broadcast receivers for the init result and for
 * clearing cookies. The push process instead registers the service receiver and starts the IM
 * client. Most helpers read the context field, so initSdk or setContext must run before them.
 */
package com.daldaren.component.commonlib;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.componentservice.LocationService;
import com.daldaren.component.commonlib.componentservice.PushService;
import com.daldaren.component.commonlib.crash.CustomCrashHandler;
import com.daldaren.component.commonlib.db.room.RoomCloudDatebase;
import com.daldaren.component.commonlib.db.room.entity.MessageCache;
import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.manager.inter.InitListener;
import com.daldaren.component.commonlib.manager.inter.MyeSdkInit;
import com.daldaren.component.commonlib.meta.ReadMetaData;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.receiver.ServiceReceiver;
import com.daldaren.component.commonlib.sipapi.ISipService;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.skinlibrary.utils.SkinFileUtils;
import com.daldaren.component.commonlib.utils.CodeUpgradeHack;
import com.daldaren.component.commonlib.utils.CollectLogs;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.KeyManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.StaticConstantConfig;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.utils.MMKVWrap;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 应用入口
 *
 */
public class MyApplication implements MyeSdkInit {

    public static final String TAG = "MyApplication";
    // 单例对象
    public static MyApplication instance = new MyApplication();
    // Main线程的Handler
    public static Handler mainHandler = new Handler();
    // 服务接收器
    public static ServiceReceiver serviceReceiver = new ServiceReceiver();
    // 通知服务初始化结束
    public static SdkInitReceiver sdkInitReceiver;
    /**
     * Assigned by registerClearCookieReceiver, which creates a new receiver object on each call.
     */
    public static ClearWebviewCookieReceiver clearCookieReceiver;
    /**
     * Holds the application context from initSdk; getContext, getResources, showToast, the skin
     * helpers and the static register methods all dereference it, so calling them first throws
     * NullPointerException.
     */
    public Context context;
    // 内存泄漏检测
    public RefWatcher refWatcher;
    // 应用是否是debug版本
    public boolean debuggable = false;
    // 当前的Activity
    public Activity currentActivity;
    // 活动Activity
    public static int startedActivityCount = 0;
    public boolean sdkReady = false;

    public boolean pushEnabled = false;
    /**
     * Created on the first addMessageId call; as an ArrayList it keeps duplicates and insertion
     * order.
     */
    public ArrayList<Long> messageIds;
    /**
     * Created on the first putMessageCache call; getMessageCache and removeMessageCache treat a
     * null map as empty instead of creating it.
     */
    public HashMap<Long, MessageCache> messageCache;
    /**
     * Only created in the main process, and only registered when the context is an Application
     * instance.
     */
    public ActivityLifecycleCallbacksImpl activityCallbacks;
    /**
     * Set at the very start of initSdk, so it reads true even when initialization later returns
     * early on the API-level check.
     */
    public boolean initialized = false;
    /**
     * Package names for which isWhitelisted passes; debug mode needs both a listed package and the
     * manifest debuggable flag.
     */
    public ArrayList<String> whitelist = new ArrayList<>(
            Arrays.asList(new String[]{"com.tianmajimu", "com.cloudim", "com.daldaren.sdkdemo", "com.mye152"}));

    public static MyApplication getInstance() {
        return instance;
    }

    public static SdkInitReceiver getSdkInitReceiver() {
        return sdkInitReceiver;
    }

    public InitListener initListener;

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isWhitelisted() {
        // Exact string match, so a package suffix such as a flavour-specific ID does not pass
        // unless it is listed itself.
        String packageName = PackageUtils.getCurrentPackageName();
        boolean pass = whitelist.contains(packageName);

        if (!pass) {
            android.util.Log.i(TAG, "没有日志是因为配置了白名单");
        }
        return pass;
    }

    private void initImageLoader(Context context) {
        // Uses the shorter screen side so the grid size stays the same in portrait and landscape.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        // Three columns share the width left after 4dp of spacing; for a 1080px side where dip2px
        // gives 12px, (1080 - 12) / 3 = 356px per image, truncated by integer division.
        Utils.setGridImageSize((width - DensityUtil.dip2px(context, 4)) / 3);

        // LIFO processing loads the most recently requested images first, and the light grey
        // colour stands in while loading, for empty URIs and on failure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .considerExifParams(true).cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageOnLoading(R.color.light_grey)
                        .showImageForEmptyUri(R.color.light_grey)
                        .showImageOnFail(R.color.light_grey).build())
                .build();
        // 初始化
        ImageLoader.getInstance().init(config);
    }

    public void initARouter() {
        if (debuggable) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Casts the context to Application, so context must already hold an Application; initSdk
        // sets it from getApplicationContext before calling this.
        ARouter.init(((Application) context));
    }

    private void checkDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Reads the FLAG_DEBUGGABLE bit from the manifest; initSdk calls this before MMKV,
        // logging, ARouter and Bugly because each of them reads debuggable.
        debuggable = isWhitelisted() && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext(MyApplication myApplication) {
        return myApplication.context;
    }

    public static int incrementStartedCount() {
        // Postfix increment returns the count from before the call: with the count at 0 it returns
        // 0 and leaves the field at 1.
        return startedActivityCount++;
    }

    public static int decrementStartedCount() {
        // Also postfix, so it returns the count from before the decrement.
        return startedActivityCount--;
    }

    private String[] getLocalSkinFiles() {
        String skin_path = SkinFileUtils.getSkinDir(context);
        File skinFile = new File(skin_path);
        // File.list returns null when the skin directory does not exist or is not a directory, so
        // callers check for null as well as for an empty array.
        return skinFile.list();
    }

    private void startLocationService() {
        // The lookup goes through ARouter, so it depends on initARouter having run; initSdk calls
        // it afterwards.
        LocationService service = ARouter.getInstance().navigation(LocationService.class);
    }

    public static void initSetupStatus(Context ctxt) {
        PreferencesWrapper preferencesWrapper = PreferencesWrapper.getInstance(ctxt);
        // Default preference values are written only when CoreConfig says setup has not been done,
        // so values written by an earlier setup are kept.
        boolean needSetup = CoreConfig.SetupStatus.isSetupDone() == false;
        Log.info(TAG, "Service has been setup ? " + !needSetup);
        //没有做过 sdk 初始化，则初始化
        if (needSetup) {
            preferencesWrapper.setDefaultValues();
        }
    }

    private void initMmkv() {
        // Must follow MMKVWrap.init and checkDebuggable, because it passes the debug flag worked
        // out there.
        MMKVWrap.setLogDebug(debuggable);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public RoomCloudDatebase getRoomDatabase() {
        // Delegates to RoomCloudDatebase.getInstance on each call with the current context.
        return RoomCloudDatebase.getInstance(context);
    }

    private void initSkin() {
        // Syncing the skin directory from assets first means SkinManager loads the files that are
        // current on disk.
        copySkinAssets();
        SkinManager.getInstance().init(context);
        SkinManager.getInstance().load();
    }

    private void startPushService() {
        // Null when no PushService implementation is registered with ARouter; the badge is then
        // left alone.
        PushService service = ARouter.getInstance().navigation(PushService.class);
        if (service != null) {
            service.clearBadge();
        }
    }

    public static boolean isBackground() {
        // True when no activity lies between onStart and onStop; the counter only moves in the
        // main process, where the lifecycle callbacks are registered.
        return startedActivityCount == 0;
    }

    public static void registerClearCookieReceiver() {
        clearCookieReceiver = new ClearWebviewCookieReceiver();
        IntentFilter filter = new IntentFilter(SipManager.clearCookieCacheAction);
        // RECEIVER_NOT_EXPORTED limits the sources to this app's own broadcasts.
        ContextCompat.registerReceiver(getApplication().getContext(), clearCookieReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void registerServiceReceiver() {
        IntentFilter intentFilter = new IntentFilter(SipManager.startPjsipAction);
        // Registers the one shared static serviceReceiver; initSdk calls this only in the push
        // process.
        ContextCompat.registerReceiver(getApplication().getContext(), serviceReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void registerSdkInitReceiver() {
        // The new receiver replaces the static field, and SdkInitReceiver.onReceive acts only when
        // it is that field, so only the most recently registered receiver reports the result.
        sdkInitReceiver = new SdkInitReceiver();
        IntentFilter intentFilter = new IntentFilter(SipManager.sdkInitAction);
        ContextCompat.registerReceiver(getApplication().getContext(), sdkInitReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initCrashHandler() {
        CustomCrashHandler handler = CustomCrashHandler.getInstance();
        handler.init(context);
    }

    public static Activity setCurrentActivity(MyApplication myApplication, Activity currentActivity) {
        // Returns its argument, so a caller can store and use the activity in one expression.
        myApplication.currentActivity = currentActivity;
        return currentActivity;
    }

    /**
     * An inner, non-static class, so its callbacks can reach the enclosing MyApplication through
     * MyApplication.this.
     */
    public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycleCallbacksImpl() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null) {
                Log.info(TAG, "onActivityCreated: " + activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity != null) {
                Log.info(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
            }
            // Counted on every start, whether or not the activity is null, and matched by the
            // decrement in onActivityStopped.
            MyApplication.incrementStartedCount();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != null) {
                Log.info(TAG, "onActivityResumed: " + activity.getClass().getSimpleName());
                // Sent from the resumed activity so other components hear about every resume.
                activity.sendBroadcast(new Intent(SipManager.activityOnResumeAction));
            }
            // The null check must come before setCurrentActivity; a null current activity means
            // the app is coming back from the background or showing its first screen, and only
            // then is SipService started.
            if (getCurrentActivity(MyApplication.this) == null) {
                forwardStartSipService(MyApplication.this, true);
            }
            setCurrentActivity(MyApplication.this, activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != null) {
                Log.info(TAG, "onActivityPaused: " + activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null) {
                Log.info(TAG, "onActivityStopped: " + activity.getClass().getSimpleName());
            }
            // Trace: A resumes (no current, service started, current = A); A opens B, B resumes
            // (current = B); A stops (current is B, nothing changes); B finishes, A resumes, A
            // stops (current = A, so it is cleared).
            decrementStartedCount();
            if (MyApplication.getCurrentActivity(MyApplication.this) == activity) {
                Log.info(TAG, "in Background");
                forwardStartSipService(MyApplication.this, false);
                // Clearing the current activity lets the next onActivityResumed start SipService
                // again.
                setCurrentActivity(MyApplication.this, null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity != null) {
                Log.info(TAG, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != null) {
                Log.info(TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
            }
        }
    }

    public static Activity getCurrentActivity(MyApplication myApplication) {
        return myApplication.currentActivity;
    }

    private void copySkinAssets() {
        // Keeps the local skin directory in step with assets/skin: stale local files are deleted,
        // missing or changed ones are copied, and a default skin name is set.
        try {
            // 获取本地assets文件中的皮肤文件列表
            String[] skinFiles = context.getAssets().list("skin");
            // With no skins in assets, every local skin package is deleted and the built-in name
            // skin_default becomes the default.
            if (skinFiles == null || skinFiles.length <= 0) {
                Log.warn(TAG, "Assets Skin is null");
                String[] localSkins = getLocalSkinFiles();
                if (localSkins != null && localSkins.length > 0) {
                    // 如果存在一个或多个本地皮肤包
                    for (String localSkin : localSkins) {
                        Log.warn(TAG, "delete localSkin:" + localSkin);
                        //删除本地skin文件夹中的皮肤文件
                        File skinPackageFile = new File(SkinFileUtils.getSkinDir(context), localSkin);
                        skinPackageFile.delete();
                    }
                }
                // 设置默认皮肤
                SkinConfig.setDefaultSkinName(context, "skin_default");
            } else {
                Log.warn(TAG, "Assets Skin not null,skinFiles.length:" + skinFiles.length);
                // 转换皮肤列表 skinFiles --> asList
                List<String> skinFileList = Arrays.asList(skinFiles);
                String[] localSkins = getLocalSkinFiles();
                if (localSkins != null && localSkins.length > 0) {
                    for (String localSkin : localSkins) {// 遍历本地皮肤文件夹
                        Log.warn(TAG, "localSkin:" + localSkin);
                        // A local skin package that is no longer listed under assets is deleted,
                        // so removed skins do not stay loadable.
                        if (!skinFileList.contains(localSkin)) {
                            // 如果assets文件夹中不包含本地文件夹中的某个皮肤，则删除该皮肤文件包
                            File skinPackageFile = new File(SkinFileUtils.getSkinDir(context), localSkin);
                            skinPackageFile.delete();
                            Log.warn(TAG, "delete localSkin:" + localSkin);
                        }
                    }
                }
                //从配置文件中读取 设置默认皮肤文件
                String defaultSkinName = ReadMetaData.getInstance(context)
                        .getApplicationMeta("themeDefault");
                // A missing or empty themeDefault meta-data entry falls back to skin_default.
                if (TextUtils.isEmpty(defaultSkinName)) {
                    SkinConfig.setDefaultSkinName(context, "skin_default");
                } else {
                    SkinConfig.setDefaultSkinName(context, defaultSkinName);
                    Log.warn(TAG, "themeDefault:" + defaultSkinName);
                }
                // 遍历assets文件夹中的皮肤文件列表
                for (String skinName : skinFiles) {
                    Log.warn(TAG, "copySkinAssetsToDir:" + skinName);
                    File file = new File(SkinFileUtils.getSkinDir(context), skinName);
                    // An asset missing locally is copied; one already present is kept only when
                    // its MD5 matches the asset.
                    if (!file.exists()) {
                        // 如果assets中的皮肤文件在本地皮肤文件夹中不存在，将assets文件夹中的皮肤文件拷贝到本地皮肤文件夹
                        SkinFileUtils.copySkinAssetsToDir(context, skinName, SkinFileUtils.getSkinDir(context));
                    } else {
                        //校验assets皮肤文件和本地皮肤文件夹中的文件MD5是否一致
                        String oldMd5 = MD5.md5OfStream(context.getAssets().open("skin" + File.separator + skinName));
                        // The asset stream's MD5 is compared with the local file; when they match,
                        // nothing is copied.
                        if (MD5.verifyFile(oldMd5, file)) {
                            // 一致则不做拷贝处理
                        } else {
                            //不一致则删除文件夹中旧皮肤文件，拷贝assets文件夹中的皮肤文件到本地皮肤文件夹
                            file.delete();
                            // The old file is deleted before the copy, so the copy writes a fresh
                            // file in its place.
                            SkinFileUtils.copySkinAssetsToDir(context, skinName, SkinFileUtils.getSkinDir(context));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from listing, opening or copying an asset ends the whole sync; files
            // handled before it stay as they are.
            Log.logException("", "", e);
        }
    }

    /**
     * Converts the binder to an ISipService proxy with the AIDL Stub and stores it; sipService is
     * non-null only between onServiceConnected and onServiceDisconnected.
     */
    public ServiceConnection sipServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.info(TAG, "onServiceConnected");
            ISipService sipService = ISipService.Stub.asInterface(service);
            MyApplication.setSipService(MyApplication.this, sipService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            Log.info(TAG, "onServiceDisconnected");
            MyApplication.setSipService(MyApplication.this, null);
        }
    };

    public ISipService sipService;

    /**
     * Returns its argument after storing it on the given instance.
     */
    public static ISipService setSipService(MyApplication myApplication, ISipService sipService) {
        myApplication.sipService = sipService;
        return sipService;
    }

    public static SdkInitReceiver setSdkInitReceiver(SdkInitReceiver sdkInitReceiver) {
        MyApplication.sdkInitReceiver = sdkInitReceiver;
        return sdkInitReceiver;
    }

    public static void forwardStartSipService(MyApplication myApplication, boolean start) {
        // Static bridge that lets the inner callback class reach the private startSipService.
        myApplication.startSipService(start);
    }

    @Override
    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }

    private void initHttpMessages() {
        // The seed value 1 and the returned 0 carry no data; the chain only runs
        // markMessagesExpired on an IO thread, and the consumer ignores the result.
        AsyncTaskMgr.just(1).subscribeOnIo()
                .map(new AsyncTaskMgr.Transform<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer value) {
                        HttpMessageUtils.markMessagesExpired(MyApplication.getContext(MyApplication.this));
                        return 0;
                    }
                })
                .subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
                    @Override
                    public void onReceived(Integer value) {
                    }
                });

    }

    @Override
    public void initSdk(Context context) {
        // The application context is stored instead of the caller's, so an Activity passed in is
        // not held by the singleton.
        this.context = context.getApplicationContext();
        this.initialized = true;

        checkDebuggable(context);
        final boolean isMainProcess = Utils.isMainProcess(this.context);
        // The push-process check runs only outside the main process, so in the main process
        // isSinglePushProcess is always false.
        final boolean isSinglePushProcess = isMainProcess ? false : Utils.isPushProcess(this.context);

        // MMKV must be set up before initMmkv and Log.initXlog, which run next.
        MMKVWrap.init(this.context);

        initMmkv();

        Log.initXlog(isMainProcess, debuggable);

        Log.warn(TAG, "MyApplication onCreate");

        SipProfile acc = SipProfile.getActiveProfile(this.context);
        // 初始化元数据
        StaticConstantConfig.loadMetaData(this.context);
        // 初始化路由
        initARouter();

        // The crash handler and Bugly come after ARouter and logging, so crash reporting begins
        // before the process-specific setup below.
        initCrashHandler();

        initBugly(isMainProcess);

        if (isMainProcess) {
            // 自动收集日志
            boolean autoCollect = PreferencesWrapper.getInstance(this.context).isAutoCollectLogs();
            if (autoCollect) {
                CollectLogs.collectLogs(this.context);
            }

            // Below API 17 the listener gets error 1007, and the early return also skips skin and
            // image-loader setup.
            if (!Compatibility.isCompatible(17)) {
                if (initListener != null) {
                    initListener.onInitFailed(new MYEError(1007, "最低支持到Api17"));
                }
                return;
            }

            startLocationService();
            startPushService();

            activityCallbacks = new ActivityLifecycleCallbacksImpl();
            // Lifecycle callbacks are only registered when the context really is an Application;
            // otherwise the activity counter and SipService start never run.
            if (this.context instanceof Application) {
                ((Application) this.context).registerActivityLifecycleCallbacks(activityCallbacks);
            }
            CustomDistribution.init();

            // The init-result and cookie receivers are registered only in the main process.
            registerSdkInitReceiver();
            registerClearCookieReceiver();
            initSetupStatus(this.context);
            CodeUpgradeHack.upgradeIfNeeded(this.context);

            String sha1 = KeyManager.getInstance().getSha1(context);

            Log.info(TAG, "my sha1 key: " + sha1);
            //清空正在传输的进度
            TransferProgressEM.getInstance().clearAll();
        } else {  //初始化 IMClient
            // Processes that are neither the main process nor the push process get only the shared
            // steps above plus skins and the image loader.
            if (isSinglePushProcess) {
                registerServiceReceiver();
                MyeIMClient.getInstance(this.context).initSdk();
                initHttpMessages();
            }
        }
        // Runs in every process that passes the API-level check.
        initSkin();
        initImageLoader(this.context);
    }

    private void initBugly(boolean isMainProcess) {
        CrashReport.UserStrategy userStrategy = new
                CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process; other processes still record
        // them.
        userStrategy.setUploadProcess(isMainProcess);
        Bugly.init(context, "YOUR_BUGLY_APP_ID", debuggable, userStrategy);
        // The development-device flag follows debuggable, so only whitelisted debuggable builds
        // are marked as development devices.
        Bugly.setIsDevelopmentDevice(context, debuggable);
        String userId = SipProfile.getCurrentAccountUsername(context);
        // The user ID is attached only when an account username is stored.
        if (!TextUtils.isEmpty(userId)) {
            Bugly.setUserId(context, userId);
        }
    }

    public void removeMessageCache(Long key) {
        if (messageCache != null) {
            messageCache.remove(key);
        }
    }

    public Context getContext() {
        return context;
    }



    public Resources getResources() {
        return context.getResources();
    }

    private void startSipService(boolean start) {
        // Only a true argument does anything here; false only comes from onActivityStopped and
        // leaves any running service untouched.
        if (start) {
            Intent serviceIntent = new Intent(getContext(), SipService.class);
            try {
                Log.info(TAG, "start service");
                getContext().startService(serviceIntent);
            } catch (SecurityException e) {
                Log.verbose(TAG, "startService SecurityException");
                Log.logException(TAG, "", e);
            }
        }
    }

    public void addMessageId(long mid) {
        if (messageIds == null)
            messageIds = new ArrayList<Long>();
        messageIds.add(mid);
    }

    public void putMessageCache(Long key, MessageCache value) {
        if (messageCache == null) {
            messageCache = new HashMap<Long, MessageCache>();
        }
        messageCache.put(key, value);
    }

    public MessageCache getMessageCache(Long key) {
        if (messageCache != null) {
            return messageCache.get(key);
        }
        return null;
    }

    public void showToastRes(final @StringRes int resId, final int time) {
        // The string is resolved on the calling thread; showToast then handles the thread switch.
        final String message = context.getString(resId);
        showToast(message, time);
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public void showToast(final String message, final int time) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Off the main thread, the toast is posted to mainHandler instead of being shown directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(getContext(), message, time);
                }
            });
        } else {
            ToastHelper.show(context, message, time);
        }
    }

    public static class SdkInitReceiver extends BroadcastReceiver {
        public SdkInitReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Success is signalled by a missing error extra. The receiver unregisters itself only
            // once a listener is set. Without one, it stays registered and waits for the next
            // result broadcast.
            // A result queued before this receiver was unregistered is not delivered on a device
            // (the platform drops it); the same is done here for hosts that still deliver it.
            if (this != getSdkInitReceiver()) {
                return;
            }
            // Only the sdkInitAction broadcast is handled; a null error extra means success.
            if (intent.getAction().equals(
                    SipManager.sdkInitAction)) {
                MYEError myeError = intent.getParcelableExtra(
                        "key_sdk_init_result");
                // The listener is read when the broadcast arrives, so a listener set after
                // registration still gets the result.
                if (getInitListener(MyApplication.getInstance()) != null) {
                    if (myeError == null) {
                        getInitListener(MyApplication.getInstance()).onInitSuccess();
                    } else {
                        getInitListener(MyApplication.getInstance()).onInitFailed(myeError);
                    }
                    // Unregistering and then clearing the static field makes the identity check at
                    // the top reject any later delivery to this object.
                    MyApplication.getApplication().getContext().unregisterReceiver(getSdkInitReceiver());
                    setSdkInitReceiver(null);
                }
            }
        }
    }

    public static class ClearWebviewCookieReceiver extends BroadcastReceiver {
        public ClearWebviewCookieReceiver() {
            super();
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the clearCookieCacheAction broadcast triggers a clear.
            if (intent.getAction().equals(
                    SipManager.clearCookieCacheAction)) {
                MyApplication.clearWebCookies(context);
            }
        }
    }

    public static void clearWebCookies(Context context) {
        try {
            // CookieSyncManager.createInstance has to run before CookieManager is used on older
            // platforms.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            // A throwaway WebView clears the shared WebView cache, including disk files because of
            // the true argument, and is destroyed right away.
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        } catch (IllegalStateException e) {
            // An IllegalStateException while clearing is logged so it does not reach the broadcast
            // receiver.
            Log.logException(TAG, "remove all cookies failed cause", e.fillInStackTrace());
        }
    }

    public static InitListener getInitListener(MyApplication myApplication) {
        // Static accessor used by SdkInitReceiver, which has no enclosing instance.
        return myApplication.initListener;
    }

    public static MyApplication getApplication() {
        // Same object as getInstance.
        return MyApplication.getInstance();
    }


}
