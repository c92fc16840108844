/*
 * Loads remote images into an ImageView or a BigImageView on a background thread, showing a
 * placeholder until the result arrives and keeping decoded small images in a memory LRU cache. The
 * load methods stamp the view with a PhotoViewTag holding the url and target location, then post a
 * WorkerArgs request to the static worker handler, which runs on its own HandlerThread. The worker
 * reads the tag, decodes from disk or downloads synchronously, stores the result in the same
 * WorkerArgs and replies to the outer handler. The outer handler applies the result only if the
 * view's tag still names the requested url, then notifies the listener. The outer handler binds to
 * the looper of the thread that first triggers construction, so the first load call must come from
 * a looper thread.
 */
package com.daldaren.basicres.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.daldaren.basicres.R;
import com.daldaren.basicres.widgets.BigImageView.BigImageView;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @Description 加载远程图片并缓存，无地址时显示占位图片。
 */
@Deprecated
public class CircleImageHelper extends Handler {
	/**
	 * Default message token used by the display methods; it becomes the message's what value and
	 * is handed back to the listener.
	 */
	public static final int NO_MESSAGE = -1;
	/**
	 * Values carried in arg1 that select the small-image or big-image branch in both handlers.
	 */
	public static final int TYPE_IMAGE_VIEW = 1;
	public static final int TYPE_BIG_IMAGE = 2;
	/**
	 * Created lazily by the first load call; each new CircleImageHelper replaces it with a handler
	 * on a fresh thread whose replies go to that new helper.
	 */
	public static WorkerHandler worker;
	public static final String TAG = "CircleImageHelper";

	/**
	 * View tag key under which the PhotoViewTag is stored; setTag(int, Object) requires an app
	 * resource id as key.
	 */
	public static final int photoTagKey = R.id.icon;
	/**
	 * Decoded small-image bitmaps keyed by the original url; written by the worker thread and read
	 * by callers, so every access locks on the cache itself.
	 */
	public LruCache<String, BitmapItem> bitmapCache;

	/**
	 * Carries one request to the worker and back; the same object is reused as the reply, with
	 * result holding a Bitmap, or a file path String for non-GIF big images.
	 */
	public static final class WorkerArgs {
		/**
		 * Weak so a queued request does not keep a discarded view alive.
		 */
		public WeakReference<ImageView> imageRef;
		public Object result;
		public int placeholderRes;
		public String requestUrl;
		public Object listenerTag;
		public ContactsAsyncHelper.OnImageLoadCompleteListener listener;
		public int maxSize;
		public BigImageView bigImageView;

		private WorkerArgs() {}
	}

	public CircleImageHelper() {
		// Budget is in bytes: a 100x100 ARGB_8888 bitmap weighs 400 row bytes times 100 rows,
		// 40,000 bytes, so about 131 fit in 5,242,880.
		bitmapCache = new LruCache<String, BitmapItem>(5*1024*1024) {
			@Override
			public int sizeOf(String key, BitmapItem value) {
				return value.bitmap.getRowBytes() * value.bitmap.getHeight();
			}
		};
		
		// Downloads and decoding run on this thread so the caller's thread is not blocked.
		final HandlerThread thread = new HandlerThread("ContactsAsyncWorker");
		thread.start();

		worker = new WorkerHandler(thread.getLooper());
	}

	/**
	 * Cache entry keeping the disk path and hash file stem so loadImage can copy the file into
	 * another folder on a cache hit.
	 */
	public class BitmapItem {
		public Bitmap bitmap;
		public String path;
		public String md5Key;

		private BitmapItem() {}
	}
	
	public static int getPhotoTagKey() {
		return photoTagKey;
	}

	@Override
	public void handleMessage(Message msg) {
		final WorkerArgs args = (WorkerArgs) msg.obj;
		PhotoViewTag tag = null;
		boolean success = true;

		if (msg.arg1 == TYPE_IMAGE_VIEW) {// 小图处理
			if (args != null && args.imageRef != null && args.imageRef.get() != null) {
				tag = (PhotoViewTag) args.imageRef.get().getTag(photoTagKey);
			}
			// A null url means showPlaceholder replaced the tag, or the view or its tag is gone.
			if (tag == null || tag.url == null) {
				Log.debug(TAG, "Tag has been removed meanwhile");
				return;
			}
			// The view may have been bound to another url while loading.
			if (!tag.url.equals(args.requestUrl)) {
				Log.debug(TAG, "Image view has changed url meanwhile");
				return;
			}
			// Success is false when the view was collected or decoding failed; the placeholder
			// then stays visible.
			if (args.imageRef != null && args.imageRef.get() != null) {
				if (args.result != null) {
					args.imageRef.get().setVisibility(View.VISIBLE);
					args.imageRef.get().setImageBitmap((Bitmap) args.result);
				} else {
					success = false;
				}
			} else {
				success = false;
			}
			// The listener is only told about small images whose view is still alive.
			if (args.listener != null && args.imageRef != null && args.imageRef.get() != null) {
				Log.error(TAG, "Notifying listener: " + args.listener.toString()
						+ " image: " + args.requestUrl + " completed");
				args.listener.onImageLoadComplete(msg.what, args.listenerTag, args.imageRef.get(), success);
			}
		} else if (msg.arg1 == TYPE_BIG_IMAGE) {// 大图处理
			if (args != null && args.bigImageView != null) {
				tag = (PhotoViewTag) args.bigImageView.getTag(photoTagKey);
			}
			if (tag == null || tag.url == null) {
				Log.debug(TAG, "Tag has been removed meanwhile");
				return;
			}
			// The view may have been bound to another url while loading.
			if (!tag.url.equals(args.requestUrl)) {
				Log.debug(TAG, "Image view has changed url meanwhile");
				return;
			}
			if (args.bigImageView != null) {
				if (args.result != null) {
					args.bigImageView.setVisibility(View.VISIBLE);
					// A String result is a file path the view loads itself; a Bitmap is used for
					// GIFs.
					if (args.result instanceof String) {
						args.bigImageView.setImage((String) args.result);
					} else {
						args.bigImageView.setImage((Bitmap) args.result);
					}
				} else {
					success = false;
				}
			} else {
				success = false;
			}
			if (args.listener != null) {
				Log.error(TAG, "Notifying listener: " + args.listener.toString()
						+ " image: " + args.requestUrl + " completed");
				// Big-image listeners receive a null view.
				args.listener.onImageLoadComplete(msg.what, args.listenerTag, null, success);
			}
		}
	}

	public static class PhotoViewTag {
		public String url;
		public String folder;

		private PhotoViewTag() {}
	}

	public class WorkerHandler extends Handler {
		public WorkerHandler(Looper looper) {
			super(looper);
		}
		/**
		 * Lookup under the cache lock; LruCache.get also marks the entry as recently used.
		 */
		public BitmapItem findBitmapItem(String url) {
			if (url != null) {
				synchronized (bitmapCache) {
					return bitmapCache.get(url);
				}
			}
			
			return null;
		}
		@Override
		public void handleMessage(Message msg) {
			final WorkerArgs args = (WorkerArgs) msg.obj;
			
			String url = null;
			
			if (msg.arg1 == TYPE_IMAGE_VIEW) {// 小图处理
				if (args.imageRef != null && args.imageRef.get() != null) {
					// The url comes from the view's current tag, not from the request, so if the
					// view was rebound before this message ran, the newer url is loaded.
					final PhotoViewTag tag = (PhotoViewTag) args.imageRef.get().getTag(getPhotoTagKey());
					if (tag != null) {
						url = tag.url;
						
						if (url != null) {
							Log.error(TAG, "get : " + url);
							String imgFloader = tag.folder;
							// Disk name is the url's MD5 plus ".jdat" inside tag.folder; loadImage
							// builds the same name when copying, so the two must agree.
							final String md5Url = MD5.digestString(url);
							String imgFileName = md5Url + ".jdat";
							String imgFilePath = imgFloader + File.separator + imgFileName;
							
							Bitmap bitmap = null;
							
							// Disk is tried first; an OutOfMemoryError is treated like a missing
							// file.
							try {
								bitmap = HttpMessageUtils.loadBitmapScaled(
										imgFilePath, args.maxSize);
							} catch(OutOfMemoryError e) {
								Log.verbose(TAG, "loadBitmap OutOfMemoryError");
							}
							
							// Downloads only on a miss, blocking this thread, then decodes again;
							// a failed download leaves bitmap null.
							if (bitmap == null) {
								FileTransfer.getDefault().downloadSync(
										url, imgFloader, imgFileName);
			    				try {
				    				bitmap = HttpMessageUtils.loadBitmapScaled(
				    						imgFilePath, args.maxSize);
			    				} catch(OutOfMemoryError e) {
			    					Log.verbose(TAG, "loadBitmap OutOfMemoryError");
			    				}
							}
							
							synchronized (bitmapCache) {
								if (bitmap != null && !TextUtils.isEmpty(url)) {
				    				BitmapItem item = new BitmapItem();
				    				item.bitmap = bitmap;
				    				item.path = imgFilePath;
				    				item.md5Key = md5Url;
				    				bitmapCache.put(url, item);
								}
							}

							// A null result tells the outer handler the load failed.
							if (bitmap != null) {
								args.result = bitmap;
							} else {
								args.result = null;
							}
						}
					}
				} else {
					Log.verbose(TAG, "view has been recycle");
				}
			} else if (msg.arg1 == TYPE_BIG_IMAGE) {// 大图处理
				// Here tag.folder is a full file path, split at the last '/': "/sdcard/img/a.jpg"
				// gives directory "/sdcard/img/" and name "a.jpg".
				final PhotoViewTag tag = (PhotoViewTag) args.bigImageView.getTag(getPhotoTagKey());
				if (tag != null) {
					url = tag.url;
					
					if (url != null) {
						Log.error(TAG, "get : " + url);
						String floderPath = tag.folder;
						String imgFileName=floderPath.substring(
								floderPath.lastIndexOf("/") +1, floderPath.length());
						Log.warn(TAG, "floder:" + floderPath.substring(0,
								floderPath.lastIndexOf("/") + 1) + ",imgFileName :" + imgFileName);
						// This branch downloads before every decode, without checking for an
						// existing file.
						FileTransfer.getDefault().downloadSync(url,
								floderPath.substring(0, floderPath.lastIndexOf("/") + 1), imgFileName);
						Bitmap bitmap = null;
						try {
							// Decoded through Universal Image Loader with a file URI, which also
							// confirms the file is a readable image.
							bitmap = ImageLoader.getInstance().loadImageSync("file://" + floderPath);
		    			} catch(OutOfMemoryError e) {
							Log.verbose(TAG, "loadBitmap OutOfMemoryError");
						}
						if (bitmap != null) {
							BitmapFactory.Options options = HttpMessageUtils.decodeImageOptions(floderPath);
							// A GIF is detected by url suffix or by decoded MIME type and passed
							// as a Bitmap; other images pass the path.
							if (!url.endsWith(".gif") && !"image/gif".equals(options.outMimeType)) {
								args.result = floderPath;
							} else {
								args.result = bitmap;
							}
						} else {
							args.result = null;
						}
					}
				}
			}
			
			// Records the url actually loaded (null if the view had no tag) so the outer handler
			// can compare it with the view's tag.
			args.requestUrl = url;
			// Reply keeps the token, type and args object so the outer handler sees the original
			// request.
			final Message reply = CircleImageHelper.this.obtainMessage(msg.what);
			reply.arg1 = msg.arg1;
			reply.obj = msg.obj;
			reply.sendToTarget();
		}
	}

	/**
	 * Returns null until the first load call has created the worker.
	 */
	public static BitmapItem getBitmapItem(String url) {
		if (worker != null && url != null) {
			return worker.findBitmapItem(url);
		} else {
			return null;
		}
	}
	
	public static final void displayImage(Context context, ImageView view,
			String url, int defaultResource, String folder, int maxSize) {
		loadImage(NO_MESSAGE, null, null, context, view, url, defaultResource, folder, maxSize);
	}

	public static final void displayBigImage(Context context, BigImageView bigImageView, String url,
											 int defaultResource, String filePath,
											 ContactsAsyncHelper.OnImageLoadCompleteListener listener) {
		loadBigImage(NO_MESSAGE, listener, null, context, bigImageView, url, defaultResource, filePath);
	}

	public static final void loadBigImage(int token, ContactsAsyncHelper.OnImageLoadCompleteListener listener,
										  Object cookie, Context context, BigImageView bigImageView,
										  String url, int defaultResource, String folder) {
		// Construction assigns the static worker as a side effect.
		if (worker == null) {
			new CircleImageHelper();
		}
		// Setting a tag with a null url also makes any pending reply for this view be dropped.
		if (TextUtils.isEmpty(url) || folder == null ){
			// Nothing to load, just show the placeholder without the worker thread.
			showBigPlaceholder(bigImageView, defaultResource);
			return;
		}

		WorkerArgs args = new WorkerArgs();
		args.placeholderRes = defaultResource;
		args.listener = listener;
		args.listenerTag = cookie;
		args.bigImageView = bigImageView;
		final PhotoViewTag tag = new PhotoViewTag();
		tag.url = url;
		tag.folder = folder;
		// The tag is set before posting so both handlers read it; replacing an earlier tag makes
		// replies for the earlier url mismatch.
		args.bigImageView.setTag(getPhotoTagKey(), tag);

		//If worker is busy, the following msgs will be left at it's messageQueue.
		final Message message = worker.obtainMessage(token);
		message.arg1 = TYPE_BIG_IMAGE;
		message.obj = args;

		showBigPlaceholderAndSend(args.bigImageView, defaultResource, message);
	}

	public static final void displayImageWithListener(Context context, ImageView view, String url,
													  int defaultResource, String folder, int maxSize,
													  ContactsAsyncHelper.OnImageLoadCompleteListener listener) {
		loadImage(NO_MESSAGE, listener, null, context, view, url, defaultResource, folder, maxSize);
	}

	public static final void loadImage(int token, ContactsAsyncHelper.OnImageLoadCompleteListener listener,
										  Object cookie, Context context, ImageView view,
										  String url, int defaultResource, String folder, int maxSize) {
		if (worker == null) {
			new CircleImageHelper();
		}
		if (TextUtils.isEmpty(url) || folder == null ){
			// Nothing to load, just show the placeholder without the worker thread.
			showPlaceholder(view, defaultResource);
			return;
		}

		WorkerArgs args = new WorkerArgs();
		args.placeholderRes = defaultResource;
		args.maxSize = maxSize;
		args.listener = listener;
		args.listenerTag = cookie;
		args.imageRef = new WeakReference<ImageView>(view);
		PhotoViewTag tag = new PhotoViewTag();
		tag.url = url;
		tag.folder = folder;
		args.imageRef.get().setTag(getPhotoTagKey(), tag);

		//If worker is busy, the following msgs will be left at it's messageQueue.
		Message message = worker.obtainMessage(token);
		message.arg1 = TYPE_IMAGE_VIEW;
		message.obj = args;
		
		// On a cache hit the bitmap is set directly and no message is sent.
		final BitmapItem item = getBitmapItem(url);
		if (item != null) {
			// Copies the cached file into the requested folder when it lives elsewhere and no copy
			// exists; item.path "/a/x.jdat" with folder "/b" writes "/b/<md5>.jdat".
			if (FileUtils.isExternalStorageAvailable()) {// Copy to file system.
				final String outputFileName = folder + File.separator +
						item.md5Key + ".jdat";
				if (!item.path.startsWith(folder)
					&& !new File(outputFileName).exists()) {
					boolean result = FileUtils.copyFile(item.path, folder,
							item.md5Key + ".jdat");
					Log.warn(TAG, "Copy file " + outputFileName +
							(result ? " success!" : " failed!"));
				}
			}
			
			// On a cache hit the listener gets token 0, no cookie and no view, and is called
			// before the bitmap is set.
			if (listener != null) {
				listener.onImageLoadComplete(
						0, null, null, true);
			}

			view.setImageBitmap(item.bitmap);
			return;
		} else {
			showPlaceholderAndSend(view, defaultResource, message);
		}
	}
	
	/**
	 * The null-url tag invalidates pending replies; a resource id of zero or less leaves the view
	 * unchanged.
	 */
	public static void showPlaceholder(ImageView view, int defaultResource) {
		Log.error(TAG, "No uri, just display placeholder.");
    	PhotoViewTag tag = new PhotoViewTag();
    	tag.url = null;
    	view.setTag(getPhotoTagKey(), tag);
    	if (defaultResource > 0) {
			view.setVisibility(View.VISIBLE);
			view.setImageResource(defaultResource);
    	}
    }

	public static void showBigPlaceholder(BigImageView view, int defaultResource) {
		Log.error(TAG, "No uri, just display placeholder.");
    	final PhotoViewTag tag = new PhotoViewTag();
    	tag.url = null;
    	view.setTag(getPhotoTagKey(), tag);
    	if (defaultResource > 0) {
			view.setVisibility(View.VISIBLE);
			view.setImage(defaultResource);
    	}
    }

	/**
	 * The placeholder is shown before posting, so it stays until the reply replaces it.
	 */
	public static void showPlaceholderAndSend(ImageView view, int defaultResource,
									   Message message) {
		if (defaultResource > 0) {
			view.setVisibility(View.VISIBLE);
			view.setImageResource(defaultResource);
		}
		worker.sendMessage(message);
	}

	public static void showBigPlaceholderAndSend(BigImageView view, int defaultResource,
									   Message message) {
		if (defaultResource > 0) {
			view.setVisibility(View.VISIBLE);
			view.setImage(defaultResource);
		}
		worker.sendMessage(message);
	}
}
