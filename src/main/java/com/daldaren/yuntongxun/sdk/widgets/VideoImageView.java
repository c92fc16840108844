/*
 * Shows a video thumbnail filling the view, with a centered play icon on top; clicking the icon
 * opens the video through VideoImagePlayClickListener. setVideoSource loads the thumbnail and
 * stores both paths. The click listener reads imageUrl through getImageUrl, so the stored
 * imageUrl, not localPath, is what gets played.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldaren.basicres.utils.ImageLoadUtils;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoImageView extends RelativeLayout {

    public ImageView imageView;

    /**
     * Read at click time as the video location: a URI string from Q on, a file path before that.
     */
    public String imageUrl;
    public String localPath;

    public VideoImageView(Context context) {
        this(context, null);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor chains here, and this RelativeLayout constructor exists only from API 21.
     */
    public VideoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // Added first, so the play icon added after it is drawn on top.
        addView(imageView);

        ImageView play = new ImageView(getContext());
        LayoutParams playParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playParams.addRule(CENTER_IN_PARENT);
        play.setLayoutParams(playParams);
        play.setImageResource(R.drawable.icon_sight_video_play);
        // The listener keeps this view and reads imageUrl only when clicked, so later
        // setVideoSource calls take effect without a new listener.
        play.setOnClickListener(new VideoImagePlayClickListener(this));
        addView(play);
    }

    public void setVideoSource(String localPath, String imageUrl) {
        if (!TextUtils.isEmpty(localPath)) {
            if (Compatibility.isCompatible(Build.VERSION_CODES.Q)) {
                ImageLoadUtils.loadImage(getContext(), imageView, imageUrl);
            } else {
                ImageLoader.getInstance().displayImage("file://" + localPath, imageView);
            }
        }
        this.localPath = localPath;
        this.imageUrl = imageUrl;
    }

    public static String getImageUrl(VideoImageView view) {
        return view.imageUrl;
    }
}
