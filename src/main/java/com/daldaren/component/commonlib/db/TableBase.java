/*
 * Base class for one table reached through a ContentProvider: a subclass supplies the content URI
 * and may override the id column and the default projection, and each helper sends its count,
 * existence, insert, delete, update or query call through the Context's ContentResolver against
 * that URI. Most helpers return 0, false or null without calling the resolver when the context,
 * URI or a required argument is null. Id-based helpers build an "idColumn=?" selection with the id
 * passed as a string argument, so long ids are converted with String.valueOf first. Cursors
 * returned by the query methods are owned by the caller, who must close them.
 */
package com.daldaren.component.commonlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.daldaren.component.commonlib.utils.Log;

public abstract class TableBase implements BaseColumns {
    public static final String TAG = "TableBase";
    /**
     * Upper limit for one bulkInsert call in bulkInsertInBatches, and the size used there when the
     * caller passes an out-of-range batch count.
     */
    public final static int MAX_BATCH_SIZE = 500;

    /**
     * Only the _ID column; exists and existsById always query with this array, whatever
     * getProjection or getIdColumn return in a subclass.
     */
    public static String[] DEFAULT_PROJECTION = new String[]{_ID};

    /**
     * Get the content uri of the table.
     *
     * @return The Uri
     */
    public abstract Uri getContentUri();

    /**
     * 返回id的列名
     */
    public String getIdColumn() {
        // Subclasses override this when their key column is not _ID; every id-based selection and
        // the projection in countRecords use it.
        return _ID;
    }

    /**
     * Get the projection of the table
     */
    public String[] getProjection() {
        return DEFAULT_PROJECTION;
    }

    /**
     * 当前表记录数量
     */
    public final int countRecords(Context context, String whereClause, String[] whereArgs) {
        // Counts by querying only the id column and reading the cursor's row count, so all
        // matching rows are fetched just to be counted; the elapsed milliseconds are logged.
        // Returns 0 when the context is null or the resolver gives no cursor.
        int count = 0;
        if (context != null) {
            long former = System.currentTimeMillis();
            Cursor cursor = context.getContentResolver().query(getContentUri(),
                    new String[]{getIdColumn()}, whereClause, whereArgs, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            long latter = System.currentTimeMillis();
            Log.info(TAG, "queryRecordCount time consume:" + (latter - former));
        }
        return count;
    }

    /**
     * 判断当前记录是否存在
     */
    public final boolean exists(Context context, String whereClause, String[] whereArgs) {
        // Both the clause and the argument array must be non-null, so a clause with no
        // placeholders still needs an empty array or the method returns false without querying;
        // the finally block closes the cursor after the return value is computed.
        if (context != null
                && whereClause != null
                && whereArgs != null) {
            Cursor cursor = context.getContentResolver().query(getContentUri(),
                    DEFAULT_PROJECTION, whereClause, whereArgs, null);
            if (cursor != null) {
                try {
                    return cursor.getCount() > 0;
                } finally {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 判断指定id的记录是否存在
     */
    public final boolean existsById(Context context, String id) {
        if (context != null && id != null) {
            Cursor cursor = context.getContentResolver().query(getContentUri(),
                    DEFAULT_PROJECTION, getIdColumn() + "=?", new String[]{id}, null);
            if (cursor != null) {
                try {
                    return cursor.getCount() > 0;
                } finally {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 判断指定id的记录是否存在
     */
    public final boolean existsById(Context context, long id) {
        return existsById(context, String.valueOf(id));
    }

    /**
     * Returns the resolver's Uri for the new row; unlike the other write helpers, a null content
     * URI is not checked here.
     */
    public final Uri insert(Context context, ContentValues values) {
        if (values == null || context == null) {
            return null;
        }
        return context.getContentResolver().insert(getContentUri(), values);
    }

    /**
     * Returns the row count the provider reports, and 0 without calling it for an empty array.
     */
    public final int bulkInsert(Context context, ContentValues[] values) {
        Uri uri = getContentUri();
        if (uri == null
                || values == null
                || context == null
                || values.length <= 0) {
            return 0;
        }
        return context.getContentResolver().bulkInsert(uri, values);
    }


    /**
     * 分段批量插入
     *
     * @param batchCount 每批次插入条数
     */
    public final synchronized int bulkInsertInBatches(final Context context, final ContentValues[] values, int batchCount) {
        // The method is synchronized on the table object, so concurrent batch inserts through the
        // same instance run one after another.
        final Uri uri = getContentUri();
        if (context == null
                || uri == null
                || values == null || values.length == 0) {
            return 0;
        }
        // A count of 0, a negative count or one above 500 all become 500; for example 600 is
        // replaced by 500.
        if (batchCount < 1 || batchCount > MAX_BATCH_SIZE) {
            batchCount = MAX_BATCH_SIZE;
        }
        int arrLen = values.length;
        int total = 0;
        int index = 0;
        while (true) {
            // arrLen is what remains after this batch; when it goes negative the last batch is the
            // remainder. With 1200 values and batch 500: 700 left gives 500, 200 left gives 500,
            // then -300 gives 200 and the loop stops. With exactly 1000 values arrLen reaches 0
            // after the second batch, so no empty batch is sent.
            arrLen -= batchCount;
            final int length = arrLen >= 0 ? batchCount : arrLen + batchCount;
            ContentValues[] copy;
            copy = new ContentValues[length];

            for (int i = 0; i < length; i++) {
                copy[i] = values[index + i];
            }

            // The total is the sum of the counts the provider returns, not values.length.
            total += context.getContentResolver().bulkInsert(uri, copy);
            index += length;
            if (arrLen <= 0) {
                break;
            }
        }
        return total;
    }

    /**
     * 根据条件删除记录
     */
    public final int delete(Context context, String whereClause, String[] whereArgs) {
        // A null whereClause is passed through unchanged, which is the same call deleteAll makes.
        Uri uri = getContentUri();
        if (context == null || uri == null) {
            return 0;
        }
        return context.getContentResolver().delete(uri, whereClause, whereArgs);
    }

    /**
     * 根据id删除指定记录(id为字符串)
     */
    public final int deleteById(Context context, String id) {
        Uri uri = getContentUri();
        if (context == null || uri == null || id == null) {
            return 0;
        }
        return context.getContentResolver().delete(uri, getIdColumn() + "=?", new String[]{id});
    }

    /**
     * 根据id删除指定记录(id为长整型)
     */
    public final int deleteById(Context context, long id) {
        // Mirrors the string overload with the id converted to text, rather than delegating to it.
        Uri uri = getContentUri();
        if (context == null || uri == null) {
            return 0;
        }
        return context.getContentResolver().delete(uri, getIdColumn() + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * 删除所有的记录
     */
    public final int deleteAll(Context context) {
        Uri uri = getContentUri();
        if (context == null || uri == null) {
            return 0;
        }
        return context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 根据条件更新记录
     *
     * @param whereClause 条件
     * @param whereArgs   条件参数
     */
    public final int update(Context context, ContentValues values, String whereClause,
                            String[] whereArgs) {
        // Returns the number of rows the provider reports as updated; a null whereClause is
        // forwarded as is.
        Uri uri = getContentUri();
        if (uri == null || values == null || context == null) {
            return 0;
        }
        return context.getContentResolver().update(uri, values, whereClause, whereArgs);
    }

    /**
     * 根据id更新指定记录
     *
     * @param id      id为字符串类型
     */
    public final int updateById(Context context, ContentValues values, String id) {
        Uri uri = getContentUri();
        if (uri == null
                || values == null
                || context == null
                || id == null) {
            return 0;
        }
        return context.getContentResolver().update(uri, values, getIdColumn() + "=?", new String[]{id});
    }

    /**
     * 根据id更新指定记录
     *
     * @param id      id为长整型类型
     */
    public final int updateById(Context context, ContentValues values, long id) {
        return updateById(context, values, String.valueOf(id));
    }

    /**
     * 查询所有指定列信息
     *
     * @param projection    指定列信息的String数组
     * @param selection     条件
     * @param selectionArgs selection中占位符的参数
     * @param sortOrder     排序方式
     * @return 如果projection不为null且长度大于0，返回cursor，否则返回null
     */
    public final Cursor query(Context context, String[] projection, String selection,
                              String[] selectionArgs,
                              String sortOrder) {
        // A null or empty projection returns null instead of querying, so a null projection never
        // reaches the resolver.
        Uri uri = getContentUri();
        if (uri == null
                || context == null
                || projection == null
                || projection.length <= 0) {
            return null;
        }
        return context
                .getContentResolver()
                .query(uri,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder);
    }

    /**
     * 查询所有信息
     *
     * @param selection     条件
     * @param selectionArgs selection的对应参数
     * @param sortOrder     排序方式
     * @return 如果projection不为null且长度大于0，返回cursor，否则返回null
     */
    public final Cursor query(Context context, String selection,
                              String[] selectionArgs,
                              String sortOrder) {
        // Uses getProjection, which by default is only _ID; a subclass must override it to get
        // further columns from this form.
        return query(context,
                getProjection(),
                selection,
                selectionArgs,
                sortOrder);
    }

    /**
     * 根据id查询指定列信息
     */
    public final Cursor queryById(Context context,
                                  String[] projection,
                                  long id) {
        // Selects by the id column with no sort order, and returns null when the projection is
        // null or empty.
        return query(context,
                projection,
                getIdColumn() + "=?",
                new String[]{String.valueOf(id)}, null);

    }

    /**
     * @return 如果projection不为null且长度大于0，返回cursor，否则返回null
     */
    public final Cursor queryById(Context context, long id) {
        // Combines the subclass projection with the id selection.
        return queryById(context, getProjection(), id);
    }
}
