/*
 * Sends circle and work requests to the server and stores the results locally as CircleData and
 * WorkNews rows in the Room database. Each network call builds an AccessPoint from a
 * DomainPreference URL, sometimes with an id appended, and passes it to the shared JsonHttpClient
 * with an optional Gson body; the caller's ProcessNotifyInterface receives the reply. Before a
 * write, list fields are flattened into *_gson strings (updateCircleData, updateWorkData). After a
 * read, fillCircleData and processCircleData parse those strings back, so the writers and readers
 * must agree on the stored format. Inserts and deletes run inside AsyncTaskMgr observeOnIo
 * callbacks, while queries run on the calling thread. Integer method codes pick the circle
 * endpoint (3) or the work endpoint (4).
 */
package com.daldaren.component.commonlib.httprequest

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.circle.Common
import com.daldaren.component.commonlib.api.circle.CircleAttachment
import com.daldaren.component.commonlib.api.circle.CircleImageAttachment
import com.daldaren.component.commonlib.api.circle.NCircleNews
import com.daldaren.component.commonlib.api.circle.NWorkNews
import com.daldaren.component.commonlib.api.circle.NewWorkData
import com.daldaren.component.commonlib.api.circle.NewWorkImageAttachment
import com.daldaren.component.commonlib.db.room.entity.CircleData
import com.daldaren.component.commonlib.db.room.entity.WorkNews
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.circle.ImageUtil
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.util.ArrayList

/**
 * All operations live in the companion object and can be called without getInstance(). The
 * instance itself only holds the context field.
 */
class CircleOrWorkDataEM {

    /**
     * The field is read when the object is built. Because the companion creates the instance
     * eagerly, MyApplication must already be initialised the first time this class is touched.
     */
    private val context: Context = MyApplication.getApplication().context

    companion object {
        /**
         * This is the log tag for the max-id handlers and for the upload steps in updateLoadData.
         */
        private var tag = "CircleDataEM"

        /**
         * The instance is created when the companion is initialised, not on the first
         * getInstance() call.
         */
        private var instance = CircleOrWorkDataEM()

        @JvmStatic
        fun getInstance(): CircleOrWorkDataEM {
            return instance
        }

        /**
         * Clears every CircleData row. The delete runs inside an AsyncTaskMgr callback scheduled
         * with observeOnIo rather than directly on the caller's thread.
         */
        @JvmStatic
        fun deleteAllCircle() {
            // The value 1 only triggers the pipeline. The callback ignores it.
            AsyncTaskMgr.just(1).observeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<Int>() {
                override fun onReceived(response: Int?) {
                    MyApplication.getApplication().getRoomDatabase().getCircleDataDao().deleteAll()
                }
            })
        }

        /**
         * 企业号的最大work id请求
         */
        @JvmStatic
        fun getWorkMaxId(context: Context, pni: ProcessNotifyInterface? = null) {
            // If the caller passes a notifier, it replaces the default handler below. That caller
            // must then store the returned id itself, or the last work id stays unchanged.
            var pni = pni
            if (pni == null) {
                pni = object : ProcessNotifyInterface {
                    override fun onSuccess(content: String) {
                        Log.warn(tag, "mobileOffice: $content")

                        // Only a parsed response with a non-empty id updates the stored last work
                        // id. Empty or unparsable content leaves the old value in place, and
                        // failure and completion are ignored.
                        val commonResponse = Common.parseCommonResponse(content)
                        if (null != commonResponse && !TextUtils.isEmpty(commonResponse.id)) {
                            val lastId = commonResponse.id
                            CommonConfig.Share.Operation.setLastWorkId(lastId)
                        }
                    }

                    override fun onComplete(statusCode: Int, content: String?) {

                    }

                    override fun onFailure(statusCode: Int) {

                    }
                }
            }
            // No request body and no extra argument are sent. The reply goes only to pni.
            val point = AccessPoint(DomainPreference.getFlowMaxIdUrl(), true)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, pni)
        }

        /**
         * request circleid max id
         */
        @JvmStatic
        fun getCircleMaxId(context: Context, pni: ProcessNotifyInterface? = null) {
            // Works like getWorkMaxId but with the share max-id URL. The default handler records
            // the id as the last circle id instead of the last work id.
            val pni = pni ?: object : ProcessNotifyInterface {
                override fun onSuccess(content: String) {
                    Log.warn(tag, "maxId: $content")
                    val commonResponse = Common.parseCommonResponse(content)
                    // An empty or missing id keeps the previously stored last circle id.
                    if (null != commonResponse && !TextUtils.isEmpty(commonResponse.id)) {
                        val lastId = commonResponse.id
                        CommonConfig.Share.Operation.setLastCircleId(lastId)
                    }
                }

                override fun onComplete(statusCode: Int, content: String?) {

                }

                override fun onFailure(statusCode: Int) {

                }
            }
            val point = AccessPoint(DomainPreference.getShareMaxIdUrl(), true)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, pni)
        }

        @JvmStatic
        fun requestCircleInfo(context: Context, circleId: String, notifier: ProcessNotifyInterface) {
            // The id is appended to the URL as is. For example, "abc" produces getShareGetUrl() +
            // "abc", so the caller must pass it in the form the endpoint expects.
            val point = AccessPoint(DomainPreference.getShareGetUrl() + circleId, false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        @JvmStatic
        fun requestCircleDetail(context: Context, circleId: String, notifier: ProcessNotifyInterface) {
            // The circle's comments are fetched by appending the id to the comment URL. The reply
            // is delivered only to the notifier.
            val point = AccessPoint(DomainPreference.getShareCommentUrl() + circleId, false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        @JvmStatic
        fun requestWorkDetail(context: Context, workId: String, notifier: ProcessNotifyInterface) {
            // This is the work counterpart of requestCircleDetail. It uses the flow comments URL
            // and passes true as the second AccessPoint argument, where the circle version passes
            // false.
            val point = AccessPoint(DomainPreference.getFlowCommentsUrl() + workId, true)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        /**
         * 从数据库查询CircleData
         */
        @JvmStatic
        fun getCircleById(circleId: String): CircleData? {
            // The DAO is queried on the calling thread. When a row is found, its stored JSON
            // fields are parsed before it is returned; null passes straight through.
            val data = MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getById(circleId)
            if (null != data) {
                fillCircleData(data)
            }
            return data
        }

        /**
         * 根据id 得到CircleData可见性
         */
        @JvmStatic
        fun getVisibleString(circleId: String): String? {
            // This is a direct DAO read on the calling thread. updateCircleData calls it from
            // inside its observeOnIo callback to keep a stored visibility string.
            return MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getVisibleStr(circleId)
        }

        /**
         * 根据用户账号查询CircleData
         * @param userName ：当前用户账号
         */
        @JvmStatic
        fun getCircleDataByUser(userName: String): List<CircleData>? {
            // Rows published by userName come back with their comments, goods and file already
            // parsed from the stored JSON.
            val temp = MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getByPublisher(userName)
            return fillCircleDataList(temp)
        }

        /**
         * 从数据库查询所有的CircleData
         */
        fun getAllCircles(): List<CircleData>? {
            // This function has no @JvmStatic, unlike its neighbours, so Java callers reach it
            // through the companion.
            val temp = MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getRecent()
            return fillCircleDataList(temp)
        }

        /**
         * 从数据库查询CircleData
         */
        @JvmStatic
        fun getCircleDataSince(time: Long): List<CircleData>? {
            // A positive time selects rows older than that time, for paging back from the oldest
            // item shown. A time of 0 or less returns the recent rows instead.
            val temp: List<CircleData> = if (time > 0){
                MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getOlderThan(time)
            } else {
                MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getRecent()
            }
            return fillCircleDataList(temp)
        }

        /**
         * 根据时间和用户查询CircleData
         */
        @JvmStatic
        fun getCircleDataSinceForUser(time: Long, userName: String): List<CircleData>? {
            // This query has no fallback for time <= 0. The DAO receives the time and the account
            // exactly as passed.
            val temp = MyApplication.getApplication().getRoomDatabase().getCircleDataDao().getOlderByPublisher(time, userName)
            return fillCircleDataList(temp)
        }

        @JvmStatic
        fun fillCircleDataList(list: List<CircleData>?): List<CircleData>? {
            if (list != null) {
                for (circleData in list) {
                    fillCircleData(circleData)
                }
            }
            return list
        }

        @JvmStatic
        private fun fillCircleData(data: CircleData) {
            data.comments = NCircleNews.parseCommentList(data.comments_gson)
            data.goods = NCircleNews.parseGoodsList(data.goods_gson)

            // files receives the raw stored JSON as its only element. updateCircleData writes
            // files[0] back, so a load-then-save keeps the string unchanged.
            val json = data.files_gson
            data.files = arrayOf(json)
            var jsonRet = json
            // A stored JSON array of strings is reduced to its first element before parsing. For
            // example, ["x","y"] gives "x", while a plain object string is parsed directly. An
            // empty array "[]" stays as is and goes to parseFile unchanged.
            if (json.startsWith("[") && json.endsWith("]")) {
                val list = NCircleNews.parseStringList(json)
                if (null != list && list.size > 0) {
                    jsonRet = list[0]
                }
            }
            val file = NCircleNews.parseFile(jsonRet)
            data.file = file
        }

        @JvmStatic
        fun updateCircleData(data: CircleData?, userName: String) {
            // A null data does nothing.
            if (data != null) {
                // The row is tagged with the account it is saved for, overwriting any earlier
                // owner.
                data.account_username = userName
                data.comments_gson = JsonHelper.toJson(data.comments)
                data.goods_gson = JsonHelper.toJson(data.goods)
                //now assume one file for gson.
                val files = data.files
                // Only the first file is kept. A null or empty files array is stored as "{}",
                // which fillCircleData later hands to parseFile.
                data.files_gson = if (files != null && files.size > 0) files[0] else "{}"
                // The JSON conversion above runs on the caller's thread. Only the database work
                // happens inside the callback.
                AsyncTaskMgr.just(data).observeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<CircleData>() {
                    override fun onReceived(response: CircleData) {
                        // Any visibility string already stored for this id is copied onto the row
                        // being inserted, so updateCircleVisible's value is carried over. An empty
                        // stored value leaves response.visibleStr as it came in.
                        val visible = getVisibleString(response.id)
                        if (!TextUtils.isEmpty(visible)) {
                            response.visibleStr = visible
                        }
                        MyApplication.getApplication().getRoomDatabase().getCircleDataDao().insert(response)
                    }
                })
            }
        }

        /**
         * 把企业号的列表字段转为json后保存到数据库
         */
        @JvmStatic
        fun updateWorkData(response: WorkNews?, userName: String) {
            // A null response does nothing. This is the write side of processCircleData; every
            // list field written here is parsed back there.
            if (response != null) {
                val files = response.files
                // As in updateCircleData, only the first file is stored, with "{}" when there are
                // none.
                response.files_gson = if (files != null && files.size > 0) files[0] else "{}"
                response.comments_gson = JsonHelper.toJson(response.comments)
                response.goods_gson = JsonHelper.toJson(response.goods)
                response.carbonCopy_gson = JsonHelper.toJson(response.carbonCopy)
                response.actions_gson = JsonHelper.toJson(response.actions)
                // Both arrays are turned into JSON string arrays by hand. Each item is wrapped in
                // quotes and separated by commas, with no comma after the last. For example,
                // approverNames a,b becomes ["a","b"], and an empty array becomes [].
                // processCircleData reads these back with JSONArray.
                val approverNamesBuffer = StringBuffer()
                val approversBuffer = StringBuffer()
                // The last index is handled separately so no trailing comma is written.
                for (i in response.approverNames.indices) {
                    if (i != response.approverNames.size - 1) {
                        approverNamesBuffer.append("\"" + response.approverNames[i] + "\",")
                    } else {
                        approverNamesBuffer.append("\"" + response.approverNames[i] + "\"")
                    }
                }
                for (i in response.approvers.indices) {
                    if (i != response.approvers.size - 1) {
                        approversBuffer.append("\"" + response.approvers[i] + "\",")
                    } else {
                        approversBuffer.append("\"" + response.approvers[i] + "\"")
                    }
                }
                response.approverNames_gson = "[$approverNamesBuffer]"
                response.approvers_gson = "[$approversBuffer]"
                // Set after the JSON fields so the row carries the owning account when it is
                // inserted.
                response.account_username = userName
                // The insert runs in the AsyncTaskMgr callback, so the row may not be in the
                // database yet when this method returns.
                AsyncTaskMgr.just(response).observeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<WorkNews>() {
                    override fun onReceived(response: WorkNews) {
                        MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().insertNews(response)
                    }
                })
            }
        }

        @JvmStatic
        fun updateCircleVisible(circleId: String, visibleStr: String) {
            // Unlike the inserts and deletes here, this update runs synchronously on the calling
            // thread.
            MyApplication.getApplication().getRoomDatabase().getCircleDataDao().updateVisibleStr(circleId, visibleStr)
        }

        @JvmStatic
        fun deleteCircleById(circleId: String) {
            // The delete runs in an observeOnIo callback. The callback parameter shadows the outer
            // circleId but carries the same value.
            AsyncTaskMgr.just(circleId).observeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<String>() {
                override fun onReceived(circleId: String) {
                    MyApplication.getApplication().getRoomDatabase().getCircleDataDao().deleteById(circleId)
                }
            })
        }

        @JvmStatic
        fun getWorkNewsById(circleId: String): WorkNews? {
            // Looks up a WorkNews row by id, although the parameter is named circleId.
            // processCircleData tolerates a null result and returns it unchanged.
            val temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findById(circleId)
            processCircleData(temp)
            return temp
        }

        /**
         * 根据类型获取企业号
         */
        @JvmStatic
        fun getWorkNewsList(type: Int): List<WorkNews>? {
            // The current time is the cutoff, so this returns the rows stored before now, parsed.
            val temp = getWorkNewsByTypeSince(type, System.currentTimeMillis())
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByTypeSince(type: Int, time: Long): List<WorkNews>? {
            // A positive type is looked up directly. A type of 0 or below goes to
            // findOtherTypeBefore with the same value.
            val temp: List<WorkNews>?
            if (type > 0) {
                temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findByTypeBefore(type, time)
            } else {
                temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findOtherTypeBefore(type, time)
            }
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByPublisher(publisher: String, type: Int): List<WorkNews>? {
            // Uses the current time as the cutoff for getWorkNewsByPublisherSince, which matches
            // the account against the approvers field.
            val temp = getWorkNewsByPublisherSince(publisher, type, System.currentTimeMillis())
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByPublisherSince(publisher: String, type: Int, time: Long): List<WorkNews>? {
            // The account is wrapped in % wildcards and matched against the approvers, not the
            // publisher, below the given time.
            val temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findByApproversBefore("%$publisher%", type, time)
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByPublisherLatest(publisher: String, type: Int): List<WorkNews>? {
            // Uses the current time as the cutoff for getWorkNewsLikeSince, which searches the
            // carbon-copy field.
            val temp = getWorkNewsLikeSince(publisher, type, System.currentTimeMillis())
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsLikeSince(publisher: String, type: Int, time: Long): List<WorkNews>? {
            // The account is wrapped in % wildcards and matched against the carbon-copy list below
            // the given time.
            val temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findByCarbonCopyBefore("%$publisher%", type, time)
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByPublisherType(publisher: String, type: Int): List<WorkNews>? {
            // Uses the current time as the cutoff for getWorkNewsByPublisherExact.
            val temp = getWorkNewsByPublisherExact(publisher, type, System.currentTimeMillis())
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        fun getWorkNewsByPublisherExact(publisher: String, type: Int, time: Long): List<WorkNews>? {
            // Unlike the approver and carbon-copy lookups, the publisher is passed without
            // wildcards, so only an exact account matches.
            val temp = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao().findByPublisherBefore(publisher, type, time)
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        /**
         * 按用户和过滤文本查询企业号，seekType 选择查询的字段。
         */
        @JvmStatic
        fun filterWorkNews(mUserName: String, filterContent: String, type: Int, seekType: Int): List<WorkNews>? {
            // seekType 1 matches the publisher exactly, 2 matches approvers and 3 matches carbon
            // copy, both by %user%. Any other seekType leaves temp null, and null is returned.
            var temp: List<WorkNews>? = null
            val workNewsDao = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao()
            // With no filter text, rows are selected only by user and type. Otherwise a %filter%
            // pattern is added. For type 1 it goes to a *Files query, and for other types to a
            // *Content query.
            if (TextUtils.isEmpty(filterContent)) {
                if (1 == seekType) {
                    // Only type 1 uses the ordered publisher query. Every other type uses the
                    // plain one.
                    temp = if (type == 1) {
                        workNewsDao.findByPublisherOrdered(mUserName, type)
                    } else {

                        workNewsDao.findByPublisher(mUserName, type)
                    }
                } else if (2 == seekType) {
                    temp = if (type == 1) {
                        workNewsDao.findByApproverRecent("%" + mUserName + "%", type)

                    } else {
                        workNewsDao.findByApprovers("%" + mUserName + "%", type)
                    }
                }
                // This is a separate if rather than an else-if. Since seekType holds a single
                // value, at most one branch assigns temp.
                if (3 == seekType) {
                    temp = if (type == 1) {
                        // In this branch, type 1 uses the plain carbon-copy query and other types
                        // use the ordered one.
                        workNewsDao.findByCarbonCopy("%" + mUserName + "%", type)
                    } else {
                        workNewsDao.findByCarbonCopyOrdered("%" + mUserName + "%", type)
                    }
                }
            } else {
                if (1 == seekType) {
                    temp = if (type == 1) {
                        // For example, user "u", filter "abc", type 1 calls
                        // findByPublisherFiles("u", "%abc%", 1).
                        workNewsDao.findByPublisherFiles(mUserName, "%" + filterContent + "%", type)
                    } else {
                        workNewsDao.findByPublisherContent(mUserName, "%" + filterContent + "%", type)
                    }
                } else if (2 == seekType) {
                    temp = if (type == 1) {
                        workNewsDao.findByApproversFiles("%" + mUserName + "%", "%" + filterContent + "%", type)
                    } else {
                        workNewsDao.findByApproversContent("%" + mUserName + "%", "%" + filterContent + "%", type)
                    }
                }
                if (3 == seekType) {
                    temp = if (type == 1) {
                        workNewsDao.findByCarbonCopyFiles("%" + mUserName + "%", "%" + filterContent + "%", type)
                    } else {
                        workNewsDao.findByCarbonCopyContent("%" + mUserName + "%", "%" + filterContent + "%", type)
                    }
                }
            }

            // Every returned row has its JSON fields parsed before the list is handed back.
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        /**
         * 按用户、过滤文本、子类型和状态查询企业号。
         */
        @JvmStatic
        fun filterWorkNewsPaged(mUserName: String, filterContent: String, type: Int, seekType: Int, subType: Int, status: Int): List<WorkNews>? {
            // seekType selects the field as in filterWorkNews. type 1 selects the *Files queries,
            // and other types the *Content queries. status and subType then narrow the query.
            var temp: List<WorkNews>? = null
            val workNewsDao = MyApplication.getApplication().getRoomDatabase().getWorkNewsDao()

            // publisher_user is the wildcard form of the account, used for approvers and carbon
            // copy. compare_user is the wildcard form of the filter text. An empty filter gives
            // "%%".
            val publisher_user = "%" + mUserName + "%"
            val compare_user = "%" + filterContent + "%"
            // For seekType 1, the publisher is passed as plain mUserName rather than
            // publisher_user.
            if (1 == seekType) {
                temp = if (type == 1) {
                    // status 2 is passed through as a number. Any other status except -1 becomes
                    // the boolean status == 1, together with a fixed 1. For example, status 0
                    // gives false and 1.
                    if (status == 2) {
                        // subType -1 means no subtype condition, so the query without the subtype
                        // argument is used.
                        if (subType == -1) {

                            workNewsDao.findByPublisherStatusFiles(mUserName, compare_user, type, status)
                        } else {
                            workNewsDao.findByPublisherLogStatusFiles(mUserName, compare_user, type, subType, status)
                        }
                    } else {
                        // With subType above -1 and status -1, the subtype query without a status
                        // condition is used. For example, subType 3 and status -1 calls
                        // findByPublisherLogFiles(user, pattern, 1, 3).
                        if (subType > -1) {
                            if (status == -1) {
                                workNewsDao.findByPublisherLogFiles(mUserName, compare_user, type, subType)
                            } else {
                                workNewsDao.findByPublisherLogApprovedStatusFiles(mUserName, compare_user, type, subType, status == 1, 1)
                            }
                        } else {
                            // subType -1 or below ends here whatever the status. Status -1
                            // therefore reaches this query as false.
                            workNewsDao.findByPublisherApprovedStatusFiles(mUserName, compare_user, type, status == 1, 1)
                        }
                    }
                } else {
                    if (status == 2) {
                        if (subType == -1) {

                            workNewsDao.findByPublisherStatusContent(mUserName, compare_user, type, status)

                        } else {
                            workNewsDao.findByPublisherSubTypeStatusContent(mUserName, compare_user, type, subType, status)
                        }
                    } else {

                        // In the content branch, subType is checked before status. subType -1
                        // always goes to the approved-status query.
                        if (subType == -1) {
                            workNewsDao.findByPublisherApprovedStatusContent(mUserName, compare_user, type, status == 1, 1)
                        } else {
                            if (status == -1) {
                                workNewsDao.findByPublisherSubTypeContent(mUserName, compare_user, type, subType)
                            } else {
                                workNewsDao.findByPublisherSubTypeApprovedStatusContent(mUserName, compare_user, type, subType, status == 1, 1)

                            }
                        }
                    }

                }
            } else if (2 == seekType) {
                // Approver searches pass publisher_user, so the account matches anywhere in the
                // stored approvers text.
                temp = if (type == 1) {
                    if (status == 2) {
                        if (subType == -1) {
                            workNewsDao.findByApproversStatusFiles(publisher_user, compare_user, type, status)

                        } else {
                            workNewsDao.findByApproversLogStatusFiles(publisher_user, compare_user, type, subType, status)

                        }
                    } else {
                        if (subType > -1) {
                            if (status == -1) {
                                workNewsDao.findByApproversLogFiles(publisher_user, compare_user, type, subType)

                            } else {
                                workNewsDao.findByApproversLogApprovedStatusFiles(publisher_user, compare_user, type, subType, status == 1, 1)

                            }
                        } else {
                            workNewsDao.findByApproversApprovedStatusFiles(publisher_user, compare_user, type, status == 1, 1)

                        }
                    }
                } else {
                    if (status == 2) {
                        if (subType == -1) {
                            workNewsDao.findByApproversStatusContent(publisher_user, compare_user, type, status)
                        } else {


                            workNewsDao.findByApproversSubTypeStatusContent(publisher_user, compare_user, type, subType, status)
                        }
                    } else {
                        // Here status is tested before subType. With status -1, the subtype query
                        // runs even when subType is -1, and -1 is passed to it.
                        if (status == -1) {
                            workNewsDao.findByApproversSubTypeContent(publisher_user, compare_user, type, subType)

                        } else {
                            if (subType == -1) {
                                workNewsDao.findByApproversApprovedStatusContent(publisher_user, compare_user, type, status == 1, 1)

                            } else {
                                workNewsDao.findByApproversSubTypeApprovedStatusContent(publisher_user, compare_user, type, subType, status == 1, 1)
                            }
                        }


                    }

                }

            }
            // This is a separate if, not an else-if. Only seekType 3 enters it, so it never
            // overwrites a result from the branches above.
            if (3 == seekType) {
                temp = if (type == 1) {
                    if (status == 2) {
                        if (subType == -1) {
                            workNewsDao.findByCarbonCopyStatusFilesRecord(publisher_user, compare_user, type, status)

                        } else {
                            workNewsDao.findByCarbonCopyLogStatusFiles(publisher_user, compare_user, type, subType, status)

                        }
                    } else {
                        if (subType > -1) {
                            if (status == -1) {
                                workNewsDao.findByCarbonCopyLogFiles(publisher_user, compare_user, type, subType)


                            } else {
                                workNewsDao.findByCarbonCopyLogApprovedStatusFiles(publisher_user, compare_user, type, subType, status == 1, 1)


                            }
                        } else {
                            workNewsDao.findByCarbonCopyApprovedStatusFiles(publisher_user, compare_user, type, status == 1, 1)


                        }
                    }
                } else {
                    if (status == 2) {
                        if (subType == -1) {
                            workNewsDao.findByCarbonCopyStatusContent(publisher_user, compare_user, type, status)

                        } else {
                            workNewsDao.findByCarbonCopySubTypeStatusContent(publisher_user, compare_user, type, subType, status)

                        }
                    } else {
                        // For carbon-copy content, subType -1 always uses the approved-status
                        // query. Otherwise status -1 picks the query without a status condition.
                        if (subType == -1) {
                            workNewsDao.findByCarbonCopyApprovedStatusContent(publisher_user, compare_user, type, status == 1, 1)

                        } else {
                            if (status == -1) {
                                workNewsDao.findByCarbonCopyStatusFiles(publisher_user, compare_user, type, subType)

                            } else {
                                workNewsDao.findByCarbonCopySubTypeApprovedStatusContent(publisher_user, compare_user, type, subType, status == 1, 1)
                            }
                        }

                    }

                }
            }
            // Rows are parsed in place before returning. A seekType outside 1–3 returns null.
            if (temp != null) {
                for (news in temp) {
                    processCircleData(news)
                }
            }
            return temp
        }

        @JvmStatic
        private fun processCircleData(news: WorkNews?): WorkNews? {
            if (null != news) {
                news.comments = (NWorkNews.parseCommentList(news.comments_gson))
                news.goods = (NWorkNews.parseGoodsList(news.goods_gson))

                val json = news.files_gson
                var jsonRet = json
                // As in fillCircleData, a stored JSON array is reduced to its first string element
                // before being parsed as the file.
                if (json.startsWith("[") && json.endsWith("]")) {
                    val list = NCircleNews.parseStringList(json)
                    if (null != list && list.size > 0) {
                        jsonRet = list[0]
                    }
                }
                val file = NWorkNews.parseFile(jsonRet)
                news.file = file

                news.actions = NWorkNews.parseActionList(news.actions_gson)

                news.carbonCopy = NWorkNews.parseCarBonCopyList(news.carbonCopy_gson)


                // The new array is put on news before it is filled. If the stored text is not a
                // JSON array, the constructor throws first, the exception is logged and
                // approverNames keeps its previous value.
                try {
                    val jsonArray = JSONArray(news.approverNames_gson)
                    val approverNames = arrayOfNulls<String>(jsonArray.length())
                    news.approverNames = approverNames
                    for (i in 0 until jsonArray.length()) {
                        approverNames[i] = jsonArray.getString(i)
                    }
                } catch (e: JSONException) {
                    Log.logException("", "", e)
                }

                // Same handling as approverNames. A parse failure is only logged and leaves
                // approvers as it was.
                try {
                    val jsonArray = JSONArray(news.approvers_gson)
                    val approvers = arrayOfNulls<String>(jsonArray.length())
                    news.approvers = approvers
                    for (i in 0 until jsonArray.length()) {
                        approvers[i] = jsonArray.getString(i)
                    }
                } catch (e: JSONException) {
                    Log.logException("", "", e)
                }

                // The generic list type must be captured with a TypeToken because
                // ArrayList<NewWorkData> cannot be written as a plain class literal for Gson.
                val listType = object : TypeToken<ArrayList<NewWorkData>>() {
                }.type
                val filesList = news.filesList
                news.fileList = JsonHelper.fromJson(filesList, listType)
            }

            return news
        }

        @JvmStatic
        fun cursorToWorkNews(data: Cursor): ArrayList<WorkNews>? {
            return null
        }

        /**
         * image prepared for upload.
         */
        @JvmStatic
        fun prepareImageAttachments(imgAttacthList: ArrayList<NewWorkImageAttachment>): ArrayList<NewWorkImageAttachment> {
            // len is the last valid index, so the while loop covers indices 0 through size - 1. An
            // empty list returns immediately.
            val len = imgAttacthList.size - 1
            var i = 0
            while (i <= len) {
                val originalImagePath = imgAttacthList[i].originalImagePath
                // Each original image is compressed to a temporary file, and its width and height
                // are read from that compressed copy, not from the original.
                val tempFile = HttpMessageUtils.compressToTempFile(originalImagePath)
                val objPhoto = ImageUtil(tempFile, null)
                val options = HttpMessageUtils
                        .decodeImageBounds(objPhoto.localImagePath)
                val width = options.outWidth
                val height = options.outHeight
                // The dimensions are stored as strings. For example, a 1080 by 1920 copy gives
                // "1080" and "1920". Only the dimensions are written back; the original path is
                // left unchanged.
                objPhoto.width = ("" + width.toString())
                objPhoto.height = ("" + height.toString())
                imgAttacthList[i].originalImageHeight =(objPhoto.height)
                imgAttacthList[i].originalImageWidth =(objPhoto.width)
                i++
            }
            return imgAttacthList
        }

        @JvmStatic
        fun prepareImageAttachment(circleImageAttachment: CircleImageAttachment, i: Int): ImageUtil {
            // Handles the image at index i. The caller uploads the returned ImageUtil's
            // localImagePath, which is the compressed temporary file.
            val originalImagePath = circleImageAttachment.originalImagePath[i]

            val tempFile = HttpMessageUtils.compressToTempFile(originalImagePath)
            val objPhoto = ImageUtil(tempFile, null)
            val options = HttpMessageUtils.decodeImageBounds(objPhoto.localImagePath)
            val width = options.outWidth
            val height = options.outHeight
            objPhoto.width = ("" + width.toString())
            objPhoto.height = ("" + height.toString())
            // Dimensions are appended, not set at index i. The caller must clear both lists first
            // and call this for i = 0, 1, ... in order so that position i matches
            // originalImagePath[i], as updateLoadData does.
            circleImageAttachment.originalImageHeight.add(objPhoto.height)
            circleImageAttachment.originalImageWidth.add(objPhoto.width)
            return objPhoto
        }

        /**
         * Uploads the local files of the attachment, replaces their paths with the
         * server paths and returns the attachment as json, or null if an upload failed.
         */
        @JvmStatic
        suspend fun updateLoadData(path: String?, name: String?, attachment: CircleAttachment?): String? {

            // remotePath is reused for every upload. Each step checks it right after its own
            // upload.
            var remotePath = ""
            try {
                val tempDir = CustomDistribution.getTempDir()

                if (null != attachment) {
                    val audio = attachment.audioAttachment
                    // An audio body that is not an existing file skips the upload. remotePath then
                    // stays empty, and the check below returns null.
                    if (null != audio && null != audio.getBody()) {
                        val body = audio.getBody()
                        if (File(body).exists()) {
                            // The upload uses a temporary .amr copy of the audio, which is deleted
                            // after the upload.
                            val tempPath = HttpMessageUtils.newTempFilePath(".amr")
                            FileUtils.copyFile(audio.getBody(), tempPath)
                            val result = FileTransfer.getInstance().uploadFileAs(tempPath, DomainPreference.getDiskShareUploadUrl())
                            remotePath = result.bodyText
                            FileUtils.deleteFile(tempPath)
                        }
                        if (!TextUtils.isEmpty(remotePath)) {
                            // A local copy is kept in the temp directory, named by the MD5 of the
                            // server path plus .adat. The body is then switched to the server
                            // path.
                            val fileName = MD5.digestString(remotePath) + ".adat"
                            val audFile = tempDir + File.separator + fileName//adat作为保存文件的后缀
                            FileUtils.saveFile(audio.getBody(), audFile)
                            audio.setBody(remotePath)

                        } else {
                            return null
                        }
                    }
                    val video = attachment.videoAttachment
                    if (null != video) {
                        // The video is uploaded straight from its original path, without a copy.
                        var result = FileTransfer.getInstance().uploadFileAs(video.originalVideoPath, DomainPreference.getDiskShareUploadUrl())
                        remotePath = result.bodyText
                        if (TextUtils.isEmpty(remotePath)) {

                            return null
                        }
                        // The MD5 of the video's server path is reused as the thumbnail's base
                        // name, so the .mdat and .mtdat files share one name.
                        val md5 = MD5.digestString(remotePath)
                        val vidFileName = "$md5.mdat"
                        val vidFile = tempDir + File.separator + vidFileName//mdat作为保存文件的后缀
                        FileUtils.saveFile(video.getOriginalVideoPath(), vidFile)

                        video.setOriginalVideoPath(remotePath)
                        val thumbPath = video.getOriginalVideoThumbnailPath()
                        // The thumbnail is uploaded only if it exists locally. Otherwise its path
                        // is set to null so the JSON carries no local path.
                        if (!TextUtils.isEmpty(thumbPath) && File(thumbPath).exists()) {
                            val thumbFN = "$md5.mtdat"
                            val thumbFile = tempDir + File.separator + thumbFN
                            result = FileTransfer.getInstance().uploadFileAs(video.getOriginalVideoThumbnailPath(), DomainPreference.getDiskShareUploadUrl())
                            remotePath = result.bodyText
                            if (TextUtils.isEmpty(remotePath)) {

                                return null
                            }
                            FileUtils.saveFile(video.getOriginalVideoThumbnailPath(), thumbFile)
                            video.setOriginalVideoThumbnailPath(remotePath)
                        } else {
                            video.setOriginalVideoThumbnailPath(null)
                        }
                    }
                    val imageAttachment = attachment.imageAttachment
                    // The dimension lists are emptied because prepareImageAttachment appends to
                    // them. After clearing, the values line up with originalImagePath by index.
                    var len = 0
                    if (null != imageAttachment) {
                        len = imageAttachment.originalImagePath.size
                        imageAttachment.originalImageHeight.clear()
                        imageAttachment.originalImageWidth.clear()
                    }
                    val share = attachment.getShareToCircle()
                    // The shared image is compressed and uploaded, and the compressed copy is
                    // saved under the MD5 of the server path with .jdat. The server path then
                    // replaces the local one.
                    if (null != share && null != share.getImagePath()) {
                        val orginalFilePath = share.getImagePath()
                        Log.warn(tag, "orginalFilePath ${orginalFilePath}")
                        val tempFile = HttpMessageUtils.compressToTempFile(orginalFilePath)
                        val objPhoto = ImageUtil(tempFile, null)
                        Log.warn(tag, "after FilePath ${objPhoto.localImagePath}")
                        val result = FileTransfer.getInstance().uploadFileAs(objPhoto.getLocalImagePath(), DomainPreference.getDiskShareUploadUrl())
                        remotePath = result.bodyText
                        Log.warn(tag, "re FilePath ${remotePath}")
                        if (TextUtils.isEmpty(remotePath)) {

                            return null
                        } else {
                            val finalImgFileName = MD5.digestString(remotePath) + ".jdat"//图片文件作为.jdat后缀
                            val saveFileName = tempDir + File.separator + finalImgFileName
                            FileUtils.saveFile(objPhoto.getLocalImagePath(), saveFileName)
                            share.setImagePath(remotePath)
                            attachment.setShareToCircle(share)
                            Log.info(tag, "upload file path: " + remotePath + " local path " + saveFileName)
                        }
                    }
                    // The not-null assertion holds because len is above 0 only when
                    // imageAttachment is not null.
                    for (i in 0 until len) {

                        val objPhoto = prepareImageAttachment(imageAttachment!!, i)
                        val result = FileTransfer.getInstance().uploadFileAs(objPhoto.getLocalImagePath(), DomainPreference.getDiskShareUploadUrl())
                        remotePath = result.bodyText
                        if (TextUtils.isEmpty(remotePath)) {

                            return null
                        } else {
                            // The entry is replaced in place, so the returned JSON lists the
                            // server path at the same index.
                            imageAttachment.originalImagePath[i] = remotePath
                            val finalImgFileName = MD5.digestString(remotePath) + ".jdat"
                            // The compressed upload file is moved into the temp directory under
                            // the MD5-based .jdat name, and the file at its old path is deleted.
                            val moved = FileUtils.moveFile(objPhoto.getLocalImagePath(), tempDir, finalImgFileName)
                            FileUtils.deleteFile(objPhoto.getLocalImagePath())
                            Log.info(tag, "upload file path: " + remotePath + " local finalImgFileName " + finalImgFileName + " flag " + moved)
                        }

                    }
                }

            } catch (e: Exception) {

                // An exception is only logged. The method then continues to the return below, so
                // the attachment is still serialised, with any paths replaced before the failure,
                // rather than returning null.
                Log.verbose(tag, "httpMessageBodyPost case $e")
            }
            return JsonHelper.toJson(attachment)
        }

        /**
         * add person request.
         *
         * @param context request context.
         * @param request request of NWorkNews.AddPersonRequest.
         * @param notifier result notify callback.
         */
        @JvmStatic
        fun addPerson(context: Context, request: NWorkNews.AddPersonRequest, notifier: ProcessNotifyInterface) {
            // The request object is serialised with JsonHelper and sent as the body to the
            // add-person URL.
            val point = AccessPoint(DomainPreference.getAddPersonUrl(), false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(request), null, notifier)
        }

        /**
         * add opinion request.
         */
        @JvmStatic
        fun addOpinion(context: Context, request: NWorkNews.RequestAddOpinion, notifier: ProcessNotifyInterface) {
            // The request is serialised with JsonHelper and sent as the body to the add-opinion
            // URL.
            val point = AccessPoint(DomainPreference.getAddOpinionUrl(), false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(request), null, notifier)
        }

        @JvmStatic
        fun publishCircle(context: Context, circleRequest: NCircleNews.RequestPublish, notifier: ProcessNotifyInterface) {
            // Equivalent to publishNews with method 3.
            val point = AccessPoint(DomainPreference.getSharePublishUrl(), false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(circleRequest), null, notifier)
        }

        @JvmStatic
        fun publishWork(context: Context, workRequest: NWorkNews.RequestPublish, notifier: ProcessNotifyInterface) {
            // Equivalent to publishNews with method 4.
            val point = AccessPoint(DomainPreference.getPublishUrl(), false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(workRequest), null, notifier)
        }

        @JvmStatic
        fun requestWorkInfo(context: Context, workId: String, notifier: ProcessNotifyInterface) {
            // The work id is appended to the flow get URL. No body is sent.
            val point = AccessPoint(DomainPreference.getFlowGetUrl() + workId, false)
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        /**
         * create instance of CircleData.
         */
        @JvmStatic
        fun createCircleData(context: Context, localType: Int, id: String, publish: NCircleNews.RequestPublish, username: String): CircleData {
            // The caller info comes from a cache. When it is not cached, item is null and
            // publisherName and headUrl stay null.
            val item = CallerInfo.getCallerInfoFromCache(context, username)
            val circleData = CircleData()
            circleData.id = id
            circleData.localType = localType!!
            // Every row built here gets type 1, whatever localType is passed.
            circleData.type = 1
            circleData.content = publish.content
            circleData.publisher = username
            circleData.publisherName = item?.name
            // publishTime is the local clock at creation, not a server time.
            circleData.publishTime = System.currentTimeMillis()
            circleData.files = publish.files
            circleData.headUrl=item?.avatar
            // showVisible is set only when the post is not addressed to the organisation.
            // Otherwise the CircleData default is kept.
            if (!publish.toOrg) {
                circleData.showVisible = true
            }
            return circleData
        }

        @JvmStatic
        fun publishNews(method: Int, context: Context, circleRequest: NCircleNews.RequestPublish?, workRequest: NWorkNews.RequestPublish?, notifier: ProcessNotifyInterface) {
            // Method 3 sends circleRequest and method 4 sends workRequest. The other request may
            // be null. Any other method sends nothing and never calls the notifier.
            if (3 == method) {
                val point = AccessPoint(DomainPreference.getSharePublishUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(circleRequest), null, notifier)
            } else if (4 == method) {
                val point = AccessPoint(DomainPreference.getPublishUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(workRequest), null, notifier)
            }
        }

        @JvmStatic
        fun requestCircleNews(method: Int, context: Context, requestGetNews: NCircleNews.RequestGetNews, notifier: ProcessNotifyInterface) {
            var point: AccessPoint? = null
            // Methods 6 and 7 use the ones-publish URL. Every other method uses the share news
            // URL.
            if (6 == method || 7 == method) {
                point = AccessPoint(DomainPreference.getOnesPublishUrl(), false)
            } else {
                point = AccessPoint(DomainPreference.getShareNewsUrl(), false)
            }
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(requestGetNews), null, notifier)
        }

        @JvmStatic
        fun requestWorks(method: Int, context: Context, requestGetWorks: NWorkNews.RequestGetWorks, notifier: ProcessNotifyInterface) {
            var point: AccessPoint? = null
            // Methods 1, 2, 3 and 5 map to the my-publish, my-opinion, my-cc and flow news URLs.
            when (method) {
                1 -> point = AccessPoint(DomainPreference.getMyPublishUrl(), false)

                2 -> point = AccessPoint(DomainPreference.getMyOpinionUrl(), false)

                3 -> point = AccessPoint(DomainPreference.getMyCcUrl(), false)

                5 -> point = AccessPoint(DomainPreference.getFlowNewsUrl(), false)
                else -> {
                    point = AccessPoint("")
                }
            }
            JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(requestGetWorks), null, notifier)
        }

        @JvmStatic
        fun sendCircleOperation(method: Int, context: Context, circleId: String, notifier: ProcessNotifyInterface) {
            var point: AccessPoint? = null
            // Method 3 appends circleId to the share good URL and method 4 to the good URL.
            if (3 == method) {
                point = AccessPoint(DomainPreference.getShareGoodUrl() + circleId, false)

            } else if (4 == method) {
                point = AccessPoint(DomainPreference.getGoodUrl() + circleId, false)

            } else {
                point = AccessPoint("")

            }
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        @JvmStatic
        fun sendComment(method: Int, context: Context, circleRequest: NCircleNews.RequestComment?, workRequest: NWorkNews.RequestComment?, notifier: ProcessNotifyInterface) {
            // Method 3 posts the circle comment and method 4 the work comment. Other values send
            // nothing.
            if (3 == method) {
                val point = AccessPoint(DomainPreference.getShareAddCommentUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(circleRequest), null, notifier)
            } else if (4 == method) {
                val point = AccessPoint(DomainPreference.getAddCommentUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(workRequest), null, notifier)
            }
        }

        @JvmStatic
        fun removeComment(method: Int, context: Context, workRequest: NWorkNews.RemoveComment?, circleRequest: NCircleNews.RemoveComment?, notifier: ProcessNotifyInterface) {
            // Unlike sendComment, the work request comes before the circle request in the
            // parameter list. Method 3 still sends circleRequest and method 4 sends workRequest.
            if (3 == method) {
                val point = AccessPoint(DomainPreference.getShareCancelCommentUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(circleRequest), null, notifier)
            } else if (4 == method) {
                val point = AccessPoint(DomainPreference.getCancelCommentUrl(), false)
                JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(workRequest), null, notifier)
            }
        }

        @JvmStatic
        fun sendWorkOperation(method: Int, context: Context, circleId: String, notifier: ProcessNotifyInterface) {
            var point: AccessPoint? = null
            // Method 3 appends the id to the share remove URL and method 4 to the flow remove URL.
            if (3 == method) {
                point = AccessPoint(DomainPreference.getShareRemoveUrl() + circleId, false)

            } else if (4 == method) {
                point = AccessPoint(DomainPreference.getFlowRemoveUrl() + circleId, false)

            } else {
                point = AccessPoint("")

            }
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }

        @JvmStatic
        fun requestWorkOperation(method: Int, context: Context, circleId: String, notifier: ProcessNotifyInterface) {
            var point: AccessPoint? = null
            // Method 3 appends the id to the share cancel-good URL and method 4 to the cancel-good
            // URL.
            if (3 == method) {
                point = AccessPoint(DomainPreference.getShareCancelGoodUrl() + circleId, false)

            } else if (4 == method) {
                point = AccessPoint(DomainPreference.getCancelGoodUrl() + circleId, false)

            } else {
                point = AccessPoint("")

            }
            JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
        }
    }
}
