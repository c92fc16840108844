package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's EpConfig (the native SIP stack is not served): the endpoint's user agent,
 * log and media configs, storable in a JsonDocument.
 */
public class EpConfig extends PersistentObject {
    private final UaConfig uaConfig = new UaConfig();
    private final LogConfig logConfig = new LogConfig();
    private final MediaConfig medConfig = new MediaConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public MediaConfig getMedConfig() {
        return medConfig;
    }

    @Override
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode ep = node.readContainer("EpConfig");
        uaConfig.read(ep.readContainer("UaConfig"));
        logConfig.read(ep.readContainer("LogConfig"));
        medConfig.read(ep.readContainer("MediaConfig"));
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode ep = node.writeNewContainer("EpConfig");
        uaConfig.write(ep.writeNewContainer("UaConfig"));
        logConfig.write(ep.writeNewContainer("LogConfig"));
        medConfig.write(ep.writeNewContainer("MediaConfig"));
    }
}
