package com.daldaren.component.commonlib.manager.inter;

/**
 * Listener type the configuration holds for incoming messages. Nothing in the SDK calls it yet, so
 * it declares no method.
 */
public interface OnReceiveMessageListener {
}
