/*
 * Supplies the replay step with every stored circle cache row. The WorkerArgs argument is ignored,
 * and the query runs on the calling thread.
 */
package com.daldaren.component.commonlib.utils

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.db.room.entity.CircleCache
import com.daldaren.component.commonlib.http.AsyncTaskMgr

object ProcessDataTransform : AsyncTaskMgr.Transform<CircleCacheUtils.WorkerArgs, List<CircleCache>> {
    override fun apply(data: CircleCacheUtils.WorkerArgs): List<CircleCache> {
        // load all cached records
        return MyApplication.getApplication().roomDatabase.circleCacheDao.all
    }
}
