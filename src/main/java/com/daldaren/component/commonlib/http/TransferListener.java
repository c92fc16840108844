package com.daldaren.component.commonlib.http;

/**
 * Receives throttled progress on the main thread. Percent 100 is always delivered.
 */
public interface TransferListener {



    //tag, can be used as a unique id
    void onTransferProgress(String tag,int percent,long rate);

}
