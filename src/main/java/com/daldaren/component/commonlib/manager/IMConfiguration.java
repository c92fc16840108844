/*
 * Collects the settings an IM integration starts with: event and click listeners, color and
 * drawable resource ids, boolean flags, strings, and server, media and layout options.
 * IMConfigBuilder gathers these through chained setters. build() copies each value into a new
 * IMConfiguration, and because that constructor is private, build() is the only way to create one.
 * Values that are never set keep Java defaults: false, 0 or null.
 */
package com.daldaren.component.commonlib.manager;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.daldaren.component.commonlib.manager.inter.OnAccountsNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnIMBindViewListener;
import com.daldaren.component.commonlib.manager.inter.OnMissCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMsgNotificationClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMutiPersonsMsgNotifyClickListener;
import com.daldaren.component.commonlib.manager.inter.OnOfflineNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnReceiveMessageListener;
import com.daldaren.component.commonlib.manager.inter.OnRegisterSuccessIconListener;
import com.daldaren.component.commonlib.utils.Log;

import java.util.regex.Pattern;

public class IMConfiguration {

    /**
     * Flags copied from the builder at build time; each is false unless its builder setter
     * received true. The fields are public, so they can still be reassigned after build.
     */
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    /**
     * Holds the same array object the builder was given, so later changes to its elements show
     * through both.
     */
    public String[] stringArray;
    /**
     * When it comes through setAccountServer, this is a value that fully matched the domain-name
     * pattern; otherwise it is null.
     */
    public String accountServer;
    public String extraString;

    /**
     * The getters return the values copied at build time, unless the public field has been
     * reassigned since.
     */
    public boolean getFlagE() {
        return flagE;
    }

    public boolean getFlagD() {
        return flagD;
    }

    public String getAccountServer() {
        return accountServer;
    }

    /**
     * Resource ids are 0 when never set, and 0 is never the id of a real Android resource.
     */
    public int getDrawableResJ() {
        return drawableResJ;
    }

    public String getExtraString() {
        return extraString;
    }

    public int getDrawableResR() {
        return drawableResR;
    }

    public int getDrawableResS() {
        return drawableResS;
    }

    public int getDrawableResI() {
        return drawableResI;
    }

    /**
     * Each listener getter returns null when the builder never received that listener.
     */
    public OnAccountsNotiClickListener getAccountsNotiClickListener() {
        return accountsNotiClickListener;
    }

    public OnCallNotiClickListener getCallNotiClickListener() {
        return callNotiClickListener;
    }

    public OnIMBindViewListener getImBindViewListener() {
        return imBindViewListener;
    }

    public OnMsgNotificationClickListener getMsgNotificationClickListener() {
        return msgNotificationClickListener;
    }

    public OnMissCallNotiClickListener getMissCallNotiClickListener() {
        return missCallNotiClickListener;
    }

    public OnMutiPersonsMsgNotifyClickListener getMutiPersonsMsgNotifyClickListener() {
        return mutiPersonsMsgNotifyClickListener;
    }

    public OnOfflineNotiClickListener getOfflineNotiClickListener() {
        return offlineNotiClickListener;
    }

    public OnReceiveMessageListener getReceiveMessageListener() {
        return receiveMessageListener;
    }

    public OnRegisterSuccessIconListener getRegisterSuccessIconListener() {
        return registerSuccessIconListener;
    }

    public int getColorResL() {
        return colorResL;
    }

    public int getColorResK() {
        return colorResK;
    }

    public int getDrawableResP() {
        return drawableResP;
    }

    public int getDrawableResO() {
        return drawableResO;
    }

    public int getColorResN() {
        return colorResN;
    }

    public int getDrawableResQ() {
        return drawableResQ;
    }

    public int getColorResM() {
        return colorResM;
    }

    /**
     * Returns the shared array itself, not a copy.
     */
    public String[] getStringArray() {
        return stringArray;
    }

    public boolean getFlagA() {
        return flagA;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public boolean getFlagC() {
        return flagC;
    }

    /**
     * These are the same listener objects the builder held; nothing is wrapped or copied.
     */
    public OnRegisterSuccessIconListener registerSuccessIconListener;
    public OnMutiPersonsMsgNotifyClickListener mutiPersonsMsgNotifyClickListener;
    public OnMsgNotificationClickListener msgNotificationClickListener;
    public OnIMBindViewListener imBindViewListener;
    public OnReceiveMessageListener receiveMessageListener;
    public OnCallNotiClickListener callNotiClickListener;
    public OnMissCallNotiClickListener missCallNotiClickListener;
    public OnAccountsNotiClickListener accountsNotiClickListener;
    public OnOfflineNotiClickListener offlineNotiClickListener;

    public int drawableResI;
    public int drawableResJ;
    public int colorResK;
    public int colorResL;
    public int colorResM;
    public int colorResN;
    public int drawableResO;
    public int drawableResP;
    public int drawableResQ;
    public int drawableResR;
    public int drawableResS;

    /**
     * Server, media and layout settings. Ints of -1 (or never set, 0) leave the SDK default.
     */
    public String httpDomain;
    public boolean useHttps;
    public boolean showPushParams;
    public boolean debug;
    public boolean needMenuBar;
    public boolean needTextInputLayout;
    public boolean needHeadClick;
    public boolean preloadEnabled;
    public boolean lazyLoadEnabled;
    public boolean cacheEnabled;
    /**
     * Integer settings are taken as given; nothing in this class checks their ranges.
     */
    public int rxEncryptType;
    public int rxEncryptKeyLength;
    public int rxDecryptType;
    public int voiceCodec;
    public int voiceSampleRate;
    public int voiceBitRate;
    public int videoCodec;
    public int videoFrameRate;
    public int videoBitRate;
    public int simpleModeType;
    public int simpleModeLevel;


    /**
     * Copies each value once, so changing the builder afterwards does not alter a configuration
     * already built, apart from the elements of the shared stringArray and the state of the shared
     * listener objects.
     */
    private IMConfiguration(IMConfigBuilder Build) {
        registerSuccessIconListener = IMConfigBuilder.readRegisterSuccessIconListener(Build);
        mutiPersonsMsgNotifyClickListener = IMConfigBuilder.readMutiPersonsMsgNotifyClickListener(Build);
        msgNotificationClickListener = IMConfigBuilder.readMsgNotificationClickListener(Build);
        imBindViewListener = IMConfigBuilder.readImBindViewListener(Build);
        receiveMessageListener = IMConfigBuilder.readReceiveMessageListener(Build);
        callNotiClickListener = IMConfigBuilder.readCallNotiClickListener(Build);
        missCallNotiClickListener = IMConfigBuilder.readMissCallNotiClickListener(Build);
        accountsNotiClickListener = IMConfigBuilder.readAccountsNotiClickListener(Build);
        offlineNotiClickListener = IMConfigBuilder.readOfflineNotiClickListener(Build);
        // Copies ids as stored; a 0 left in the builder stays 0 here.
        drawableResI = IMConfigBuilder.readDrawableResI(Build);
        drawableResJ = IMConfigBuilder.readDrawableResJ(Build);
        colorResK = IMConfigBuilder.readColorResK(Build);
        colorResL = IMConfigBuilder.readColorResL(Build);
        colorResM = IMConfigBuilder.readColorResM(Build);
        colorResN = IMConfigBuilder.readColorResN(Build);
        drawableResO = IMConfigBuilder.readDrawableResO(Build);
        drawableResP = IMConfigBuilder.readDrawableResP(Build);
        drawableResQ = IMConfigBuilder.readDrawableResQ(Build);
        drawableResR = IMConfigBuilder.readDrawableResR(Build);
        drawableResS = IMConfigBuilder.readDrawableResS(Build);
        flagA = IMConfigBuilder.readFlagA(Build);
        flagB = IMConfigBuilder.readFlagB(Build);
        flagC = IMConfigBuilder.readFlagC(Build);
        flagD = IMConfigBuilder.readFlagD(Build);
        stringArray = IMConfigBuilder.readStringArray(Build);
        accountServer = IMConfigBuilder.readAccountServer(Build);
        extraString = IMConfigBuilder.readExtraString(Build);
        flagE = IMConfigBuilder.readFlagE(Build);
        // The settings below are public builder fields and are copied directly.
        httpDomain = Build.httpDomain;
        useHttps = Build.useHttps;
        showPushParams = Build.showPushParams;
        debug = Build.debug;
        needMenuBar = Build.needMenuBar;
        needTextInputLayout = Build.needTextInputLayout;
        needHeadClick = Build.needHeadClick;
        preloadEnabled = Build.preloadEnabled;
        lazyLoadEnabled = Build.lazyLoadEnabled;
        cacheEnabled = Build.cacheEnabled;
        rxEncryptType = Build.rxEncryptType;
        rxEncryptKeyLength = Build.rxEncryptKeyLength;
        rxDecryptType = Build.rxDecryptType;
        voiceCodec = Build.voiceCodec;
        voiceSampleRate = Build.voiceSampleRate;
        voiceBitRate = Build.voiceBitRate;
        videoCodec = Build.videoCodec;
        videoFrameRate = Build.videoFrameRate;
        videoBitRate = Build.videoBitRate;
        simpleModeType = Build.simpleModeType;
        simpleModeLevel = Build.simpleModeLevel;

    }

    /**
     * Each setter changes one field and returns this so calls can chain, and build() can be called
     * repeatedly to get separate configurations.
     */
    public static class IMConfigBuilder {

        public OnIMBindViewListener imBindViewListener;
        public OnReceiveMessageListener receiveMessageListener;
        public OnCallNotiClickListener callNotiClickListener;
        public OnMissCallNotiClickListener missCallNotiClickListener;
        public OnAccountsNotiClickListener accountsNotiClickListener;
        public OnOfflineNotiClickListener offlineNotiClickListener;
        public OnMsgNotificationClickListener msgNotificationClickListener;
        public OnMutiPersonsMsgNotifyClickListener mutiPersonsMsgNotifyClickListener;
        public OnRegisterSuccessIconListener registerSuccessIconListener;


        /**
         * Stores the application context instead of the context passed in, so an activity handed
         * to the constructor is not kept by this field; build() does not copy the context.
         */
        public Context context;

        public boolean flagA;
        public boolean flagB;
        public boolean flagC;
        public boolean flagD;
        public boolean flagE;
        public int drawableResI;
        public int drawableResJ;
        public int colorResK;
        public int colorResL;
        public int colorResM;
        public int colorResN;
        public int drawableResO;
        public int drawableResP;
        public int drawableResQ;
        public int drawableResR;
        public int drawableResS;

        public String[] stringArray;
        public String accountServer;
        public String extraString;


        /**
         * context must not be null, since getApplicationContext is called on it.
         */
        public IMConfigBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Stored as given, with no checks; null is accepted.
         */
        public IMConfigBuilder setExtraString(String str) {
            this.extraString = str;
            return this;
        }

        public IMConfigBuilder setFlagC(boolean flagC) {
            this.flagC = flagC;
            return this;
        }

        public IMConfigBuilder setFlagE(boolean flagE) {
            this.flagE = flagE;
            return this;
        }

        public IMConfigBuilder setFlagD(boolean flagD) {
            this.flagD = flagD;
            return this;
        }

        public IMConfigBuilder setColorResK(@ColorRes int colorResK) {
            this.colorResK = colorResK;
            return this;
        }

        public IMConfigBuilder setDrawableResP(@DrawableRes int drawableResP) {
            this.drawableResP = drawableResP;
            return this;
        }

        public IMConfigBuilder setDrawableResO(@DrawableRes int drawableResO) {
            this.drawableResO = drawableResO;
            return this;
        }

        public IMConfigBuilder setColorResN(@ColorRes int colorResN) {
            this.colorResN = colorResN;
            return this;
        }

        public IMConfigBuilder setDrawableResQ(@DrawableRes int drawableResQ) {
            this.drawableResQ = drawableResQ;
            return this;
        }

        public IMConfigBuilder setColorResM(@ColorRes int colorResM) {
            this.colorResM = colorResM;
            return this;
        }

        /**
         * Passing null clears a listener set earlier.
         */
        public IMConfigBuilder setMutiPersonsMsgNotifyClickListener(OnMutiPersonsMsgNotifyClickListener mutiPersonsMsgNotifyClickListener) {
            this.mutiPersonsMsgNotifyClickListener = mutiPersonsMsgNotifyClickListener;
            return this;
        }

        public IMConfigBuilder setFlagB(boolean flagB) {
            this.flagB = flagB;
            return this;
        }

        public IMConfigBuilder setDrawableResS(@DrawableRes int drawableResS) {
            this.drawableResS = drawableResS;
            return this;
        }

        public IMConfigBuilder setDrawableResI(@DrawableRes int drawableResI) {
            this.drawableResI = drawableResI;
            return this;
        }

        public IMConfigBuilder setColorResL(@ColorRes int colorResL) {
            this.colorResL = colorResL;
            return this;
        }

        public IMConfigBuilder setMsgNotificationClickListener(OnMsgNotificationClickListener msgNotificationClickListener) {
            this.msgNotificationClickListener = msgNotificationClickListener;
            return this;
        }

        public IMConfigBuilder setDrawableResR(@DrawableRes int drawableResR) {
            this.drawableResR = drawableResR;
            return this;
        }

        public IMConfigBuilder setImBindViewListener(OnIMBindViewListener onIMBindViewListener) {
            this.imBindViewListener = onIMBindViewListener;
            return this;
        }

        public IMConfigBuilder setReceiveMessageListener(OnReceiveMessageListener receiveMessageListener) {
            this.receiveMessageListener = receiveMessageListener;
            return this;
        }

        public IMConfigBuilder setCallNotiClickListener(OnCallNotiClickListener callNotiClickListener) {
            this.callNotiClickListener = callNotiClickListener;
            return this;
        }

        public IMConfigBuilder setMissCallNotiClickListener(OnMissCallNotiClickListener missCallNotiClickListener) {
            this.missCallNotiClickListener = missCallNotiClickListener;
            return this;
        }

        public IMConfigBuilder setAccountsNotiClickListener(OnAccountsNotiClickListener accountsNotiClickListener) {
            this.accountsNotiClickListener = accountsNotiClickListener;
            return this;
        }


        public IMConfigBuilder setOfflineNotiClickListener(OnOfflineNotiClickListener offlineNotiClickListener) {
            this.offlineNotiClickListener = offlineNotiClickListener;
            return this;
        }


        /**
         * Pattern.matches requires the whole string to match Patterns.DOMAIN_NAME, so a value that
         * carries a scheme, a port or a path is rejected. A rejected value is only logged, and any
         * value accepted earlier stays in place. A null argument makes the match throw, because
         * the matcher needs a string.
         */
        public IMConfigBuilder setAccountServer(String accountServer) {
            if (Pattern.matches(Patterns.DOMAIN_NAME.pattern(), accountServer)) {
                this.accountServer = accountServer;
            } else {
                Log.verbose(IMConfiguration.class.getSimpleName(), "account server is invalid " + accountServer);
            }
            return this;
        }

        /**
         * The builder side of the settings block; these fields are public, so they can be assigned
         * directly as well as through the setters below.
         */
        public String httpDomain;
        public boolean useHttps;
        public boolean showPushParams;
        public boolean debug;
        public boolean needMenuBar;
        public boolean needTextInputLayout;
        public boolean needHeadClick;
        public boolean preloadEnabled;
        public boolean lazyLoadEnabled;
        public boolean cacheEnabled;
        public int rxEncryptType;
        public int rxEncryptKeyLength;
        public int rxDecryptType;
        public int voiceCodec;
        public int voiceSampleRate;
        public int voiceBitRate;
        public int videoCodec;
        public int videoFrameRate;
        public int videoBitRate;
        public int simpleModeType;
        public int simpleModeLevel;

        /**
         * Domain of the data servers (apis., openapi., clouddisk. ... are prefixed to it).
         */
        public IMConfigBuilder setHttpDomain(String httpDomain) {
            this.httpDomain = httpDomain;
            return this;
        }

        public IMConfigBuilder setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        /**
         * Unlike the other setters, this one is named after its field without a "set" prefix.
         */
        public IMConfigBuilder showPushParams(boolean showPushParams) {
            this.showPushParams = showPushParams;
            return this;
        }

        public IMConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public IMConfigBuilder setNeedMenuBar(boolean needMenuBar) {
            this.needMenuBar = needMenuBar;
            return this;
        }

        public IMConfigBuilder setNeedTextInputLayout(boolean needTextInputLayout) {
            this.needTextInputLayout = needTextInputLayout;
            return this;
        }

        public IMConfigBuilder setNeedHeadClick(boolean needHeadClick) {
            this.needHeadClick = needHeadClick;
            return this;
        }

        public IMConfigBuilder setPreloadEnabled(boolean preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public IMConfigBuilder setLazyLoadEnabled(boolean lazyLoadEnabled) {
            this.lazyLoadEnabled = lazyLoadEnabled;
            return this;
        }

        public IMConfigBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Stored without range checks; the value is read only by code that uses the built
         * configuration.
         */
        public IMConfigBuilder setRxEncryptType(int rxEncryptType) {
            this.rxEncryptType = rxEncryptType;
            return this;
        }

        public IMConfigBuilder setRxEncryptKeyLength(int rxEncryptKeyLength) {
            this.rxEncryptKeyLength = rxEncryptKeyLength;
            return this;
        }

        public IMConfigBuilder setRxDecryptType(int rxDecryptType) {
            this.rxDecryptType = rxDecryptType;
            return this;
        }

        public IMConfigBuilder setVoiceCodec(int voiceCodec) {
            this.voiceCodec = voiceCodec;
            return this;
        }

        public IMConfigBuilder setVoiceSampleRate(int voiceSampleRate) {
            this.voiceSampleRate = voiceSampleRate;
            return this;
        }

        public IMConfigBuilder setVoiceBitRate(int voiceBitRate) {
            this.voiceBitRate = voiceBitRate;
            return this;
        }

        public IMConfigBuilder setVideoCodec(int videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public IMConfigBuilder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public IMConfigBuilder setVideoBitRate(int videoBitRate) {
            this.videoBitRate = videoBitRate;
            return this;
        }

        public IMConfigBuilder setSimpleModeType(int simpleModeType) {
            this.simpleModeType = simpleModeType;
            return this;
        }

        public IMConfigBuilder setSimpleModeLevel(int simpleModeLevel) {
            this.simpleModeLevel = simpleModeLevel;
            return this;
        }

        /**
         * Each call makes a new IMConfiguration from the builder's current values, so one builder
         * can produce several configurations.
         */
        public IMConfiguration build() {
            return new IMConfiguration(this);
        }


        /**
         * These static accessors are what the IMConfiguration constructor uses to read the first
         * group of builder fields. Each returns its field as it is, with no default applied.
         */
        public static OnIMBindViewListener readImBindViewListener(IMConfigBuilder builder) {
            return builder.imBindViewListener;
        }

        public static OnReceiveMessageListener readReceiveMessageListener(IMConfigBuilder builder) {
            return builder.receiveMessageListener;
        }

        public static OnCallNotiClickListener readCallNotiClickListener(IMConfigBuilder builder) {
            return builder.callNotiClickListener;
        }

        public static OnMissCallNotiClickListener readMissCallNotiClickListener(IMConfigBuilder builder) {
            return builder.missCallNotiClickListener;
        }

        public static OnAccountsNotiClickListener readAccountsNotiClickListener(IMConfigBuilder builder) {
            return builder.accountsNotiClickListener;
        }

        public static OnOfflineNotiClickListener readOfflineNotiClickListener(IMConfigBuilder builder) {
            return builder.offlineNotiClickListener;
        }

        public static int readDrawableResI(IMConfigBuilder builder) {
            return builder.drawableResI;
        }

        public static OnMutiPersonsMsgNotifyClickListener readMutiPersonsMsgNotifyClickListener(IMConfigBuilder builder) {
            return builder.mutiPersonsMsgNotifyClickListener;
        }

        public static int readDrawableResJ(IMConfigBuilder builder) {
            return builder.drawableResJ;
        }

        public static int readColorResL(IMConfigBuilder builder) {
            return builder.colorResL;
        }

        public static int readColorResK(IMConfigBuilder builder) {
            return builder.colorResK;
        }

        public static int readColorResM(IMConfigBuilder builder) {
            return builder.colorResM;
        }

        public static int readColorResN(IMConfigBuilder builder) {
            return builder.colorResN;

        }

        public static int readDrawableResO(IMConfigBuilder builder) {
            return builder.drawableResO;
        }

        public static int readDrawableResP(IMConfigBuilder builder) {
            return builder.drawableResP;
        }

        public static int readDrawableResQ(IMConfigBuilder builder) {
            return builder.drawableResQ;
        }

        public static int readDrawableResR(IMConfigBuilder builder) {
            return builder.drawableResR;
        }

        public static int readDrawableResS(IMConfigBuilder builder) {
            return builder.drawableResS;
        }

        public static OnMsgNotificationClickListener readMsgNotificationClickListener(IMConfigBuilder builder) {
            return builder.msgNotificationClickListener;
        }

        public static boolean readFlagA(IMConfigBuilder builder) {
            return builder.flagA;
        }

        public static boolean readFlagB(IMConfigBuilder builder) {
            return builder.flagB;
        }

        public static boolean readFlagC(IMConfigBuilder builder) {
            return builder.flagC;
        }

        public static boolean readFlagD(IMConfigBuilder builder) {
            return builder.flagD;
        }


        /**
         * Returns the builder's array reference, which the built configuration then shares.
         */
        public static String[] readStringArray(IMConfigBuilder builder) {
            return builder.stringArray;
        }

        public static String readAccountServer(IMConfigBuilder builder) {
            return builder.accountServer;
        }

        public static String readExtraString(IMConfigBuilder builder) {
            return builder.extraString;
        }

        public static boolean readFlagE(IMConfigBuilder builder) {
            return builder.flagE;
        }


        /**
         * Like the other boolean setters, it sets the value unconditionally, and a later call
         * overwrites it.
         */
        public IMConfigBuilder setFlagA(boolean flagA) {
            this.flagA = flagA;
            return this;
        }

        public IMConfigBuilder setStringArray(String[] stringArray) {
            this.stringArray = stringArray;
            return this;
        }

        public IMConfigBuilder setDrawableResJ(@DrawableRes int drawableResJ) {
            this.drawableResJ = drawableResJ;
            return this;
        }

        public static OnRegisterSuccessIconListener readRegisterSuccessIconListener(IMConfigBuilder builder) {
            return builder.registerSuccessIconListener;
        }
        public IMConfigBuilder setRegisterSuccessIconListener(OnRegisterSuccessIconListener registerSuccessIconListener) {
            this.registerSuccessIconListener = registerSuccessIconListener;
            return this;
        }
    }
}
