/*
 * Stores pending circle operations (publish, like or unlike, add or remove a comment, delete) as
 * Room cache rows and sends them to the server from a background thread. Callers use
 * sendCacheCircle to store one row and dispatch it, or sendProcessCircle to reload every stored
 * row. Both post to WorkerHandler, which runs on the HandlerThread started in init.
 * dispatchRequest marks each request in MemoryProviderWrapper under an MD5 of its row, records a
 * timestamp and a pending count, then calls the matching request method. Network callbacks clear
 * the mark in handleResult, drop rejected rows in handleFailure, and on success post to the outer
 * handler, which removes the row and broadcasts the new ids.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.circle.CircleAttachment
import com.daldaren.component.commonlib.api.circle.NCircleNews
import com.daldaren.component.commonlib.db.room.entity.CircleCache
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.CircleOrWorkDataEM
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.sipapi.SipProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The no-argument Handler constructor binds this instance to the looper of the thread that
 * constructs it, so handleMessage runs on whichever thread first calls sendProcessCircle or
 * sendCacheCircle. The instance stays reachable only as the outer object of workerHandler.
 */
class CircleCacheUtils private constructor() : Handler() {

    /**
     * receive the result of a finished request
     */
    override fun handleMessage(msg: Message) {
        // Every message here comes from a request's success callback, so msg.what is ignored and
        // the action is chosen by the cached row's type.
        super.handleMessage(msg)
        val workerArgs: WorkerArgs = msg.obj as WorkerArgs
        // Type 1 rows were already deleted in publishCircle's success path, so this branch only
        // broadcasts the server id next to the locally generated circle_id.
        if (workerArgs.circleCache?.type == 1) {
            //notify the new circle id
            val intent = Intent("com.daldaren.yuntongxun.sdk.update_circle")
            intent.putExtra("key_circle_new_id", workerArgs.newId)
            intent.putExtra("key_circle_old_id", workerArgs.circleCache?.circle_id)
            // With a null context the broadcast is silently skipped.
            workerArgs.context?.sendBroadcast(intent)
        } else if (workerArgs.circleCache?.type == 2 || workerArgs.circleCache?.type == 3
            || workerArgs.circleCache?.type == 4
        ) {
            //delete database cache
            AsyncTaskMgr.just(workerArgs).observeOnIo()
                .subscribe(object : AsyncTaskMgr.ConsumerCallback<WorkerArgs>() {
                    override fun onReceived(t: WorkerArgs) {
                        MyApplication.getApplication().roomDatabase.circleCacheDao
                            .deleteById(t.circleCache?.id)
                    }
                })
            // For an added comment (type 3 with isGood true), the broadcast maps the locally held
            // comment_id to the id the server returned. Removals and likes send no broadcast.
            if (workerArgs.circleCache?.type == 3 && workerArgs.circleCache!!.isGood) {
                //notify the new comment id
                val intent = Intent("com.daldaren.yuntongxun.sdk.update_circle")
                intent.putExtra("key_circle_new_id", workerArgs.circleCache?.circle_id)
                intent.putExtra("key_new_comment_id", workerArgs.newId)
                intent.putExtra("key_old_comment_id", workerArgs.circleCache?.comment_id)
                workerArgs.context?.sendBroadcast(intent)
            }
        }
    }

    /**
     * Declared inner so its methods can call the outer instance's request methods, and so those
     * methods' callbacks post back to the outer handler. Its looper belongs to the
     * "CircleCacheUtils" HandlerThread, so messages from both entry points are handled one at a
     * time.
     */
    inner class WorkerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val workerArgs: WorkerArgs = msg.obj as WorkerArgs
            // cacheWhat carries a single row that is dispatched directly. processWhat carries no
            // row and makes the handler reload every stored row from the database.
            Log.info(TAG, "handleMessage：" + msg.what + ",from:" + workerArgs.from)
            //receive a data transfor msg
            if (msg.what == cacheWhat) {
                // receive a data processing task
                dispatchRequest(workerArgs)
            }
            //set from, handle cache data, process task
            else if (msg.what == processWhat) {
                // For sourceDefault, every stored row is replayed unconditionally.
                if (workerArgs.from == sourceDefault) {
                    //check db data
                    processData(workerArgs)
                } else if (workerArgs.from == sourcePublish) {
                    // For sourcePublish, rows are replayed only when the pending count is non-zero
                    // and the last dispatch or result is more than 2 * 60 * 1000 = 120000 ms old.
                    // For example, a count of 1 last touched 150000 ms ago is reset to 0 and
                    // replayed. A count of 0, or one touched 60000 ms ago, does nothing.
                    val publish_time = MemoryProviderWrapper.getInstance(workerArgs.context)
                        .getLong("key_circle_publish_processtime", 0)
                    val count = MemoryProviderWrapper.getInstance(workerArgs.context)
                        .getInt("key_circle_publish_count", 0)
                    if (count == 0) {
                    } else if (System.currentTimeMillis() - publish_time > 2 * 60 * 1000) {
                        //reset a count that has not changed for two minutes
                        MemoryProviderWrapper.getInstance(workerArgs.context)
                            .edit().putInt("key_circle_publish_count", 0)

                        //check db data
                        processData(workerArgs)
                    }
                }
            }
        }

        /**
         * Reads all rows on an IO thread, then dispatches on the main thread, so these requests
         * start from the main thread rather than the worker thread.
         */
        private fun processData(args: WorkerArgs) {
            AsyncTaskMgr.just(args).observeOnIo()
                .map(ProcessDataTransform)
                .observeOnMain()
                .subscribe(object : AsyncTaskMgr.ConsumerCallback<List<CircleCache>>() {
                    override fun onReceived(t: List<CircleCache>) {
                        if (t != null && t.isNotEmpty()) {
                            run {
                                for (item in t) {
                                    // Each row gets its own WorkerArgs, because the request
                                    // callbacks later write newId into it and must not overwrite
                                    // another row's result.
                                    val workerArgs =
                                        WorkerArgs()
                                    workerArgs.context = args.context
                                    workerArgs.newId = args.newId
                                    workerArgs.from = args.from
                                    workerArgs.circleCache = item

                                    //process task
                                    dispatchRequest(workerArgs)
                                }
                            }
                        }
                    }
                })
        }

        /**
         * A null circleCache does nothing. Otherwise checkRequest both tests the in-flight mark
         * and sets it, so a row dispatched twice before its result arrives is sent only once.
         */
        private fun dispatchRequest(workerArgs: WorkerArgs) {
            workerArgs.circleCache?.let {
                //过滤请求
                if (checkRequest(workerArgs)) {
                    Log.info(TAG, "this request has exist")
                    return
                }

                // The timestamp and count are updated before the type switch, so they are updated
                // for any non-duplicate row.
                savePublishTime(workerArgs.context)
                updatePublishCount(workerArgs.context, true)
                if (it.type == 1) {
                    publishCircle(workerArgs)
                } else if (it.type == 2) {
                    // For type 2, isGood selects like (true) or unlike (false). For type 3 it
                    // selects adding (true) or removing (false) a comment.
                    if (it.isGood) {
                        //点赞
                        good(workerArgs)
                    } else {
                        //取消点赞
                        cancelGood(workerArgs)
                    }
                } else if (it.type == 3) {
                    //评论信息
                    if (it.isGood) {
                        //添加评论
                        addComment(workerArgs)
                    } else {
                        //删除评论
                        removeComment(workerArgs)
                    }
                } else if (it.type == 4) {
                    //delete circle
                    deleteCircle(workerArgs)
                }
            }
        }
    }

    /**
     * handle a finished request
     */
    private fun handleResult(statusCode: Int, args: WorkerArgs) {
        // Every completion refreshes the timestamp, but only a 200 lowers the pending count. For
        // example, a dispatch raises the count from 0 to 1, and a 500 result leaves it at 1. The
        // sourcePublish path can then reset it and replay after two minutes.
        savePublishTime(args.context)
        if (statusCode == 200) {
            updatePublishCount(args.context, false)
        }
        // Clearing the in-flight mark lets the same row be dispatched again on a later replay.
        saveRequest(args, false)
    }

    /**
     * Rows rejected with 400, 403 or 404 are deleted so they are not replayed. Any other failure
     * code keeps the row for a later replay.
     */
    private fun handleFailure(statusCode: Int, id: String) {
        when (statusCode) {
            404, 403, 400 -> {
                AsyncTaskMgr.just(id).observeOnIo()
                    .subscribe(object : AsyncTaskMgr.ConsumerCallback<String>() {
                        override fun onReceived(t: String) {
                            MyApplication.getApplication().roomDatabase.circleCacheDao
                                .deleteById(t)
                        }
                    })
            }
        }
    }

    private fun removeComment(args: WorkerArgs) {
        //delete comment
        val removeComment = NCircleNews.RemoveComment()
        // The comment to remove is identified by the row's content field, not by comment_id.
        removeComment.commentId = args.circleCache?.content
        removeComment.shareId = args.circleCache?.circle_id
        CircleOrWorkDataEM.removeComment(3, args.context!!, null, removeComment,
            object : ProcessNotifyInterface {
                override fun onComplete(statusCode: Int, data: String?) {
                    Log.debug(TAG, "removeComment onComplete,statusCode:$statusCode")
                    handleResult(statusCode, args)
                }

                override fun onSuccess(result: String) {
                    // Message.obtain() leaves what at 0, and the outer handleMessage does not read
                    // it.
                    val msg = Message.obtain()
                    args.newId = result
                    msg.obj = args
                    sendMessage(msg)
                }

                override fun onFailure(statusCode: Int) {
                    handleFailure(statusCode, args.circleCache!!.id)
                }

            })
    }

    /**
     * The row's content is sent as the comment text for the circle in circle_id.
     */
    private fun addComment(args: WorkerArgs) {
        val comment = NCircleNews.RequestComment()
        comment.content = args.circleCache?.content
        comment.shareId = args.circleCache?.circle_id
        CircleOrWorkDataEM.sendComment(3,
            args.context!!,
            comment,
            null,
            object : ProcessNotifyInterface {
                override fun onComplete(statusCode: Int, data: String?) {
                    Log.debug(TAG, "addComment onComplete,statusCode:$statusCode")
                    handleResult(statusCode, args)
                }

                override fun onSuccess(result: String) {
                    val msg = Message.obtain()
                    args.newId = result
                    msg.obj = args
                    sendMessage(msg)
                }

                override fun onFailure(statusCode: Int) {
                    handleFailure(statusCode, args.circleCache!!.id)
                }
            })
    }

    /**
     * Unlike and like send only circle_id. The server result is stored as newId, which the outer
     * handler does not broadcast for type 2.
     */
    private fun cancelGood(args: WorkerArgs) {
        CircleOrWorkDataEM.requestWorkOperation(3,
            args.context!!, args.circleCache!!.circle_id,
            object : ProcessNotifyInterface {
                override fun onComplete(statusCode: Int, data: String?) {
                    Log.debug(TAG, "cancleGood onComplete,statusCode:$statusCode")
                    handleResult(statusCode, args)
                }

                override fun onSuccess(result: String) {
                    val msg = Message.obtain()
                    args.newId = result
                    msg.obj = args
                    sendMessage(msg)
                }

                override fun onFailure(statusCode: Int) {
                    handleFailure(statusCode, args.circleCache!!.id)
                }
            })
    }

    private fun good(args: WorkerArgs) {
        CircleOrWorkDataEM.sendCircleOperation(3,
            args.context!!, args.circleCache!!.circle_id,
            object : ProcessNotifyInterface {
                override fun onComplete(statusCode: Int, data: String?) {
                    Log.debug(TAG, "good onComplete,statusCode:$statusCode")
                    handleResult(statusCode, args)
                }

                override fun onSuccess(result: String) {
                    val msg = Message.obtain()
                    args.newId = result
                    msg.obj = args
                    sendMessage(msg)
                }

                override fun onFailure(statusCode: Int) {
                    handleFailure(statusCode, args.circleCache!!.id)
                }
            })
    }

    /**
     * publish circle
     * 1.upload the attachment file if exist
     * 2.publish the news
     */
    private fun publishCircle(args: WorkerArgs) {
        val context = args.context
        val circleCache = args.circleCache
        // The active profile is read on the calling thread. Its username and data are used later
        // for the upload and the local insert.
        val activeProfile = SipProfile.getActiveProfile()
        val requestPublish =
            JsonHelper.fromJson<NCircleNews.RequestPublish>(
                circleCache?.content,
                NCircleNews.RequestPublish::class.java
            )

        GlobalScope.launch(Dispatchers.IO) {
            // If content does not parse into a RequestPublish, nothing is sent and the in-flight
            // mark stays set.
            requestPublish ?: return@launch
            // The upload step runs only when isGood is false and at least one file entry exists.
            // Only the first entry is handled, and it holds a JSON-encoded CircleAttachment.
            if (!circleCache!!.isGood && !requestPublish.files.isNullOrEmpty()) {
                // need to upload the attachment file
                val absolutePath = requestPublish?.files!![0]
                val circleAttachment: CircleAttachment? = JsonHelper
                    .fromJson<CircleAttachment>(
                        absolutePath,
                        CircleAttachment::class.java
                    )
                // This call runs on the IO dispatcher, and its result replaces the first file
                // entry before publishing.
                var fileUri = CircleOrWorkDataEM.updateLoadData(
                    activeProfile.username, activeProfile.data,
                    circleAttachment
                )
                // An empty upload result goes through handleResult with code 5052. That clears the
                // mark and refreshes the timestamp, but leaves the count raised and keeps the row
                // for a later replay.
                if (TextUtils.isEmpty(fileUri)) {
                    handleResult(5052, args)
                    return@launch
                }
                requestPublish?.files!![0] = fileUri
            }

            Log.debug(TAG, "publishCircle,circleId:${circleCache?.circle_id},content:${requestPublish?.content}")
            //publish news
            CircleOrWorkDataEM.publishNews(
                3, context!!, requestPublish,
                null,
                object : ProcessNotifyInterface {
                    override fun onComplete(statusCode: Int, data: String?) {
                        handleResult(statusCode, args)
                        Log.debug(
                            TAG,
                            "publishCircle onComplete,statusCode:$statusCode,Circle_id:${circleCache?.circle_id},newId:$data"
                        )
                    }

                    // On success, the new circle is written into local circle data and the cache
                    // row is deleted on an IO thread. Only after that is the new id posted to the
                    // outer handler for broadcasting.
                    override fun onSuccess(result: String) {
                        //save circle_id
                        MemoryProviderWrapper.getInstance(args.context)
                            .edit()
                            .putString("key_circle_publish_id", result)

                        AsyncTaskMgr.just(1).observeOnIo()
                            .map(object : AsyncTaskMgr.Transform<Int, Boolean> {
                                override fun apply(t: Int): Boolean {
                                    //insert db
                                    val data = CircleOrWorkDataEM.createCircleData(
                                        context,
                                        0,
                                        result,
                                        requestPublish,
                                        activeProfile.username
                                    )
                                    CircleOrWorkDataEM.updateCircleData(
                                        data, activeProfile.username
                                    )
                                    //delete database cache
                                    MyApplication.getApplication().roomDatabase.circleCacheDao
                                        .deleteById(circleCache?.id)
                                    return true
                                }
                            })
                            .observeOnMain()
                            .subscribe(object : AsyncTaskMgr.ConsumerCallback<Boolean>() {
                                override fun onReceived(t: Boolean) {
                                    if (t) {
                                        // pass the new id to the main handler
                                        val msg = Message.obtain()
                                        args.newId = result
                                        msg.obj = args
                                        sendMessage(msg)
                                    }

                                }
                            })
                    }

                    override fun onFailure(statusCode: Int) {
                        // circleCache is non-null here because the unconditional circleCache!!
                        // earlier in this coroutine has already run.
                        handleFailure(statusCode, circleCache.id)
                    }
                })
        }
    }

    /**
     * Type 4 sends only circle_id. Afterwards the outer handler deletes the cache row.
     */
    private fun deleteCircle(workerArgs: WorkerArgs) {
        CircleOrWorkDataEM.sendWorkOperation(
            3, workerArgs.context!!,
            workerArgs.circleCache!!.circle_id,
            object : ProcessNotifyInterface {
                override fun onComplete(statusCode: Int, data: String?) {
                    handleResult(statusCode, workerArgs)
                }

                override fun onSuccess(result: String) {
                    val msg = Message.obtain()
                    workerArgs.newId = result
                    msg.obj = workerArgs
                    sendMessage(msg)
                }

                override fun onFailure(statusCode: Int) {
                    handleFailure(statusCode, workerArgs.circleCache!!.id)
                }
            })
    }

    /**
     * check whether the request is being processed, mark it if not
     */
    @Synchronized
    private fun checkRequest(args: WorkerArgs): Boolean {
        // The key is the MD5 of the row's toString. Two rows with identical toString output
        // therefore share one mark, and any change to the row's fields yields a new key.
        var key = args.circleCache?.toString()
        key = com.daldaren.component.commonlib.utils.MD5.digestString(key)
        Log.info(TAG, "checkeRequest,key:$key")
        // Synchronized on this instance, so the check and the mark form one step for callers that
        // share it.
        val isExist = MemoryProviderWrapper.getInstance(args.context)
            .getBoolean(key, false)
        if (!isExist) {
            saveRequest(args, true)
        }
        return isExist
    }

    /**
     * save a request to list wait to processing
     */
    private fun saveRequest(args: WorkerArgs, isSave: Boolean) {
        // This must derive the key exactly as checkRequest does, or the mark set there would never
        // be removed.
        var key = args.circleCache?.toString()
        key = com.daldaren.component.commonlib.utils.MD5.digestString(key)

        Log.info(TAG, "saveCircleRequest,key:$key,save:$isSave")
        //添加key，wait to  processing
        if (isSave) {
            MemoryProviderWrapper.getInstance(args.context)
                .edit().putBoolean(key, true)
        } else {
            MemoryProviderWrapper.getInstance(args.context)
                .edit().remove(key)
        }

    }

    init {
        // The worker thread starts once per construction and is never quit here. Its looper is
        // ready as soon as start returns, because HandlerThread.getLooper waits for it.
        val handlerThread = HandlerThread("CircleCacheUtils")
        handlerThread.start()
        val looper = handlerThread.looper
        workerHandler =
            WorkerHandler(looper)
    }

    companion object {
        /**
         * Values for WorkerArgs.from that select the replay rule in WorkerHandler.
         */
        @JvmField
        var sourceDefault = 100

        @JvmField
        var sourcePublish = 101
        private var TAG = "CircleCacheUtils"
        /**
         * Message codes on workerHandler. cacheWhat dispatches one row, and processWhat reloads
         * all rows.
         */
        private var cacheWhat = 1000
        private var processWhat = 1001
        /**
         * Set by the init block. The entry points construct an instance while this is still null.
         */
        var workerHandler: CircleCacheUtils.WorkerHandler? = null

        fun insertCircleCache(circleCache: CircleCache) {
            AsyncTaskMgr.just(circleCache).observeOnIo()
                .subscribe(object : AsyncTaskMgr.ConsumerCallback<CircleCache>() {
                    override fun onReceived(t: CircleCache) {
                        val circleCacheDao = MyApplication.getApplication().roomDatabase.circleCacheDao
                        // For type 2, older rows for the same circle and type are removed first,
                        // so only the latest like or unlike is kept. For example, a like followed
                        // by an unlike before sending leaves only the unlike row.
                        if (t.type == 2) {
                            circleCacheDao.deleteByCircleIdAndType(t.circle_id, t.type)
                        }
                        circleCacheDao.insert(t)
                    }
                })

        }

        /**
         * update circle publish time
         */
        private fun savePublishTime(context: Context?) {
            MemoryProviderWrapper.getInstance(context)
                .edit().putLong("key_circle_publish_processtime", System.currentTimeMillis())
        }

        /**
         * update circle publish count
         */
        @Synchronized
        private fun updatePublishCount(context: Context?, isAdd: Boolean) {
            // This is a read-modify-write across two calls, held under the companion lock. For
            // example, two dispatches followed by one 200 result leave the count at 1.
            var circlePublishCount = MemoryProviderWrapper.getInstance(context).getInt("key_circle_publish_count", 0)
            if (isAdd) {
                ++circlePublishCount
            } else {
                --circlePublishCount
            }
            MemoryProviderWrapper.getInstance(context)
                .edit().putInt("key_circle_publish_count", circlePublishCount)
        }

        /**
         * handler circle record
         * from :DB or Receive Cache Message
         */
        @JvmStatic
        fun sendProcessCircle(context: Context, from: Int) {
            Log.info(TAG, "sendCacheCircle,from:$from")
            // Construction exists only for the init side effect that assigns workerHandler.
            if (workerHandler == null) {
                CircleCacheUtils()
            }
            // start the processing process
            val workerArgs =
                WorkerArgs()
            workerArgs.context = context
            workerArgs.from = from
            // obtainMessage ties the message to workerHandler, so it is handled on the worker
            // thread.
            val message: Message = workerHandler!!.obtainMessage()
            message.what = processWhat
            message.obj = workerArgs
            workerHandler?.sendMessage(message)
        }

        /**
         * save the cache data and notify to process it
         */
        @JvmStatic
        fun sendCacheCircle(context: Context?, circleCache: CircleCache) {
            Log.info(TAG, "sendCacheCircle:" + circleCache.type)
            // The row is stored on an IO thread even when context is null. It is then sent only on
            // a later sendProcessCircle replay.
            insertCircleCache(circleCache)

            if (workerHandler == null) {
                CircleCacheUtils()
            }
            if (context == null) {
                return
            }
            // start the processing process
            val workerArgs =
                WorkerArgs()
            workerArgs.context = context
            workerArgs.circleCache = circleCache
            // This message can reach dispatchRequest before the IO insert finishes. In that case
            // the replay and the direct dispatch are told apart only by the in-flight mark.
            val message: Message = workerHandler!!.obtainMessage()
            message.what = cacheWhat
            message.obj = workerArgs
            workerHandler?.sendMessage(message)
        }
    }

    //task processing operation
    class WorkerArgs {
        /**
         * Used for MemoryProviderWrapper access, the request calls and broadcasts. Several request
         * methods require it to be non-null.
         */
        var context: Context? = null

        //cached request to process
        var circleCache: CircleCache? = null

        /**
         * Filled from the server's success result and read by the outer handleMessage.
         */
        var newId: String? = null

        /**
         * Read only for processWhat messages, where it holds sourceDefault or sourcePublish.
         */
        var from = 0
    }
}
