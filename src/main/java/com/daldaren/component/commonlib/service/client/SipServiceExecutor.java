/*
 * Runs submitted runnables one by one on a single HandlerThread that every instance shares. submit
 * takes a SipWakeLock entry for each task before posting it, and executeInternal releases that
 * entry in finally, so the device stays awake from queueing to completion. Throwables from a task
 * are logged and swallowed so one failing task does not stop later ones.
 */
package com.daldaren.component.commonlib.service.client;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.daldaren.component.commonlib.utils.Log;

import java.lang.ref.WeakReference;

public class SipServiceExecutor extends Handler
{
  public static final String TAG = "SipServiceExecutor";
  public WeakReference<MyeIMClient> clientRef;
  /**
   * Static, so all executors share one worker thread and one queue, created on the first
   * constructor call.
   */
  public static HandlerThread handlerThread;

  public SipServiceExecutor(MyeIMClient client)
  {
    // createLooper runs as the argument to super, which is why it is static; synchronized keeps
    // two threads from creating two workers.
    super(createLooper());
    clientRef = new WeakReference<MyeIMClient>(client);
  }

  /**
   * Executes task
   *
   * @param task task descriptor
   */
  private void executeInternal(Runnable task)
  {

    try
    {
      task.run();
    }
    catch (final Throwable e)
    {
      Log.logException(TAG, "executeInternal run task error: " + task, e);

      Log.logException(TAG, "", e);


    }
    finally
    {
      MyeIMClient client = clientRef.get();
      if (client != null)
      {
        client.sipWakeLock.release(task);
      }
    }
  }

  /**
   * Submits new runnable job.
   *
   * @param runnable job descriptor
   */
  public void submit(Runnable runnable)
  {
    MyeIMClient client = clientRef.get();
    if (client != null)
    {
      client.sipWakeLock.acquire(runnable);
    }
    // Sent with what 0 and the runnable in obj; handleMessage ignores anything that is not a
    // Runnable.
    Message.obtain(this, 0, runnable).sendToTarget();
  }

  @Override
  public void handleMessage(Message msg)
  {
    Object obj = msg.obj;
    if (obj instanceof Runnable)
    {
      executeInternal((Runnable) obj);
    }
    else
    {
      Log.debug(TAG, "can't handle msg: " + msg);
    }
  }

  /**
   * Executes thread object safely with necessary logs
   *
   * @param task - task to execute
   */
  public void startThreadSafely(Thread task)
  {
    try
    {
      task.start();
    }
    catch (final Throwable e)
    {
      Log.logException(TAG, "execute run task error: " + task, e);
    }
  }

  /**
   * Attaches looper to singleton worker thread. Creates new thread first time.
   */
  public synchronized static Looper createLooper()
  {
    if (handlerThread == null)
    {
      Log.info(TAG, "Creating new handler thread");
      handlerThread = new HandlerThread("SipService.Executor");
      handlerThread.start();
    }
    // HandlerThread.getLooper blocks until the new thread has prepared its looper.
    return handlerThread.getLooper();
  }
}
