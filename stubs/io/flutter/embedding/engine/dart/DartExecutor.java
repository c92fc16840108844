package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's DartExecutor (the Flutter embedding is not served): the engine's
 * BinaryMessenger. There is no Dart side: a message sent on a channel goes, in-process and on the
 * sending thread, to the handler registered for that channel (as a message from Dart would), and
 * its reply comes back to the sender; with no handler the reply is null. Each reply may be given
 * once.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, final BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        final AtomicBoolean done = new AtomicBoolean();
        BinaryReply reply = answer -> {
            if (done.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            if (callback != null) {
                callback.reply(fromStart(answer));
            }
        };
        try {
            handler.onMessage(fromStart(message), reply);
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception in binary message listener", e);
            if (!done.get()) {
                reply.reply(null);
            }
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** An encoded message is handed over as received: read from its first byte. */
    private static ByteBuffer fromStart(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        return copy;
    }
}
