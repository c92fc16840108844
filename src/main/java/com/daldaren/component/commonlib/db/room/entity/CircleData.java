/*
 * Holds one circle post as a Room row in the "circle" table, keyed by a non-null string id, and
 * carries it between Android components as a Parcelable. Attachments, comments and goods exist in
 * two forms. Room stores them as strings in files_gson, comments_gson and goods_gson, and skips
 * the parsed @Ignore forms. writeToParcel and the Parcel constructor move a fixed set of fields in
 * one shared order. Any field left out of both, such as file, comments, goods or visibleStr, is
 * null after a parcel round trip.
 */
package com.daldaren.component.commonlib.db.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.List;

@Entity(tableName = "circle")
public class CircleData implements Parcelable, IGsonEntity {
    @Ignore
    public static final String ID = "id";
    @Ignore
    public static final String TYPE = "type";
    @Ignore
    public static final String DEFAULT_COUNT = "10";
    /**
     * Primary key of the circle table. Room requires it non-null, and two posts with the same id
     * are the same row.
     */
    @NonNull
    @PrimaryKey
    public String id;
    public String title;
    public int type;
    public int local_type;

    public void setLocalType(int localType) {
        this.localType = localType;
    }
    @Ignore
    public int localType;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Ignore
    public long lastUpdateTime;
    public String content;
    /**
     * String form of the attachment list that Room persists; the parsed array in files is filled
     * separately and is not derived here.
     */
    public String files_gson;
    @Ignore
    public NCircleNews.File file;
    public String publisher;
    public long publishTime;
    public String publisherName;
    public String publisherCnname;
    public String comments_gson;
    public String goods_gson;
    public String source;
    public String url;
    public String headUrl;
    public String scoreDec;
    public String scoreUrl;
    @Ignore
    public boolean isSeeEarlierComments = true;

    public String getScoreDec() {
        return scoreDec;
    }

    public void setScoreDec(String scoreDec) {
        this.scoreDec = scoreDec;
    }

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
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

    @Ignore
    public String[] files;
    @Ignore
    public List<NCircleNews.Comments> comments;
    @Ignore
    public List<NCircleNews.Goods> goods;
    public String account_username;

    public int getLocal_type() {
        return local_type;
    }

    public void setLocal_type(int local_type) {
        this.local_type = local_type;
    }

    public int getLocalType() {
        return localType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSeeEarlierComments() {
        return isSeeEarlierComments;
    }

    public void setSeeEarlierComments(boolean seeEarlierComments) {
        isSeeEarlierComments = seeEarlierComments;
    }

    public String getFiles_gson() {
        return files_gson;
    }

    public void setFiles_gson(String files_gson) {
        this.files_gson = files_gson;
    }

    public String getComments_gson() {
        return comments_gson;
    }
    public void setComments_gson(String comments_gson) {
        this.comments_gson = comments_gson;
    }
    public String getGoods_gson() {
        return goods_gson;
    }
    public void setGoods_gson(String goods_gson) {
        this.goods_gson = goods_gson;
    }
    public List<NCircleNews.Comments> getComments() {
        return comments;
    }

    public void setComments(List<NCircleNews.Comments> comments) {
        this.comments = comments;
    }
    public List<NCircleNews.Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<NCircleNews.Goods> goods) {
        this.goods = goods;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NCircleNews.File getFile() {
        return file;
    }

    public void setFile(NCircleNews.File file) {
        this.file = file;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherCnname() {
        return publisherCnname;
    }

    public void setPublisherCnname(String publisherCnname) {
        this.publisherCnname = publisherCnname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
    public boolean showVisible;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.files_gson);
        dest.writeString(this.publisher);
        dest.writeLong(this.publishTime);
        dest.writeString(this.publisherName);
        dest.writeString(this.publisherCnname);
        dest.writeString(this.comments_gson);
        dest.writeString(this.goods_gson);
        dest.writeString(this.source);
        dest.writeString(this.url);
        dest.writeString(this.headUrl);
        dest.writeString(this.scoreDec);
        dest.writeString(this.scoreUrl);
        dest.writeString(this.account_username);
        dest.writeInt(this.local_type);
        dest.writeByte(this.isSeeEarlierComments ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.files);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.localType);
        dest.writeByte(this.showVisible ? (byte) 1 : (byte) 0);
    }

    public CircleData() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, ending with lastUpdateTime, localType
     * and showVisible.
     */
    public CircleData(Parcel in) {
        this.isSeeEarlierComments = true;
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
        this.files_gson = in.readString();
        this.publisher = in.readString();
        this.publishTime = in.readLong();
        this.publisherName = in.readString();
        this.publisherCnname = in.readString();
        this.comments_gson = in.readString();
        this.goods_gson = in.readString();
        this.source = in.readString();
        this.url = in.readString();
        this.headUrl = in.readString();
        this.scoreDec = in.readString();
        this.scoreUrl = in.readString();
        this.account_username = in.readString();
        this.local_type = in.readInt();
        this.isSeeEarlierComments = in.readByte() != 0;
        this.files = in.createStringArray();
        this.lastUpdateTime = in.readLong();
        this.localType = in.readInt();
        this.showVisible = in.readByte() != 0;
    }

    /**
     * Parcelable lookup point used when unmarshalling from an Intent or Bundle; newArray only
     * sizes the array, with null slots.
     */
    public static final Creator<CircleData> CREATOR = new Creator<CircleData>() {
        @Override
        public CircleData createFromParcel(Parcel source) {
            return new CircleData(source);
        }

        @Override
        public CircleData[] newArray(int size) {
            return new CircleData[size];
        }
    };
    public String visibleStr;
}
