/*
 * Delegate that does the app's real startup under Tinker. When the base context attaches, it
 * installs MultiDex and then Tinker through Bugly's Beta. onCreate sets up analytics, stores the
 * application and this instance in static fields, loads metadata, applies the IM configuration,
 * records three server URLs from HomeConfig and starts FlutterBoost, in that order. Other code
 * reaches the app through the static mContext and getInstance, which stay null until onCreate has
 * run.
 */
package com.caldavex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.manager.IMConfiguration;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.inter.InitListener;
import com.daldaren.component.commonlib.manager.inter.OnRegisterSuccessIconListener;
import com.daldaren.component.commonlib.utils.Log;
import com.caldavex.R;
import com.caldavex.flutter.MyeFlutterPlugin;
import com.caldavex.home.HomeConfig;
import com.caldavex.utils.ConstantConfig;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.android.FlutterView;

import java.util.Map;

public class CloudApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "CloudApplicationLike";
    public static Context mContext;
    public static CloudApplicationLike instance = null;
    /**
     * Pattern-unlock state for this process; it starts false and changes only through
     * patternUnlocked.
     */
    public boolean mIsPatternUnlocked = false;

    public static CloudApplicationLike getInstance() {
        return instance;
    }

    public static void setInstance(CloudApplicationLike instance) {
        CloudApplicationLike.instance = instance;
    }

    public static void setContext(Context context) {
        CloudApplicationLike.mContext = context;
    }

    public CloudApplicationLike(Application application, int tinkerFlags,
                                boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);

    }



    public boolean isPatternUnlocked() {
        return mIsPatternUnlocked;
    }

    public void patternUnlocked(boolean isPatternUnlocked) {
        this.mIsPatternUnlocked = isPatternUnlocked;
    }

    /**
     * Thread checks flag network use and custom slow calls with a log and a dialog; VM checks for
     * leaked SQLite and closable objects log and then end the process.
     */
    public void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork()
                .detectCustomSlowCalls().penaltyLog().penaltyDialog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
    }

    private void initFlutterBoost() {
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, final Map<String, Object> urlParams, int requestCode, Map<String, Object> result) {
            }
        };
        // 生命周期监听。
        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {
            }

            @Override
            public void onEngineCreated() {
            }

            @Override
            public void onPluginsRegistered() {
                // Adds the app's Flutter plugin once the engine reports that its plugins are
                // registered, so it joins the same plugin list.
                FlutterBoost.instance().engineProvider().getPlugins().add(new MyeFlutterPlugin());
            }

            @Override
            public void onEngineDestroy() {
            }
        };
        // The engine starts when any activity is created, renders through a texture and uses the
        // listener above for plugin registration.
        Platform platform = new FlutterBoost
                .ConfigBuilder(getApplication(), router)
                .isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex goes in first, before any code that may need classes from secondary dex files,
        // including the Tinker setup below.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /* 友盟 初始化*/
        if (MyeManager.getInstance().isSimpleMode()) {
            MobclickAgent.setCheckDevice(false);
        } else {
            UMConfigure.init(getApplication(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // Runs in both modes, so the analytics SDK does not collect uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Set before the rest of startup so that code run from here on can use mContext and
        // getInstance.
        setContext(getApplication());
        setInstance(this);

        // Metadata is loaded before the builder below reads ConstantConfig's login domain, HTTP
        // domain and HTTPS flag.
        ConstantConfig.loadMetaData(getApplication());
        /*-------------初始化接口参数赋值开始--------------- */
        MyeManager.getInstance().init(new InitListener() {
            @Override
            public void onInitSuccess() {
                // Both outcomes are only logged as warnings; nothing here stops startup on
                // failure.
                Log.warn(TAG, "onInitialized");
            }

            @Override
            public void onInitFailed(MYEError error) {
                //初始化失败
                Log.warn(TAG, "onError" + error.getErrorCode() + "," + error.getErrorMsg());

            }
        });

        // onRegisterSuccessIconListener is a field set when this object is built, so it is already
        // non-null when passed here, even though it is declared further down.
        IMConfiguration configuration = new IMConfiguration.IMConfigBuilder(getApplication())
                .setRegisterSuccessIconListener(onRegisterSuccessIconListener)
                .showPushParams(true)

                //RX加解密部分
                .setRxEncryptType(-1)
                .setRxEncryptKeyLength(-1)
                .setRxDecryptType(-1)

                //语音参数部分
                .setVoiceCodec(-1)
                .setVoiceSampleRate(-1)
                .setVoiceBitRate(-1)

                //视频参数部分
                .setVideoCodec(-1)
                .setVideoFrameRate(-1)
                .setVideoBitRate(-1)

                //极简配置
                .setSimpleModeType(-1)
                .setSimpleModeLevel(-1)

                //domain - remote
                .setAccountServer(ConstantConfig.loginDomain)
                .setHttpDomain(ConstantConfig.httpDomain)
                .setUseHttps(ConstantConfig.useHttps)

                //优化项配置
                .setPreloadEnabled(true)
                .setLazyLoadEnabled(true)
                .setCacheEnabled(true)

                .build();
        // The finished configuration is applied before the URLs are stored and before FlutterBoost
        // starts.
        IMPluginManager.getManager(getApplication()).applyConfiguration(configuration);
        // 服务器URL数据保存
        HttpUrlConfig.getInstance(getApplication()).setSecondaryUrl(HomeConfig.getUrlByTypeUrl(getApplication()));
        // Primary comes from the JS domains lookup and secondary, set just above, from the type
        // URL lookup; the tertiary URL comes from the inform lookup.
        HttpUrlConfig.getInstance(getApplication()).setPrimaryUrl(HomeConfig.getJsDomainsUrl(getApplication()));
        //更新公告URL
        HttpUrlConfig.getInstance(getApplication()).setTertiaryUrl(HomeConfig.getInformUrl(getApplication()));


        initFlutterBoost();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Gives the IM configuration the notification drawable id for its register-success icon.
     */
    public OnRegisterSuccessIconListener onRegisterSuccessIconListener = new OnRegisterSuccessIconListener() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_stat_notificationok;
        }
    };

    /**
     * 注册activity的生命周期
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Registers directly on the host Application, so the callbacks cover every activity of the
        // process.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

}
