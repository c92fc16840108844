package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's PersistentObject (the native SIP stack is not served): a config object
 * that reads and writes itself from/to a container of a JsonDocument.
 */
public abstract class PersistentObject {
    public abstract void readObject(ContainerNode node) throws Exception;

    public abstract void writeObject(ContainerNode node) throws Exception;
}
