/*
 * Declares the Room queries over the `work` table, which holds `WorkNews` rows. Rows are stored
 * through `insertNews` and read back by type together with one of three person columns:
 * `publisher` is compared exactly, while the JSON text columns `approvers_gson` and
 * `carbonCopy_gson` are matched with LIKE. The listing queries return everything newest first. The
 * `...Before` queries instead page backwards through `publishTime`, ten rows at a time. The filter
 * queries add exact matches on `status`, `subType`, `log_type` or `isApproved` plus a LIKE on
 * `content` or `files_gson`, and sort by `id` descending. Room binds every `:name` placeholder by
 * name, so the order of method parameters does not need to follow the SQL.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.daldaren.component.commonlib.db.room.entity.WorkNews;

import java.util.List;

@Dao
public interface WorkNewsDao {
    /**
     * Accepts any number of entities, including none. A row that collides with an existing one on
     * a unique constraint overwrites it instead of failing, so saving the same news item again
     * acts as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNews(WorkNews... news);
    
    /**
     * Pages backwards through one type: the newest ten rows strictly older than the given time. To
     * fetch the next page, pass the `publishTime` of the last row of the previous page. The bound
     * is exclusive, so that row is not returned again. A time above every stored value yields the
     * newest ten.
     */
    @Query("SELECT * FROM work WHERE type = :workType  AND publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<WorkNews> findByTypeBefore(int workType, long publishTime);

    /**
     * Same paging as `findByTypeBefore`, but it returns up to ten rows of every type except the
     * given one.
     */
    @Query("SELECT * FROM work WHERE type != :workType AND publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<WorkNews> findOtherTypeBefore(int workType, long publishTime);

    /**
     * No LIMIT here, so every matching row of that publisher and type comes back, newest first.
     * The name is compared with `=`, so it must equal the stored `publisher` exactly.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByPublisher(String mUserName, int workType);

    /**
     * Publisher version of the ten-row backwards paging. It uses the same exclusive `publishTime`
     * cursor as `findByTypeBefore`.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :publisher AND publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<WorkNews> findByPublisherBefore(String publisher, int workType, long publishTime);

    /**
     * `approvers_gson` holds serialized JSON text, so the user is found with LIKE rather than `=`.
     * The argument is bound as given: the caller must wrap it in `%` (for example `"%alice%"`) to
     * match it anywhere in the text. Without wildcards, the whole column must equal the argument.
     * SQLite's LIKE ignores case for ASCII letters.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByApprovers(String mUserName, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByApproverRecent(String mUserName, int workType);

    /**
     * Approver version of the ten-row paging. Despite its name, the `publisher` argument is the
     * LIKE pattern applied to `approvers_gson`, so it needs the caller's own `%` wildcards.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :publisher AND publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<WorkNews> findByApproversBefore(String publisher, int workType, long publishTime);

    /**
     * Finds rows whose serialized carbon-copy list matches the LIKE pattern, newest first, with no
     * row limit.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByCarbonCopy(String mUserName, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :publisher AND publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<WorkNews> findByCarbonCopyBefore(String publisher, int workType, long publishTime);

    /**
     * Returns the single row with that id. Room returns null when no row matches.
     */
    @Query("SELECT * FROM work WHERE id = :workId")
    WorkNews findById(String workId);

    /**
     * Two LIKE filters at once: the approver pattern on `approvers_gson` and a text pattern on
     * `content`. Both need caller-supplied `%`, so `"%"` for `filterContent` keeps every row whose
     * `content` is not NULL.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND content like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByApproversContent(String mUserName, String filterContent, int workType);

    /**
     * Same as the content search, except the text pattern is tested against the serialized
     * `files_gson` column. This lets a search hit attached file data instead of the body.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND files_gson like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByApproversFiles(String mUserName, String filterContent, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND content like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByPublisherContent(String mUserName, String filterContent, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND files_gson like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByPublisherFiles(String mUserName, String filterContent, int workType);

    /**
     * From here on, the filter queries add exact column matches and sort by `id` descending rather
     * than by `publishTime`. Rows therefore come back in id order, not strictly by time.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversStatusContent(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversStatusFiles(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND subType = :subType AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversSubTypeContent(String mUserName, String filterContent, int workType, int subType);

    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND subType = :subType AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversSubTypeStatusContent(String mUserName, String filterContent, int workType, int subType, int status);

    /**
     * `log_type` is compared exactly as an extra narrowing step. The file pattern still goes
     * through LIKE on `files_gson`.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND log_type = :logType AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversLogFiles(String mUserName, String filterContent, int workType, int logType);

    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND log_type = :logType AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversLogStatusFiles(String mUserName, String filterContent, int workType, int logType, int status);


    /**
     * Publisher counterpart of the approver filters: `publisher` must match exactly, while
     * `subType` and the `content` pattern narrow further.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND subType = :subType AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherSubTypeContent(String mUserName, String filterContent, int workType, int subType);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND subType = :subType AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherSubTypeStatusContent(String mUserName, String filterContent, int workType, int subType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherStatusFiles(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherStatusContent(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND log_type = :logType AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherLogStatusFiles(String mUserName, String filterContent, int workType, int logType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND log_type = :logType AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherLogFiles(String mUserName, String filterContent, int workType, int logType);

    /**
     * Carbon-copy searches by body text keep `publishTime` ordering. The status, subtype and log
     * variants that follow switch to `id` ordering.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND content like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByCarbonCopyContent(String mUserName, String filterContent, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND files_gson like :filterContent ORDER BY publishTime DESC")
    List<WorkNews> findByCarbonCopyFiles(String mUserName, String filterContent, int workType);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyStatusContent(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyStatusFiles(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyStatusFilesRecord(String mUserName, String filterContent, int workType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND subType = :subType AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopySubTypeContent(String mUserName, String filterContent, int workType, int subType);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND subType = :subType AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopySubTypeStatusContent(String mUserName, String filterContent, int workType, int subType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND log_type = :logType AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyLogStatusFiles(String mUserName, String filterContent, int workType, int logType, int status);

    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND log_type = :logType AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyLogFiles(String mUserName, String filterContent, int workType, int logType);

    /**
     * Returns all rows of one type published by the exact user name, newest first, with no paging
     * limit.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByPublisherOrdered(String mUserName, int workType);

    /**
     * Lists every row whose carbon-copy JSON matches the pattern, newest first, without a limit.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName ORDER BY publishTime DESC")
    List<WorkNews> findByCarbonCopyOrdered(String mUserName, int workType);


//=======================文件过滤===================================
    //审批人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversApprovedStatusFiles(String mUserName, String filterContent, int workType, boolean isApproved, int status);

    /**
     * Adds `isApproved` to the file filter. Room stores a boolean as the integer 1 or 0, so
     * passing true selects rows saved with `isApproved` set.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND log_type = :logType AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversLogApprovedStatusFiles(String mUserName, String filterContent, int workType, int logType, boolean isApproved, int status);

    //申请人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherApprovedStatusFiles(String mUserName, String filterContent, int workType, boolean isApproved, int status);


    /**
     * Publisher file search narrowed by log type, approval flag and status. Every condition must
     * hold, since all are joined with AND.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND log_type = :logType AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherLogApprovedStatusFiles(String mUserName, String filterContent, int workType, int logType, boolean isApproved, int status);

    //抄送人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyApprovedStatusFiles(String mUserName, String filterContent, int workType, boolean isApproved, int status);
    /**
     * Carbon-copy file search with the same log type, approval and status narrowing as the
     * approver and publisher versions above.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND log_type = :logType AND isApproved = :isApproved AND status = :status AND files_gson like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyLogApprovedStatusFiles(String mUserName, String filterContent, int workType, int logType, boolean isApproved, int status);


    //==========================内容过滤=======================================
    //审批人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversApprovedStatusContent(String mUserName, String filterContent, int workType, boolean isApproved, int status);

    /**
     * Approver content search that also requires an exact `subType`, approval flag and status,
     * sorted by `id` descending.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND approvers_gson like :mUserName AND subType = :subType AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByApproversSubTypeApprovedStatusContent(String mUserName, String filterContent, int workType, int subType, boolean isApproved, int status);

    //申请人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherApprovedStatusContent(String mUserName, String filterContent, int workType,  boolean isApproved, int status);

    /**
     * Publisher content search with `subType`, `isApproved` and `status` all compared exactly.
     * Only `content` uses a LIKE pattern.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND publisher = :mUserName AND subType = :subType AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByPublisherSubTypeApprovedStatusContent(String mUserName, String filterContent, int workType, int subType, boolean isApproved, int status);

    //抄送人过滤
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopyApprovedStatusContent(String mUserName, String filterContent, int workType, boolean isApproved, int status);
    /**
     * Carbon-copy content search narrowed by subtype, approval flag and status. `carbonCopy_gson`
     * and `content` both take caller-supplied `%` patterns.
     */
    @Query("SELECT * FROM work WHERE type = :workType AND carbonCopy_gson like :mUserName AND subType = :subType AND isApproved = :isApproved AND status = :status AND content like :filterContent ORDER BY id DESC")
    List<WorkNews> findByCarbonCopySubTypeApprovedStatusContent(String mUserName, String filterContent, int workType, int subType, boolean isApproved, int status);


}
