/*
 * Renders the body of a circle or work post detail screen: text, an audio clip, an image grid, a
 * video and network-disk files, each in its own view bound in onViewCreated. A caller passes the
 * post text to showContent and its NCircleNews.File to showAttachments, which sends each non-null
 * attachment to its own show method. Those methods reveal the matching view, start downloads into
 * the download directory under MD5-derived file names, and attach click and context-menu
 * listeners. The listeners and download callbacks in this package keep a reference to the
 * fragment, and refreshVideoAttachment reloads the video view once cached files appear.
 */
package com.daldaren.basicres.ui.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldaren.basicres.R;
import com.daldaren.basicres.api.CircleContextData;
import com.daldaren.basicres.http.msgCollect.MsgCollectUtils;
import com.daldaren.basicres.utils.ImgVideoAudioSetUtils;
import com.daldaren.basicres.utils.web.WebJumpUtils;
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView;
import com.daldaren.component.commonlib.api.AudioMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.api.circle.CircleImageAttachment;
import com.daldaren.component.commonlib.api.circle.CircleVideoAttachment;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.http.TransferListener;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.MyeImgVideoAudioSetUtils;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 圈子、工作 详情基类
 */

public abstract class CirCleBaseDetailFragment extends CircleAndWorkDetailFragment {
    /**
     * Filled by initToolbar. They stay null until onViewCreated runs, so the show methods and
     * loadVideoAttachment must only be called after that.
     */
    public TextView contentText;
    public GridView imageGrid;
    public SightVideoDisplayView videoView;
    public LinearLayout audioLayout;
    public TextView audioDuration;
    public LinearLayout diskFileLayout;
    public TextView diskFileText;

    /**
     * Looks up each content and attachment view by id in the inflated layout. An id missing from
     * that layout leaves its field null.
     */
    private void initToolbar(View v) {
        contentText = v.findViewById(R.id.tv_next_work_content);
        imageGrid = v.findViewById(R.id.share_image_gv);
        videoView = v.findViewById(R.id.video_view);
        audioLayout = v.findViewById(R.id.audio_layout);
        audioDuration = v.findViewById(R.id.audio_duration_tv);
        diskFileLayout = v.findViewById(R.id.disk_file_layout);
        diskFileText = v.findViewById(R.id.disk_file_tv);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes attachToRoot false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_circle_and_work_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound only after super returns. From this point on the show methods have
        // non-null targets.
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
    }

    /**
     * Hides the text view when the text is null or empty. Otherwise it sets the text, hands the
     * view to WebJumpUtils.fixTextView and binds a copy menu that carries the sender id and ext.
     */
    public void showContent(String sendUserId, String text, String ext) {
        if (TextUtils.isEmpty(text) || "".equals(text)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(text);
            contentText.setVisibility(View.VISIBLE);
            WebJumpUtils.fixTextView(getActivity(), contentText);
            bindCopyMenu(contentText, text, sendUserId, ext);
        }
    }

    /**
     * Each attachment type is checked on its own, so one File can show audio, images, video and
     * disk files together. A null file leaves every attachment view as laid out.
     */
    public void showAttachments(String sendUserId, String text, NCircleNews.File file, int tag) {
        if (file == null) {
            return;
        }
        if (file.audioAttachment != null) {
            showAudio(sendUserId, text, file.audioAttachment);
        }

        if (file.imageAttachment != null) {
            showImages(sendUserId, text, file.imageAttachment, tag);
        }

        if (file.videoAttachment != null) {
            showVideo(sendUserId, text, file.videoAttachment);
        }
        // If diskAttachments is null or empty, the single diskAttachment is wrapped in a
        // one-element list. This means showDiskFiles gets at least one entry from here.
        if (file.diskAttachment != null) {
            ArrayList<NetDiskMessage> messagesList = file.diskAttachments;
            if (messagesList == null || messagesList.size() == 0) {
                messagesList = new ArrayList<>();
                messagesList.add(file.diskAttachment);
            }
            showDiskFiles(messagesList);
        }
    }

    /**
     * Returns at once when the body is null or empty. The body is either an http URL or a local
     * path, and getData supplies the clip length used for the label and the click listener.
     */
    public void showAudio(String sendUserId, String text, AudioMessage audio) {
        if (TextUtils.isEmpty(audio.getBody())) {
            return;
        }
        audioLayout.setVisibility(View.VISIBLE);
        final int duration = audio.getData();
        final String filePath;
        // A remote clip is cached as downloadDir/d.adat, where d is the MD5 digest of its URL. The
        // click listener checks and downloads to this same path.
        if (audio.getBody().startsWith("http")) {
            String fileName = MD5.digestString(audio.getBody()) + ".adat";
            filePath = CustomDistribution.getDownloadDir() + File.separator + fileName;
            File audioFile = new File(filePath);
            // A download starts only when no transfer for this URL is recorded and the file is
            // absent, so reopening the screen does not download again. It has no callbacks, so
            // finishing it changes nothing on screen.
            if (!FileTransfer.getDefault().hasProgressRecord(audio.getBody()) && !audioFile.exists()) {
                FileTransfer.getDefault().downloadToPath(audio.getBody(), filePath, null, null);
            }
        } else {
            filePath = audio.getBody();
        }
        audioDuration.setText(DateUtils.formatVoiceDuration(duration));
        audioLayout.setOnClickListener(new CircleDetailAudioClickListener(this, filePath, audio, duration));
        // Runs each time the long-press menu opens. It adds the collect item (id 11) only when the
        // collect service exists, then passes the sized audio body, sender and text to
        // collectByKey.
        audioLayout.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (AppModuleUtils.hasCollectService()) {
                    menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                }
                String collectContext = HttpMessageUtils.buildSizedMessageBody(audio.getBody(), audio.getData());
                MsgCollectUtils.getInstance().collectByKey(sendUserId, collectContext, "audio/basic", text);
            }
        });
    }

    private void showImages(String sendUserId, String text, CircleImageAttachment imageAttachment, int tag) {
        showCircleImages(imageGrid, sendUserId, text, 3, Utils.dip2px(getActivity(), 30), imageAttachment, tag);
    }

    /**
     * Width and height must be decimal integer strings, because Integer.parseInt throws
     * NumberFormatException for anything else.
     */
    private void showVideo(final String sendUserId, final String text, final CircleVideoAttachment videoAttachment) {
        if (videoAttachment == null) return;
        VideoMsgInfo videoMsgInfo = new VideoMsgInfo();
        videoMsgInfo.originalWidth = Integer.parseInt(videoAttachment.getOriginalVideoWidth());
        videoMsgInfo.originalHeight = Integer.parseInt(videoAttachment.getOriginalVideoHeight());
        ImgVideoAudioSetUtils.getInstance().setupVideoView(getActivity(), videoView, videoMsgInfo);
        // The length is applied only for a non-empty string that parses to a positive number, so
        // "0" leaves the view's time unset.
        if (!TextUtils.isEmpty(videoAttachment.getOriginalVideoSeconds())) {
            int videoTime = Integer.parseInt(videoAttachment.getOriginalVideoSeconds());
            if (videoTime > 0) {
                videoView.setVideoTime(videoTime);
            }
        }
        videoView.setVisibility(View.VISIBLE);
        final String originalVideoPath = videoAttachment.getOriginalVideoPath();
        String originalVideoThumbnailPath = videoAttachment.getOriginalVideoThumbnailPath();
        final String contextValue;
        final String path;
        // Remote videos use two cache files that share one digest d of the video URL:
        // downloadDir/d.mdat for the video and downloadDir/d.mtdat for the thumbnail. Local
        // attachments keep their own paths.
        if (originalVideoPath.startsWith("http")) {
            String tmp = "";
            if (!TextUtils.isEmpty(originalVideoPath)) {
                tmp = MD5.digestString(originalVideoPath);
            }
            contextValue = CustomDistribution.getDownloadDir() + File.separator + tmp + ".mdat";
            path = CustomDistribution.getDownloadDir() + File.separator + tmp + ".mtdat";
        } else {
            contextValue = videoAttachment.getOriginalVideoPath();
            path = videoAttachment.getOriginalVideoThumbnailPath();
        }
        // Clears any earlier thumbnail, so the view shows none until the thumbnail file is on
        // disk.
        videoView.setThumbnailPath(null);
        File file = new File(path);
        // A missing thumbnail is fetched unless a transfer for its URL is already recorded. On
        // success, loadVideoAttachment sets it.
        if (!file.exists()) {
            if (!FileTransfer.getDefault().hasProgressRecord(originalVideoThumbnailPath)) {
                FileTransfer.getDefault().downloadToPath(originalVideoThumbnailPath, path, new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String filePath) {
                        refreshVideoAttachment(CirCleBaseDetailFragment.this, videoAttachment);
                    }

                    @Override
                    public void onFailure(int statusCode) {

                    }

                    @Override
                    public void onComplete(int code, String msg) {

                    }
                }, null);
            }
        } else {
            videoView.setThumbnailPath(path);
        }
        videoView.setDataSource(contextValue);
        ImgVideoAudioSetUtils.getInstance();
        // Auto-download needs permission from isMediaDownloadAllowed, an absent file and no
        // recorded transfer. Success, completion and every progress tick all reload the video
        // view.
        boolean needAutoDownloadVideo = MyeImgVideoAudioSetUtils.isMediaDownloadAllowed(getContext());
        if (needAutoDownloadVideo) {
            File videoFile = new File(contextValue);
            if (!videoFile.exists()) {
                if (!FileTransfer.getDefault().hasProgressRecord(originalVideoPath)) {
                    FileTransfer.getDefault().downloadToPath(originalVideoPath, contextValue, new ProcessNotifyInterface() {
                        @Override
                        public void onSuccess(String filePath) {
                            refreshVideoAttachment(CirCleBaseDetailFragment.this, videoAttachment);
                        }

                        @Override
                        public void onFailure(int statusCode) {

                        }

                        @Override
                        public void onComplete(int code, String msg) {
                            refreshVideoAttachment(CirCleBaseDetailFragment.this, videoAttachment);
                        }
                    }, new TransferListener() {
                        @Override
                        public void onTransferProgress(String url, int percent, long downloadSize) {
                            refreshVideoAttachment(CirCleBaseDetailFragment.this, videoAttachment);
                        }
                    });
                }
            }
        }
        // A recorded transfer shows its current percentage. With no record the progress reads 100,
        // whether the file finished or never started downloading.
        if (FileTransfer.getDefault().hasProgressRecord(originalVideoPath)) {
            videoView.setDownloadProgress(FileTransfer.getDefault().getTransferProgress(originalVideoPath));
        } else {
            videoView.setDownloadProgress(100);
        }
        // Only http video URLs get the save and collect menu.
        if (Utils.isHttpUrl(originalVideoPath)) {
            videoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    if (AppModuleUtils.hasClouddiskService()) {
                        menu.add(Menu.NONE, 8, Menu.NONE, R.string.save_to_cloud_disk);
                    }
                    if (AppModuleUtils.hasCollectService()) {
                        menu.add(Menu.NONE, 11, Menu.NONE, R.string.collect_message_text);
                    }
                    CircleContextData circleContextData = new CircleContextData();
                    circleContextData.contextValue = contextValue;
                    circleContextData.contextKey = originalVideoPath;
                    VideoMessage videoMessage = new VideoMessage();
                    if (!TextUtils.isEmpty(videoAttachment.getOriginalVideoSeconds())) {
                        videoMessage.setSeconds(Integer.parseInt(videoAttachment.getOriginalVideoSeconds()));
                    }
                    videoMessage.setVideo(videoAttachment.getOriginalVideoPath());
                    videoMessage.setThumb(videoAttachment.getOriginalVideoThumbnailPath());
                    VideoMsgInfo videoMsgInfo = new VideoMsgInfo();
                    videoMsgInfo.originalHeight = Integer.valueOf(videoAttachment.getOriginalVideoHeight());
                    videoMsgInfo.originalWidth = Integer.valueOf(videoAttachment.getOriginalVideoWidth());
                    videoMessage.setInfo(JsonHelper.toJson(videoMsgInfo));
                    onContextUpdated(circleContextData);
                    MsgCollectUtils.getInstance().collectMessage(sendUserId, videoAttachment.getOriginalVideoPath(),
                            JsonHelper.toJson(videoMessage), "video/mpeg", text);
                }
            });
        }

        // The listener gets the cache path to open or fill and the URL to download from.
        videoView.setOnClickListener(new CircleDetailVideoClickListener(this, contextValue, originalVideoPath, videoAttachment));
    }

    /**
     * A static entry point, so the callbacks in this package can reach a given fragment's private
     * loadVideoAttachment.
     */
    public static void refreshVideoAttachment(CirCleBaseDetailFragment fragment, CircleVideoAttachment attachment) {
        fragment.loadVideoAttachment(attachment);
    }

    /**
     * 加载视频附件
     */
    private void loadVideoAttachment(CircleVideoAttachment videoAttachment) {
        // Rebuilds the same digest-based paths as the http branch of showVideo. It updates the
        // view only once the thumbnail file exists, so progress ticks that come before the
        // thumbnail change nothing.
        if (videoAttachment == null) return;
        final String originalVideoPath = videoAttachment.getOriginalVideoPath();
        String tmp = "";
        if (!TextUtils.isEmpty(originalVideoPath)) {
            tmp = MD5.digestString(originalVideoPath);
        }
        String contextValue = CustomDistribution.getDownloadDir() + File.separator + tmp + ".mdat";

        String path = CustomDistribution.getDownloadDir() + File.separator + tmp + ".mtdat";
        File file = new File(path);
        if (file.exists()) {
            videoView.setThumbnailPath(path);
            videoView.setDataSource(contextValue);
        }
    }

    /**
     * 展示网盘文件
     */
    private void showDiskFiles(final ArrayList<NetDiskMessage> attachments) {
        // Shows nothing for a null or empty list.
        if (attachments == null || attachments.size() <= 0) {
            return;
        }
        diskFileLayout.setVisibility(View.VISIBLE);
        // One attachment shows the disk label followed by its display name. Two or more show a
        // generic label, matching the listener's one-versus-many choice.
        if (attachments.size() == 1) {
            diskFileText.setText(getString(R.string.txt_disk_file) + " " + attachments.get(0).getDisplayName(getActivity()));
        } else {
            diskFileText.setText(getString(R.string.txt_disk_Attachments));
        }
        diskFileLayout.setOnClickListener(new CircleDetailDiskFileClickListener(this, attachments));
    }
}
