/*
 * Holds a record with a name, title, type codes, approval state, publisher and status, both as a
 * Room row in table "work" and as a Parcelable for passing between Android components. Each
 * list-like value exists twice: a String column ending in _gson that Room stores, and an @Ignore
 * field holding the decoded array or list. No code here converts one form to the other.
 * writeToParcel and the Parcel constructor move fields in one shared fixed order, which differs
 * from declaration order, and carry only some of the fields.
 */
package com.daldaren.component.commonlib.db.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.api.circle.NWorkNews;
import com.daldaren.component.commonlib.api.circle.NewWorkData;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "work")
public class WorkNews implements Parcelable, IGsonEntity {

    /**
     * The primary key column is NOT NULL, so a row can only be stored once id is set, and no two
     * rows can share an id.
     */
    @NonNull
    @PrimaryKey()
    public String id;

    public String name;
    public String title;
    public int type;
    public int subType;
    @ColumnInfo(name = "log_type")
    public int logType;

    @ColumnInfo(name = "can_approve")
    public boolean canApprove;

    public String content;

    public String files_gson;
    @Ignore
    public String[] files;

    public String approverNames_gson;
    @Ignore
    public String[] approverNames;

    public String approvers_gson;
    @Ignore
    public String[] approvers;


    /**
     * Only carbonCopy_gson survives storage and parcelling; the carbonCopy list is neither a
     * column nor written to the Parcel.
     */
    public String carbonCopy_gson;
    @Ignore
    public List<NWorkNews.CarBonCopy> carbonCopy;


    public long publishTime;
    public String publisher;
    public String publisherName;

    /**
     * As with carbonCopy, comments, goods and actions travel only through their _gson strings, so
     * their decoded lists come back null after a Parcel round trip.
     */
    public String comments_gson;
    @Ignore
    public List<NCircleNews.Comments> comments;

    public String goods_gson;
    @Ignore
    public List<NCircleNews.Goods> goods;

    public String actions_gson;
    @Ignore
    public List<NWorkNews.Actions> actions;

    public String headUrl;
    public String account_username;

    public boolean isApproved;

    public int status;

    /**
     * lastUpdateTime is not a column, so a database reload loses it, yet writeToParcel carries it
     * as its last value.
     */
    @Ignore
    public long lastUpdateTime;

    /**
     * fileList and file are neither stored nor parcelled, so they exist only on the instance that
     * set them.
     */
    @Ignore
    public ArrayList<NewWorkData> fileList;

    /**
     * filesList is a plain stored column, separate from files_gson and fileList, and it is also
     * parcelled.
     */
    public String filesList;

    @Ignore
    public NCircleNews.File file;

    /**
     * Leaves every field at its default (null, 0 or false); Room or callers fill the public fields
     * afterwards.
     */
    public WorkNews() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public boolean isCanApprove() {
        return canApprove;
    }

    public void setCanApprove(boolean canApprove) {
        this.canApprove = canApprove;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles_gson() {
        return files_gson;
    }

    public void setFiles_gson(String files_gson) {
        this.files_gson = files_gson;
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public String getApproverNames_gson() {
        return approverNames_gson;
    }

    public void setApproverNames_gson(String approverNames_gson) {
        this.approverNames_gson = approverNames_gson;
    }

    public String[] getApproverNames() {
        return approverNames;
    }

    public void setApproverNames(String[] approverNames) {
        this.approverNames = approverNames;
    }

    public String getApprovers_gson() {
        return approvers_gson;
    }

    public void setApprovers_gson(String approvers_gson) {
        this.approvers_gson = approvers_gson;
    }

    public String[] getApprovers() {
        return approvers;
    }

    public void setApprovers(String[] approvers) {
        this.approvers = approvers;
    }

    public String getCarbonCopy_gson() {
        return carbonCopy_gson;
    }

    public void setCarbonCopy_gson(String carbonCopy_gson) {
        this.carbonCopy_gson = carbonCopy_gson;
    }

    public List<NWorkNews.CarBonCopy> getCarbonCopy() {
        return carbonCopy;
    }

    public void setCarbonCopy(List<NWorkNews.CarBonCopy> carbonCopy) {
        this.carbonCopy = carbonCopy;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getComments_gson() {
        return comments_gson;
    }

    public void setComments_gson(String comments_gson) {
        this.comments_gson = comments_gson;
    }

    public List<NCircleNews.Comments> getComments() {
        return comments;
    }

    public void setComments(List<NCircleNews.Comments> comments) {
        this.comments = comments;
    }

    public String getGoods_gson() {
        return goods_gson;
    }

    public void setGoods_gson(String goods_gson) {
        this.goods_gson = goods_gson;
    }

    public List<NCircleNews.Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<NCircleNews.Goods> goods) {
        this.goods = goods;
    }

    public String getActions_gson() {
        return actions_gson;
    }

    public void setActions_gson(String actions_gson) {
        this.actions_gson = actions_gson;
    }

    public List<NWorkNews.Actions> getActions() {
        return actions;
    }

    public void setActions(List<NWorkNews.Actions> actions) {
        this.actions = actions;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAccount_username() {
        return account_username;
    }

    public void setAccount_username(String account_username) {
        this.account_username = account_username;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public ArrayList<NewWorkData> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<NewWorkData> fileList) {
        this.fileList = fileList;
    }

    public String getFilesList() {
        return filesList;
    }

    public void setFilesList(String filesList) {
        this.filesList = filesList;
    }

    public NCircleNews.File getFile() {
        return file;
    }

    public void setFile(NCircleNews.File file) {
        this.file = file;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeInt(this.logType);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte(this.canApprove ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
        dest.writeString(this.files_gson);
        dest.writeString(this.approverNames_gson);
        dest.writeString(this.approvers_gson);
        dest.writeString(this.carbonCopy_gson);
        dest.writeLong(this.publishTime);
        dest.writeString(this.publisher);
        dest.writeString(this.publisherName);
        dest.writeString(this.comments_gson);
        dest.writeString(this.goods_gson);
        dest.writeString(this.actions_gson);
        dest.writeString(this.headUrl);
        dest.writeString(this.account_username);
        dest.writeByte(this.isApproved ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.filesList);
        dest.writeString(this.name);
        // writeStringArray writes a length and then each string; a null array writes length -1,
        // which createStringArray reads back as null.
        dest.writeStringArray(this.files);
        dest.writeStringArray(this.approverNames);
        dest.writeStringArray(this.approvers);
        dest.writeLong(this.lastUpdateTime);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel built in any other
     * layout yields mismatched fields.
     */
    public WorkNews(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.subType = in.readInt();
        this.logType = in.readInt();
        // Any non-zero byte reads as true, not only 1.
        this.canApprove = in.readByte() != 0;
        this.content = in.readString();
        this.files_gson = in.readString();
        this.approverNames_gson = in.readString();
        this.approvers_gson = in.readString();
        this.carbonCopy_gson = in.readString();
        this.publishTime = in.readLong();
        this.publisher = in.readString();
        this.publisherName = in.readString();
        this.comments_gson = in.readString();
        this.goods_gson = in.readString();
        this.actions_gson = in.readString();
        this.headUrl = in.readString();
        this.account_username = in.readString();
        this.isApproved = in.readByte() != 0;
        this.status = in.readInt();
        this.filesList = in.readString();
        this.name = in.readString();
        // createStringArray allocates new arrays, so files, approverNames and approvers are
        // separate arrays from the sender's.
        this.files = in.createStringArray();
        this.approverNames = in.createStringArray();
        this.approvers = in.createStringArray();
        this.lastUpdateTime = in.readLong();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<WorkNews> CREATOR = new Parcelable.Creator<WorkNews>() {
        @Override
        public WorkNews createFromParcel(Parcel source) {
            return new WorkNews(source);
        }

        @Override
        public WorkNews[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new WorkNews[size];
        }
    };
}
