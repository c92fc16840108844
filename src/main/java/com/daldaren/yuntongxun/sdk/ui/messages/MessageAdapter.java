package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.basicres.emojicon.EmojiconTextView;
import com.daldaren.basicres.utils.CloudUtils;
import com.daldaren.basicres.utils.ImgVideoAudioSetUtils;
import com.daldaren.basicres.utils.NetDiskUtils;
import com.daldaren.basicres.utils.RssImageHelper;
import com.daldaren.basicres.utils.web.WebJumpUtils;
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView;
import com.daldaren.component.commonlib.api.AnnouncementBean;
import com.daldaren.component.commonlib.api.ImageData;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.LongTextMessage;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.SuffixMineTypeMap;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.api.circle.ApproveMessage;
import com.daldaren.component.commonlib.api.circle.CircleMessages;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.api.message.CardMessage;
import com.daldaren.component.commonlib.api.message.CustomMessage;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.api.message.RssLinksMessages;
import com.daldaren.component.commonlib.api.message.ShareMessageData;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.http.TransferListener;
import com.daldaren.component.commonlib.httprequest.ChatMsgEM;
import com.daldaren.component.commonlib.httprequest.ReceiptMsgUtil;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.inter.OnIMBindViewListener;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.router.ARouterConstants;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.CloudDiskUtils;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.MyeImgVideoAudioSetUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.web.FileDownloadHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.ui.messages.markdown.ColorTagHandler;
import com.daldaren.yuntongxun.sdk.utils.CurrentUserUtils;
import com.daldaren.yuntongxun.sdk.utils.GifUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.ImageSizeResolver;
import io.noties.markwon.image.ImagesPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.commonmark.node.Heading;

import pl.droidsonroids.gif.GifImageView;

/**
 * Extends ResourceCursorAdapter, so newView inflates message_list_item and bindView fills it. It
 * is also the proximity director and the completion and error listener of its own MediaPlayer, so
 * sensor and playback callbacks arrive on the fields below.
 */
public class MessageAdapter extends ResourceCursorAdapter implements RecordProximityManager.ProximityDirector,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String TAG = "MessageAdapter";

    public static final String contactPhotoKey = "contactPhoto";
    public static final String cnNameKey = "cnName";

    public static final String monthDayPattern = "MM月dd日";

    public final DisplayImageOptions imageOptions;

    /**
     * File path of the message whose long-press menu was built last. It is set from the message's
     * file path in buildContextMenu and from the video path in the video menu, and the host reads
     * it through getSelectedId.
     */
    public String selectedId;
    /**
     * Screen metrics captured once in the constructor. bindTextViews and bindMarkdownViews
     * subtract avatar and margin widths from widthPixels to cap the bubble width.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Matches a body of the form <name@host>:text. Group 1 is the part before the @, which may not
     * contain <, > or @. Group 2 is everything after the colon that follows the >, newlines
     * included because of [\s\S].
     */
    public static final Pattern SENDER_PATTERN = Pattern.compile("^<([^<>@]+)@[^>]+>:([\\s\\S]*)$");

    /**
     * The single player shared by every voice row. initMediaPlayer creates it, onProximityChanged
     * recreates it, and it becomes null after stopPlayback or release. playAudioFile does nothing
     * while it is null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Path of the last file handed to playAudioFile. onProximityChanged replays this path on the
     * other audio stream.
     */
    public String playingPath = "";
    /**
     * Id of the voice message being played, or -1 once playback ends or is reset.
     * bindMessageContent compares it with each row's id to decide which row shows the animated
     * icon. It starts at 0, not -1.
     */
    public long playingMessageId;
    public Context context;
    /**
     * Message whose context menu was built last. Every menu builder in this class stores it here
     * so the host can act on the picked item through getCurrentMessage.
     */
    public SipMessage currentMessage;
    /**
     * Extra field of the failed message for which the system-message menu item was offered; it is
     * read back through getLastSender.
     */
    public String lastSender = "";
    /**
     * While false, failed messages get an extra menu item with id 7 for sending as a system
     * message.
     */
    public boolean systemMessageAllowed = false;
    /**
     * Maps each action param of a text/actions message to a JSON object holding only that one
     * action, so a long press on one entry can attach only its own action to the message. Entries
     * are added on every bind and never removed in this class. A repeated param overwrites the
     * older entry.
     */
    public HashMap<String, String> actionMap = new HashMap<String, String>();
    public OnReSendMessage reSendListener = null;
    public OnGroupAnnouncementClickListener announcementClickListener = null;
    public OnCustomMessageAction customMessageAction = null;
    /**
     * Shared completion sink. A successful download asks the host to refresh through
     * dataChangeListener, so rows rebind and pick up the file that is now present. Failures are
     * ignored.
     */
    public FileDownloadHelper.OnFileDownLoadCompleteListener downloadListener = new FileDownloadHelper.OnFileDownLoadCompleteListener() {

        @Override
        public void onFileDownloadComplete(int errorCode, Object result, boolean success) {
            if (success) {
                if (null != dataChangeListener) {
                    dataChangeListener.onDataChanged();
                }
            }
        }
    };
    /**
     * Completion listener used for video downloads. downloadFile forwards every progress tick to
     * onDownloadComplete, and a final success refreshes the list and then resumes a pending video
     * view.
     */
    public FileDownloadHelper.OnFileDownloadCompleteListenerPlus downloadListenerPlus = new FileDownloadHelper.OnFileDownloadCompleteListenerPlus() {

        // Bound to the main looper, so the delayed resume runs on the UI thread whichever thread
        // reports completion.
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onFileDownloadComplete(int errorCode, Object result, boolean success) {
            if (success) {
                refreshAfterDownload();
                // The resume of the pending SightVideoDisplayView is delayed by 200 ms, so it runs
                // after the refresh triggered just above.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SightVideoDisplayView.resumePendingView();
                    }
                }, 200L);
            }
        }

        // Delegates to downloadListener with a success flag, so both listeners share one refresh
        // path.
        private void refreshAfterDownload() {
            if (null != downloadListener) {
                downloadListener.onFileDownloadComplete(-1, null, true);
            }
        }

        @Override
        public void onDownloadComplete(int process) {
            refreshAfterDownload();
        }
    };
    /**
     * Host hook that refreshes the list. Downloads, playback changes and proximity changes all go
     * through it, and each use checks for null because clearDataChangeListener can unset it.
     */
    public OnDataChangeListener dataChangeListener;
    /**
     * Position to mark with the new-message hint on its next bind. bindView consumes it and resets
     * it to -1, after which highlightedId keeps the mark on the same message.
     */
    public int highlightedPosition = -1;
    /**
     * Id of the message carrying the new-message hint. Because it is matched by id rather than by
     * position, the mark stays on the same message after the list scrolls or the cursor changes.
     */
    public long highlightedId = -1;
    public boolean speakerEnabled = true;
    /**
     * Incremented on each bindMarkdown call. Its parity picks which Markwon plugin set and text
     * are used, so consecutive markdown binds alternate between the two.
     */
    public int markdownToggle = 0;
    /**
     * Callback for expression downloads started from gif rows. Success reuses downloadListener to
     * refresh, completion only logs the status code, and failure is ignored.
     */
    public ProcessNotifyInterface expressionDownloadListener = new ProcessNotifyInterface() {
        @Override
        public void onSuccess(String url) {
            if (null != downloadListener) {
                downloadListener.onFileDownloadComplete(0, null, true);
            }
        }

        @Override
        public void onComplete(int statusCode, String filename) {
            Log.warn(TAG, "expressionDownloadCompleted statusCode:" + statusCode);
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };
    /**
     * Plugin hook fetched once in the constructor. Taps on text/actions entries are forwarded to
     * it with the entry's action and param.
     */
    public OnIMBindViewListener imBindViewListener;
    public AudioManager audioManager;
    /**
     * Drives the proximity sensor and wake lock during voice playback. This adapter is its
     * director, so sensor changes arrive in onProximityChanged.
     */
    public RecordProximityManager proximityManager;
    /**
     * bindView sets this just before bindMessageContent runs for the same row. bindMessageContent
     * uses it as the right-hand icon of an incoming voice bubble. It is the red dot for incoming
     * unread voice messages and null for any other message that reaches that status branch.
     */
    public Drawable unreadDrawable;
    public OnCloseBottomPanel bottomPanel;
    /**
     * Failed messages of these types show a tappable resend icon. Failed messages of any other
     * type show a static not-delivered icon.
     */
    public ArrayList<String> supportedMimeTypes;

    /**
     * The animation drawables are shared by all rows. Only the row whose id equals
     * playingMessageId attaches and restarts them.
     */
    public AnimationDrawable playingIncomingAnim;
    public AnimationDrawable playingOutgoingAnim;
    public Drawable chatFromVoicePlaying;
    public Drawable chatToVoicePlaying;
    public Drawable chatFromVoiceNoResource;
    public Drawable chatToVoiceNoResource;

    public interface OnCloseBottomPanel {
        void onCloseBottomPanel();
    }

    /**
     * Receives named actions from rows. bindView sends avatar_long_click with a payload built from
     * the display name and the group sender.
     */
    public interface OnCustomMessageAction {
        void onCustomAction(String actionName, String param);
    }

    /**
     * Called with the failed message when its resend icon is tapped.
     */
    public interface OnReSendMessage {
        void onReSend(SipMessage item);
    }

    /**
     * Fired when a group announcement bubble or its text is tapped.
     */
    public interface OnGroupAnnouncementClickListener {
        void onAnnouncementClick();
    }

    /**
     * Builds shared resources once: image display options, screen metrics, the list of
     * resend-capable types, the audio and proximity helpers, one MediaPlayer and the skin's voice
     * drawables. The context must be a MessageActivity, because setKeepScreenOn casts it.
     */
    public MessageAdapter(Context context, Cursor cursor) {
        // Flags 0 means the adapter registers no content observer, so it never requeries on its
        // own. The host refreshes the list through dataChangeListener.
        super(context, R.layout.message_list_item, cursor, 0);
        this.context = context;
        // Shared options for chat images: memory caching, EXIF orientation, the message background
        // colour while loading, for empty URIs and on failure, and corners rounded by 5 dp
        // converted to pixels.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .showImageOnLoading(R.color.message_image_bg)
                .showImageForEmptyUri(R.color.message_image_bg)
                .showImageOnFail(R.color.message_image_bg)
                .displayer(new RoundedBitmapDisplayer(Utils.dip2px(context, 5)))
                .build();
        displayMetrics = context.getResources().getDisplayMetrics();
        supportedMimeTypes = new ArrayList<String>();
        supportedMimeTypes.add("text/plain");
        supportedMimeTypes.add("image/jpeg");
        supportedMimeTypes.add("audio/basic");
        supportedMimeTypes.add("video/mpeg");
        supportedMimeTypes.add("text/receipt");
        supportedMimeTypes.add("image/gif");
        supportedMimeTypes.add("text/namecard");
        supportedMimeTypes.add("text/actions");
        supportedMimeTypes.add("text/approve");
        supportedMimeTypes.add("text/share");
        // The bind-view hook is read from the plugin manager once, here, and kept in the field.
        imBindViewListener = IMPluginManager.getManager(this.context).getImBindViewListener();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        proximityManager = new RecordProximityManager(context);
        // Registering as director routes near and far sensor events to onProximityChanged.
        proximityManager.setDirector(this);
        initMediaPlayer(context);
        // The skin drawables must be animation-list resources, otherwise these casts throw
        // ClassCastException.
        playingIncomingAnim = (AnimationDrawable) SkinManager.getInstance().getDrawable(R.drawable.playing_coming_audio_msg);
        playingOutgoingAnim = (AnimationDrawable) SkinManager.getInstance().getDrawable(R.drawable.playing_outgoing_audio_msg);
        chatFromVoicePlaying = SkinManager.getInstance().getDrawable(R.drawable.chatfrom_voice_playing);
        chatToVoicePlaying = SkinManager.getInstance().getDrawable(R.drawable.chatto_voice_playing);
        chatFromVoiceNoResource = SkinManager.getInstance().getDrawable(R.drawable.chatfrom_voice_no_resource);
        chatToVoiceNoResource = SkinManager.getInstance().getDrawable(R.drawable.chatto_voice_no_resource);
    }

    /**
     * The clear methods drop host callbacks. Every use of these fields in this class checks for
     * null, so clearing is allowed at any time.
     */
    public void clearCustomMessageAction() {
        customMessageAction = null;
    }

    public void clearBottomPanel() {
        bottomPanel = null;
    }

    public void clearDataChangeListener() {
        dataChangeListener = null;
    }

    public void clearReSendListener() {
        reSendListener = null;
    }

    /**
     * Stops and releases the player only when it is playing, leaving mediaPlayer null. A paused or
     * idle player is kept. The keep-screen-on flag and the wake lock are cleared first in every
     * case.
     */
    public void stopPlayback() {
        //停止语音需要重制屏幕
        setKeepScreenOn(false);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Tears down playback and drops the context. Listeners are detached before stopping, so no
     * completion or error callback reaches the adapter during teardown. The second null check
     * releases a player that stopPlayback left alone because it was not playing. Methods that read
     * context, such as setKeepScreenOn, must not be called after this.
     */
    public void release() {
        if (null != mediaPlayer) {
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
            stopPlayback();
            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (null != context) {
            context = null;
        }
    }

    /**
     * Toggles FLAG_KEEP_SCREEN_ON on the activity window and, at the same time, takes or releases
     * the proximity manager's wake lock. Requires context to be a MessageActivity that has not
     * been released.
     */
    void setKeepScreenOn(boolean on) {
        Activity activity = (MessageActivity) context;
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (on) {
            proximityManager.acquireWakeLock();
        } else {
            proximityManager.releaseWakeLock();
        }
    }


    /**
     * By operator precedence this is ((mass and from) or group) and receipt. A group receipt
     * matches in either direction, and a mass receipt matches only when from is true.
     * buildContextMenu passes isOutgoing as from, so an incoming mass receipt gives false here.
     */
    private boolean isGroupOrMassReceipt(String sender, String mimeType, boolean from) {
        return (EduContacts.isMass(sender) && from || EduContacts.isGroup(sender)) && "text/receipt".equals(mimeType);
    }

    /**
     * True for a receipt in a non-group session when from is false. With isOutgoing passed as
     * from, that means any incoming non-group receipt, mass receipts included.
     */
    private boolean isSingleReceipt(String sender, String mimeType, boolean from) {
        return !EduContacts.isGroup(sender) && "text/receipt".equals(mimeType) && !from;
    }

    /**
     * Returns the parsed value, or -1 for null, empty or non-numeric input. For example "42" gives
     * 42, while "" and "4x" give -1. A parse failure is logged.
     */
    public static long parseLongOrDefault(String rcount) {
        if (!TextUtils.isEmpty(rcount)) {
            try {
                return Long.parseLong(rcount);
            } catch (NumberFormatException e) {
                Log.logException("", "", e);
                return -1L;
            }
        }
        return -1L;
    }

    /**
     * Binds one cursor row in this order: date separator, new-message hint, delivery state, a
     * reset of every optional sub-view, the type-specific stub and content, attachment download,
     * read receipts and avatar gestures. The view must come from newView so that its tag is a
     * MessageListItemViews. Sub-views are hidden before the type branch, so on a recycled row only
     * the current type's view ends up visible.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final MessageListItemViews views = (MessageListItemViews) view.getTag();
        final int position = cursor.getPosition();
        final long messageId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        // All fields are read from the cursor's current row here, before the previous row is read
        // further down, because that read moves the cursor.
        final SipMessage sipMsg = new SipMessage(cursor);
        final String mimeType = sipMsg.getMimeType();
        final String sender = sipMsg.getSender();
        final long receivedDate = sipMsg.getReceivedDate();
        final long sentDate = sipMsg.getSentDate();
        final String messageString = sipMsg.getBody();
        final String errorContent = sipMsg.getErrorContent();
        final int messageStatus = sipMsg.getStatus();
        final String filePath = sipMsg.getFilePath();
        final String from = sipMsg.getFrom(); //群聊成员id
        final int direction = sipMsg.getDirection();
        // The sent time is used when present. The received time is the fallback for the displayed
        // date.
        final long date = sentDate > 0 ? sentDate : receivedDate;
        final String stringDate;

        // convert to day/month/year
        Time messageTime = new Time();
        messageTime.set(date);

        Time nowTime = new Time();
        nowTime.setToNow();

        // Chooses one of three formats by distance from now. A message from another year shows a
        // numeric date with the year and the time. A message from another day this year shows the
        // date with an abbreviated month and the time. A message from today shows only hour and
        // minute.
        if (messageTime.year != nowTime.year) {
            stringDate = DateUtils.formatDateRange(context, date, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
        } else if (messageTime.yearDay != nowTime.yearDay) {
            stringDate = DateUtils.formatDateRange(context, date, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        } else {
            stringDate = com.daldaren.component.commonlib.utils.DateUtils.formatHourMinute(date);
        }

        // inflate date view and bind
        if (cursor.isFirst()) {
            // The first row always shows its date.
            views.readerDate.setVisibility(View.VISIBLE);
            views.readerDate.setText(stringDate);
        } else {
            // Reads the previous row, then steps back with moveToNext, so the cursor is on this
            // row again before anything else reads it.
            cursor.moveToPosition(position - 1);
            final SipMessage preMsg = new SipMessage(cursor);
            cursor.moveToNext();
            long preSentDate = preMsg.getSentDate();
            // A date separator appears when the neighbours differ in kind, one sent and one
            // received. When both are sent, or both received, it appears only if they are more
            // than 60,000 ms apart. For example, a sent message 90 s after the previous sent one
            // shows the date, and one 30 s after hides it.
            if (sentDate > 0) {
                if (preSentDate > 0) {
                    // 相邻的消息都是已发送的消息
                    if (sentDate - preSentDate > DateUtils.MINUTE_IN_MILLIS) { // 相邻的两条已发送消息超过1分钟时显示时间
                        views.readerDate.setVisibility(View.VISIBLE);
                    } else {
                        views.readerDate.setVisibility(View.GONE);
                    }
                } else {
                    // 已发送的消息和接受到的消息相邻
                    views.readerDate.setVisibility(View.VISIBLE);
                }
            } else {
                if (preSentDate > 0) {
                    // 接收到的消息和已经发送的消息相邻
                    views.readerDate.setVisibility(View.VISIBLE);
                } else {
                    // 相邻的消息都是收到的消息
                    if (receivedDate - preMsg.getReceivedDate() > DateUtils.MINUTE_IN_MILLIS) { // 相邻的两条接收消息超过1分钟时显示时间
                        views.readerDate.setVisibility(View.VISIBLE);
                    } else {
                        views.readerDate.setVisibility(View.GONE);
                    }
                }
            }
            // The text is set even when the date is hidden, so the row is ready if a later bind
            // makes it visible.
            views.readerDate.setText(stringDate);
        }

        // Either the one-time position or the remembered id marks this row. The position is
        // consumed and the id recorded, so later binds find the same message by id.
        if (highlightedPosition == position || highlightedId == messageId) {
            if (highlightedPosition != -1) {
                highlightedPosition = -1;
            }
            highlightedId = messageId;  // 确保两个值同时变化

            // inflate the new message hint view
            if (null == views.newMsgLayout) {
                ((ViewStub) view.findViewById(R.id.new_msg_view_stub)).inflate();
                // The hint is a ViewStub. Once inflated, the stub leaves the view tree, so it is
                // inflated only while the holder field is still null.
                views.newMsgLayout = (LinearLayout) view.findViewById(R.id.new_msg_llyt);
            }

            // readerData
            RelativeLayout.LayoutParams readerDateLp = (RelativeLayout.LayoutParams) views.readerDate.getLayoutParams();
            // The date is placed under the hint. When the date is hidden, the avatar and bubble
            // are anchored under the hint instead, so the hint is not overlapped.
            readerDateLp.addRule(RelativeLayout.BELOW, R.id.new_msg_llyt);
            views.readerDate.setLayoutParams(readerDateLp);

            if (views.readerDate.getVisibility() == View.GONE) {
                //头像相对布局
                RelativeLayout.LayoutParams quickContactPhotoLp = (RelativeLayout.LayoutParams) views.quickContactPhoto.getLayoutParams();
                quickContactPhotoLp.addRule(RelativeLayout.BELOW, R.id.new_msg_llyt);
                views.quickContactPhoto.setLayoutParams(quickContactPhotoLp);
                //消息主题相对布局
                RelativeLayout.LayoutParams messageBlockLp = (RelativeLayout.LayoutParams) views.messageBlock.getLayoutParams();
                messageBlockLp.addRule(RelativeLayout.BELOW, R.id.new_msg_llyt);
                views.messageBlock.setLayoutParams(messageBlockLp);
            } else {
                // When the date is shown, the hint gets 26 dp side padding and 10 dp top padding
                // instead of re-anchoring the avatar and bubble.
                views.newMsgLayout.setPadding(Utils.dip2px(context, 26), Utils.dip2px(context, 10), Utils.dip2px(context, 26), 0);
            }

            views.newMsgLayout.setVisibility(View.VISIBLE);
        } else {
            // Rows without the hint re-anchor the avatar and bubble under the date, undoing
            // anchors a recycled row may carry from a highlighted bind.
            if (views.newMsgLayout != null) {
                views.newMsgLayout.setVisibility(View.GONE);
            }
            //头像相对布局
            RelativeLayout.LayoutParams quickContactPhotoLp = (RelativeLayout.LayoutParams) views.quickContactPhoto.getLayoutParams();
            quickContactPhotoLp.addRule(RelativeLayout.BELOW, R.id.reader_date);
            views.quickContactPhoto.setLayoutParams(quickContactPhotoLp);
            //消息主题相对布局
            RelativeLayout.LayoutParams messageBlockLp = (RelativeLayout.LayoutParams) views.messageBlock.getLayoutParams();
            messageBlockLp.addRule(RelativeLayout.BELOW, R.id.reader_date);
            views.messageBlock.setLayoutParams(messageBlockLp);
        }

        // The delivery indicator is reset to wrap size, with no image, background or click
        // handler, because a recycled row may still carry another message's resend setup.
        ViewGroup.LayoutParams sendErrorIconLayoutParams = views.deliveredIndicator.getLayoutParams();
        sendErrorIconLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendErrorIconLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        views.deliveredIndicator.setImageResource(0);
        views.deliveredIndicator.setBackgroundResource(0);
        views.deliveredIndicator.setOnClickListener(null);

        String descString = "";

        // A queued message shows the spinner. A failed message shows either a resend button or a
        // static error icon, depending on supportedMimeTypes. Any other status hides both and
        // computes unreadDrawable.
        if (messageStatus == SipMessage.MESSAGE_TYPE_QUEUED) {
            // pending
            views.deliveredProgress.setVisibility(View.VISIBLE);
            views.deliveredIndicator.setContentDescription(this.context.getString(R.string.status_pending));
        } else if (messageStatus == SipMessage.MESSAGE_TYPE_FAILED) {
            // not delivered
            views.deliveredProgress.setVisibility(View.GONE);
            views.deliveredIndicator.setVisibility(View.VISIBLE);
            if (supportedMimeTypes.contains(mimeType)) {
                views.deliveredIndicator.setImageResource(R.drawable.message_resend);
                views.deliveredIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reSendListener != null) {
                            // The listener captures this row's SipMessage, so a tap resends
                            // exactly the message bound here.
                            reSendListener.onReSend(sipMsg);
                        }
                    }
                });
            } else {
                views.deliveredIndicator.setImageResource(R.drawable.ic_sms_mms_not_delivered);
                views.deliveredIndicator.setContentDescription(this.context.getString(R.string.undelivered_msg_dialog_title));
            }
        } else {
            views.deliveredIndicator.setVisibility(View.GONE);
            views.deliveredProgress.setVisibility(View.GONE);
            views.deliveredIndicator.setContentDescription("");
            // Only incoming voice messages that are unread get the red dot.
            unreadDrawable = !sipMsg.isOutgoing() && "audio/basic".equals(mimeType) && !sipMsg.isRead()
                    ? ContextCompat.getDrawable(this.context, R.drawable.audio_msg_unread_red_circle) : null;
        }

        // Hides every optional sub-view that any earlier bind of this recycled row inflated. The
        // type branch below turns on only what the current message needs. A null field is a stub
        // that was never inflated on this row.
        if (null != views.imgShadow) {
            views.imgShadow.setVisibility(View.GONE);
        }
        if (null != views.videoShadow) {
            views.videoShadow.setVisibility(View.GONE);
        }
        if (null != views.imgProgressBar) {
            views.imgProgressBar.setVisibility(View.GONE);
        }
        if (null != views.videoProgressBar) {
            views.videoProgressBar.setVisibility(View.GONE);
        }
        if (null != views.imgProgressText) {
            views.imgProgressText.setVisibility(View.GONE);
        }
        if (null != views.videoProgressText) {
            views.videoProgressText.setVisibility(View.GONE);
        }

        if (null != views.notifyText) {
            views.notifyText.setVisibility(View.GONE);
        }
        if (null != views.imageView) {
            views.imageView.setVisibility(View.GONE);
        }
        if (null != views.videoView) {
            views.videoView.setVisibility(View.GONE);
        }

        if (null != views.locContainer) {
            views.locContainer.setVisibility(View.GONE);
        }
        if (null != views.netDiskFileContainer) {
            views.netDiskFileContainer.setVisibility(View.GONE);
        }
        if (null != views.nameCardContainer) {
            views.nameCardContainer.setVisibility(View.GONE);
        }
        if (null != views.gifView) {
            views.gifView.setVisibility(View.GONE);
        }
        if (null != views.shareContainer) {
            views.shareContainer.setVisibility(View.GONE);
        }
        if (null != views.approveContainer) {
            views.approveContainer.setVisibility(View.GONE);
        }
        if (null != views.webpushLayout) {
            views.webpushLayout.setVisibility(View.GONE);
        }
        if (null != views.customMsgContainer) {
            views.customMsgContainer.setVisibility(View.GONE);
        }
        // receiptLeft and unreadReceive are inflated in the same stub as textView, so the textView
        // check covers all three.
        if (null != views.textView) {
            views.textView.setVisibility(View.GONE);
            views.receiptLeft.setVisibility(View.GONE);
            views.unreadReceive.setVisibility(View.GONE);
        }

        // The error line follows the message's own error text and is hidden when that text is
        // empty.
        if (TextUtils.isEmpty(errorContent)) {
            views.errorView.setVisibility(View.GONE);
        } else {
            views.errorView.setVisibility(View.VISIBLE);
            views.errorView.setText(errorContent);
        }

        if (null != views.username) {
            views.username.setVisibility(View.GONE);
        }

        if (null != views.markdownRoot) {
            views.markdownRoot.setVisibility(View.GONE);
        }

        if (null != views.announcementLayout) {
            views.announcementLayout.setVisibility(View.GONE);
        }

        // The avatar and receipt status start hidden. bindMessageContent shows the avatar again
        // for bubble types.
        views.quickContactPhoto.setVisibility(View.GONE);
        views.receiptStatus.setVisibility(View.GONE);

        // Notify and info messages render as a centred text line with no bubble. If this message
        // is the one playing, its voice playback is stopped.
        if ("text/notify".equals(mimeType) || "text/info".equals(mimeType)) {
            Log.warn(TAG, "MESSAGE_TYPE_NOTIFY bind here");

            stopPlaybackIfPlaying(sipMsg);

            if (null == views.notifyText) {
                ((ViewStub) view.findViewById(R.id.viewstub_notify)).inflate();
                views.notifyText = (TextView) view.findViewById(R.id.text_notify);
            }
            views.notifyText.setVisibility(View.VISIBLE);
            views.notifyText.setText(messageString);

        } else if ("text/links".equals(mimeType) || "text/actions".equals(mimeType)) {
            Log.warn(TAG, "MESSAGE_TYPE_RSS_LINKS bind here");

            if (null == views.webpushLayout) {
                ((ViewStub) view.findViewById(R.id.viewstub_webpush_layout)).inflate();
                views.webpushLayout = (LinearLayout) view.findViewById(R.id.webpush_layout);
            }

            // Only text/actions gets its entries filled in. text/links gets the container and the
            // date text but no content.
            views.readerDate.setText(stringDate);

            if ("text/actions".equals(mimeType)) {
                descString = this.bindMessageContent(views, sipMsg, messageId);
                // Rows with direction 1 ask ChatMsgEM to fetch the card or actions body. The
                // text/card branch below does the same.
                if (direction == 1) {
                    sendReadReceipt(sipMsg);
                }
            }

        } else if ("text/card".equals(mimeType)) {
            if (null == views.webpushLayout) {
                ((ViewStub) view.findViewById(R.id.viewstub_webpush_layout)).inflate();
                views.webpushLayout = (LinearLayout) view.findViewById(R.id.webpush_layout);
            }

            descString = this.bindMessageContent(views, sipMsg, messageId);
            if (direction == 1) {
                sendReadReceipt(sipMsg);
            }

        } else if ("text/circle".equals(mimeType)) {
            // Circle messages fill the same webpush container. No read receipt is requested for
            // them.
            if (null == views.webpushLayout) {
                ((ViewStub) view.findViewById(R.id.viewstub_webpush_layout)).inflate();
                views.webpushLayout = (LinearLayout) view.findViewById(R.id.webpush_layout);
            }
            descString = this.bindMessageContent(views, sipMsg, messageId);

        } else if ("audio/basic".equals(mimeType)
                || ("text/loc".equals(mimeType) && JsonHelper.fromJson(messageString, LocationMessage.class) != null)
                || ("text/approve".equals(mimeType) && JsonHelper.fromJson(messageString, ApproveMessage.class) != null)
                || ("text/custom".equals(mimeType) && CustomMessage.parseJsonString(messageString) != null)
                || ("video/mpeg".equals(mimeType) && JsonHelper.fromJson(messageString, VideoMessage.class) != null)
                || "image/jpeg".equals(mimeType) || "text/plain".equals(mimeType)
                || "text/longplain".equals(mimeType) || "text/html".equals(mimeType)
                || "text/version".equals(mimeType) || "text/offline".equals(mimeType)
                || "text/alarm".equals(mimeType) || "text/share".equals(mimeType) || "text/namecard".equals(mimeType)
                || "image/gif".equals(mimeType) || "text/receipt".equals(mimeType)
                || "text/netdisk".equals(mimeType) || "text/markdown".equals(mimeType)
                || "text/announcement".equals(mimeType) || TextUtils.isEmpty(mimeType)) {

            // This branch is reached for the listed types and for an empty MIME type. Location,
            // approve, custom and video reach it only when their JSON body parses, otherwise they
            // fall to the unsupported branch below. Each type inflates its stub once per row and
            // keeps the holder fields for later binds. Audio, plain, long text, HTML, receipt and
            // the other text types all use bindTextViews.
            if ("image/jpeg".equals(mimeType)) {
                if (null == views.imageView) {
                    ((ViewStub) view.findViewById(R.id.viewstub_imageview)).inflate();
                    views.imageRoot = (RelativeLayout) view.findViewById(R.id.rel_image_root);
                    views.imageView = (ImageView) view.findViewById(R.id.imageview);
                    views.imgShadow = view.findViewById(R.id.img_shadow);
                    views.imgProgressBar = (ProgressBar) view.findViewById(R.id.msg_img_pb);
                    views.imgProgressText = (TextView) view.findViewById(R.id.tv_img_proress);
                }

            } else if ("video/mpeg".equals(mimeType)) {
                if (null == views.videoView) {
                    ((ViewStub) view.findViewById(R.id.viewstub_video)).inflate();
                    views.videoRoot = (RelativeLayout) view.findViewById(R.id.rel_video_root);
                    views.videoView = (SightVideoDisplayView) view.findViewById(R.id.video_view);
                    views.videoShadow = view.findViewById(R.id.video_shadow);
                    views.videoProgressBar = (ProgressBar) view.findViewById(R.id.msg_video_pb);
                    views.videoProgressText = (TextView) view.findViewById(R.id.tv_video_proress);
                }

            } else if ("text/loc".equals(mimeType)) {
                if (null == views.locContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_location)).inflate();
                    views.locContainer = view.findViewById(R.id.loc_container);
                    views.locAddress = (TextView) view.findViewById(R.id.loc_address);
                    views.locImage = (ImageView) view.findViewById(R.id.loc_img);
                }

            } else if ("image/gif".equals(mimeType)) {
                if (null == views.gifView) {
                    ((ViewStub) view.findViewById(R.id.viewstub_gif)).inflate();
                    views.gifView = (GifImageView) view.findViewById(R.id.gifLayout);
                }
            } else if ("text/namecard".equals(mimeType)) {
                if (null == views.nameCardContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_name_card)).inflate();
                    views.nameCardContainer = view.findViewById(R.id.name_card_container);
                    views.nameCardSubject = (TextView) view.findViewById(R.id.name_card_subject);
                    views.nameCardAvatar = (ImageView) view.findViewById(R.id.name_card_avatar);
                    views.nameCardName = (TextView) view.findViewById(R.id.name_card_name);
                    views.nameCardNumber = (TextView) view.findViewById(R.id.name_card_number);

                }
            } else if ("text/netdisk".equals(mimeType)) {
                if (null == views.netDiskFileContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_disk_file)).inflate();
                    views.netDiskFileContainer = view.findViewById(R.id.net_disk_file_container);
                    views.netDiskFileName = (TextView) view.findViewById(R.id.net_disk_file_name);
                    views.netDiskFileSize = (TextView) view.findViewById(R.id.net_disk_file_size);
                    views.netDiskFileStatus = (TextView) view.findViewById(R.id.net_disk_file_status);
                    views.netDiskFilePreview = (ImageView) view.findViewById(R.id.net_disk_file_preview);
                    views.netDiskFileDivider = view.findViewById(R.id.net_disk_file_divider);
                    views.netDiskFileFrom = (TextView) view.findViewById(R.id.net_disk_file_from);
                }
            } else if ("text/share".equals(mimeType)) {
                if (null == views.shareContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_share)).inflate();
                    views.shareContainer = view.findViewById(R.id.share_container);
                    views.shareSubject = (TextView) view.findViewById(R.id.share_subject);
                    views.shareContent = (TextView) view.findViewById(R.id.share_content);
                    views.shareImage = (ImageView) view.findViewById(R.id.share_image);
                    views.shareComment = (EmojiconTextView) view.findViewById(R.id.share_comment);
                    views.shareCommentPanel = view.findViewById(R.id.share_comment_panel);
                }
            } else if ("text/approve".equals(mimeType)) {
                if (null == views.approveContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_approve)).inflate();
                    views.approveContainer = view.findViewById(R.id.approve_container);
                    views.approveText = (TextView) view.findViewById(R.id.approve_text);
                    views.approveType = (TextView) view.findViewById(R.id.approve_type);
                    views.approveImage = (ImageView) view.findViewById(R.id.approve_img);
                }
            } else if ("text/custom".equals(mimeType)) {
                if (null == views.customMsgContainer) {
                    ((ViewStub) view.findViewById(R.id.viewstub_custom_msg)).inflate();
                    views.customMsgContainer = view.findViewById(R.id.custom_msg_container);
                    views.customLine = view.findViewById(R.id.custom_line);
                    views.customMsgText = (TextView) view.findViewById(R.id.custom_msg_text);
                    views.customMsgType = (TextView) view.findViewById(R.id.custom_msg_type);
                    views.customMsgImage = (ImageView) view.findViewById(R.id.custom_msg_img);
                }
            } else if ("text/markdown".equals(mimeType)) {
                // Markdown uses its own stub, sized in bindMarkdownViews.
                bindMarkdownViews(view, views);
            } else if ("text/announcement".equals(mimeType)) {
                if (null == views.announcementLayout) {
                    ((ViewStub) view.findViewById(R.id.viewstub_group_announcement_layout)).inflate();
                    views.announcementLayout = (LinearLayout) view.findViewById(R.id.lin_group_anncouncement);
                    views.announcementText = (TextView) view.findViewById(R.id.tv_message_anncouncement);
                }
            } else {
                // Every remaining type shares the text bubble.
                bindTextViews(view, views);
                if (views.textView != null) {
                    // Compound drawables are cleared because voice rows attach icons.
                    // bindMessageContent adds them back only for audio.
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    View.OnClickListener textClick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // play or stop the audio message
                            if ("audio/basic".equals(mimeType)) {
                                // Tapping the bubble that is playing stops it and lets the screen
                                // sleep. Tapping any other voice bubble starts it from the
                                // beginning on the stream chosen by preference (streamType -1),
                                // replacing whatever was playing.
                                if (mediaPlayer != null && mediaPlayer.isPlaying() && playingMessageId == messageId) {
                                    resetPlayback(true);
                                    setKeepScreenOn(false);
                                } else {
                                    // playingMessageId is set before playback starts, so the
                                    // refresh below draws this row as playing.
                                    playingMessageId = messageId;
                                    toggleAudioPlayback(true, filePath, 0, -1);
                                    if (null != dataChangeListener) {
                                        dataChangeListener.onDataChanged();
                                    }
                                }
                            }
                        }
                    };
                    // The click handler is installed for every text-bubble type, but only voice
                    // messages react to it.
                    views.textView.setOnClickListener(textClick);
                    //设置长按事件
                    views.textView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                            Log.warn(TAG, "onCreateContextMenu");
                            // A long press on the text bubble builds the shared menu for this
                            // message.
                            buildContextMenu(menu, sipMsg);
                        }
                    });
                }

            }

            // Fills the chosen view and returns the group sender's display name, or an empty
            // string when there is none.
            descString = this.bindMessageContent(views, sipMsg, messageId);
        } else {
            // Unknown or unparsable types show a single notice line.
            if (null == views.notifyText) {
                ((ViewStub) view.findViewById(R.id.viewstub_notify)).inflate();
                views.notifyText = (TextView) view.findViewById(R.id.text_notify);
            }
            Log.warn(TAG, "MESSAGE_TYPE not support");
            views.notifyText.setVisibility(View.VISIBLE);
            views.notifyText.setText(this.context.getResources().getText(R.string.not_support_message_mime_type));

            // A location, approve or video message that reaches this branch had a body that did
            // not parse, so it gets the other notice string.
            if ("text/loc".equals(mimeType) || "text/approve".equals(mimeType) || "video/mpeg".equals(mimeType)) {
                views.notifyText.setText(this.context.getResources().getText(R.string.not_support_message));
            }

        }

        // Runs for every type but acts only on voice, image, location and video messages.
        this.downloadAttachmentIfNeeded(sipMsg);

        //解析已读，未读
        if (ReceiptMsgUtil.shouldSendReceipt(sipMsg)) {
            // Applies to messages for which ReceiptMsgUtil asks for a receipt. Outgoing messages
            // to a person show their read state, where read status "0" means unread and anything
            // else means read. Incoming messages that are still unread are recorded as read.
            if (sipMsg.isOutgoing()) {
                if (EduContacts.isPerson(sender)) {
                    views.receiptStatus.setVisibility(View.VISIBLE);
                    if ("0".equals(sipMsg.getReadStatus())) {
                        views.receiptStatus.setText(R.string.txt_receipt_msg_unread_out);
                        views.receiptStatus.setTextColor(this.context.getResources().getColor(R.color.color_888888));
                    } else {
                        views.receiptStatus.setText(R.string.txt_receipt_msg_has_read_from);
                        views.receiptStatus.setTextColor(this.context.getResources().getColor(R.color.color_0453FF));
                    }

                }
            } else if ("0".equals(sipMsg.getReadStatus())) {
                ReceiptMsgUtil.recordReceiptRead(this.context, sipMsg.getServerId(), sender);
            }
        }

        // When isVibrateToNotify is true, or the contact is not among the server addresses, the
        // avatar gets a listener that does nothing. Setting any click listener also makes the view
        // clickable, so taps are consumed without action.
        boolean ignorePrefsVibrate = IMPluginManager.getManager(this.context).isVibrateToNotify();
        if (ignorePrefsVibrate || !CurrentUserUtils.getInstance().contains(
                IMPluginManager.getManager(this.context).getServerAddresses(), sipMsg.getContact())) {
            views.quickContactPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The long-press payload is the display name and the group sender joined by a comma:
        // display name N and sender F give "N,F". When the group sender is null the long press
        // does nothing, but it is still consumed because it returns true.
        final boolean hasLongOnclick = from != null;
        final String finalSipMsg = descString + "," + from;
        views.quickContactPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (hasLongOnclick && customMessageAction != null) {
                    customMessageAction.onCustomAction("avatar_long_click", finalSipMsg);
                }
                return true;
            }
        });
        // Darkens the avatar by 30 while pressed and restores it on up or cancel. Returning false
        // leaves click and long-click handling to the view.
        views.quickContactPhoto.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageUtils.setBrightness(views.quickContactPhoto, -30);
                        break;
                    case MotionEvent.ACTION_UP:
                        ImageUtils.setBrightness(views.quickContactPhoto, 0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ImageUtils.setBrightness(views.quickContactPhoto, 0);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Images and videos get the upload overlay. It has an effect only for queued messages; see
        // updateDownloadProgress.
        if ("image/jpeg".equals(mimeType) || "video/mpeg".equals(mimeType)) {
            updateDownloadProgress(messageStatus, mimeType, direction, views);
        }
    }

    /**
     * Creates the row and a holder with the views present in every layout. Type-specific views
     * stay null until bindView inflates their stubs.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        MessageListItemViews views = new MessageListItemViews();
        views.itemView = view;
        views.readerDate = (TextView) view.findViewById(R.id.reader_date);
        views.quickContactPhoto = (ImageView) view.findViewById(R.id.quick_contact_photo);
        views.messageBlock = (RelativeLayout) view.findViewById(R.id.message_block);
        views.messageBlockContent = view.findViewById(R.id.message_block_content);
        views.receiptStatus = (TextView) view.findViewById(R.id.txt_unread_sender);
        views.messageBlockTip = view.findViewById(R.id.message_block_tip);
        views.errorView = (TextView) view.findViewById(R.id.error_view);
        views.deliveredIndicator = (ImageView) view.findViewById(R.id.delivered_indicator);
        views.deliveredProgress = (ProgressBar) view.findViewById(R.id.delivered_pb);
        // The holder is stored as the tag. bindView casts the tag back, so every row must come
        // from here.
        view.setTag(views);
        return view;
    }

    /**
     * Playback has finished: stops the sensor, lets the screen sleep, clears the playing id and
     * refreshes the list so the animated icon is replaced.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        proximityManager.stopTracking();
        //停止播放，重置屏幕
        this.setKeepScreenOn(false);
        playingMessageId = -1;
        if (null != dataChangeListener) {
            dataChangeListener.onDataChanged();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, which does the rest of the
        // cleanup.
        proximityManager.stopTracking();
        return false;
    }

    /**
     * Resets instead of releasing, so the next playAudioFile call can reuse the same player. When
     * isNotify is false, the refresh is skipped.
     */
    public void resetPlayback(boolean isNotify) {
        proximityManager.stopTracking();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        playingMessageId = -1;
        /* 更新界面 */
        if (null != dataChangeListener && isNotify) {
            dataChangeListener.onDataChanged();
        }
    }

    /**
     * Parses an English-language date of the form day name, day, month name, year, time and zone.
     * Returns it as yyyy-MM-dd HH:mm:ss in the default time zone, or null if parsing fails.
     */
    public static String convertRfcDate(String rfc2822Date) {
        SimpleDateFormat m_ParseFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        SimpleDateFormat m_NewFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        try {
            // The zone set on the parser is only a default. A zone given in the text takes over
            // during parsing.
            m_ParseFormat.setTimeZone(TimeZone.getDefault());
            Date m_Date = m_ParseFormat.parse(rfc2822Date);
            return m_NewFormat.format(m_Date);
        } catch (ParseException e) {
            Log.logException("", "", e);
            return null;
        }

    }

    /**
     * Shows the upload overlay of an image or video row. For a queued message the shadow, bar and
     * percentage appear, and at a progress of 100 they are hidden again. The percentage text is
     * set in either case, so 45 gives "45%". Other statuses leave the overlay as bindView hid it.
     */
    private void updateDownloadProgress(int messageStatus, String mimeType, int progress, MessageListItemViews views) {
        View shadow = null;
        ProgressBar progressBar = null;
        TextView progressText = null;

        if (null != views) {
            if ("image/jpeg".equals(mimeType)) {
                shadow = views.imgShadow;
                progressBar = views.imgProgressBar;
                progressText = views.imgProgressText;
            } else if ("video/mpeg".equals(mimeType)) {
                shadow = views.videoShadow;
                progressBar = views.videoProgressBar;
                progressText = views.videoProgressText;
            }
        }

        // Shadow and bar are null when the stub was never inflated or the type is neither image
        // nor video.
        if (null != shadow && null != progressBar) {
            if (messageStatus == SipMessage.MESSAGE_TYPE_QUEUED) {
                // The video play icon is hidden while the overlay is up.
                if ("video/mpeg".equals(mimeType)) {
                    views.videoView.setPlayIconVisible(false);
                }
                shadow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Clears any background or click handler a recycled progress bar may still carry.
                progressBar.setBackgroundResource(0);
                progressBar.setOnClickListener(null);

                if (progress == 100) {
                    shadow.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                }

                progressText.setText(progress + "%");
            }
        }
    }

    /**
     * Per-row view holder. The fields under each banner belong to one ViewStub and stay null until
     * bindView or a bind helper inflates it. Once set they stay set for the life of the row, so a
     * row recycled across types can hold several inflated groups at once.
     */
    public static final class MessageListItemViews {
        public RelativeLayout messageBlock;
        public View messageBlockContent;
        public View messageBlockTip;
        public TextView readerDate;
        public ImageView quickContactPhoto;
        public TextView textView;
        public TextView username;

        public View itemView;

        /******* text content ***********/
        public RelativeLayout textRoot;

        /******* image content ***********/
        public RelativeLayout imageRoot;
        public ImageView imageView;
        public View imgShadow;
        public ProgressBar imgProgressBar;
        public TextView imgProgressText;

        /******* video content ***********/
        public RelativeLayout videoRoot;
        public SightVideoDisplayView videoView;
        public View videoShadow;
        public ProgressBar videoProgressBar;
        public TextView videoProgressText;

        /******* location content ********/
        public View locContainer;
        public TextView locAddress;
        public ImageView locImage;

        /******* name card content *******/
        public View nameCardContainer;
        public TextView nameCardSubject;
        public ImageView nameCardAvatar;
        public TextView nameCardName;
        public TextView nameCardNumber;

        /*******net disk********/
        public View netDiskFileContainer;
        public TextView netDiskFileName;
        public TextView netDiskFileSize;
        public TextView netDiskFileStatus;
        public ImageView netDiskFilePreview;
        public View netDiskFileDivider;
        public TextView netDiskFileFrom;

        /******* share content ***********/
        public View shareContainer;
        public TextView shareSubject;
        public TextView shareContent;
        public ImageView shareImage;
        public View shareCommentPanel;
        public EmojiconTextView shareComment;

        /******* approve content ***********/
        public View approveContainer;
        public TextView approveText;
        public TextView approveType;
        public ImageView approveImage;

        /******* custom message content ***********/
        public View customMsgContainer;
        public View customLine;
        public TextView customMsgText;
        public TextView customMsgType;
        public ImageView customMsgImage;

        /******* notify text view ********/
        public TextView notifyText;

        /******* gif image view **********/
        public GifImageView gifView;

        /******* markdown greeting view ********/
        public RelativeLayout markdownRoot;
        public TextView markdownText;

        /******* message status ***********/
        public TextView receiptStatus;
        public ImageView deliveredIndicator;
        public ProgressBar deliveredProgress;
        public TextView errorView;

        /******* receipt ******/
        public TextView receiptLeft;
        public TextView unreadReceive;

        /******* webpush layout ********/
        public LinearLayout webpushLayout;

        /******* group annuncement layout ********/
        public LinearLayout announcementLayout;
        public TextView announcementText;

        /******* new message hint view ********/
        public LinearLayout newMsgLayout;
    }

    /**
     * Creates a new player wired to this adapter's completion and error callbacks.
     * onProximityChanged also uses it to replace the player it releases.
     */
    private void initMediaPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    private void setImageResourceSafe(ImageView imageView, int iconId) {
        imageView.setImageResource(iconId);
    }

    /**
     * Controls whether failed messages offer the system-message item in buildContextMenu.
     */
    public void setSystemMessageAllowed(boolean isAllowed) {
        systemMessageAllowed = isAllowed;
    }


    /**
     * Builds the long-press menu for text, voice and image bubbles. Item ids mean the same thing
     * in every menu in this class: 1 copy, 3 delete, 4 forward, 5 resend, 6 play mode, 7 system
     * message, 8 save to cloud disk, 9 detail, 10 cancel, 11 collect, 12 select text. Delete is
     * always present, and the message and its file path are recorded for the host.
     */
    private void buildContextMenu(ContextMenu menu, SipMessage msg) {
        String mimeType = msg.getMimeType();
        int messageStatus = msg.getStatus();
        String messageUri = msg.getFilePath();
        // Receipts are classified by the contact and the outgoing flag; see isSingleReceipt and
        // isGroupOrMassReceipt.
        boolean singleReceipt = isSingleReceipt(msg.getContact(), mimeType, msg.isOutgoing());
        boolean groupOrMassReceipt = isGroupOrMassReceipt(msg.getContact(), mimeType, msg.isOutgoing());
        if ("audio/basic".equals(mimeType)) {
            // The play-mode item offers the opposite of the current preference: speaker when
            // earpiece play is on, earpiece otherwise.
            if (PreferencesWrapper.getPreferences(context, CommonConfig.IM.INSTANCE).getBoolean("play_audio_using_earpiece")) {
                menu.add(Menu.NONE, 6, Menu.NONE, R.string.audio_play_mode_speaker);
            } else {
                menu.add(Menu.NONE, 6, Menu.NONE, R.string.audio_play_mode_earpiece);
            }

            // Collect appears only for sent or inbox messages, and only when the collect module is
            // present. The same rule applies to text and images below.
            if ((messageStatus == SipMessage.MESSAGE_TYPE_SENT || messageStatus == SipMessage.MESSAGE_TYPE_INBOX) && AppModuleUtils.hasCollectService()) {
                menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
            }
        }

        // Resend is offered for any failed message except long text.
        if (messageStatus == SipMessage.MESSAGE_TYPE_FAILED && !"text/longplain".equals(mimeType)) {
            menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
        }

        // Copy and select-text apply to plain text, long text and receipts of either kind. Collect
        // is withheld for group or mass receipts.
        if ("text/plain".equals(mimeType) || "text/longplain".equals(mimeType) ||
                singleReceipt || groupOrMassReceipt) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.copy_message_text);
            if ((messageStatus == SipMessage.MESSAGE_TYPE_SENT || messageStatus == SipMessage.MESSAGE_TYPE_INBOX) && !groupOrMassReceipt && AppModuleUtils.hasCollectService()) {
                menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
            }
            menu.add(Menu.NONE, 12, Menu.NONE, R.string.choice_copy_msg_text);
        }

        // Incoming non-group receipts can always be forwarded. Otherwise voice messages and all
        // receipts are excluded. In both cases the message must be sent or inbox, so an outgoing
        // group receipt gets no forward item.
        if (singleReceipt ||
                //单聊回执可转发
                !"audio/basic".equals(mimeType) && !"text/receipt".equals(mimeType)) {
            if (messageStatus == SipMessage.MESSAGE_TYPE_SENT || messageStatus == SipMessage.MESSAGE_TYPE_INBOX) {
                menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
            }
        }

        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);

        // The system-message item stores the message's extra field as lastSender for the handler.
        if (!systemMessageAllowed && (messageStatus == SipMessage.MESSAGE_TYPE_FAILED)) {
            menu.add(Menu.NONE, 7, Menu.NONE, R.string.send_system_message);
            setLastSender(msg.getExtra());
        }

        // Images that are sent or inbox can be saved to the cloud disk or collected, each only
        // when its module is present.
        if ("image/jpeg".equals(mimeType)) {
            if ((msg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || messageStatus == SipMessage.MESSAGE_TYPE_INBOX)) {
                if (AppModuleUtils.hasClouddiskService()) {
                    menu.add(Menu.NONE, 8, Menu.NONE, R.string.save_to_cloud_disk);
                }
                if (AppModuleUtils.hasCollectService()) {
                    menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                }
            }
        }
        // Incoming messages get a detail item. Outgoing messages may get a cancel item; see
        // addCancelMenuItem.
        if (!msg.isOutgoing()) {
            menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
        } else {
            addCancelMenuItem(menu, msg);
        }
        setCurrentMessage(msg);
        setSelectedId(messageUri);

    }

    /**
     * Cancel is offered only for messages in the sent state.
     */
    private void addCancelMenuItem(ContextMenu menu, SipMessage msg) {
        if (msg.getStatus() == SipMessage.MESSAGE_TYPE_SENT) {
            menu.add(Menu.NONE, 10, Menu.NONE, R.string.cancel_message);
        }
    }

    /**
     * Long-press menu for one entry of a text/actions message. When it opens, the entry's
     * single-action JSON is looked up in actionMap by its param and set on the message, so the
     * message carries only that entry's action.
     */
    private void setReaderMenu(LinearLayout readerLayout, final String key, final SipMessage msg) {
        readerLayout.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                Log.warn(TAG, "readerLayout onCreateContextMenu");
                if (msg.getStatus() == SipMessage.MESSAGE_TYPE_FAILED) {
                    menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
                }
                menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                if (!msg.isOutgoing()) {
                    menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                }

                if (msg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || msg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                    if (AppModuleUtils.hasCollectService()) {
                        menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                    }
                    menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
                }

                // A param that is missing from actionMap gives null actions.
                String actions = actionMap.get(key);
                msg.setActions(actions);
                setCurrentMessage(msg);
            }
        });
    }

    public String getSelectedId() {
        return selectedId;
    }

    private void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }


    public SipMessage getCurrentMessage() {
        return currentMessage;
    }

    private void setCurrentMessage(SipMessage msg) {
        this.currentMessage = msg;
    }

    private void setLastSender(String sender) {
        this.lastSender = sender;
    }

    public String getLastSender() {
        return lastSender;
    }

    /**
     * Forwards the click to the announcement listener when one is set.
     */
    void notifyAnnouncementClick() {
        if (announcementClickListener != null) {
            announcementClickListener.onAnnouncementClick();
        }
    }

    /**
     * Lays the row out for one side. LEFT puts the avatar at the right edge with the bubble and
     * its tip to its left, as used for outgoing messages. RIGHT mirrors this for incoming
     * messages, and NONE is laid out like RIGHT. Each pair of addRule calls sets one side and
     * clears the other with anchor 0, because a recycled row may carry the opposite side's rules.
     */
    private void setArrowPosition(MessageListItemViews views, ArrowPosition position) {
        RelativeLayout.LayoutParams quickContactPhotoLp = (RelativeLayout.LayoutParams) views.quickContactPhoto.getLayoutParams();
        if (position == ArrowPosition.LEFT) {
            views.messageBlock.setGravity(Gravity.RIGHT);
            // Adds 25 px of padding on the avatar side.
            views.messageBlock.setPadding(0, 0, 25, 0);
        } else {
            views.messageBlock.setGravity(Gravity.LEFT);
            views.messageBlock.setPadding(25, 0, 0, 0);
        }
        quickContactPhotoLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        quickContactPhotoLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, 0);

        RelativeLayout.LayoutParams messageBlockLp = (RelativeLayout.LayoutParams) views.messageBlock.getLayoutParams();
        messageBlockLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, R.id.quick_contact_photo);
        messageBlockLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, 0);

        RelativeLayout.LayoutParams messageBlockContentLp = (RelativeLayout.LayoutParams) views.messageBlockContent.getLayoutParams();
        messageBlockContentLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        messageBlockContentLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, 0);

        RelativeLayout.LayoutParams messageBlockTipLp = (RelativeLayout.LayoutParams) views.messageBlockTip.getLayoutParams();
        messageBlockTipLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, R.id.message_block_content);
        messageBlockTipLp.addRule(position == ArrowPosition.LEFT ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, 0);
    }

    /**
     * setArrowPosition lays out NONE the same way as RIGHT.
     */
    public enum ArrowPosition {
        LEFT,
        RIGHT,
        NONE
    }

    /**
     * Starts a download when a voice, image, location or video message has no local file and no
     * transfer record. When a record exists but no transfer is running, it attaches a refresh
     * listener instead. Video is skipped entirely when media download is not allowed, and location
     * and video are skipped when their JSON does not parse. Because bindView calls this on every
     * bind, calls longer than 5 ms are logged.
     */
    private void downloadAttachmentIfNeeded(SipMessage sipMsg) {
        long beginTime = SystemClock.uptimeMillis();
        final String mimeType = sipMsg.getMimeType();
        // downloadListener is the default. It is swapped for downloadListenerPlus for videos, so
        // progress updates reach the video rows.
        FileDownloadHelper.OnFileDownLoadCompleteListener listener = downloadListener;

        if ("audio/basic".equals(mimeType) ||
                "image/jpeg".equals(mimeType) ||
                "text/loc".equals(mimeType) ||
                "video/mpeg".equals(mimeType)) {

            final String messageUri;
            if ("video/mpeg".equals(mimeType)) {
                ImgVideoAudioSetUtils.getInstance();
                if (!MyeImgVideoAudioSetUtils.isMediaDownloadAllowed(context)) {
                    return;
                }
                VideoMessage entity = JsonHelper.fromJson(sipMsg.getBody(), VideoMessage.class);
                if (entity == null) {
                    return;
                }
                messageUri = entity.getVideo();

            } else if ("text/loc".equals(mimeType)) {
                LocationMessage entity = JsonHelper.fromJson(sipMsg.getBody(), LocationMessage.class);
                if (entity == null) {
                    return;
                }
                messageUri = entity.getUrl();
            } else {
                // Voice and image messages take the URL from the body through extractBody.
                // Location and video messages read it from their JSON.
                messageUri = HttpMessageUtils.extractBody(sipMsg.getBody());
            }

            final String filePath = sipMsg.getFilePath();
            Log.warn(TAG, "filePath:" + filePath);

            // Without a transfer record for the URL, a missing local file starts a download to the
            // message's file path. An existing file needs nothing.
            if (!FileTransfer.getDefault().hasProgressRecord(messageUri)) {
                final File attachFile = new File(filePath);
                if (!attachFile.exists()) {
                    Log.warn(TAG, "filePath not exit");

                    // Taken together, these three tests hold only for video.
                    if (!"audio/basic".equals(mimeType) &&
                            !"image/jpeg".equals(mimeType) &&
                            "video/mpeg".equals(mimeType)) {
                        listener = downloadListenerPlus;
                    }

                    Log.warn(TAG, "Attachment do not downloaded or local copy has been deleted? Try to re-download it.");
                    downloadFile(messageUri, filePath, listener);
                }
            } else if (!FileTransfer.getDefault().isTransferring(messageUri)) {
                // A record without an active transfer gets a listener that refreshes the list once
                // progress reaches 100.
                FileTransfer.getDefault().addListener(messageUri, new TransferListener() {
                    @Override
                    public void onTransferProgress(String url, int progress, long total) {
                        if (progress == 100) {
                            if (null != downloadListener) {
                                downloadListener.onFileDownloadComplete(0, null, true);
                            }
                        }
                    }
                });
            }
        }
        long duration = SystemClock.uptimeMillis() - beginTime;
        if (duration > 5) {
            Log.warn(TAG, "downloadAttachmentIfNeeded cost: " + duration + " ms.");
        }

    }


    /**
     * Downloads url to path. On completion, status 200 reports success to the listener and any
     * other status reports failure. The success and failure callbacks do nothing. Progress updates
     * reach only listeners of type OnFileDownloadCompleteListenerPlus.
     */
    void downloadFile(String url, final String path, final FileDownloadHelper.OnFileDownLoadCompleteListener listener) {
        FileTransfer.getDefault().downloadToPath(url, path, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String url) {
            }

            @Override
            public void onComplete(int statusCode, String url) {
                listener.onFileDownloadComplete(0, null, statusCode == 200);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        }, new TransferListener() {
            @Override
            public void onTransferProgress(String url, int progress, long total) {
                if (listener != null && listener instanceof FileDownloadHelper.OnFileDownloadCompleteListenerPlus) {
                    ((FileDownloadHelper.OnFileDownloadCompleteListenerPlus) listener).onDownloadComplete(progress);
                }
            }
        });
    }

    /**
     * Fetches the card or actions body for the message through ChatMsgEM, passing downloadListener
     * as its callback.
     */
    private void sendReadReceipt(SipMessage sipMsg) {
        ChatMsgEM.getSharedInstance().fetchCardOrActionsMsgBody(sipMsg.getBody(), sipMsg.getId(), downloadListener);
    }

    /**
     * Inflates the markdown stub once per row and caps its width at the screen width minus the
     * avatar size on each side and 10 dp on each side.
     */
    private void bindMarkdownViews(View parentView, MessageListItemViews views) {

        if (null == views.markdownRoot) {
            ((ViewStub) parentView.findViewById(R.id.viewstub_markdown)).inflate();
            views.markdownRoot = (RelativeLayout) parentView.findViewById(R.id.rel_message_markdown);
            views.markdownText = (TextView) parentView.findViewById(R.id.tv_message_markdown);

            // Adding 0.5 rounds the dimension to the nearest pixel before the cast.
            int relativePadding = (int) (this.context.getResources().getDimension(R.dimen.message_contact_photo_size) + 0.5);

            // For example, a width of 1080 px, an avatar of 120 px and 10 dp equal to 30 px give
            // 1080 - 240 - 60 = 780 px.
            int maxWidth = displayMetrics.widthPixels - (relativePadding * 2) - (DensityUtil.dip2px(context, 10) * 2);
            views.markdownText.setMaxWidth(maxWidth);
        }
    }

    /**
     * Plays a local file on the given stream, starting at position ms. Does nothing when
     * mediaPlayer is null. A missing file leaves the player reset and silent.
     */
    private void playAudioFile(String path, int position, int streamType) {
        if (mediaPlayer != null) {
            // Proximity tracking and screen-on are switched on before the file is checked. If the
            // file is missing they stay on until a stop, reset or completion path turns them off.
            proximityManager.startTracking();
            //在播放语音的时候需要保持屏幕唤醒
            this.setKeepScreenOn(true);
            try {
                // Recorded before any check, so onProximityChanged can replay it.
                playingPath = path;
                // reset returns the player to idle so a new data source can be set. The stream
                // type then takes effect because it is set before prepare.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(streamType);
                File audioFile = new File(path);

                if (audioFile.exists()) {
                    // setDataSource(FileDescriptor) duplicates the descriptor, so closing the
                    // stream in finally after prepare leaves playback working. An IOException from
                    // setDataSource or prepare is logged, tracking and screen-on are switched off,
                    // and nothing starts.
                    FileInputStream is = new FileInputStream(audioFile);
                    try {
                        //播放本地音频文件
                        mediaPlayer.setDataSource(is.getFD());
                        mediaPlayer.prepare();
                        // A position of 0 or less starts from the beginning.
                        if (position > 0) {
                            mediaPlayer.seekTo(position);
                        }
                        mediaPlayer.start();

                    } catch (IOException e) {
                        Log.logException("", "", e);
                        proximityManager.stopTracking();
                        setKeepScreenOn(false);
                    } finally {
                        is.close();
                    }
                }
            } catch (IllegalArgumentException e) {
                // Exceptions caught here are only logged. Tracking and screen-on stay as they were
                // set above.
                Log.logException("", "", e);
            } catch (SecurityException e) {
                Log.logException("", "", e);
            } catch (IllegalStateException e) {
                Log.logException("", "", e);
            } catch (IOException e) {
                Log.logException("", "", e);
            }
        }

    }

    /**
     * Starts or stops voice playback. A negative streamType means the preference decides: earpiece
     * play gives STREAM_VOICE_CALL, otherwise STREAM_MUSIC. A non-negative value is used as given,
     * as onProximityChanged does. Audio routing is configured for that stream before the file
     * plays.
     */
    void toggleAudioPlayback(boolean startPlay, final String path, int position, int streamType) {
        if (startPlay) {
            if (streamType < 0) {
                if (PreferencesWrapper.getPreferences(context, CommonConfig.IM.INSTANCE).getBoolean("play_audio_using_earpiece")) {
                    streamType = AudioManager.STREAM_VOICE_CALL;
                } else {
                    streamType = AudioManager.STREAM_MUSIC;
                }
            }

            ImgVideoAudioSetUtils.getInstance().configureAudioPlayback(context, streamType);
            playAudioFile(path, position, streamType);
        } else {
            this.stopPlayback();
        }
    }

    /**
     * Stops playback only if this message is the one playing and the player is playing. It resets
     * rather than releases, so the player stays usable. The message id must be numeric, because it
     * is parsed with Long.valueOf.
     */
    public void stopPlaybackIfPlaying(SipMessage sipMsg) {
        if (playingMessageId == Long.valueOf(sipMsg.getId())) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                proximityManager.stopTracking();
                mediaPlayer.reset();
                //停止播放后需要重制屏幕亮起，播放语音时的屏幕点亮设置
                setKeepScreenOn(false);
                playingMessageId = -1;
            }
        }
    }

    /**
     * Switches the output only when earpiece play is off and something is playing. When the sensor
     * reports near, the same file restarts from 0 on the voice-call stream. When it reports far,
     * playback continues from the saved position on the music stream. The old player is released
     * and a new one with the same listeners is created before replaying.
     */
    @Override
    public void onProximityChanged(boolean near) {
        if (!PreferencesWrapper.getPreferences(context, CommonConfig.IM.INSTANCE).getBoolean("play_audio_using_earpiece")) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Position in ms, read before the release; only the far case uses it.
                int position = mediaPlayer.getCurrentPosition();
                mediaPlayer.release();

                // change audio stream output between earpiece and speaker
                // when proxymity sensor is enabled
                this.initMediaPlayer(context);

                if (near) {
                    toggleAudioPlayback(true, playingPath, 0, AudioManager.STREAM_VOICE_CALL);
                } else {
                    toggleAudioPlayback(true, playingPath, position, AudioManager.STREAM_MUSIC);
                }

                // Refreshes the list so the row's icon follows the restarted playback.
                if (null != dataChangeListener) {
                    dataChangeListener.onDataChanged();
                }
            }
        }
    }

    /**
     * 初始化文本消息视图
     *
     * @param parentView
     * @param views
     */
    private void bindTextViews(View parentView, MessageListItemViews views) {
        // Inflates the text stub once per row and caps the bubble width. Unlike bindMarkdownViews,
        // the avatar allowance is scaled by the user's font scale. For example, a scale of 1.2
        // with a 120 px avatar gives 144 px per side, so 1080 - 288 - 60 = 732 px.
        if (null == views.textRoot) {
            ((ViewStub) parentView.findViewById(R.id.viewstub_text)).inflate();
            views.textRoot = (RelativeLayout) parentView.findViewById(R.id.msg_rl);
            views.textView = (TextView) parentView.findViewById(R.id.text_view);
            views.receiptLeft = (TextView) parentView.findViewById(R.id.txt_receipt_msg_left);
            views.unreadReceive = (TextView) parentView.findViewById(R.id.txt_unread_receive);

            float fontScale = PreferencesWrapper.getInstance(context).getFontScale();
            int relativePadding = (int) (fontScale * this.context.getResources().getDimension(R.dimen.message_contact_photo_size) + 0.5);
            int maxWidth = displayMetrics.widthPixels - (relativePadding * 2) - (DensityUtil.dip2px(context, 10) * 2);
            views.textView.setMaxWidth(maxWidth);
        }
    }

    /**
     * Formats a time in milliseconds with monthDayPattern, using the default locale and time zone
     * and a new formatter on each call.
     */
    private String formatDate(long time) {
        SimpleDateFormat newFormat = new SimpleDateFormat(monthDayPattern);
        return newFormat.format(new Date(time));
    }

    /**
     * Fills the type-specific content of a row that bindView has already inflated, and returns the
     * group sender's display name or an empty string. Outgoing messages get the LEFT layout, the
     * account's photo and the right-hand bubble style. Incoming messages get the RIGHT layout, the
     * sender's photo, a name label in groups and the left-hand style. Changes to the content
     * block's layout params are collected along the way and applied at the end.
     */
    private String bindMessageContent(final MessageListItemViews views, final SipMessage receivedMsg,
                                      long messageId) {
        final String mimeType = receivedMsg.getMimeType();
        final String sender = receivedMsg.getSender();
        final String messageString = receivedMsg.getBody();
        final String filePath = receivedMsg.getFilePath();
        final String from = receivedMsg.getFrom();//群聊专用：群聊消息中的真实发送人
        final int messageStatus = receivedMsg.getStatus();

        // HTML bodies turn auto-linking off so their own links and markup are kept. Other types
        // link web URLs and phone numbers.
        if (null != views.textView) {
            if ("text/html".equals(mimeType)) {
                views.textView.setAutoLinkMask(0);
            } else {
                views.textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            }
        }

        // Plain text is converted to display text by HttpMessageUtils using the session and
        // direction, then built into the bubble text.
        if ("text/plain".equals(mimeType) || "text/receipt".equals(messageStatus)) {
            String displayText = HttpMessageUtils.getMessageDisplayText(mimeType, messageString, this.context.getResources(),
                    receivedMsg.getDirection(), receivedMsg.getSessionUri());
            views.textView.setText(buildTextContent(sender, displayText, mimeType));
            views.textView.setVisibility(View.VISIBLE);
        }

        if ("text/markdown".equals(mimeType)) {
            bindMarkdown(views);
        }

        if ("text/announcement".equals(mimeType)) {
            //解析群公告或者单聊消息
            bindAnnouncement(views, receivedMsg);
        }

        //增加sipUri的html解析及跳转事件
        if (views.textView != null) {
            // Every bound text view gets the link handling from WebJumpUtils, whatever its type.
            WebJumpUtils.fixTextView(context, views.textView);
        }
        // The width starts as wrap-content. Custom, card, circle and public-session actions
        // messages widen it to match-parent.
        RelativeLayout.LayoutParams messageBlockContentLp = (RelativeLayout.LayoutParams) views.messageBlockContent.getLayoutParams();
        messageBlockContentLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        views.quickContactPhoto.setVisibility(View.VISIBLE);
        String descString = "";
        if (receivedMsg.isOutgoing()) {
            setArrowPosition(views, ArrowPosition.LEFT);
            // Outgoing rows load the current account's photo and tag the avatar with the account
            // URI.
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(this.context, receivedMsg.getAccountUri());
            ContactsAsyncHelper.loadContactPhoto(this.context, views.quickContactPhoto, callerInfo, true);
            views.quickContactPhoto.setTag(receivedMsg.getAccountUri());
            if (views.textView != null) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.message_list_right_selector);
                views.textView.setBackgroundDrawable(drawable);
                views.textView.setTextColor(ContextCompat.getColor(this.context, R.color.Black));
            }

            if (views.markdownText != null) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.message_list_right_selector);
                views.markdownText.setBackgroundDrawable(drawable);
                views.markdownText.setTextColor(ContextCompat.getColor(this.context, R.color.color_ffffff));
            }

            // The voice bubble's width follows the duration through leading tabs: one tab up to 1
            // s, two up to 2 s, three up to 5 s, four up to 15 s, five up to 30 s, five tabs and a
            // space up to 60 s, and six beyond that. For example, 20 s gives five tabs followed by
            // 20''. A length of 0 or less shows a single tab and the marks.
            if ("audio/basic".equals(mimeType)) {
                views.textView.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder;
                int timeLen = HttpMessageUtils.parseDataLength(messageString);
                if ((timeLen > 0) && (timeLen <= 1)) {
                    // 时长1秒以内
                    spannableStringBuilder = new SpannableStringBuilder("\t" + timeLen + "''");
                } else if ((timeLen > 1) && (timeLen <= 2)) {
                    // 时长1秒以上2秒以下
                    spannableStringBuilder = new SpannableStringBuilder("\t\t" + timeLen + "''");
                } else if ((timeLen > 2) && (timeLen <= 5)) {
                    // 时长2秒以上5秒以下
                    spannableStringBuilder = new SpannableStringBuilder("\t\t\t" + timeLen + "''");
                } else if ((timeLen > 5) && (timeLen <= 15)) {
                    // 时长5秒以上15秒以下
                    spannableStringBuilder = new SpannableStringBuilder("\t\t\t\t" + timeLen + "''");
                } else if ((timeLen > 15) && (timeLen <= 30)) {
                    // 时长15秒以上30秒以下
                    spannableStringBuilder = new SpannableStringBuilder("\t\t\t\t\t" + timeLen + "''");
                } else if ((timeLen > 30) && (timeLen <= 60)) {
                    // 时长30秒以上1分钟
                    spannableStringBuilder = new SpannableStringBuilder("\t\t\t\t\t " + timeLen + "''");
                } else if (timeLen > 60) {
                    // 时长1分钟以上
                    spannableStringBuilder = new SpannableStringBuilder("\t\t\t\t\t\t" + timeLen + "''");
                } else {
                    // if the audio len from auto detect is 0, maybe some errors
                    // occur.
                    spannableStringBuilder = new SpannableStringBuilder("\t''");
                }
                spannableStringBuilder.append(" ");
                views.textView.setText(spannableStringBuilder);
                boolean isPlaying = false;
                boolean hasResource = false;
                // A voice message counts as available only when its file path is non-empty and the
                // file exists; otherwise the no-resource icon is shown.
                if (!TextUtils.isEmpty(filePath)) {
                    File filePathFile = new File(filePath);
                    hasResource = filePathFile.exists();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (playingMessageId == messageId) {
                        isPlaying = true;
                    }
                }
                // Only the row matching playingMessageId, while the player runs, shows the
                // animation. Calling stop and then start restarts it from the first frame.
                // Outgoing icons sit on the right.
                if (isPlaying) {
                    //播放图标和闪烁波纹是右对齐
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, playingOutgoingAnim, null);
                    playingOutgoingAnim.stop();
                    playingOutgoingAnim.start();
                } else if (!hasResource) {
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, chatToVoiceNoResource, null);
                } else {
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, chatToVoicePlaying, null);
                }
            } else if ("image/jpeg".equals(mimeType)) {
                bindImageContent(receivedMsg, views, filePath);
            } else if ("video/mpeg".equals(mimeType)) {
                // For outgoing video thumbnails, a non-empty thumb value that does not start with
                // http is used as a local path. Otherwise the thumbnail path is the video file
                // path with its extension replaced by .mtdat, so /x/clip.mp4 gives /x/clip.mtdat.
                VideoMessage videoBean = JsonHelper.fromJson(messageString, VideoMessage.class);
                String videoPathThumbPath;
                if (!TextUtils.isEmpty(videoBean.getThumb()) && !videoBean.getThumb().startsWith("http")) {
                    videoPathThumbPath = videoBean.getThumb();
                } else {
                    String videoPathRoot = filePath.substring(0, filePath.lastIndexOf("."));
                    videoPathThumbPath = videoPathRoot + ".mtdat";
                }

                views.videoView.setVisibility(View.VISIBLE);

                //convert the url to filepath
                views.videoView.setThumbnailPath(null);
                // The thumbnail is cleared first, so a recycled view never shows another message's
                // frame. A missing thumb file is downloaded from the thumb URL in the JSON unless
                // a transfer record already exists, and the refresh after the download shows it.
                if (!TextUtils.isEmpty(videoPathThumbPath)) {
                    File thumbFile = new File(videoPathThumbPath);
                    if (thumbFile.exists()) {
                        views.videoView.setThumbnailPath(videoPathThumbPath);
                    } else {
                        // download thumb file.
                        VideoMessage videoBean2 = JsonHelper.fromJson(messageString, VideoMessage.class);
                        if (videoBean2 != null && !FileTransfer.getDefault().hasProgressRecord(videoBean2.getThumb())) {
                            downloadFile(videoBean2.getThumb(), videoPathThumbPath, downloadListener);
                        }
                    }
                }

                views.videoView.setDataSource(filePath);
            }

        } else {

            // For incoming messages, the group sender, when present, replaces the contact for the
            // caller lookup, the name label and the avatar tag.
            setArrowPosition(views, ArrowPosition.RIGHT);

            String userId = receivedMsg.getContact();
            if (!TextUtils.isEmpty(from)) {
                userId = from;
            }
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(this.context, userId);


            // Group messages show a name label: the caller's name if known, otherwise the raw
            // sender id. This label is also the method's return value.
            if (!TextUtils.isEmpty(from)) {
                if (!TextUtils.isEmpty(callerInfo.name)) {
                    descString = callerInfo.name;
                } else {
                    descString = from;
                }

                // The username stub is inflated from the row root stored in the holder, because
                // this method receives no parent view.
                if (null == views.username) {
                    ((ViewStub) views.itemView.findViewById(R.id.viewstub_username)).inflate();
                    views.username = (TextView) views.itemView.findViewById(R.id.username);
                }
                views.username.setVisibility(View.VISIBLE);
                views.username.setText(descString);
            }

            String uri = sender;
            if (!TextUtils.isEmpty(from)) {
                uri = from;
            }
            views.quickContactPhoto.setTag(uri);
            ContactsAsyncHelper.loadContactPhoto(this.context, views.quickContactPhoto, callerInfo, true);

            if (views.textView != null) {
                views.textView.setBackgroundResource(R.drawable.message_list_left_selector);
                views.textView.setTextColor(ContextCompat.getColor(this.context, R.color.color_000000));
            }

            if (views.markdownText != null) {
                views.markdownText.setBackgroundResource(R.drawable.message_list_left_selector);
                views.markdownText.setTextColor(ContextCompat.getColor(this.context, R.color.color_000000));
            }

            // Incoming voice mirrors the outgoing layout: a space, the duration, then the tabs
            // after it, so the bubble grows toward the right. The play icon sits on the left and
            // the unread dot on the right.
            if ("audio/basic".equals(mimeType)) {
                views.textView.setVisibility(View.VISIBLE);
                int timeLen = HttpMessageUtils.parseDataLength(messageString);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if ((timeLen > 0) && (timeLen <= 1)) {
                    // 时长1秒以内
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t");
                } else if ((timeLen > 1) && (timeLen <= 2)) {
                    // 时长1秒以上2秒以下
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t");
                } else if ((timeLen > 2) && (timeLen <= 5)) {
                    // 时长2秒以上5秒以下
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t\t");
                } else if ((timeLen > 5) && (timeLen <= 15)) {
                    // 时长5秒以上15秒以下
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t\t\t");
                } else if ((timeLen > 15) && (timeLen <= 30)) {
                    // 时长15秒以上30秒以下
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t\t\t\t");
                } else if ((timeLen > 30) && (timeLen <= 60)) {
                    // 时长30秒以上1分钟
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t\t\t\t ");
                } else if (timeLen > 60) {
                    // 时长1分钟以上
                    spannableStringBuilder.append(" ").append(timeLen + "''").append("\t\t\t\t\t\t");
                } else {
                    // if the audio len from auto detect is 0, maybe some errors
                    // occur.
                    spannableStringBuilder.append(" ").append("''").append("\t");
                }
                views.textView.setText(spannableStringBuilder);
                boolean isPlaying = false;
                boolean hasResource = false;
                if (!TextUtils.isEmpty(filePath)) {
                    File filePathFile = new File(filePath);
                    hasResource = filePathFile.exists();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (playingMessageId == messageId) {
                        isPlaying = true;
                    }
                }
                if (isPlaying) {
                    //左对齐图标和闪烁波纹
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(playingIncomingAnim, null, null, null);
                    playingIncomingAnim.stop();
                    playingIncomingAnim.start();
                } else if (!hasResource) {
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(chatFromVoiceNoResource, null, null, null);
                } else {
                    // bindView set unreadDrawable for this row just before this method ran.
                    views.textView.setCompoundDrawablesWithIntrinsicBounds(chatFromVoicePlaying, null, unreadDrawable, null);
                }
            } else if ("image/jpeg".equals(mimeType)) {
                bindImageContent(receivedMsg, views, filePath);
            } else if ("video/mpeg".equals(mimeType)) {
                String videoPathThumbPath = null;
                // Incoming video always derives the thumbnail path from the file path, and only
                // when the path contains a dot after its first character.
                if (!TextUtils.isEmpty(filePath) && filePath.lastIndexOf(".") > 0) {
                    String videoPathRoot = filePath.substring(0, filePath.lastIndexOf("."));
                    videoPathThumbPath = videoPathRoot + ".mtdat";
                }

                views.videoView.setVisibility(View.VISIBLE);

                //convert the url to filepath
                views.videoView.setThumbnailPath(null);
                if (!TextUtils.isEmpty(videoPathThumbPath)) {
                    File thumbFile = new File(videoPathThumbPath);
                    if (thumbFile.exists()) {
                        views.videoView.setThumbnailPath(videoPathThumbPath);
                    } else {
                        // download thumb file.
                        VideoMessage videoBean2 = JsonHelper.fromJson(messageString, VideoMessage.class);
                        if (videoBean2 != null && !FileTransfer.getDefault().hasProgressRecord(videoBean2.getThumb())) {
                            downloadFile(videoBean2.getThumb(), videoPathThumbPath, downloadListener);
                        }
                    }
                }

                views.videoView.setDataSource(filePath);
            }
        }

        /**
         * 定位数据
         */
        if ("text/loc".equals(mimeType)) {
            // For a location, the card background follows the direction. The parsed entity is
            // stored on the container, the snapshot image is loaded from the local file when it
            // exists, a tap opens the map route, and a long press offers delete and cancel.
            views.locContainer.setVisibility(View.VISIBLE);
            if (receivedMsg.isOutgoing()) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                views.locContainer.setBackgroundDrawable(drawable);
            } else {
                views.locContainer.setBackgroundResource(R.drawable.share_content_bg_left);
            }
            final LocationMessage entity = JsonHelper.fromJson(messageString, LocationMessage.class);
            // Concatenating with "" turns a null address into the text null.
            views.locAddress.setText("" + entity.getAddress());
            views.locContainer.setTag(entity);

            // The image loads asynchronously through loadImage and is set on completion only if a
            // bitmap came back. Nothing is set before then.
            if (new File(filePath).exists()) {
                DisplayImageOptions locImageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).build();
                ImageLoader.getInstance().loadImage("file://" + filePath, locImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            views.locImage.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }

            views.locContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.toBaiduMap(context, entity);
                }
            });

            views.locContainer.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    if (receivedMsg.isOutgoing()) {
                        addCancelMenuItem(menu, receivedMsg);
                    }
                    setCurrentMessage(receivedMsg);
                }
            });
        }

        // For approve messages, types 1, 2 and 3 each set a label, an icon and the text; other
        // types leave these views unchanged. Only type 1 turns on end ellipsizing.
        if ("text/approve".equals(mimeType)) {
            views.approveContainer.setVisibility(View.VISIBLE);
            if (receivedMsg.isOutgoing()) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                views.approveContainer.setBackgroundDrawable(drawable);
            } else {
                views.approveContainer.setBackgroundResource(R.drawable.share_content_bg_left);
            }
            final ApproveMessage approveMessage = JsonHelper.fromJson(messageString, ApproveMessage.class);
            switch (approveMessage.type) {
                case 1:
                    views.approveText.setEllipsize(TextUtils.TruncateAt.END);
                    views.approveType.setText(this.context.getString(R.string.circle_type_name_log));
                    views.approveImage.setImageResource(R.drawable.icon_diary);
                    views.approveText.setText("" + approveMessage.content);
                    break;

                case 2:
                    views.approveType.setText(this.context.getString(R.string.circle_type_name_instruction));
                    views.approveImage.setImageResource(R.drawable.icon_command);
                    views.approveText.setText("" + approveMessage.content);
                    break;
                case 3:
                    views.approveType.setText(this.context.getString(R.string.circle_type_name_approve));
                    views.approveImage.setImageResource(R.drawable.icon_approval);
                    views.approveText.setText("" + approveMessage.content);
                    break;
                default:
                    break;
            }

            // A tap routes to the approve page with the parsed message.
            views.approveContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RouterUtils.toPushApprove(approveMessage);
                }
            });
        } else if ("text/custom".equals(mimeType)) {
            // For custom messages, noNeedShowHeadView turns the card into a full-width banner: no
            // avatar, an 8 dp right margin, an 87 by 58 dp image and extra line spacing. Otherwise
            // the message uses the normal bubble with its divider and a background chosen by
            // direction.
            final CustomMessage customMessage = CustomMessage.parseJsonString(messageString);
            views.customMsgContainer.setVisibility(View.VISIBLE);
            if (customMessage.noNeedShowHeadView) {
                views.customLine.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.customMsgContainer.getLayoutParams();
                views.quickContactPhoto.setVisibility(View.GONE);
                layoutParams.rightMargin = DensityUtil.dip2px(context, 8);
                messageBlockContentLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                views.customMsgContainer.setBackgroundResource(R.drawable.custom_msg_bg);
                views.customMsgContainer.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) views.customMsgImage.getLayoutParams();
                imgParams.width = DensityUtil.dip2px(context, 87);
                imgParams.height = DensityUtil.dip2px(context, 58);
                views.customMsgImage.setLayoutParams(imgParams);

                views.customMsgText.setMaxWidth(Utils.getScreenWidth());
                views.customMsgText.setLineSpacing(DensityUtil.dip2px(context, 10), 1);

                LinearLayout.LayoutParams type = (LinearLayout.LayoutParams) views.customMsgType.getLayoutParams();
                type.topMargin = DensityUtil.dip2px(context, 8);
                type.rightMargin = DensityUtil.dip2px(context, 8);
                type.leftMargin = DensityUtil.dip2px(context, 8);
                type.bottomMargin = 0;
                views.customMsgType.setLayoutParams(type);
            } else {
                views.customLine.setVisibility(View.VISIBLE);
                if (receivedMsg.isOutgoing()) {
                    Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                    views.customMsgContainer.setBackgroundDrawable(drawable);
                } else {
                    views.customMsgContainer.setBackgroundResource(R.drawable.message_list_left_selector);
                }
            }
            // The title and description fill the card. Without an icon, the image is hidden and
            // the text's left margin drops to 0. With an icon, it loads through ImageLoader and
            // the text keeps a 10 dp gap.
            if (customMessage != null) {
                LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) views.customMsgText.getLayoutParams();
                views.customMsgType.setText(customMessage.title);
                views.customMsgText.setText(customMessage.desc);

                if (TextUtils.isEmpty(customMessage.icon)) {
                    textLayout.leftMargin = 0;
                    views.customMsgImage.setVisibility(View.GONE);
                } else {
                    textLayout.leftMargin = DensityUtil.dip2px(context, 10);
                    views.customMsgImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(customMessage.icon, views.customMsgImage);
                }
                views.customMsgText.setLayoutParams(textLayout);
            }
            // A tap opens the custom message's URL.
            views.customMsgContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RouterUtils.toWeb(context, customMessage.url);
                }
            });
        } else if ("text/share".equals(mimeType)) {
            // For shares, the container's margin on the avatar side is set to 0. Content that is
            // itself a web URL is replaced by a fixed prompt followed by the subject. The preview
            // image loads only when an image URI is present, the comment panel shows only when
            // there is a comment, and a tap opens the link only when one exists.
            views.shareContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams shareContainerLayoutParams = (LinearLayout.LayoutParams) views.shareContainer.getLayoutParams();
            if (receivedMsg.isOutgoing()) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                views.shareContainer.setBackgroundDrawable(drawable);
                shareContainerLayoutParams.rightMargin = 0;
            } else {
                views.shareContainer.setBackgroundResource(R.drawable.share_content_bg_left);
                shareContainerLayoutParams.leftMargin = 0;
            }
            final ShareMessageData shareMessageData = ShareMessageData.parseJsonString(messageString);
            if (shareMessageData != null) {
                views.shareSubject.setText(shareMessageData.subject);
                if (!TextUtils.isEmpty(shareMessageData.content) && Pattern.matches(Patterns.WEB_URL.pattern(), shareMessageData.content)) {
                    shareMessageData.content = "点击进入" + shareMessageData.subject;
                }
                views.shareContent.setText(shareMessageData.content);
                if (!TextUtils.isEmpty(shareMessageData.imageUri)) {
                    RssImageHelper.loadImage(this.context, views.shareImage, shareMessageData.imageUri, -1, CustomDistribution.getShareImageOption(), false);
                }
                if (!TextUtils.isEmpty(shareMessageData.comment)) {
                    views.shareComment.setText(shareMessageData.comment);
                    views.shareCommentPanel.setVisibility(View.VISIBLE);
                } else {
                    views.shareCommentPanel.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(shareMessageData.link)) {
                    views.shareContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RouterUtils.toWeb(context, shareMessageData.link);
                        }
                    });
                }
            }
            // Sent or inbox shares get forward and collect, without the module check used
            // elsewhere. Failed shares get resend, and delete is always offered.
            views.shareContainer.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
                        menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                    }
                    if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_FAILED) {
                        menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
                    }
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    if (!receivedMsg.isOutgoing()) {
                        menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                    } else {
                        addCancelMenuItem(menu, receivedMsg);
                    }
                    setCurrentMessage(receivedMsg);
                }
            });
        } else if ("text/longplain".equals(mimeType)) {
            // Long text is shown in the text bubble. bindLongText fetches the body when the
            // message holds only a URL.
            views.textView.setVisibility(View.VISIBLE);

            bindLongText(views.textView, receivedMsg);

        } else if ("text/netdisk".equals(mimeType)) {
            // For net-disk files, a cached copy shows its real size and a downloaded status;
            // otherwise the size from the message and a not-downloaded status are shown. Files
            // shared from the cloud also show the source line.
            views.netDiskFileContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams netDiskLayoutParams = (LinearLayout.LayoutParams) views.netDiskFileContainer.getLayoutParams();
            if (receivedMsg.isOutgoing()) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                views.netDiskFileContainer.setBackgroundDrawable(drawable);
                netDiskLayoutParams.rightMargin = 0;
            } else {
                views.netDiskFileContainer.setBackgroundResource(R.drawable.share_content_bg_left);
                netDiskLayoutParams.leftMargin = 0;
            }
            final NetDiskMessage netDiskMessage = NetDiskMessage.parseJsonString(messageString);

            if (netDiskMessage != null) {
                boolean mCached = NetDiskUtils.isFileCached(netDiskMessage.getUrl(context), netDiskMessage.fileName);
                boolean isImage = SuffixMineTypeMap.isImage(CloudDiskUtils.getFileExtension(netDiskMessage.fileName));
                views.netDiskFileName.setText(netDiskMessage.fileName);
                if (mCached) {
                    views.netDiskFileSize.setText(FileUtils.getFileSizeString(NetDiskUtils.getCacheFilePath(netDiskMessage.getUrl(context), netDiskMessage.fileName)));
                    views.netDiskFileStatus.setText(R.string.net_disk_status_downloaded);
                } else {
                    views.netDiskFileSize.setText(FileUtils.formatFileSize(netDiskMessage.fileSize));
                    views.netDiskFileStatus.setText(R.string.net_disk_status_not_downloaded);
                }
                if (netDiskMessage.from == NetDiskMessage.FROM_SHARE) {
                    views.netDiskFileFrom.setVisibility(View.VISIBLE);
                    views.netDiskFileDivider.setVisibility(View.VISIBLE);
                    views.netDiskFileFrom.setText(R.string.net_disk_file_from_cloud_share);
                } else {
                    views.netDiskFileFrom.setVisibility(View.GONE);
                    views.netDiskFileDivider.setVisibility(View.GONE);
                }
                // Cached image files show a thumbnail decoded at the preview dimension on both
                // sides. Anything else shows the icon for its extension.
                if (isImage && NetDiskUtils.isFileCached(netDiskMessage.getUrl(context), netDiskMessage.fileName)) {
                    int size = this.context.getResources().getDimensionPixelSize(R.dimen.message_picture_preview_size);
                    String uri = Uri.fromFile(new File(NetDiskUtils.getCacheFilePath(netDiskMessage.getUrl(context), netDiskMessage.fileName))).toString();
                    ImageLoader.getInstance().displayImage(uri, views.netDiskFilePreview,
                            new ImageSize(size, size));
                } else {
                    int imgRes = CloudUtils.getFileIconRes(FileUtils.getExtension(netDiskMessage.fileName));
                    views.netDiskFilePreview.setImageResource(imgRes);
                }
                // The cache is checked again at tap time, so a file downloaded after binding opens
                // from its cache path. Otherwise the path passed on is null.
                views.netDiskFileContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ICloudFileInformation information;
                        String fileUrl = netDiskMessage.getUrl(context);
                        boolean mCached = NetDiskUtils.isFileCached(fileUrl, netDiskMessage.fileName);
                        String path = null;
                        if (mCached) {
                            path = NetDiskUtils.getCacheFilePath(fileUrl, netDiskMessage.fileName);
                        }
                        information = NetDiskUtils.buildInformation(netDiskMessage, path);
                        openNetDiskDetail(context, views.netDiskFilePreview,
                                information, ARouterConstants.Entrance.EXTERNAL_APP);
                    }
                });

                // The net-disk menu offers only delete, plus detail for incoming files.
                views.netDiskFileContainer.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        if (!receivedMsg.isOutgoing()) {
                            menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                        }
                        setCurrentMessage(receivedMsg);
                    }
                });
            }
        } else if ("text/card".equals(mimeType)) {
            // Card messages rebuild their content on every bind: the container is emptied and a
            // new card is inflated, so recycled rows never stack cards. The card spans the full
            // width and has no avatar.
            CardMessage cardMessage = JsonHelper.fromJson(messageString, CardMessage.class);
            if (cardMessage != null) {

                views.webpushLayout.setVisibility(View.VISIBLE);
                adjustFullWidth(views, messageBlockContentLp);
                views.webpushLayout.removeAllViews();
                LinearLayout ll = (LinearLayout) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_list_item_public_card, views.webpushLayout, false);
                TextView tvTitle = (TextView) ll.findViewById(R.id.tv_title);
                TextView tvDate = (TextView) ll.findViewById(R.id.tv_date);
                TextView tvDetail = (TextView) ll.findViewById(R.id.tv_detail);
                ImageView ivIcon = (ImageView) ll.findViewById(R.id.iv_icon);
                tvTitle.setText(cardMessage.getCaption());
                tvDate.setText(com.daldaren.component.commonlib.utils.DateUtils.formatDateHourMinute(cardMessage.getDate()));
                // The detail text is treated as HTML; a null detail shows as empty.
                tvDetail.setText(cardMessage.getDetail() != null ? Html.fromHtml(cardMessage.getDetail()) : "");
                if (!TextUtils.isEmpty(cardMessage.getIconUrl())) {
                    ivIcon.setVisibility(View.VISIBLE);
                    RssImageHelper.loadImage(this.context, ivIcon, cardMessage.getIconUrl(), -1, CustomDistribution.READER_IMAGE_OPTION, false);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                // Only the url action gets a tap handler, which opens the param as a web page.
                if ("url".equals(cardMessage.getAction())) {
                    final String param = cardMessage.getParam();
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterUtils.toWeb(context, param);
                        }
                    });
                }
                ll.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        Log.warn(TAG, "readerLayout onCreateContextMenu");
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        if (!receivedMsg.isOutgoing()) {
                            menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                        }
                        setCurrentMessage(receivedMsg);
                    }
                });
                views.webpushLayout.addView(ll);
            }
        } else if ("text/circle".equals(mimeType)) {
            // Circle messages use the same rebuild-per-bind pattern as cards, showing the poster's
            // photo, the body as plain text and a description line. A tap opens the single, group
            // or project circle for types 1, 2 and 3 respectively.
            CircleMessages circleMsg = JsonHelper.fromJson(messageString, CircleMessages.class);
            if (circleMsg != null) {
                views.webpushLayout.setVisibility(View.VISIBLE);
                adjustFullWidth(views, messageBlockContentLp);
                views.webpushLayout.removeAllViews();
                LinearLayout ll = (LinearLayout) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_message_type_circle_item, views.webpushLayout, false);
                TextView tvDesc = (TextView) ll.findViewById(R.id.message_circle_desc_tv);
                ImageView quickContactPhoto = (ImageView) ll.findViewById(R.id.quick_contact_photo);
                TextView messageTextView = (TextView) ll.findViewById(R.id.text_view);

                // The poster's caller info comes from the circle's user field, not from the chat
                // sender.
                CallerInfo callerinfo = CallerInfo.getCallerInfoFromSipUri(this.context, circleMsg.getUser(), 0L, true, true);
                ContactsAsyncHelper.loadContactPhoto(this.context, quickContactPhoto, callerinfo, false);
                messageTextView.setText(this.buildTextContent(null, circleMsg.getBody(), "text/plain"));
                ll.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        if (!receivedMsg.isOutgoing()) {
                            menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                        }
                        setCurrentMessage(receivedMsg);
                    }
                });
                tvDesc.setText(circleMsg.getDesc());
                final CircleMessages fCircleMsg = circleMsg;
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (fCircleMsg.getType()) {
                            case 1:
                                RouterUtils.toSingleSessionCircle(fCircleMsg.getSession(), fCircleMsg.getDscId());
                                break;
                            case 2:
                                RouterUtils.toGroupSessionCircle(fCircleMsg.getSession(), fCircleMsg.getDscId());
                                break;
                            case 3:
                                RouterUtils.toProjectSessionCircle(fCircleMsg.getSession(), fCircleMsg.getDscId());
                                break;
                            default:
                                break;
                        }
                    }
                });
                views.webpushLayout.addView(ll);
            }

        } else if ("text/actions".equals(mimeType)) {
            // For text/actions, the four lists must all have the same non-zero size, or no entries
            // are drawn. Entry 0 uses the top layout with a bold title, the last entry uses the
            // bottom layout, and the rest use the middle layout. With three entries that gives
            // top, middle, bottom; with a single entry only the top layout is used.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RssLinksMessages rssLinksMsg = JsonHelper.fromJson(messageString, RssLinksMessages.class);
            if (rssLinksMsg != null) {

                int size = rssLinksMsg.getAction().size();
                if (size > 0 && size == rssLinksMsg.getParam().size()
                        && size == rssLinksMsg.getCaption().size()
                        && size == rssLinksMsg.getIconUrl().size()) {
                    views.webpushLayout.setVisibility(View.VISIBLE);
                    views.webpushLayout.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        String action = rssLinksMsg.getAction().get(i);
                        String param = rssLinksMsg.getParam().get(i);
                        String title = rssLinksMsg.getCaption().get(i);
                        String imgUrl = rssLinksMsg.getIconUrl().get(i);
                        // Each entry is wrapped as its own one-item action set and stored in
                        // actionMap under its param, for setReaderMenu to use.
                        SipMsgActions.MsgActions actions = new SipMsgActions.MsgActions();
                        actions.action.add(action);
                        actions.param.add(param);
                        actions.caption.add(title);
                        actions.iconUrl.add(imgUrl);
                        String keyValue = JsonHelper.toJson(actions);
                        LinearLayout ll;
                        ImageView iv = null;
                        TextView tv = null;

                        if (i == 0) {
                            ll = (LinearLayout) inflater.inflate(R.layout.reader_app_item_top, views.webpushLayout, false);
                            iv = (ImageView) ll.findViewById(R.id.news_top_picture);
                            tv = (TextView) ll.findViewById(R.id.news_top_tv);
                            tv.getPaint().setFakeBoldText(true);
                        } else if (i == size - 1) {
                            ll = (LinearLayout) inflater.inflate(R.layout.reader_app_item_bottom, views.webpushLayout, false);
                            iv = (ImageView) ll.findViewById(R.id.news_bottom_picture);
                            tv = (TextView) ll.findViewById(R.id.news_bottom_tv);
                        } else {
                            ll = (LinearLayout) inflater.inflate(R.layout.reader_app_item_middle, views.webpushLayout, false);
                            if (ll != null) {
                                iv = (ImageView) ll.findViewById(R.id.news_middle_picture);
                                tv = (TextView) ll.findViewById(R.id.news_middle_tv);
                            }
                        }

                        actionMap.put(param, keyValue);
                        if (null != ll) {
                            this.setReaderMenu(ll, param, receivedMsg);
                        }
                        if (null != tv) {
                            tv.setText(title);
                        }
                        if (null != ll) {
                            views.webpushLayout.addView(ll);
                        }
                        if (null != iv) {
                            RssImageHelper.loadImage(this.context, iv, imgUrl, -1, CustomDistribution.READER_IMAGE_OPTION, false);
                        }
                        if (null != ll) {
                            final String fAction = action;
                            final String fParam = param;
                            // A tap hands the entry's action and param to the plugin hook, with no
                            // view passed.
                            ll.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (imBindViewListener != null) {
                                        imBindViewListener.onSipMsgActionClickListener(context, null, fAction, fParam);
                                    }
                                }
                            });
                        }
                    }
                }

                // Public-account sessions get a full-width list with no avatar. Other sessions get
                // a fixed 254 dp card with the direction's background and zero margin on the
                // avatar side.
                String sipUri = receivedMsg.getSessionUri();
                LinearLayout.LayoutParams webPushLayoutParams = (LinearLayout.LayoutParams) views.webpushLayout.getLayoutParams();
                if (EduContacts.isPublic(sipUri)) {
                    views.quickContactPhoto.setVisibility(View.GONE);
                    webPushLayoutParams.rightMargin = DensityUtil.dip2px(context, 8);
                    messageBlockContentLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    webPushLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                } else {
                    webPushLayoutParams.width = (DensityUtil.dip2px(context, 254));
                    if (receivedMsg.isOutgoing()) {
                        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                        views.webpushLayout.setBackgroundDrawable(drawable);
                        webPushLayoutParams.rightMargin = 0;
                    } else {
                        views.webpushLayout.setBackgroundResource(R.drawable.share_content_bg_left);
                        webPushLayoutParams.leftMargin = 0;
                    }
                }
                views.webpushLayout.setLayoutParams(webPushLayoutParams);
            }
        } else if ("text/namecard".equals(mimeType)) {
            // Name cards get a background by direction, the name and number from the parsed card,
            // an avatar loaded by number, and a tap that opens the card. The menu offers resend
            // when failed, forward when sent or inbox, delete always, and then detail or cancel.
            views.nameCardContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams nameCardLayoutParams = (LinearLayout.LayoutParams) views.nameCardContainer.getLayoutParams();
            if (receivedMsg.isOutgoing()) {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.share_content_bg_right);
                views.nameCardContainer.setBackgroundDrawable(drawable);
                nameCardLayoutParams.rightMargin = 0;
            } else {
                views.nameCardContainer.setBackgroundResource(R.drawable.share_content_bg_left);
                nameCardLayoutParams.leftMargin = 0;
            }
            final NameCard nameCard = NameCard.parseJsonString(messageString);
            if (nameCard != null) {
                views.nameCardName.setText(nameCard.name);
                views.nameCardNumber.setText(nameCard.number);
                ContactsAsyncHelper.loadAvatar(this.context, nameCard.number, views.nameCardAvatar, nameCard.avatar);
                views.nameCardContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RouterUtils.toNameCard(context, nameCard);
                    }
                });

            }
            views.nameCardContainer.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    if (messageStatus == SipMessage.MESSAGE_TYPE_FAILED) {
                        menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
                    }
                    if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
                    }

                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    if (!receivedMsg.isOutgoing()) {
                        menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                    } else {
                        addCancelMenuItem(menu, receivedMsg);
                    }
                    setCurrentMessage(receivedMsg);
                }
            });
        } else if ("text/receipt".equals(mimeType)) {
            // For receipts, an incoming unread one sends a receipt back, naming the group sender
            // in groups and the sender otherwise. For group and mass receipts the read-status
            // string is also the read count, and a non-numeric value counts as 0.
            views.textView.setVisibility(View.VISIBLE);
            final boolean isGroup = EduContacts.isGroup(sender);
            boolean isMass = EduContacts.isMass(sender);
            String senderArgument = isGroup ? receivedMsg.getFrom() : sender;
            if (!receivedMsg.isOutgoing() && "0".equals(receivedMsg.getReadStatus())) {
                ReceiptMsgUtil.sendReceipt(this.context, receivedMsg.getReceiptId(), receivedMsg.getServerId(), senderArgument);
            }
            String unreadReceiveNum = receivedMsg.getReadStatus();
            int numInt = 0;
            if (!TextUtils.isEmpty(unreadReceiveNum)) {
                try {
                    numInt = Integer.parseInt(unreadReceiveNum);
                } catch (NumberFormatException e) {
                    Log.logException(TAG, unreadReceiveNum + " can not parse to integer ", e.fillInStackTrace());
                    numInt = 0;
                }
            }
            // The receipt text may itself be a long-text JSON body, so it goes through
            // bindLongText.
            bindLongText(views.textView, receivedMsg);

            if (receivedMsg.isOutgoing()) {
                //我发的回执时
                views.receiptStatus.setTextColor(this.context.getResources().getColor(R.color.color_0453FF));
                // For outgoing person receipts, "1" shows read and "0" shows unread. For group or
                // mass receipts, a positive count shows the count string and anything else shows
                // unread; for example, status "3" shows the read-count text with 3.
                if (!isGroup && !isMass) {
                    if (receivedMsg.getReadStatus().equals("1")) {
                        views.receiptStatus.setText(this.context.getString(R.string.txt_receipt_msg_has_read_from));
                        views.receiptStatus.setTextColor(this.context.getResources().getColor(R.color.color_0453FF));
                    } else if (receivedMsg.getReadStatus().equals("0")) {
                        views.receiptStatus.setText(this.context.getString(R.string.txt_receipt_msg_unread_out));
                    }
                } else {
                    if (numInt > 0) {
                        views.receiptStatus.setText(this.context.getString(R.string.txt_receipt_read_count, "" + numInt));
                    } else {
                        views.receiptStatus.setText(this.context.getString(R.string.txt_receipt_msg_unread_out));
                    }
                }
                views.receiptStatus.setVisibility(View.VISIBLE);
            } else {
                //接收的回执
                if (isGroup || isMass) {
                    // Incoming group or mass receipts show the left marker and a status line. A
                    // read status of "1" sets the read text.
                    views.unreadReceive.setTextColor(this.context.getResources().getColor(R.color.sns_artist_bg));
                    if (receivedMsg.getReadStatus().equals("1")) {
                        views.unreadReceive.setText(this.context.getString(R.string.txt_receipt_msg_has_read_from));
                        views.receiptStatus.setTextColor(this.context.getResources().getColor(R.color.color_0453FF));
                    }
                    views.unreadReceive.setVisibility(View.VISIBLE);
                    views.receiptLeft.setVisibility(View.VISIBLE);
                }
            }

            if (receivedMsg.isOutgoing()) {
                views.receiptStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only group sessions open the member list; mass and person sessions open
                        // the single-reader page.
                        // The listener is set on outgoing messages only, whose sender is SELF: the
                        // conversation is the message's peer.
                        if (EduContacts.isGroup(receivedMsg.getPeer())) {
                            //群聊
                            Intent intent = new Intent(context, ReceiptReadMemberActivity.class);
                            intent.putExtra(ReceiptReadMemberActivity.GROUP_ID, receivedMsg.getPeer());
                            intent.putExtra(ReceiptReadMemberActivity.MESSAGE_ID, receivedMsg.getId());
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, ReceiptReadPersonActivity.class);
                            intent.putExtra(ReceiptReadPersonActivity.RECEIPT_MESSAGE, receivedMsg.getReceiptId());
                            intent.putExtra(ReceiptReadPersonActivity.SENDER, receivedMsg.getPeer());
                            context.startActivity(intent);
                        }
                    }
                });
            }

        } else if ("image/gif".equals(mimeType)) {
            // For expressions, an existing local file is bound as an image or gif with 6 dp
            // margins. A missing file shows the default bitmap and starts the download, or shows a
            // toast while a transfer record exists. An unparsable body falls back to the text
            // bubble with an error string.
            final ExpressionMessage entity = ExpressionMessage.parseJsonString(messageString);
            views.gifView.setVisibility(View.VISIBLE);
            if (entity != null) {
                if (!entity.exists()) {
                    //如果本地资源不存在 展示图片的降级资源，异步检查是否需要下载
                    views.gifView.setImageBitmap(GifUtils.getDefaultBitmap());
                    String url = entity.url;
                    if (FileTransfer.getDefault().hasProgressRecord(url)) {
                        ToastHelper.show(context, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
                    } else {
                        ExpressionEM.getInstance().downloadExpressionItem(entity.tag, url, entity.name, expressionDownloadListener);
                    }
                } else {
                    //已经下载，直接展示
                    GifUtils.bindImageOrGif(views.gifView, entity);
                    ((LinearLayout.LayoutParams) views.gifView.getLayoutParams())
                            .setMargins(Utils.dip2px(context, 6), Utils.dip2px(context, 6), Utils.dip2px(context, 6), Utils.dip2px(context, 6));
                }

                // A tap opens the image browser with the expression entity.
                views.gifView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RouterUtils.toImageBrowser("", entity);
                    }
                });
                views.gifView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        if (messageStatus == SipMessage.MESSAGE_TYPE_FAILED) {
                            menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
                        }
                        if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                            menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
                        }
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        if (!receivedMsg.isOutgoing()) {
                            menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                        } else {
                            addCancelMenuItem(menu, receivedMsg);
                        }
                        setCurrentMessage(receivedMsg);
                    }
                });

            } else {
                views.gifView.setVisibility(View.GONE);
                this.bindTextViews(views.itemView, views);
                views.textView.setVisibility(View.VISIBLE);
                views.textView.setText(this.context.getResources().getString(R.string.txt_gif_error));
            }
        }

        // Shared video setup for both directions: a 6 dp gap toward the avatar, player setup from
        // the info JSON, a duration label when seconds is positive, and the download progress.
        if ("video/mpeg".equals(mimeType)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.videoRoot.getLayoutParams();
            if (receivedMsg.isOutgoing()) {
                layoutParams.setMargins(0, 0, Utils.dip2px(context, 6), 0);
            } else {
                layoutParams.setMargins(Utils.dip2px(context, 6), 0, 0, 0);
            }
            views.videoRoot.setLayoutParams(layoutParams);

            views.videoView.setVisibility(View.VISIBLE);

            VideoMessage entity = JsonHelper.fromJson(messageString, VideoMessage.class);
            // info is parsed from the info field of the video JSON. Either may be null and is
            // passed on as null.
            VideoMsgInfo info = entity != null ? JsonHelper.fromJson(entity.getInfo(), VideoMsgInfo.class) : null;
            ImgVideoAudioSetUtils.getInstance().setupVideoView(context, views.videoView, views.videoShadow, info);

            if (entity != null && entity.getSeconds() > 0) {
                views.videoView.showDuration(entity.getSeconds(), receivedMsg.isOutgoing());
            }

            // The progress shown is the stored transfer progress when the file is missing and a
            // record exists; otherwise it is 100.
            final String path = filePath;
            //如果本地文件不存在,并且本地有进度标记,查询本地下载进度
            if (!new File(path).exists() && FileTransfer.getDefault().hasProgressRecord(entity.getVideo())) {
                int currentProcess = FileTransfer.getDefault().getTransferProgress(entity.getVideo());
                views.videoView.setDownloadProgress(currentProcess);
            } else {
                views.videoView.setDownloadProgress(100);
            }

            //点击后播放
            views.videoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // At tap time, a missing file either starts a download with
                    // downloadListenerPlus or shows a toast if a transfer is recorded. An existing
                    // file opens the media preview at this message.
                    VideoMessage videoEntity = JsonHelper.fromJson(messageString, VideoMessage.class);
                    if (!new File(path).exists() && videoEntity != null) {
                        if (FileTransfer.getDefault().hasProgressRecord(videoEntity.getVideo())) {
                            ToastHelper.show(context, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
                        } else {
                            downloadFile(videoEntity.getVideo(), path, downloadListenerPlus);
                        }
                        return;
                    }
                    openPhotoPreview(sender, receivedMsg.getId(), views);
                }
            });

            // The video menu mirrors the image menu: resend, forward, delete, and collect and
            // cloud-disk save when sent or inbox and the modules exist, then detail or cancel. The
            // video path is stored as selectedId.
            views.videoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    if (messageStatus == SipMessage.MESSAGE_TYPE_FAILED) {
                        menu.add(Menu.NONE, 5, Menu.NONE, R.string.resend);
                    }
                    if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.forward);
                    }

                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    if (receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_SENT || receivedMsg.getStatus() == SipMessage.MESSAGE_TYPE_INBOX) {
                        if (AppModuleUtils.hasCollectService()) {
                            menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                        }
                        if (AppModuleUtils.hasClouddiskService()) {
                            menu.add(Menu.NONE, 8, Menu.NONE, R.string.save_to_cloud_disk);
                        }
                    }

                    if (!receivedMsg.isOutgoing()) {
                        menu.add(Menu.NONE, 9, Menu.NONE, R.string.detail);
                    } else {
                        addCancelMenuItem(menu, receivedMsg);
                    }
                    setCurrentMessage(receivedMsg);
                    setSelectedId(path);
                }
            });
        }

        // Applies the width and other changes collected in messageBlockContentLp.
        views.messageBlockContent.setLayoutParams(messageBlockContentLp);
        return descString;
    }


    /**
     * 绑定图片内容
     *
     * @param sipMsg
     * @param views
     * @param filePath
     */
    private void bindImageContent(final SipMessage sipMsg, final MessageListItemViews views, String filePath) {
        // The image size comes from ImageData parsed from the message's extra field when present,
        // otherwise from the local file. The image and its shadow share one layout params object,
        // so the upload shadow covers the image exactly.
        Log.info(TAG, "msg " + filePath);
        ImageData imageData = sipMsg != null && !TextUtils.isEmpty(sipMsg.getExtra())
                ? ImageData.parseJsonStringToResponse(HttpMessageUtils.extractData(sipMsg.getExtra())) : null;
        String originalMedia = ImgVideoAudioSetUtils.getInstance().resolveLocalPath(filePath);
        views.imageView.setVisibility(View.VISIBLE);

        ImageSize imageSize = ImgVideoAudioSetUtils.getInstance().getImageSize(originalMedia, imageData);

        // Adds a 6 dp gap on the avatar side, chosen by direction.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.imageRoot.getLayoutParams();
        if (sipMsg.isOutgoing()) {
            layoutParams.setMargins(0, 0, Utils.dip2px(context, 6), 0);
        } else {
            layoutParams.setMargins(Utils.dip2px(context, 6), 0, 0, 0);
        }
        views.imageRoot.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) views.imageView.getLayoutParams();
        // Without a computed size, the layout's own dimensions stay in place.
        if (imageSize != null) {
            imageLayoutParams.width = imageSize.getWidth();
            imageLayoutParams.height = imageSize.getHeight();
        }

        views.imageView.setLayoutParams(imageLayoutParams);
        views.imgShadow.setLayoutParams(imageLayoutParams);

        ImageLoader.getInstance().displayImage("file:///" + originalMedia,
                new ImageViewAware(views.imageView),
                imageOptions, imageSize, null, null);

        // A tap opens the preview of all media in this session, starting at this message.
        views.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPreview(sipMsg.getSender(), sipMsg.getId(), views);
            }
        });

        views.imageView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                buildContextMenu(menu, sipMsg);
            }
        });
    }

    /**
     * Opens the net-disk file detail through ARouter with the file information and the entrance.
     * Types 2 and 3 also get a scale-up animation from the icon's centre and a from-disk flag.
     */
    void openNetDiskDetail(Context context, ImageView iconView,
                                   ICloudFileInformation entity, ARouterConstants.Entrance entrance) {
        Postcard postcard = ARouter.getInstance().build("/clouddisk/netdiskfiledetailactivity")
                .withParcelable("file_information", entity)
                .withSerializable("entrance", entrance);
        if (entity.getType() == 2
                || entity.getType() == 3) {
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                    .makeScaleUpAnimation(iconView, iconView.getWidth() / 2, iconView.getHeight() / 2, 0, 0);
            postcard.withBoolean("key_from_disk", true)
                    .withOptionsCompat(optionsCompat);
        }
        postcard.navigation();

    }

    /**
     * Opens the media preview for a session. All media messages of the active account and session
     * are queried, and their file paths, URLs and bodies are collected in order, with the tapped
     * id's position as the start index. A .jdat file adds the URL extracted from its body, a .mdat
     * file adds the raw body, and other files add no URL entry. Nothing opens for an empty result,
     * and the cursor is closed after the loop.
     */
    void openPhotoPreview(String sipUri, String messageId,
                                  MessageListItemViews views) {
        Cursor cursor = HttpMessageUtils.queryMediaMessages(this.context, SipProfile.getActiveProfile().username,
                sipUri);
        if (cursor != null) {
            ArrayList<String> filePathList = new ArrayList<String>();
            ArrayList<String> imageUrls = new ArrayList<String>();
            ArrayList<String> rawImageUrls = new ArrayList<String>();
            int index = 0;
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("file_path"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // Ids are compared as strings. If the id is not found, index stays 0 and the
                // preview starts at the first item.
                if (cursor.getString(cursor.getColumnIndex("_id")).equals(messageId)) {
                    index = filePathList.size();
                }
                filePathList.add(path);
                if (path.endsWith(".jdat")) {
                    imageUrls.add(HttpMessageUtils.extractBody(body));
                } else if (path.endsWith(".mdat")) {
                    imageUrls.add(body);
                }
                rawImageUrls.add(body);
            }
            if (filePathList.size() > 0) {
                PreviewPhotosActivity.start(context, views.imageView, imageUrls
                        , filePathList, rawImageUrls, index);
            }
            cursor.close();
        }

    }

    /**
     * Builds the display text: HTML bodies are converted with Html.fromHtml, and other bodies are
     * appended as they are. A null or empty body gives empty text.
     */
    private CharSequence buildTextContent(String sender, String messageString, String mimeType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(messageString)) {
            if (!TextUtils.isEmpty(mimeType) && "text/html".equals(mimeType)) {
                ssb.append(Html.fromHtml(messageString));
            } else {
                ssb.append(messageString);
            }
        }

        return ssb;
    }

    /**
     * Renders a group announcement whose content is Markdown with HTML, including the color tag
     * handled by ColorTagHandler. A body that does not parse leaves the announcement hidden, as
     * bindView left it. A new Markwon instance is built on every bind.
     */
    private void bindAnnouncement(MessageListItemViews views, SipMessage sipMessage) {
        AnnouncementBean bean = JsonHelper.fromJson(sipMessage.getBody(), AnnouncementBean.class);
        if (bean == null) {
            return;
        }
        final Markwon.Builder builder = Markwon.builder(context);
        builder.usePlugin(HtmlPlugin.create())
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configure(@NonNull MarkwonPlugin.Registry registry) {
                        registry.require(HtmlPlugin.class, new MarkwonPlugin.Action<HtmlPlugin>() {
                            @Override
                            public void apply(@NonNull HtmlPlugin htmlPlugin) {
                                htmlPlugin.addHandler(new ColorTagHandler());
                            }
                        });
                    }
                });
        Markwon markwon = builder.build();
        markwon.setMarkdown(views.announcementText, bean.getContent());
        views.announcementLayout.setVisibility(View.VISIBLE);
        // Both the layout and the text forward taps to notifyAnnouncementClick, so a tap on the
        // text also reaches the listener.
        views.announcementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAnnouncementClick();
            }
        });
        views.announcementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAnnouncementClick();
            }
        });
    }

    /**
     * Renders the markdown bubble with one of two Markwon setups, chosen by the parity of
     * markdownToggle, which advances on every call. Even values use the HTML plugin with the color
     * tag handler. Odd values use the images plugin with a size limit and custom heading spacing.
     * The text rendered comes from the chosen branch.
     */
    private void bindMarkdown(MessageListItemViews views) {
        String markdown;
        final Markwon.Builder builder = Markwon.builder(context);
        if (markdownToggle % 2 == 0) {
            builder.usePlugin(HtmlPlugin.create())
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configure(@NonNull MarkwonPlugin.Registry registry) {
                            registry.require(HtmlPlugin.class, new MarkwonPlugin.Action<HtmlPlugin>() {
                                @Override
                                public void apply(@NonNull HtmlPlugin htmlPlugin) {
                                    htmlPlugin.addHandler(new ColorTagHandler());
                                }
                            });
                        }
                    });
            markdown = "实时新增用户反馈<color color = \"#ff5566\">132例</color>，请相关同事注意。\n" +
                    "\n" +
                    "类型:用户反馈 \n" +
                    "\n" +
                    "普通用户反馈:117例 \n" +
                    "\n" +
                    "VIP用户反馈:15例";
        } else {
            builder.usePlugin(ImagesPlugin.create())
                    .usePlugin(new AbstractMarkwonPlugin() {

                        @Override
                        public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
                            // Images wider than a third of the screen are scaled down to that
                            // width, keeping their ratio; narrower images keep their own size. For
                            // example, on a 1080 px screen an 800 by 600 image becomes 360 by 270,
                            // and a 300 by 200 image stays as it is.
                            builder.imageSizeResolver(new ImageSizeResolver() {
                                @NonNull
                                @Override
                                public Rect resolveImageSize(@NonNull AsyncDrawable asyncDrawable) {
                                    int intrinsicWidth = asyncDrawable.getResult().getIntrinsicWidth();
                                    int intrinsicHeight = asyncDrawable.getResult().getIntrinsicHeight();
                                    int width = 0;//显示的图片区域宽度
                                    int height = 0;//显示的图片区域高度
                                    if (intrinsicWidth > Utils.getScreenWidth().intValue() / 3) {
                                        width = Utils.getScreenWidth().intValue() / 3;
                                        height = (int) (width * ((double) intrinsicHeight / intrinsicWidth));
                                    } else {
                                        width = intrinsicWidth;
                                        height = intrinsicHeight;
                                    }
                                    return new Rect(0, 0, width, height);
                                }
                            });
                        }

                        @Override
                        public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
                            // For headings, the content is visited after a forced line start, and
                            // the heading spans are applied from the recorded start with the level
                            // set. When another block follows, an extra forced line is added with
                            // a 5 px AbsoluteSizeSpan, so the gap line stays short.
                            builder.on(Heading.class, new MarkwonVisitor.NodeVisitor<Heading>() {
                                @Override
                                public void visit(@NonNull MarkwonVisitor visitor, @NonNull Heading heading) {
                                    visitor.ensureNewLine();
                                    final int length = visitor.length();
                                    visitor.visitChildren(heading);
                                    CoreProps.HEADING_LEVEL.set(visitor.renderProps(), heading.getLevel());
                                    visitor.setSpansForNodeOptional(heading, length);
                                    if (visitor.hasNext(heading)) {
                                        final int length2 = visitor.length();
                                        visitor.ensureNewLine();
                                        visitor.forceNewLine();
                                        visitor.setSpans(length2, new AbsoluteSizeSpan(5));
                                    }
                                }
                            });
                        }
                    });
            markdown = "#### 杭州天气\n" +
                    "##### 9度，西北风1级，空气良89，相对温度73%\n" +
                    "![image](http://a3.att.hudong.com/14/75/01300000164186121366756803686.jpg)\n" +
                    "##### 10点20分发布 [天气](http://www.seniverse.com/) \n";
        }
        markdownToggle++;
        Markwon markwon = builder.build();

        markwon.setMarkdown(views.markdownText, markdown);

        views.markdownRoot.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a long-text body. Inline text is shown directly. When there is only a URL, the text is
     * downloaded once to a cache file named from the URL's MD5, written back into the message row,
     * and the list is refreshed; an existing transfer only shows a toast. A receipt whose body is
     * not long-text JSON shows the raw body. Anything else gets the type's load-error string.
     */
    private void bindLongText(final TextView textView, final SipMessage sipMsg) {
        final String messageString = sipMsg.getBody();
        final String mimeType = sipMsg.getMimeType();
        final LongTextMessage messageEntity = LongTextMessage.parseJsonString(messageString);
        // Stays -1 when the type is neither receipt nor long text.
        int loadErrorStringId = -1;
        if ("text/receipt".equals(mimeType)) {
            loadErrorStringId = R.string.read_long_text_receipt_msg_failed;
        } else if ("text/longplain".equals(mimeType)) {
            loadErrorStringId = R.string.long_text_read_long_text_failed;
        }
        if (messageEntity != null) {
            if (TextUtils.isEmpty(messageEntity.text)) {
                if (messageEntity.url != null) {
                    FileTransfer ft = FileTransfer.getDefault();
                    if (!ft.hasProgressRecord(messageEntity.url)) {
                        // The temporary file name is the URL's MD5 plus .longtext.in, so repeated
                        // requests for the same URL share one file.
                        final String tempName = MD5.digestString(messageEntity.url) + ".longtext.in";
                        ft.downloadNamed(messageEntity.url, messageEntity.url, FileUtils.getCacheDir(), tempName, new ProcessNotifyInterface() {

                            @Override
                            public void onSuccess(String url) {
                                String tempPath = FileUtils.getFilePath(tempName);
                                if (FileUtils.isFileExists(tempPath)) {
                                    try {
                                        String text = de.greenrobot.common.io.FileUtils.readUtf8(new File(tempPath));
                                        LongTextMessage messageEntity1 = new LongTextMessage(text, messageEntity.url);
                                        String s = JsonHelper.toJson(messageEntity1);
                                        // Receipts store the plain text as the body. Long text
                                        // stores a JSON object with the text and URL, so later
                                        // binds take the inline path. Other types store an empty
                                        // body.
                                        if (!"text/receipt".equals(mimeType)) {
                                            if ("text/longplain".equals(mimeType)) {
                                                text = s;
                                            } else {
                                                text = "";
                                            }
                                        }
                                        // The update targets the row whose id column equals this
                                        // message's id. The rebind triggered through
                                        // downloadListener then reads the new body.
                                        ContentValues cValues = new ContentValues();
                                        cValues.put("body", text);
                                        context.getContentResolver().update(SipMessage.MESSAGES_URI, cValues,
                                                "id = ? ", new String[]{sipMsg.getId()});

                                    } catch (IOException e) {
                                        Log.logException("", "", e);
                                    }
                                    if (downloadListener != null) {
                                        downloadListener.onFileDownloadComplete(0, null, true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {

                            }

                            @Override
                            public void onComplete(int statusCode, String filePath) {
                                // The temporary file is deleted when the transfer completes.
                                FileUtils.deleteFile(FileUtils.getFilePath(tempName));
                            }
                        }, null);
                    } else {
                        ToastHelper.show(context,
                                R.string.toast_message_downloading, Toast.LENGTH_SHORT);
                    }
                } else {
                    //a bad message
                    textView.setText(loadErrorStringId);
                }
            } else {
                // normal message
                textView.setText(messageEntity.text);
            }
        } else if ("text/receipt".equals(mimeType) && !TextUtils.isEmpty(messageString)) {
            textView.setText(messageString);
        } else {
            //a really bad message or a message not belongs to long txt
            textView.setText(loadErrorStringId);
        }
    }

    /**
     * Turns a webpush row into a full-width block with no avatar and an 8 dp right margin. The
     * content params are changed here but applied by bindMessageContent at its end.
     */
    public void adjustFullWidth(MessageListItemViews views, RelativeLayout.LayoutParams messageBlockContentLp) {
        LinearLayout.LayoutParams webPushLayoutParams = (LinearLayout.LayoutParams) views.webpushLayout.getLayoutParams();
        views.quickContactPhoto.setVisibility(View.GONE);
        webPushLayoutParams.rightMargin = DensityUtil.dip2px(this.context, 8);
        messageBlockContentLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        webPushLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        views.webpushLayout.setLayoutParams(webPushLayoutParams);
    }

    public void setCustomMessageAction(OnCustomMessageAction customMessageAction) {
        this.customMessageAction = customMessageAction;
    }

    public void setReSendListener(OnReSendMessage listener) {
        this.reSendListener = listener;
    }

    public void setAnnouncementClickListener(OnGroupAnnouncementClickListener listener) {
        this.announcementClickListener = listener;
    }

    /**
     * Hosts must set this listener for downloads, playback and proximity changes to redraw rows.
     */
    public void setDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    public void setBottomPanel(OnCloseBottomPanel panel) {
        this.bottomPanel = panel;
    }

    /**
     * Marks the row at this position with the new-message hint on its next bind; see
     * highlightedPosition.
     */
    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
    }

}
