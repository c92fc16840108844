package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's TransportConfig (the native SIP stack is not served): settings of a SIP
 * transport, storable in a JsonDocument. The stand-in opens no socket, so the port is only kept.
 */
public class TransportConfig extends PersistentObject {
    private long port;

    @Override
    public void readObject(ContainerNode node) throws Exception {
        port = node.readContainer("TransportConfig").readNumber("port", port);
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        node.writeNewContainer("TransportConfig").write("port", port);
    }
}
