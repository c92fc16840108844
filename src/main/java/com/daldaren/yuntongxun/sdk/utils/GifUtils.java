/*
 * Shows GIF files, such as chat expressions, in image views. When a file cannot be built as a
 * GifDrawable, it falls back to a still bitmap. Decoded bitmaps, both the placeholder and first
 * frames, are kept in ContactsAsyncHelper's shared bitmap cache. bindImageOrGif sizes the view
 * from the file's dimensions, shows the placeholder, then swaps in a GifDrawable. showFirstFrame
 * shows a cached still of frame 0.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class GifUtils {

	public static final String TAG = "GifUtils";
	public static final String DEFAULT_DRAWABLE_KEY = "gif_default_drawable";

	/**
	 * 获取默认的gif图片Bitmap
	 *
	 * 注意:这个方法内部提供对Bitmap的存缓。（可以理解为默认情况下，只会创建一次）
	 * @return 默认的Bitmap
	 */
	public static final Bitmap getDefaultBitmap(){
		// The placeholder is decoded once and cached under a fixed key. If it is no longer in the
		// cache, it is decoded again on the next call.
		Bitmap bm = ContactsAsyncHelper.bitmapCache.get(DEFAULT_DRAWABLE_KEY);
		if(bm == null){
			bm = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.drawable.nopicture);
			ContactsAsyncHelper.bitmapCache.put(DEFAULT_DRAWABLE_KEY, bm);
		}
		return bm;
	}

	/**
	 * 构建GifImageView对象
	 * @param context
	 * @return
	 */
	public static GifImageView createGifView(Context context){
		GifImageView result = new GifImageView(context);
		result.setImageBitmap(getDefaultBitmap());
		return result;
	}

	/**
	 * GIF 图片绑定
	 * 
	 * @param gifView
	 * @param expression
	 */
	public static void bindImageOrGif(GifImageView gifView, ExpressionMessage expression) {
	    GifDrawable gifFromPath = null;

		String filePath = ExpressionEM.getInstance().resolveExpressionPath(expression.tag, expression.name,expression.url);
		HttpMessageUtils.ImageSize imageSize = HttpMessageUtils.getImageSize(filePath);

		// Example: on a 1080-pixel-wide screen maxWidth is 378. Images under 100 by 100 wrap their
		// content, images within 378 by 378 are shown at 1.5 times, and larger ones are scaled
		// down.
		int maxWidth = (int) (Utils.getScreenSize().first.intValue() * 0.35);//屏幕宽度的0.7的一半
		try {
			gifView.setMinimumHeight(100);
			gifView.setMinimumWidth(100);
			// Unknown or non-positive sizes skip this block and keep whatever layout params the
			// view already has.
			if (imageSize != null && imageSize.getHeight() > 0 && imageSize.getWidth() > 0) {

				if (imageSize.getHeight() < 100 && imageSize.getWidth() < 100) {
					gifView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (maxWidth <= 0 || imageSize.getWidth() <= maxWidth && imageSize.getHeight() <= maxWidth) {
					gifView.setLayoutParams(new LinearLayout.LayoutParams((int) (imageSize.getWidth() * 1.5), (int) (imageSize.getHeight() * 1.5)));
				} else {
					int thumbWidth = imageSize.getWidth();
					int thumbHeight = imageSize.getHeight();
					// The longer side is cut to maxWidth and the other is scaled in proportion:
					// 600 by 400 with maxWidth 378 becomes 378 by 252. Multiplying before dividing
					// keeps integer precision.
					if (imageSize.getWidth() >= imageSize.getHeight()) {//宽是大图
						if (imageSize.getWidth() > maxWidth) {
							thumbWidth = maxWidth;
							thumbHeight = thumbHeight * maxWidth / imageSize.getWidth();
						}
					} else {//高是大图
						if (imageSize.getHeight() > maxWidth) {
							thumbHeight = maxWidth;
							thumbWidth = thumbWidth * maxWidth / imageSize.getHeight();
						}
					}
					gifView.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbHeight));
				}
			}

			GifDrawable fromImageView = null;
			try {
				// An existing GifDrawable is handed to the builder for reuse. Any other drawable
				// type leaves this null, so a fresh one is built.
				fromImageView = (GifDrawable) gifView.getDrawable();
			} catch (ClassCastException ignored) {
				// 当前不是GifDrawable，不复用
			}

			// The placeholder goes in first, so the view does not keep showing the drawable being
			// reused while the new one builds or if building throws.
			gifView.setImageBitmap(GifUtils.getDefaultBitmap());
			gifFromPath = (new GifDrawableBuilder()).with(fromImageView).from(filePath).build();
			gifView.setImageDrawable(gifFromPath);
		} catch (Exception e) {
			Log.verbose("GifUtils", " file is not gif. path:  " + filePath);
		} finally {
			// 不是gif时按普通图片显示
			if (gifFromPath == null) {
				// Runs whenever no GifDrawable was built, whether building threw or an earlier
				// step failed, and loads the file synchronously as a plain image.
				try {
					gifView.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + filePath));
				} catch (Exception e) {
					Log.verbose("GifUtils", "bindImageOrGif ex:" + e);
				}
			}
		}
	}
	
	/**
	 * 拿到gif的第一帧 或 显示出图片来
	 * 
	 * @param filePath
	 *            路径
	 * @param imageView
	 *            空间
	 */
	public static void showFirstFrame(String filePath, ImageView imageView) {
		if (TextUtils.isEmpty(filePath) || imageView == null) {
			Log.verbose(TAG, " filePath or imageView is null");
			return;
		}

		try {
			// The cache key is a digest of the path, so each file maps to one cached first frame.
			String key = MD5.digestString(filePath);
			Bitmap bitmap = ContactsAsyncHelper.bitmapCache.get(key);
			if(bitmap == null){
				GifDrawable gifDrawable = new GifDrawable(filePath);
				bitmap = gifDrawable.seekToFrameAndGet(0);
				ContactsAsyncHelper.bitmapCache.put(key, bitmap);
				// The drawable is recycled once frame 0 has been cached.
				gifDrawable.recycle();
			}
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
		    // Files that cannot be opened as a GIF fall back to a plain synchronous image load.
		    imageView.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + filePath));
			Log.verbose(TAG, " get the first frame of gif failed  " + filePath);
		}
	}
}
