/*
 * Holds one shared set of pjsua2 endpoint and transport configurations and fills in their defaults
 * lazily. The first call to the endpoint, transport or TLS getter runs the default setup once.
 * reset clears the flag, so the next getter call runs that setup again on the same objects.
 * saveConfig writes the endpoint config and then the transport config, under a "SipTransport"
 * container, into one JSON file. loadConfig reads them back in that same layout. setConfigDir and
 * setConfigFileName return this so they can be chained.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import java.io.File;

import org.pjsip.pjsua2.ContainerNode;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.JsonDocument;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_file_access;
import org.pjsip.pjsua2.pj_log_decoration;

/**
 * Application configuration manager.
 * It encapsulates Pjsua2 configuration i.e EpConfig, TransportConfig, etc.
 * and load/save the configs from/to a json document.
 */
public class SipConfigMgr {

    /**
     * Joined to configDir with "/" to form the save path; with the default name and a directory
     * "/data/files" saveConfig writes "/data/files/pjsua2.json".
     */
    public String configFileName = "pjsua2.json";
    public String configDir;
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static SipConfigMgr instance;
    public TransportConfig transportConfig = new TransportConfig();
    public TransportConfig tlsConfig = new TransportConfig();
    /**
     * Allocated with the manager and changed in place by applyDefaults and loadConfig, so callers
     * holding the returned object see later changes.
     */
    public EpConfig epConfig = new EpConfig();
    public PreferencesWrapper prefs;
    public SipLogWriter logWriter;
    /**
     * Set once applyDefaults has run and cleared by reset; every getter checks it before returning
     * a config.
     */
    public boolean initialized = false;

     private void ensureInitialized() {
        // make sure the configs are initialized once
        if (!initialized) {
            applyDefaults();
            initialized = true;
        }
    }

    /**
     * Get instance of this class
     */
    public static SipConfigMgr getInstance() {
        if (instance == null) {
            instance = new SipConfigMgr();
        }
        return instance;
    }

    /**
     * apply default values of configs.
     */
    private boolean applyDefaults() {
         prefs = PreferencesWrapper.getInstance(MyApplication.getApplication().getContext());
        String cfgPath = configDir + "/" + configFileName;

        // Logging config
        LogConfig log_cfg = epConfig.getLogConfig();
        // pjsip log output is routed to SipLogWriter, which forwards each line to the app log.
        logWriter = new SipLogWriter();
        log_cfg.setWriter(logWriter);
        // Clears only the carriage-return and newline decoration bits, so entries reach the writer
        // without a trailing line break; the other decoration flags keep their current values.
        log_cfg.setDecor(log_cfg.getDecor()
                & ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
                pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));

        // Log file
        if (prefs.isLogToFileEnabled()) {
            File log_path = PreferencesWrapper.getLogFile(MyApplication.getApplication().getContext(), true);
            // Without a log file path, file logging is skipped even when enabled. With a path,
            // entries are appended to the existing file instead of replacing it.
            if (log_path != null) {
                epConfig.getLogConfig().setFilename(log_path.getAbsolutePath());
                epConfig.getLogConfig().setFileFlags(pj_file_access.PJ_O_APPEND.swigValue());
            }
        }

        // UA config
        UaConfig ua_cfg = epConfig.getUaConfig();
        ua_cfg.setUserAgent(prefs.getUserAgent(MyApplication.getApplication().getContext()));

        // worker thread count
        ua_cfg.setThreadCnt(1);

        // A value of 0 keeps the NAT type out of the SDP.
        ua_cfg.setNatTypeInSdp(0);

        // Fixes the media clock rate at 44100 Hz.
        epConfig.getMedConfig().setClockRate(44100L);

        return true;
    }

    public SipConfigMgr setConfigDir(String configDir) {
        this.configDir = configDir;
        return this;
    }

    public EpConfig getEpConfig() {
        ensureInitialized();
        return epConfig;
    }

    public TransportConfig getTlsConfig() {
        ensureInitialized();
        return tlsConfig;
    }

    public TransportConfig getTransportConfig() {
        ensureInitialized();

        return transportConfig;
    }

    /**
     * Errors from writing or saving are printed and swallowed. The native document is deleted
     * after the try in either case.
     */
    public void saveConfig() {
        String cfgPath = configDir + "/" + configFileName;
        JsonDocument doc = new JsonDocument();
        try {
            doc.writeObject(epConfig);
            ContainerNode sip_transport_node = doc.writeNewContainer("SipTransport");
            transportConfig.writeObject(sip_transport_node);
            doc.saveFile(cfgPath);
        } catch (Exception e) {
            System.out.println(e);
        }
        doc.delete();
    }

    /**
     * Only clears the flag; the config objects keep their current values until applyDefaults
     * writes its settings onto them again.
     */
    public void reset() {
        initialized = false;
    }

    /**
     * Reads the endpoint config from the root container and the transport config from its
     * "SipTransport" child, matching what saveConfig writes. If the second read fails, the
     * endpoint fields already read stay applied.
     */
    private void loadConfig(String abs_path) {
        JsonDocument doc = new JsonDocument();
        try {
            doc.loadFile(abs_path);
            ContainerNode rootC = doc.getRootContainer();
            epConfig.readObject(rootC);

            ContainerNode sipTransportNode = rootC.readContainer("SipTransport");
            transportConfig.readObject(sipTransportNode);
        } catch (Exception e) {
            System.out.println(e);
        }
        doc.delete();
    }

    public SipConfigMgr setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
        return this;
    }
}
