/*
 * Builds CircleAttachment objects for a post from location, audio, video, image, share, daily and
 * net-disk inputs. buildAttachment combines every source through the add helpers, each of which
 * sets its part only when its input is present. The from and build methods wrap a single kind, and
 * most return null for a null or empty input; buildMediaAttachment always returns an attachment.
 * Image lists become parallel lists of original and thumbnail paths, with one entry of each per
 * image. The only JSON parsed anywhere here is a video's info string.
 */
package com.daldaren.basicres.ui.circle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.api.AudioMessage;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.api.circle.CircleAttachment;
import com.daldaren.component.commonlib.api.circle.CircleImageAttachment;
import com.daldaren.component.commonlib.api.circle.CircleVideoAttachment;
import com.daldaren.component.commonlib.api.circle.DailyAttachment;
import com.daldaren.component.commonlib.api.circle.ShareToCircle;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.circle.CircleUtil;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleJsonHelper {
	/**
	 * Returns null only when every source is absent. A video counts only with a non-empty path.
	 * imageAttachment must be non-null here, and a non-null but empty disk list still produces an
	 * attachment.
	 */
	public static CircleAttachment buildAttachment(Context context, LocationMessage locAttachment, AudioMessage audioAttachment, VideoMessage videoAttachment,
			ArrayList<ImageUtil> imageAttachment, ShareToCircle shareToCircle, DailyAttachment dailyAttachment, ArrayList<NetDiskMessage> diskAttachment) {
		if (locAttachment == null && audioAttachment == null && (videoAttachment == null || TextUtils.isEmpty(videoAttachment.getVideo()) )
				&& imageAttachment.isEmpty() && shareToCircle == null && dailyAttachment == null && diskAttachment == null)
			return null;
		
		CircleAttachment circleAtt = new CircleAttachment();
		addLocationAttachment(locAttachment, circleAtt);
		addAudioAttachment(audioAttachment, circleAtt);
		addVideoAttachment(videoAttachment, circleAtt);
		addImageAttachment(imageAttachment, circleAtt);
		addShareAttachment(shareToCircle, circleAtt);
		circleAtt.setDailyAttachment(dailyAttachment);

		// The first disk item is copied into a single NetDiskMessage, and the whole list is still
		// stored by setDiskAttachments. With three items, the single field describes item 0 only.
		if(diskAttachment!=null && diskAttachment.size()>0){
			NetDiskMessage net  = new NetDiskMessage();
			net.fileName = diskAttachment.get(0).getDisplayName(context);
			net.fileSize = diskAttachment.get(0).getSize();
			net.url = diskAttachment.get(0).getUrl(context);
			net.from = 2;
			circleAtt.setDiskAttachment(net);
		}else{
			// For an empty list, the single field is null while the empty list itself is still
			// stored below.
			circleAtt.setDiskAttachment(null);
		}

		circleAtt.setDiskAttachments(diskAttachment);

		return circleAtt;
	}
	
	/**
	 * Returns null for a null or empty list. Elements that are not ImageUtil are skipped, so a
	 * list holding only other CircleUtil kinds still yields an attachment with empty path lists.
	 */
	public static CircleAttachment buildImageAttachment(ArrayList<CircleUtil> imageAttachment) {
		if (imageAttachment == null)
			return null;
		
		int imageSize = imageAttachment.size();
		if (imageSize <= 0)
			return null;
		
		CircleAttachment circleAtt = null;
		CircleImageAttachment imageAtt = null;
		CircleUtil imageInfo = null;
		
		imageAtt = new CircleImageAttachment();
		circleAtt = new CircleAttachment();

		for (int i = 0; i < imageSize; ++i) {
			imageInfo = imageAttachment.get(i);
			if (imageInfo instanceof ImageUtil) {
				List<String> originalImagePath = imageAtt.getOriginalImagePath();
				originalImagePath.add(((ImageUtil) imageInfo).getLocalImagePath());
				imageAtt.getThumbnailsImagePath().add(((ImageUtil) imageInfo).getThumbnailsPath());
			}
		}
		
		circleAtt.setImageAttachment(imageAtt);
	
		return circleAtt;
	}
	
	/**
	 * Always returns a new attachment, even when all three inputs are null. The video is added
	 * whenever it is non-null, without checking its path. Its thumbnail comes from getThumb, and
	 * no width or height is set.
	 */
	public static CircleAttachment buildMediaAttachment(AudioMessage thumb, ArrayList<String> imagePaths, VideoMessage videoPath) {
		CircleAttachment circleAtt = new CircleAttachment();
		
		if (thumb != null)
			circleAtt.setAudioAttachment(thumb);
		
		if (imagePaths!= null && imagePaths.size() > 0) {
			CircleImageAttachment imageAtt = new CircleImageAttachment();
			imageAtt.getOriginalImagePath().addAll(imagePaths);
			circleAtt.setImageAttachment(imageAtt);
		}
		
		if (videoPath != null){
			CircleVideoAttachment videoAtt = new CircleVideoAttachment();
			videoAtt.setOriginalVideoPath(videoPath.getVideo());
			videoAtt.setOriginalVideoThumbnailPath(videoPath.getThumb());
			videoAtt.setOriginalVideoSeconds(videoPath.getSeconds() + "");
			circleAtt.setVideoAttachment(videoAtt);
		}
		
		return circleAtt;
	}

	/**
	 * Leaves circleAtt unchanged for a null or empty list. Otherwise it replaces any earlier image
	 * attachment. Null elements fail the instanceof test and are skipped.
	 */
	public static void addImageAttachment(ArrayList<ImageUtil> imageAttachment, CircleAttachment circleAtt) {
		if (imageAttachment == null)
			return;
		
		int imageSize = imageAttachment.size();
		if (imageSize <= 0)
			return;
		
		CircleImageAttachment imageAtt = null;
		CircleUtil imageInfo = null;
		
		imageAtt = new CircleImageAttachment();
		for (int i = 0; i < imageSize; ++i) {
			imageInfo = imageAttachment.get(i);
			if (imageInfo instanceof ImageUtil) {
				imageAtt.getOriginalImagePath().add(((ImageUtil) imageInfo).getLocalImagePath());
				imageAtt.getThumbnailsImagePath().add(((ImageUtil) imageInfo).getThumbnailsPath());
			}
		}
		circleAtt.setImageAttachment(imageAtt);
	}

	/**
	 * Adds a video only when it has a non-empty path, matching the emptiness test in
	 * buildAttachment.
	 */
	public static void addVideoAttachment(VideoMessage videoAttachment, CircleAttachment circleAtt) {
		if (videoAttachment != null && !TextUtils.isEmpty(videoAttachment.getVideo())){
			CircleVideoAttachment vAttachment = new CircleVideoAttachment();
			vAttachment.setOriginalVideoPath(videoAttachment.getVideo());
			vAttachment.setOriginalVideoSeconds(videoAttachment.getSeconds()+"");
			// With no info JSON, the size defaults to width 480 and height 640.
			if(TextUtils.isEmpty(videoAttachment.getInfo())){
				vAttachment.setOriginalVideoWidth("480");
				vAttachment.setOriginalVideoHeight("640");
			}else{
				VideoMsgInfo info = JsonHelper.fromJson(videoAttachment.getInfo(),VideoMsgInfo.class);
				vAttachment.setOriginalVideoWidth(""+info.originalWidth);
				vAttachment.setOriginalVideoHeight(""+info.originalHeight);
			}
			// Replaces the text after the last dot with ".mtdat", so "/a/clip.mp4" becomes
			// "/a/clip.mtdat". The path must contain a dot, because lastIndexOf returns -1
			// otherwise and substring(0, -1) throws.
			vAttachment.setOriginalVideoThumbnailPath(videoAttachment.getVideo().substring(0,videoAttachment.getVideo().lastIndexOf("."))+ ".mtdat");
			
			circleAtt.setVideoAttachment(vAttachment);
		}
	}
	
    /**
     * A non-null image gives an attachment with exactly one original path and one thumbnail path;
     * null gives null.
     */
    public static CircleAttachment fromImage(ImageUtil imageAtt) {
		if (imageAtt != null) {
			CircleImageAttachment imageAttachment = new CircleImageAttachment();
			CircleAttachment circleAtt = new CircleAttachment();
			imageAttachment.getOriginalImagePath().add(imageAtt.getLocalImagePath());
			imageAttachment.getThumbnailsImagePath().add(imageAtt.getThumbnailsPath());
			circleAtt.setImageAttachment(imageAttachment);
			return circleAtt;
		}
		return null;
	}
	
    /**
     * Same result as buildImageAttachment, but takes a list already typed as ImageUtil.
     */
    public static CircleAttachment fromImageList(ArrayList<ImageUtil> imageAttachment) {
		if (imageAttachment == null)
			return null;
		
		int imageSize = imageAttachment.size();
		if (imageSize <= 0)
			return null;
		
		CircleAttachment circleAtt = null;
		CircleImageAttachment imageAtt = null;
		CircleUtil imageInfo = null;
		
		imageAtt = new CircleImageAttachment();
		circleAtt = new CircleAttachment();

		for (int i = 0; i < imageSize; ++i) {
			imageInfo = imageAttachment.get(i);
			if (imageInfo instanceof ImageUtil) {
				imageAtt.getOriginalImagePath().add(((ImageUtil) imageInfo).getLocalImagePath());
				imageAtt.getThumbnailsImagePath().add(((ImageUtil) imageInfo).getThumbnailsPath());
			}
		}
		
		circleAtt.setImageAttachment(imageAtt);
	
		return circleAtt;
	}

	/**
	 * Both of these wrap a single value and return null for null input.
	 */
	public static CircleAttachment fromDisk(NetDiskMessage disk){
		if(disk!=null){
			CircleAttachment att = new CircleAttachment();
			att.setDiskAttachment(disk);
			return att;
		}else{
			return null;
		}
	}
	
    public static CircleAttachment fromShare(ShareToCircle shareAtt) {
		if (shareAtt != null) {
			CircleAttachment circleAtt = new CircleAttachment();
			circleAtt.setShareToCircle(shareAtt);
			return circleAtt;
		}
		return null;
	}
	
	/**
	 * These three add helpers leave the attachment untouched for null input, so any value already
	 * set stays.
	 */
	public static void addShareAttachment(ShareToCircle shareAtt, CircleAttachment circleAtt) {
		if (shareAtt != null) {
			circleAtt.setShareToCircle(shareAtt);
		}
	}
	
	public static void addLocationAttachment(LocationMessage locAtt, CircleAttachment circleAtt) {
		if (locAtt != null) {
			circleAtt.setLocAttachment(locAtt);
		}
	}

	public static void addAudioAttachment(AudioMessage audioAtt, CircleAttachment circleAtt) {
		if (audioAtt != null) {
			circleAtt.setAudioAttachment(audioAtt);
		}
	}
	
}
