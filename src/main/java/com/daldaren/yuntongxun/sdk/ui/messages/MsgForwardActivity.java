/*
 * Shows a preview of a message about to be forwarded, together with the names of the chosen
 * recipients, and returns the user's confirm or cancel choice to the screen that opened it.
 * onCreate runs four steps in a fixed order: bind views, read the intent, render, and attach the
 * two button listeners. render depends on the views from initViews and on the fields set by
 * initData. The message kind comes from mimeType, the payload is parsed from contentJson, and
 * filePath supplies the local file for images and video. Taps are handled by separate listener
 * classes, which call back into this activity through its public fields and the static helpers
 * getSelectedContacts and previewPhotos.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.utils.CloudUtils;
import com.daldaren.basicres.utils.ImgVideoAudioSetUtils;
import com.daldaren.basicres.utils.RssImageHelper;
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView;
import com.daldaren.component.commonlib.api.LongTextMessage;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.api.message.RssLinksMessages;
import com.daldaren.component.commonlib.api.message.ShareMessageData;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.GifUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * instead of by class.
 */
@Route(path = "/voipSdk/msgforwardactivity")
public class MsgForwardActivity extends BasicAppComapctActivity {
    public TextView nameText;
    public TextView contentText;
    public ImageView imageView;
    public SightVideoDisplayView videoView;
    public LinearLayout imageOrVideoLayout;
    public LinearLayout gifLayout;
    public GifImageView gifImageView;
    public LinearLayout shareLinkLayout;
    public TextView shareContentText;
    public ImageView shareImageView;
    public TextView cancelText;
    public TextView okText;
    public LinearLayout readerLayout;
    public LinearLayout webpushLayout;
    /**
     * Message payload as JSON, taken from contactInfo.hint; each show method parses it into its
     * own message type.
     */
    public String contentJson;
    /**
     * Message kind, taken from contactInfo.title; render's first switch maps it to a view code.
     */
    public String mimeType;
    /**
     * Local file path, taken from contactInfo.actionText; it is used for image and video display
     * and is the only entry in the preview list.
     */
    public String filePath;
    /**
     * Set when the GIF view cannot be created in initViews; showGif then shows a text notice and
     * never touches gifImageView.
     */
    public boolean gifUnsupported = false;
    /**
     * Filled only by render for video messages; showVideo reads it without a null check, so render
     * calls showVideo only after a successful parse.
     */
    public VideoMessage videoMessage = null;
    public ContactSelectWithInfo contactInfo;
    public SipMessage sipMessage;
    /**
     * Selected contacts, starting as an empty map; initData replaces it with the intent extra,
     * which is null when the extra is absent. The confirm listener hands it back unchanged.
     */
    public HashMap<String, String> selectedContacts = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_forward);

        initViews();
        initData();
        render();
        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it does not close the screen; the cancel and OK buttons are the
        // paths here that set a result and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
        imageView = (ImageView) findViewById(R.id.imageview);
        videoView = (SightVideoDisplayView) findViewById(R.id.video_view);
        imageOrVideoLayout = (LinearLayout) findViewById(R.id.llyt_img_or_video);
        gifLayout = (LinearLayout) findViewById(R.id.gifLayout);
        shareLinkLayout = (LinearLayout) findViewById(R.id.llyt_share_link);
        shareContentText = (TextView) findViewById(R.id.share_content);
        shareImageView = (ImageView) findViewById(R.id.share_image);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        okText = (TextView) findViewById(R.id.tv_ok);
        readerLayout = (LinearLayout) findViewById(R.id.reader_layout);
        webpushLayout = (LinearLayout) findViewById(R.id.webpush_layout);
        // The reader block stays hidden until showRssLinks makes it visible.
        readerLayout.setVisibility(View.GONE);
        // The GIF view is built at runtime and inserted at index 0 of gifLayout. Any exception
        // leaves gifImageView unusable and sets gifUnsupported, which showGif checks before it
        // uses the view.
        try {
            gifImageView = GifUtils.createGifView(this);
            gifImageView.setVisibility(View.GONE);
            gifLayout.addView(gifImageView, 0);
        } catch (Exception e) {
            gifUnsupported = true;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the serializable extra; a missing extra yields null. render guards
            // against that, but the confirm listener passes the value on as is.
            selectedContacts = (HashMap<String, String>) intent.getSerializableExtra("selected_contacts");
            contactInfo = intent.getParcelableExtra("contact_info");
            // The contact info object carries the message: hint holds the JSON, title the mime
            // type and actionText the file path. Without it all three stay null and render shows
            // only the names.
            if (contactInfo != null) {
                contentJson = contactInfo.hint;
                mimeType = contactInfo.title;
                filePath = contactInfo.actionText;
            }
        }
    }

    /**
     * Every content view is hidden first, so only the one chosen for the message kind becomes
     * visible.
     */
    private void render() {
        contentText.setVisibility(View.GONE);
        imageOrVideoLayout.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        gifLayout.setVisibility(View.GONE);
        shareLinkLayout.setVisibility(View.GONE);
        String contactNames = "";
        if (selectedContacts != null && selectedContacts.size() > 0) {
            contactNames = CloudUtils.joinContactNames(this, selectedContacts, "");
        }
        nameText.setText(contactNames);
        // Two-step dispatch: the mime string maps to a code, and the code maps to a show method.
        // For example, "image/gif" gives 4, which calls showGif. An unknown mime type stays at -1
        // and only the names are shown.
        int viewType = -1;
        // A null mime type is switched as the empty string, because switching on a null String
        // throws NullPointerException.
        switch (mimeType == null ? "" : mimeType) {
            case "text/plain":           // 普通文本消息
                viewType = 0;
                break;
            case "text/actions":
                viewType = 8;
                break;
            case "text/receipt":         // 回执消息
                viewType = 1;
                break;
            case "text/share":      //分享消息
                viewType = 7;
                break;
            case "text/longplain":     //长文本消息
                viewType = 6;
                break;
            case "text/namecard":            // 名片消息
                viewType = 5;
                break;
            case "image/gif":            // GIF表情
                viewType = 4;
                break;
            case "image/jpeg":           // 图片消息
                viewType = 2;
                break;
            case "video/mpeg":           // 视频消息
                viewType = 3;
                break;
            default:
                break;
        }
        switch (viewType) {
            case 0:
            case 1:          // 回执内容消息和文本消息视图一样
                // Plain and receipt messages show the raw contentJson string as text.
                showText(contentJson);
                break;
            case 2:         //图片消息
                showImage();
                break;
            case 3:         // 视频消息
                // A failed parse leaves videoMessage null, and then nothing is shown for the
                // video.
                videoMessage = JsonHelper.fromJson(contentJson, VideoMessage.class);
                if (videoMessage != null) {
                    showVideo();
                }
                break;
            case 4:         // gif表情
                showGif();
                break;
            case 5:         // 名片消息
                showNameCard();
                break;
            case 6:     //长文本消息
                // A missing or unparsable long text yields the empty string.
                showText(getLongText());
                break;
            case 7:     //分享消息
                showShareLink();
                break;
            case 8:
                showRssLinks();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the given string and makes it tappable. The tap opens a detail screen with the same
     * string.
     */
    private void showText(String content) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
        contentText.setOnClickListener(new MsgForwardTextClickListener(this, content));
    }

    /**
     * Sizes the image view from the dimensions that ImgVideoAudioSetUtils reports for filePath;
     * when it returns null, the layout's own size is kept. A tap previews the single-entry path
     * list.
     */
    private void showImage() {
        imageOrVideoLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        ImageSize imageSize = ImgVideoAudioSetUtils.getInstance().getImageSize(filePath, null);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        if (imageSize != null) {
            lp.width = imageSize.getWidth();
            lp.height = imageSize.getHeight();
        }
        imageView.setLayoutParams(lp);
        final ArrayList<String> list = getFilePathList();
        imageView.setOnClickListener(new MsgForwardImageClickListener(this, list));

        imageView.setImageDrawable(ImgVideoAudioSetUtils.getInstance().loadLocalImageDrawable(this, filePath));
    }

    /**
     * There are three outcomes once the expression parses. A locally present file is bound at
     * once. A URL that already has a transfer record only gets a "downloading" toast. Otherwise a
     * download is started, and the view stays visible but empty.
     */
    private void showGif() {
        if (!gifUnsupported) {
            ExpressionMessage expressionMessage = ExpressionMessage.parseJsonString(contentJson);
            gifLayout.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.VISIBLE);
            if (expressionMessage != null) {
                if (expressionMessage.exists()) {
                    GifUtils.bindImageOrGif(gifImageView, expressionMessage);
                } else {
                    String url = expressionMessage.url;
                    // Checking the progress record avoids starting a second download of the same
                    // URL.
                    if (FileTransfer.getDefault().hasProgressRecord(url)) {
                        ToastHelper.showToast(this, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
                    } else {
                        ExpressionEM.getInstance().downloadExpressionItem(expressionMessage.tag, url, expressionMessage.name, null);
                    }
                }
            }
        } else {
            //不兼容gif表情的设备，显示“不兼容该表情”
            contentText.setVisibility(View.VISIBLE);
            // Devices without GIF support get this notice in the text view instead.
            contentText.setText(getResources().getString(R.string.txt_no_support_gif));
        }
    }

    /**
     * Sets up the video view from the message info and the local file, and attaches a tap that
     * opens the same preview used for images.
     */
    private void showVideo() {
        imageOrVideoLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        final ArrayList<String> list = getFilePathList();

        String thumbnailPath = null;
        // The thumbnail path is filePath with its last extension swapped for ".mtdat", so
        // "/a/b/v.mp4" becomes "/a/b/v.mtdat". A path with no dot after index 0 leaves it null and
        // no thumbnail is used.
        if (!TextUtils.isEmpty(filePath) && filePath.lastIndexOf(".") > 0) {
            String shortPath = filePath.substring(0, filePath.lastIndexOf("."));
            thumbnailPath = shortPath + ".mtdat";
        }
        VideoMsgInfo msgInfo = JsonHelper.fromJson(videoMessage.getInfo(), VideoMsgInfo.class);
        ImgVideoAudioSetUtils.getInstance().setupVideoView(this, videoView, msgInfo);
        videoView.setVisibility(View.VISIBLE);

        // The thumbnail is cleared first and set only when the file already exists. When it is
        // missing, it is downloaded to that path, unless a transfer for the thumb URL is already
        // recorded; the view shown now stays without a thumbnail.
        videoView.setThumbnailPath(null);
        if (!TextUtils.isEmpty(thumbnailPath)) {
            // 缩略图已保存在本地
            if (new File(thumbnailPath).exists()) {
                videoView.setThumbnailPath(thumbnailPath);
            } else {
                // 缩略图不在下载中时开始下载
                if (videoMessage != null && !FileTransfer.getDefault().hasProgressRecord(videoMessage.getThumb())) {
                    FileTransfer.getDefault().downloadToPath(videoMessage.getThumb(), thumbnailPath, null, null);
                }
            }
        }
        // The view plays the local file directly.
        videoView.setDataSource(filePath);
        videoView.setOnClickListener(new MsgForwardVideoClickListener(this, list));
    }

    /**
     * Shows the share text and image. The block becomes tappable only when the share has a link,
     * so a share without a link does nothing on tap.
     */
    private void showShareLink() {
        shareLinkLayout.setVisibility(View.VISIBLE);
        ShareMessageData shareMessageData = ShareMessageData.parseJsonString(contentJson);

        // Pattern.matches requires the whole content to be a web address. A content that is only a
        // URL is replaced by the subject, so the bare address is not shown as the text.
        boolean isURL = false;
        if (!TextUtils.isEmpty(shareMessageData.content)) {
            isURL = Pattern.matches(Patterns.WEB_URL.pattern(), shareMessageData.content);
        }
        if (isURL) {
            shareMessageData.content = shareMessageData.subject;
        }

        shareContentText.setText(shareMessageData.content);
        // The image is loaded only when an image URI is present; otherwise the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(shareMessageData.imageUri)) {
            // 加载分享的图片
            RssImageHelper.loadImage(this, shareImageView, shareMessageData.imageUri, -1, CustomDistribution.getShareImageConfig(), false);
        }
        if (!TextUtils.isEmpty(shareMessageData.link)) {
            shareLinkLayout.setOnClickListener(new MsgForwardShareLinkClickListener(this, shareMessageData));
        }
    }

    /**
     * Returns a list whose single entry is filePath. The image and video listeners pass it to
     * openPreview, where filePath is therefore found at index 0.
     */
    @NonNull
    private ArrayList<String> getFilePathList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        return list;
    }

    /**
     * Shows the localized name-card label in brackets followed by the card's name. A tap opens the
     * profile screen built from the card.
     */
    private void showNameCard() {
        NameCard nameCard = NameCard.parseJsonString(contentJson);

        contentText.setVisibility(View.VISIBLE);
        String card = getResources().getString(R.string.name_card);
        contentText.setText("[" + card + "]" + nameCard.name);
        contentText.setOnClickListener(new MsgForwardNameCardClickListener(this, nameCard));
    }

    /**
     * Returns the empty string when the JSON does not parse or has no text, so showText never
     * receives null from here.
     */
    private String getLongText() {
        LongTextMessage message = LongTextMessage.parseJsonString(contentJson);
        if (message != null) {
            if (message.text != null) {
                return message.text;
            }
        }
        return "";
    }

    /**
     * The start index is the position of filePath in the list, which is 0 for lists from
     * getFilePathList. The preview is anchored on imageView for both image and video taps.
     */
    private void openPreview(ArrayList<String> list) {
        // 展示预览的图片
        PreviewPhotosActivity.start(this, imageView, list, null, list.indexOf(filePath));
    }

    /**
     * Static access for the confirm listener, which returns this map as the result extra.
     */
    public static HashMap getSelectedContacts(MsgForwardActivity activity) {
        return activity.selectedContacts;
    }

    /**
     * Static entry for the image and video listeners, because openPreview is private.
     */
    public static void previewPhotos(MsgForwardActivity activity, ArrayList list) {
        activity.openPreview(list);
    }

    /**
     * Binds the cancel and OK buttons, which set the activity result and finish.
     */
    private void setupListeners() {
        cancelText.setOnClickListener(new MsgForwardCancelClickListener(this));
        okText.setOnClickListener(new MsgForwardConfirmClickListener(this));
    }

    /**
     * Builds one row per article from four parallel lists, and only when all four have the same
     * non-zero size. Rows are inflated into webpushLayout, and each row opens its param entry in a
     * web screen when tapped.
     */
    public void showRssLinks() {
        readerLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RssLinksMessages rssLinksMessages = JsonHelper.fromJson(contentJson, RssLinksMessages.class);
        if (rssLinksMessages != null) {
            int size = rssLinksMessages.getAction().size();
            // Every index i is read from all four lists, so equal sizes keep get(i) in range; any
            // mismatch or an empty list adds no rows.
            if (size > 0 && size == rssLinksMessages.getParam().size() && size == rssLinksMessages.getCaption().size() && size == rssLinksMessages.getIconUrl().size()) {
                readerLayout.setVisibility(View.VISIBLE);
                // Old rows are removed first, so a repeated call does not duplicate them.
                webpushLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    String linkUrl = rssLinksMessages.getAction().get(i);
                    final String rssLink = rssLinksMessages.getParam().get(i);
                    String itemContent = rssLinksMessages.getCaption().get(i);
                    String itemImgUrl = rssLinksMessages.getIconUrl().get(i);
                    LinearLayout itemView = null;
                    ImageView imageView = null;
                    TextView itemTextView = null;
                    // The first row uses the top layout with a bold title, the last uses the
                    // bottom layout, and the rest use the middle layout. With one item only the
                    // top layout is used; with two items, top and bottom.
                    if (i == 0) {
                        itemView = (LinearLayout) inflater.inflate(R.layout.reader_app_item_top, webpushLayout, false);
                        imageView = (ImageView) itemView.findViewById(R.id.news_top_picture);
                        itemTextView = (TextView) itemView.findViewById(R.id.news_top_tv);
                        itemTextView.getPaint().setFakeBoldText(true);
                    } else if (i == size - 1) {
                        itemView = (LinearLayout) inflater.inflate(R.layout.reader_app_item_bottom, webpushLayout, false);
                        imageView = (ImageView) itemView.findViewById(R.id.news_bottom_picture);
                        itemTextView = (TextView) itemView.findViewById(R.id.news_bottom_tv);
                    } else {
                        itemView = (LinearLayout) inflater.inflate(R.layout.reader_app_item_middle, webpushLayout, false);
                        if (itemView != null) {
                            imageView = (ImageView) itemView.findViewById(R.id.news_middle_picture);
                            itemTextView = (TextView) itemView.findViewById(R.id.news_middle_tv);
                        }
                    }
                    if (null != itemTextView) {
                        itemTextView.setText(itemContent);
                    }
                    // The row is added before its image is loaded; the image request targets the
                    // row's own image view.
                    webpushLayout.addView(itemView);
                    if (null != imageView) {
                        // 加载新闻头图图片
                        RssImageHelper.loadImage(this, imageView, itemImgUrl, -1, CustomDistribution.NEWS_IMAGE_CONFIG, false);
                    }
                    if (null != itemView) {
                        // The tap target is the param entry for this row, captured per iteration.
                        itemView.setOnClickListener(new MsgForwardRssLinkClickListener(this, rssLink));
                    }
                }
            }
        }
    }
}
