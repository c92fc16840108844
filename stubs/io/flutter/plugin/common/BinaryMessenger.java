package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's BinaryMessenger (the Flutter embedding is not served): sends binary
 * messages on named channels and holds the handler of each channel. The stand-in engine's
 * messenger is io.flutter.embedding.engine.dart.DartExecutor.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Receives the messages of one channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Takes the reply to a message; null means no handler answered. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
