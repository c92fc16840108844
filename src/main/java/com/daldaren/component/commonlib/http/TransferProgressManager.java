/*
 * Polls stored transfer progress and pushes it to subscribed listeners and ProgressBars. Both are
 * keyed by a tag that is also the path looked up in TransferProgressEM. Subscribing adds to a
 * per-tag set and kicks NotifyHandler, which runs notifyListeners on the main thread and then
 * reschedules itself every 200 to 800 ms while any tag is subscribed. Each pass reads every tag's
 * record, throttles updates for large files by a rotating tick, and at 100% fires completion,
 * drops the tag from both maps and deletes its record. A bar's TransferCompleteListener is kept in
 * the bar's view tag.
 */
package com.daldaren.component.commonlib.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.daldaren.component.commonlib.db.room.entity.TransferProgress;
import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TransferProgressManager {
    public static final String TAG = "TransferProgressManager";


    public ConcurrentHashMap<String,HashSet<TransferListener>> listenersByTag = new ConcurrentHashMap<String,HashSet<TransferListener>>();
    public ConcurrentHashMap<String,HashSet<ProgressBar>> progressBarsByTag = new ConcurrentHashMap<String,HashSet<ProgressBar>>();


    public TransferProgressEM progressEm;

    public NotifyHandler notifyHandler;
    /**
     * Cycles through 1 to 4 via nextTick, advancing once per polling pass; one value is shared by
     * all tags.
     */
    public int notifyTick;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    public static volatile TransferProgressManager instance;

    public static TransferProgressManager getInstance() {
        if (instance == null) {
            synchronized (TransferProgressManager.class) {
                if (instance == null) {
                    instance = new TransferProgressManager();
                }
            }
        }

        return instance;
    }

    public TransferProgressManager(){
        progressEm = TransferProgressEM.getInstance();
        // The handler is bound to the main looper, so polling, listener callbacks and ProgressBar
        // updates run on the main thread whichever thread created the manager.
        notifyHandler = new NotifyHandler();
    }

    public void unsubscribeTag(String tag){
        Log.warn(TAG, "unsubscribeListener tag:"+tag);
        if(!TextUtils.isEmpty(tag)){

            // Listeners are dropped without any callback; only bars are told false, before their
            // set is removed.
            listenersByTag.remove(tag);

            HashSet<ProgressBar> set = progressBarsByTag.get(tag);
            if(set != null){
                ProgressBar progressBar;
                Iterator<ProgressBar> iterator = set.iterator();
                while (iterator.hasNext()){
                    progressBar = iterator.next();
                    TransferCompleteListener listener = (TransferCompleteListener) progressBar.getTag();
                    if(listener != null){
                        listener.onTransferComplete(false);
                    }
                }
            }
            progressBarsByTag.remove(tag);
        }

    }

    public void subscribeListener(String tag,TransferListener listener){
        if(!TextUtils.isEmpty(tag) && listener !=null) {
            HashSet<TransferListener> set = listenersByTag.get(tag);
            if (set == null) {
                set = new HashSet<TransferListener>();
                // putIfAbsent settles a race between two first subscribers to one tag: the loser
                // adopts the set already stored instead of replacing it.
                HashSet<TransferListener> prevSet = listenersByTag.putIfAbsent(tag,set);
                if(prevSet != null){
                    set = prevSet;
                }
            }
            set.add(listener);
            // Kicks the polling loop so the new subscriber gets a value now rather than at the
            // next scheduled pass.
            notifyHandler.scheduleNotify();
        }
    }

    /**
     * True as soon as a set exists for the tag, even one emptied by unsubscribeListener.
     */
    public boolean hasListener(String tag){
        if(!TextUtils.isEmpty(tag)) {
            HashSet<TransferListener> set = listenersByTag.get(tag);
            if (set != null){
                return true;
            }
        }
        return false;
    }

    public void subscribeListeners(List<String> tags,TransferListener listener){
        if(listener !=null && tags != null && tags.size() >0) {
            for (String tag : tags){
                HashSet<TransferListener> set = listenersByTag.get(tag);
                if (set == null) {
                    set = new HashSet<TransferListener>();
                    HashSet<TransferListener> prevSet = listenersByTag.putIfAbsent(tag, set);
                    if (prevSet != null) {
                        set = prevSet;
                    }
                }
                set.add(listener);
            }
            // One kick after all tags are added, rather than one per tag.
            notifyHandler.scheduleNotify();

        }
    }

    private void notifyListeners(){
        TransferProgress progress;
        String tag;
        int percent;
        // One tick per pass, shared by every tag in both maps.
        int tick = nextTick();

        List<String> dones = null;

        Set<String> listenerTages = listenersByTag.keySet();
        Iterator<String> iterator = listenerTages.iterator();

        HashSet<TransferListener> listeners;
        Iterator<TransferListener> iter;

        while (iterator.hasNext()){
            tag = iterator.next();
            listeners = listenersByTag.get(tag);
            if(listeners != null){
                progress = progressEm.findByPath(tag);
                if(progress != null) {

                    percent = progress.getPercent();
                    Log.warn(TAG, "notifyProgress listeners: for tag size: " + listeners.size() +" tag:"+tag+ ",percent:" + percent );
                    // Iterates a copy, so a listener that unsubscribes itself or others inside its
                    // callback does not disturb this loop.
                    iter = new ArrayList<TransferListener>(listeners).iterator();
                    while (iter.hasNext()){
                        TransferListener transferListener = iter.next();
                        // Completion always goes through; other updates are throttled by file size
                        // in shouldNotify.
                        if(percent == 100 || shouldNotify(tick,progress.totalBytes)) {
                            transferListener.onTransferProgress(tag, percent, progress.rate);
                        }
                    }

                    if(percent == 100){
                        dones = addTag(dones,tag);
                    }
                }else {
                    // With no record yet, the listeners stay subscribed and are tried again on the
                    // next pass.
                    Log.warn(TAG, "notifyProgress is null tag:" + tag);
                }
            }

        }

        Set<String> progresBartages = progressBarsByTag.keySet();
        iterator = progresBartages.iterator();

        HashSet<ProgressBar> progressBars;
        Iterator<ProgressBar> iterPb;

        ProgressBar progressBar;

        while (iterator.hasNext()){
            tag = iterator.next();
            progressBars = progressBarsByTag.get(tag);
            if(progressBars != null){
                progress = progressEm.findByPath(tag);

                if(progress != null) {
                    percent = progress.getPercent();
                    Log.warn(TAG, "notifyProgress progressBars: for tag size: " + progressBars.size() + " tag:" + tag + ",percent:" + percent );
                    iterPb = progressBars.iterator();
                    while (iterPb.hasNext()) {
                        progressBar = iterPb.next();
                        // Only a VISIBLE bar is updated; an INVISIBLE or GONE bar is removed from
                        // the set for good and its listener is told false.
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            if (percent == 100 || shouldNotify(tick, progress.totalBytes)) {
                                progressBar.setProgress(percent);
                            }

                            // The tag is removed at the end of this pass, so a bar's completion
                            // fires once.
                            if(percent == 100){
                                TransferCompleteListener listener = (TransferCompleteListener) progressBar.getTag();
                                if(listener != null){
                                    listener.onTransferComplete(true);
                                }
                            }

                        } else {
                           removeProgressBar(progressBar,iterPb);
                        }
                    }
                    if(percent == 100){
                        dones = addTag(dones,tag);
                    }

                }else {
                    Log.warn(TAG, "get progressBars is null,"+tag);
                }
            }

        }
        // Removal waits until both loops finish, so a tag present in both maps is served in each
        // before its record is deleted.
        if(dones != null){
           removeTags(dones);
        }

    }

    public void unsubscribeListener(String tag, TransferListener listener){

        if(!TextUtils.isEmpty(tag) && listener !=null) {
            HashSet<TransferListener> set = listenersByTag.get(tag);
            if (set != null) {
                // The emptied set stays in the map, so the tag still counts for hasListener and
                // keeps the polling loop running.
                set.remove(listener);
            }

        }
    }

    public void subscribeProgressBar(String tag, ProgressBar progressBar, TransferCompleteListener listener){
        Log.warn(TAG, "subscribeListener tag:"+tag+":progressBar:"+progressBar);
        if(progressBar !=null && !TextUtils.isEmpty(tag)) {
            // setTag overwrites whatever the bar's view tag held; the listener, possibly null, is
            // read back from there on completion or removal.
            progressBar.setTag(listener);

            HashSet<ProgressBar> set = progressBarsByTag.get(tag);
            if (set == null) {
                set = new HashSet<ProgressBar>();
                HashSet<ProgressBar> prevSet = progressBarsByTag.putIfAbsent(tag,set);
                if(prevSet != null){
                    set = prevSet;
                }
            }
            set.add(progressBar);
            notifyHandler.scheduleNotify();
        }
    }

    private void removeProgressBar(ProgressBar progressBar,Iterator<ProgressBar> iterator){
        Log.warn(TAG, "unsubscribeListener ,iterator:"+iterator);
        TransferCompleteListener listener = (TransferCompleteListener) progressBar.getTag();
        if(listener != null){
            listener.onTransferComplete(false);
        }
        // Removing through the iterator keeps the ongoing iteration in notifyListeners valid.
        iterator.remove();
    }


    public void unsubscribeProgressBar(String tag,ProgressBar progressBar){
        Log.warn(TAG, "unsubscribeListener tag: "+tag+" progressBar:"+progressBar);
        if(!TextUtils.isEmpty(tag) && progressBar !=null) {
            HashSet<ProgressBar> set = progressBarsByTag.get(tag);
            if (set != null) {
                // The bar's listener is told false even if that bar was never in this tag's set,
                // as long as the tag has a set.
                TransferCompleteListener listener = (TransferCompleteListener) progressBar.getTag();
                if(listener != null) {
                    listener.onTransferComplete(false);
                }
                set.remove(progressBar);
            }
        }
    }


    /**
     * Unsubscribes first, so bars are told false before the record disappears. For downloads the
     * file at localPath with "TEMP" appended is deleted. The record is deleted whether or not it
     * was found.
     */
    public void removeTransfer(String tag){
        if(!TextUtils.isEmpty(tag)) {
            unsubscribeTag(tag);
            TransferProgress progress = progressEm.findByPath(tag);
            if(progress != null) {
                if(!progress.upload){
                    FileUtils.deleteFile(progress.localPath+"TEMP");
                }
            }
            progressEm.deleteByPath(tag);
        }
    }

    /**
     * Yields 1, 2, 3, 4, 1, ...: from 0 the modulo leaves 0 and the increment returns 1; from 4 it
     * wraps to 0 and returns 1 again.
     */
    private int nextTick() {
        notifyTick =  notifyTick % 4;
        return ++notifyTick;
    }

    /**
     * Lengths are in bytes. Example with polling every 200 ms: a 1 MiB file updates every pass, a
     * 50 MiB file on ticks 2 and 4 (every 400 ms), and a 500 MiB file only on tick 4 (every 800
     * ms).
     */
    private boolean shouldNotify(int tick,long totalLength) {
        if(totalLength <= 2*1024*1024){
            return true;
        }else if(totalLength <=100*1024*1024){
            return tick % 2 == 0;
        }else {
            return tick % 4 == 0;
        }
    }

    private List<String> addTag(List<String> dones,String tag){
        if(dones == null){
            dones = new ArrayList<String>();
        }
        dones.add(tag);
        return dones;
    }
    /**
     * Drops each tag from both maps and deletes its stored record, so later passes no longer see
     * it.
     */
    private void removeTags(List<String> tags){
        if(tags != null){
            for(String tag:tags){
                listenersByTag.remove(tag);
                progressBarsByTag.remove(tag);
                progressEm.deleteByPath(tag);
            }
        }
    }


    public class NotifyHandler extends Handler {
        public static final int MSG_NOTIFY = 1;
        public static final int DELAY_FAST = 200;
        public static final int DELAY_MEDIUM = 500;
        public static final int DELAY_SLOW = 800;

        public NotifyHandler() {
            super(Looper.getMainLooper());
        }

        public void scheduleNotify(){
            // Dropping the pending message first keeps a single polling chain alive however often
            // this is called.
            removeMessages(MSG_NOTIFY);
            sendEmptyMessage(MSG_NOTIFY);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_NOTIFY) {
                notifyListeners();

                // Counts tags, not subscribers, and a tag in both maps counts twice. Example: 3
                // gives 200 ms, 10 gives 500 ms, 20 gives 800 ms. At 0 the loop stops until the
                // next subscribe.
                int size = listenersByTag.size() + progressBarsByTag.size();
                if (size > 0) {
                    int delay = DELAY_FAST;
                    if (size > 15) {
                        delay = DELAY_SLOW;
                    } else if (size > 5) {
                        delay = DELAY_MEDIUM;
                    }
                    sendEmptyMessageDelayed(MSG_NOTIFY, delay);
                }
            }else {
                super.handleMessage(msg);
            }
        }
    }

}
