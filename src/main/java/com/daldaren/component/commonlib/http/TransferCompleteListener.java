/*
 * Reports true when a watched transfer reaches 100%, false when watching stops earlier.
 */
package com.daldaren.component.commonlib.http;

public interface TransferCompleteListener {
    void onTransferComplete(boolean success);
}
