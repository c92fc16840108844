package com.daldaren.component.commonlib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.ImageData;
import com.daldaren.component.commonlib.api.LongTextMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.api.WebNativeBean;
import com.daldaren.component.commonlib.api.message.CustomMessage;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.db.room.entity.MessageCache;
import com.daldaren.component.commonlib.db.room.entity.TempXmsgId;
import com.daldaren.component.commonlib.httprequest.ReceiptMsgUtil;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipMessageApp;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

/**
 * Helpers of the instant messages: the body format of media messages, the message store (through
 * the messages content provider), the broadcasts that hand messages to the SIP service, opening
 * a chat, and the bitmap work for image messages.
 *
 * <p>A media message body is the address of the uploaded file, optionally followed by DATA_SEPARATOR
 * and its data: the length in seconds of a voice message, or the ImageData JSON of an image.</p>
 */
public class HttpMessageUtils {

    public static final String TAG = "HttpMessageUtils";

    /** Separates the file address from its data in a media message body. */
    public static final String DATA_SEPARATOR = "|";

    /** Largest picture (in pixels) sent as an image message: 1280 x 1280. */
    public static final int MAX_IMAGE_PIXELS = 1280 * 1280;

    /** Largest thumbnail (in pixels): 240 x 240. */
    public static final int THUMBNAIL_PIXELS = 240 * 240;

    private static final int JPEG_QUALITY = 85;

    private static final String THUMBNAIL_SUFFIX = "_thumb";

    /**
     * Width and height of a picture in pixels (0 when unknown).
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    // ---- ids and sizes

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Length of text once encoded as Base64 of its UTF-8 bytes.
     */
    public static int getBase64Length(String text) {
        if (text == null) {
            return 0;
        }
        int bytes;
        try {
            bytes = text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            bytes = text.length();
        }
        return (bytes + 2) / 3 * 4;
    }

    // ---- body format

    /**
     * url followed by the length (e.g. seconds of a voice message).
     */
    public static String buildSizedMessageBody(String url, int size) {
        return url + DATA_SEPARATOR + size;
    }

    public static String buildSizedMessageBody(String url, Long size) {
        return size == null ? url : url + DATA_SEPARATOR + size;
    }

    /**
     * url followed by its data JSON.
     */
    public static String buildDataBodyString(String url, String dataJson) {
        if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
            return url;
        }
        return url + DATA_SEPARATOR + dataJson;
    }

    /**
     * The file address of a media body (the whole body when it carries no data).
     */
    public static String extractBody(String body) {
        if (body == null) {
            return "";
        }
        int index = body.indexOf(DATA_SEPARATOR);
        return index >= 0 ? body.substring(0, index) : body;
    }

    /**
     * Like extractBody, but null for a null body.
     */
    public static String extractBodyIfPresent(String body) {
        return body == null ? null : extractBody(body);
    }

    /**
     * The data part of a media body, or null when there is none.
     */
    public static String extractData(String body) {
        if (body == null) {
            return null;
        }
        int index = body.indexOf(DATA_SEPARATOR);
        return index >= 0 ? body.substring(index + DATA_SEPARATOR.length()) : null;
    }

    public static String getFileUrl(String body) {
        return extractBody(body);
    }

    /**
     * The length carried by a media body (seconds of a voice message), 0 when it has none.
     */
    public static int parseDataLength(String body) {
        String data = extractData(body);
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            return Integer.parseInt(data.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The ImageData of an image body, null when it carries none.
     */
    public static ImageData parseImageData(String body) {
        String data = extractData(body);
        return TextUtils.isEmpty(data) ? null : ImageData.parseJsonStringToResponse(data);
    }

    /**
     * The VideoMsgInfo inside a video body (VideoMessage JSON), null when it has none.
     */
    public static VideoMsgInfo parseVideoInfo(String body) {
        VideoMessage video = TextUtils.isEmpty(body) ? null : JsonHelper.fromJson(body, VideoMessage.class);
        if (video == null || TextUtils.isEmpty(video.getInfo())) {
            return null;
        }
        return VideoMsgInfo.parseJsonStringToResponse(video.getInfo());
    }

    /**
     * True when the server copy of an image or video has expired (its expiry time lies in the
     * past). Expiry times below 10^11 are taken as seconds, larger ones as milliseconds.
     */
    public static boolean isMessageExpired(String mimeType, String body) {
        long expires = 0;
        if ("image/jpeg".equals(mimeType)) {
            ImageData data = parseImageData(body);
            expires = data != null ? data.expires : 0;
        } else if ("video/mpeg".equals(mimeType)) {
            VideoMsgInfo info = parseVideoInfo(body);
            expires = info != null ? info.expires : 0;
        }
        if (expires <= 0) {
            return false;
        }
        long expiresMillis = expires < 100000000000L ? expires * 1000L : expires;
        return expiresMillis < System.currentTimeMillis();
    }

    // ---- local paths

    /**
     * A new file path in the temp folder with the given extension (e.g. ".jpg").
     */
    public static String newTempFilePath(String extension) {
        return CustomDistribution.getTempDir() + File.separator + generateUuid() + extension;
    }

    public static String newTempJdatPath() {
        return newTempFilePath(".jdat");
    }

    /**
     * The path with its extension replaced by ".jdat" (the stored form of an image).
     */
    public static String getJdatPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return stripExtension(path) + ".jdat";
    }

    /**
     * Where generateThumbnail puts the thumbnail of the image at path.
     */
    public static String toThumbnailPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String extension = path.substring(stripExtension(path).length());
        return stripExtension(path) + THUMBNAIL_SUFFIX + extension;
    }

    private static String stripExtension(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(0, dot) : path;
    }

    // ---- bitmaps

    /**
     * Size and type of the image file, without decoding its pixels.
     */
    public static BitmapFactory.Options decodeImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    public static BitmapFactory.Options decodeImageBounds(String path) {
        return decodeImageOptions(path);
    }

    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = decodeImageOptions(path);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static ImageSize readImageSize(String path) {
        return getImageSize(path);
    }

    /**
     * The power of two to scale down by so that the picture has at most maxPixels pixels.
     */
    private static int computeSampleSize(int width, int height, int maxPixels) {
        int sample = 1;
        if (width <= 0 || height <= 0 || maxPixels <= 0) {
            return sample;
        }
        while ((long) (width / sample) * (height / sample) > maxPixels) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Decode options for the image file (bounds read, sample size set for at most maxPixels pixels).
     */
    public static BitmapFactory.Options getScaledOptions(String path, int maxPixels) {
        BitmapFactory.Options options = decodeImageOptions(path);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, maxPixels);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Decode options for an image stream (bounds read from it, sample size set for at most
     * maxPixels pixels). The stream is consumed and closed; open a new one to decode.
     */
    public static BitmapFactory.Options getStreamOptions(InputStream input, Rect outPadding, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(input, outPadding, options);
        } finally {
            closeQuietly(input);
        }
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, maxPixels);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Decodes the stream with the options and closes it.
     */
    public static Bitmap decodeStreamBitmap(InputStream input, Rect outPadding, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(input, outPadding, options);
        } finally {
            closeQuietly(input);
        }
    }

    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The image scaled down (by powers of two) to at most maxPixels pixels; null when it can not be
     * decoded.
     */
    public static Bitmap loadBitmapScaled(String path, int maxPixels) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, getScaledOptions(path, maxPixels));
        } catch (OutOfMemoryError e) {
            Log.logException(TAG, "loadBitmapScaled " + path, e);
            return null;
        }
    }

    /**
     * The image scaled down to at most the screen's pixel count.
     */
    public static Bitmap loadMaxSizeBitmap(String path) {
        return loadBitmapScaled(path, Utils.getScreenWidth() * Utils.getScreenHeight());
    }

    /**
     * Writes the bitmap as JPEG to path; false when it could not be written.
     */
    public static boolean saveJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            FileUtils.makeDirs(file.getParent());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.logException(TAG, "saveJpeg " + path, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The image rotated upright (by its EXIF orientation) and scaled to at most maxPixels pixels.
     */
    private static Bitmap loadUpright(String path, int maxPixels) {
        Bitmap bitmap = loadBitmapScaled(path, maxPixels);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            Log.logException(TAG, "read orientation of " + path, e);
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            recycleBitmap(bitmap);
        }
        return rotated;
    }

    /**
     * The image, upright and scaled to at most MAX_IMAGE_PIXELS, saved as JPEG in a new temp .jdat
     * file; the path of that file, or path itself when the image can not be converted.
     */
    public static String compressToTempFile(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = loadUpright(path, MAX_IMAGE_PIXELS);
            if (bitmap == null) {
                return path;
            }
            String tempPath = newTempJdatPath();
            if (saveJpeg(bitmap, tempPath)) {
                generateThumbnail(tempPath);
                return tempPath;
            }
            return path;
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Writes a thumbnail (at most THUMBNAIL_PIXELS) of the image at path to toThumbnailPath(path)
     * and returns that path; null when path is no image.
     */
    public static String generateThumbnail(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = decodeImageOptions(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = loadUpright(path, THUMBNAIL_PIXELS);
            String thumbnailPath = toThumbnailPath(path);
            return saveJpeg(bitmap, thumbnailPath) ? thumbnailPath : null;
        } finally {
            recycleBitmap(bitmap);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.logException(TAG, "close failed", e);
            }
        }
    }

    // ---- display text

    /**
     * The text shown for a message in notifications and lists: the text of text messages, a label
     * for the other kinds. The last two arguments do not change the text.
     */
    public static String getMessageDisplayText(String mimeType, String body, Resources res, int progress,
                                               String peer) {
        if (mimeType == null) {
            return body;
        }
        switch (mimeType) {
            case "image/jpeg":
            case "image/gif":
                return "[" + res.getString(R.string.image_chooser_image) + "]";
            case "video/mpeg":
                return "[" + res.getString(R.string.little_video) + "]";
            case "audio/basic":
                return "[" + parseDataLength(body) + "'']";
            case "text/loc":
                return "[" + res.getString(R.string.take_location) + "]";
            case "text/namecard":
                return "[" + res.getString(R.string.name_card) + "]";
            case "text/netdisk": {
                NetDiskMessage message = TextUtils.isEmpty(body) ? null : JsonHelper.fromJson(body, NetDiskMessage.class);
                String name = message != null && message.fileName != null ? " " + message.fileName : "";
                return "[" + res.getString(R.string.txt_disk_file) + "]" + name;
            }
            case "text/longplain": {
                LongTextMessage message = TextUtils.isEmpty(body) ? null : LongTextMessage.parseJsonString(body);
                if (message != null) {
                    return !TextUtils.isEmpty(message.msgNews) ? message.msgNews
                            : TxtContectUtils.getInstance().formatText(message.text);
                }
                return body;
            }
            case "text/videoCall":
                return "[" + res.getString(R.string.msg_video_call) + "]";
            default:
                if (mimeType.startsWith("text/")) {
                    return body;
                }
                return res.getString(R.string.not_support_message);
        }
    }

    /**
     * The second line of a conversation in the list: "[@] " in red when someone mentioned the
     * user, the sender's name in group conversations, the message text, and the upload progress of
     * an unfinished upload.
     */
    public static CharSequence buildConversationSummary(String peer, String mimeType, String body, Context context,
                                                        int proportion, String groupFrom, String username,
                                                        boolean mentioned) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mentioned) {
            builder.append("[@] ");
            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(groupFrom) && peer != null && EduContacts.isGroup(peer)) {
            String senderName = SipUri.getUserName(groupFrom);
            String name = CallerInfo.getName(senderName);
            builder.append(TextUtils.isEmpty(name) ? senderName : name).append(": ");
        }
        String text = getMessageDisplayText(mimeType, body, context.getResources(), proportion, username);
        if (text != null) {
            builder.append(text);
        }
        if (proportion >= 0 && proportion < 100) {
            builder.append(" (").append(String.valueOf(proportion)).append("%)");
        }
        return builder;
    }

    // ---- message store

    private static ContentResolver resolver(Context context) {
        return context.getContentResolver();
    }

    /**
     * Stores the message; the uri of the new row, or null.
     */
    public static Uri insertMessage(Context context, SipMessage message) {
        try {
            return resolver(context).insert(SipMessage.MESSAGES_URI, message.getContentValues());
        } catch (Exception e) {
            Log.logException(TAG, "insertMessage failed", e);
            return null;
        }
    }

    public static int deleteMessageById(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return resolver(context).delete(SipMessage.MESSAGES_URI, SipMessage.FIELD_ID + "=?", new String[]{id});
    }

    /**
     * Deletes the messages (and so the conversation) with peer; every conversation when peer is
     * null.
     */
    public static int deleteConversation(Context context, String peer) {
        if (peer == null) {
            return clearAllMessages(context);
        }
        int count = resolver(context).delete(Uri.withAppendedPath(SipMessage.THREAD_ITEM_URI, peer), null, null);
        Intent intent = new Intent(SipManager.messageConversationDeletedAction);
        intent.putExtra(BroadcastBundleKeys.CONTACT, peer);
        context.sendBroadcast(intent, SipManager.usePermission);
        return count;
    }

    public static int deleteConversation(String peer, Context context) {
        return deleteConversation(context, peer);
    }

    public static int deleteChatRecords(Context context, String peer) {
        return deleteConversation(context, peer);
    }

    public static int clearAllMessages(Context context) {
        int count = resolver(context).delete(SipMessage.THREAD_URI, null, null);
        context.sendBroadcast(new Intent(SipManager.messageConversationDeletedAction), SipManager.usePermission);
        return count;
    }

    /**
     * The messages of the current account, oldest first. The caller closes the cursor.
     */
    public static Cursor queryCurrentMessages(Context context) {
        return resolver(context).query(SipMessage.MESSAGES_URI, null, SipMessage.FIELD_CURRENT_USERNAME + "=?",
                new String[]{SipProfile.getCurrentAccountUsername()}, SipMessage.FIELD_DATE + " ASC");
    }

    /**
     * The image and video messages that peer sent or received (of the given account), oldest
     * first; the rows have _id, body and file_path. The peer is the sender of a tapped message, so
     * for the account's own messages (sender SELF) these are all the media it sent. The caller
     * closes the cursor.
     */
    public static Cursor queryMediaMessages(Context context, String username, String peer) {
        String name = SipUri.getUserName(peer);
        return resolver(context).query(SipMessage.MESSAGES_URI,
                null, "(" + SipMessage.FIELD_MIME_TYPE + "=? OR " + SipMessage.FIELD_MIME_TYPE + "=?) AND "
                        + SipMessage.FIELD_CURRENT_USERNAME + "=? AND (" + SipMessage.FIELD_SENDER + "=? OR "
                        + SipMessage.FIELD_RECEIVER + "=?)",
                new String[]{"image/jpeg", "video/mpeg", username, name, name}, SipMessage.FIELD_DATE + " ASC");
    }

    private static int markRead(Context context, String selection, String[] args) {
        ContentValues values = new ContentValues();
        values.put(SipMessage.FIELD_READ, true);
        String where = SipMessage.FIELD_READ + "=0" + (selection == null ? "" : " AND " + selection);
        return resolver(context).update(SipMessage.MESSAGES_URI, values, where, args);
    }

    /**
     * Marks every message read and tells the IM client (badge and notifications follow).
     */
    public static int markAllMessagesRead(Context context) {
        int count = markRead(context, null, null);
        if (count > 0) {
            context.sendBroadcast(new Intent(SipManager.messageReadStatusChangedAction), SipManager.usePermission);
        }
        return count;
    }

    public static int markAllRead(Context context) {
        return markAllMessagesRead(context);
    }

    public static int markAsRead(Context context, long messageId) {
        return markRead(context, SipMessage.FIELD_ID + "=?", new String[]{String.valueOf(messageId)});
    }

    /**
     * Marks the received messages of the conversation with peer read.
     */
    public static int markSenderMessagesRead(Context context, String peer) {
        if (TextUtils.isEmpty(peer)) {
            return 0;
        }
        return markRead(context, SipMessage.PEER_EXPRESSION + "=?", new String[]{peer});
    }

    /**
     * At the start of the IM process no message is being sent any more: messages still waiting to
     * be sent (queued) are marked failed, so they can be sent again.
     */
    public static int markMessagesExpired(Context context) {
        ContentValues values = new ContentValues();
        values.put(SipMessage.FIELD_TYPE, SipMessage.MESSAGE_TYPE_FAILED);
        return resolver(context).update(SipMessage.MESSAGES_URI, values, SipMessage.FIELD_TYPE + "=?",
                new String[]{String.valueOf(SipMessage.MESSAGE_TYPE_QUEUED)});
    }

    // ---- receipts

    /**
     * The unread count stored for the receipt message receiptId, or null.
     */
    public static String getReceiptUnread(Context context, String receiptId) {
        if (TextUtils.isEmpty(receiptId)) {
            return null;
        }
        Cursor cursor = resolver(context).query(SipMessage.MESSAGES_URI, new String[]{SipMessage.FIELD_RECEIPT_UNREAD},
                SipMessage.FIELD_RECEIPT_ID + "=?", new String[]{receiptId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Forgets the receipts waiting to be reported for the message xmsgId.
     */
    public static void clearTempXmsgId(Context context, String xmsgId) {
        if (TextUtils.isEmpty(xmsgId)) {
            return;
        }
        com.daldaren.component.commonlib.db.room.dao.TempXmsgIdDao dao =
                MyApplication.getApplication().getRoomDatabase().getTempXmsgIdDao();
        for (TempXmsgId temp : dao.query(xmsgId)) {
            dao.delete(temp);
        }
    }

    /**
     * Records that the message xmsgId was read and answered with its read reply: its read status
     * becomes "1" ("0", the stored default, is a message still to be answered).
     */
    public static int resetXmsgId(Context context, String xmsgId) {
        if (TextUtils.isEmpty(xmsgId)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put(SipMessage.FIELD_RECEIPT_UNREAD, "1");
        return resolver(context).update(SipMessage.MESSAGES_URI, values, SipMessage.FIELD_X_MSGID + "=?",
                new String[]{xmsgId});
    }

    // ---- app messages

    public static Cursor queryAppMessages(Context context) {
        return resolver(context).query(SipMessageApp.CONTENT_URI, null, null, null, null);
    }

    public static int deleteAppMessage(Context context, String appId) {
        return resolver(context).delete(SipMessageApp.CONTENT_URI, SipMessageApp.COLUMN_ID + "=?", new String[]{appId});
    }

    // ---- sending

    /**
     * Hands the message to the SIP service for sending.
     */
    public static void sendMessageBroadcast(Context context, MessageEntity entity) {
        Intent intent = new Intent(SipManager.sendMessageAction);
        intent.putExtra(BroadcastBundleKeys.TIMESTAMP, String.valueOf(System.nanoTime()));
        intent.putExtra(BroadcastBundleKeys.MSG_BODY, entity);
        context.sendBroadcast(intent, SipManager.usePermission);
    }

    /**
     * Hands an existing message (e.g. a stored image) to the SIP service to forward it.
     */
    public static void sendTextMessage(Context context, MessageEntity entity) {
        Intent intent = new Intent(SipManager.forwardMessageAction);
        intent.putExtra(BroadcastBundleKeys.TIMESTAMP, String.valueOf(System.nanoTime()));
        intent.putExtra(BroadcastBundleKeys.MSG_BODY, entity);
        context.sendBroadcast(intent, SipManager.usePermission);
    }

    /**
     * Tells the screens that the conversation with contact changed (e.g. a message was sent to it).
     */
    public static void sendContactBroadcast(Context context, String contact) {
        Intent intent = new Intent(SipManager.messageReceivedAction);
        intent.putExtra(BroadcastBundleKeys.CONTACT, contact);
        context.sendBroadcast(intent, SipManager.usePermission);
    }

    /**
     * Hands a message that was kept for sending again (messageId) to the SIP service.
     */
    public static void sendContactBroadcast(Context context, String messageId, MessageEntity entity) {
        Intent intent = new Intent(SipManager.resendMessageAction);
        intent.putExtra(BroadcastBundleKeys.CONTACT, entity.getTo());
        intent.putExtra(BroadcastBundleKeys.TIMESTAMP, String.valueOf(System.nanoTime()));
        intent.putExtra(BroadcastBundleKeys.MSG_BODY, entity);
        intent.putExtra("msg_id", messageId);
        context.sendBroadcast(intent, SipManager.usePermission);
    }

    /**
     * Sends again the messages kept for the current account; true when there were any.
     */
    public static boolean resendCachedMessages(Context context) {
        List<MessageCache> caches = MyApplication.getApplication().getRoomDatabase().getMessageDao()
                .getByCurrentUsername(SipProfile.getCurrentAccountUsername());
        if (caches == null || caches.isEmpty()) {
            return false;
        }
        for (MessageCache cache : caches) {
            ReceiptMsgUtil.resendCachedMessage(context, cache);
        }
        return true;
    }

    /**
     * Sends a web-client message (the account's web session is its receiver).
     */
    public static void sendWebNativeMessage(Context context, WebNativeBean bean) {
        sendMessageBroadcast(context, new MessageEntity("text/webNative", JsonHelper.toJson(bean),
                SipProfile.getActiveProfileUsername()));
    }

    /**
     * Stores whether the account's web client is online and tells the screens.
     */
    public static void setWebOnlineStatus(Context context, boolean online) {
        CoreConfig.Common.setWebOnline(online);
        context.sendBroadcast(new Intent(online ? WebNativeBean.ACTION_WEBONLINE : WebNativeBean.ACTION_WEBOFFLINE));
    }

    /**
     * Stores a custom message (shown as a card: title, icon, description) in the conversation with
     * username, as received from "from" (or sent, when from is the account itself).
     *
     * @param flag internal name of the custom message
     * @param time send time in milliseconds; now when empty or not a number
     */
    public static Uri sendCustomMessage(Context context, String username, String flag, String name, String peerName,
                                        String peerIcon, String content, String time, String from) {
        if (!TextUtils.isEmpty(peerName)) {
            CallerInfo.cacheUserName(context, username, peerName);
        }
        CustomMessage custom = new CustomMessage();
        custom.name = flag;
        custom.title = name;
        custom.icon = peerIcon;
        custom.desc = content;
        long date = Constants.parseLong(time);
        if (date <= 0) {
            date = System.currentTimeMillis();
        }
        String account = SipProfile.getCurrentAccountUsername();
        boolean self = TextUtils.isEmpty(from) ? false : from.equals(account);
        String sender = self ? SipMessage.SELF : (TextUtils.isEmpty(from) ? username : from);
        String receiver = self ? username : account;
        SipMessage message = new SipMessage(sender, receiver, null, JsonHelper.toJson(custom), "text/custom", date,
                self ? SipMessage.MESSAGE_TYPE_SENT : SipMessage.MESSAGE_TYPE_INBOX,
                SipUri.getSipAddress(self ? account : sender), "", 100, true, null, account);
        return insertMessage(context, message);
    }

    /**
     * No message synchronisation interface with the server exists in this code base (messages
     * arrive over SIP), so there is nothing to fetch; the request is only logged.
     */
    public static void fetchMessages(Context context, boolean whole) {
        Log.warn(TAG, "fetchMessages(" + whole + "): no message sync interface");
    }

    public static void fetchFullMessages(Context context) {
        fetchMessages(context, true);
    }

    // ---- opening chats

    private static void startChat(Context context, String username, Bundle extras, int count) {
        Intent intent = new Intent(SipManager.messageItemAction);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("sender", username);
        intent.putExtra("full_sender", SipUri.getSipAddress(username));
        if (count > 0) {
            intent.putExtra("count", count);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat with username; nickName, when given, is kept as the contact's display name.
     */
    public static void openChat(Context context, String username, String nickName) {
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        if (!TextUtils.isEmpty(nickName)) {
            CallerInfo.cacheUserName(context, username, nickName);
        }
        startChat(context, username, null, 0);
    }

    /**
     * Opens the chat with username, passing extras to it.
     */
    public static void openChat(String username, String nickName, Bundle extras, Context context) {
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        if (!TextUtils.isEmpty(nickName)) {
            CallerInfo.cacheUserName(context, username, nickName);
        }
        startChat(context, username, extras, 0);
    }

    public static void startMessageActivity(String username, String nickName, Bundle extras, Context context) {
        openChat(username, nickName, extras, context);
    }

    /**
     * Opens the chat with username with at least position messages loaded, so that message is
     * on screen.
     */
    public static void openChatAtPosition(Context context, String username, int position) {
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        startChat(context, username, null, position);
    }

    public static void openPublicAccount(Context context, String username, String nickName) {
        openChat(context, username, nickName);
    }
}
