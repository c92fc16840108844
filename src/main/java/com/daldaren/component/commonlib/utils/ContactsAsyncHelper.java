package com.daldaren.component.commonlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the avatars of contacts, groups and callers in ImageViews. With no avatar address given,
 * the address is looked up by user name in the background (CallerInfo cache, contacts table, then
 * the server) and the view is filled once it is known, unless the view was bound to another user
 * meanwhile. Until then, and when there is no avatar, the default picture is shown.
 */
public class ContactsAsyncHelper {

    private static final String TAG = "ContactsAsyncHelper";

    /** The view's tag under this key holds the user name the view is waiting for. */
    private static final int TAG_KEY = R.id.contact_photo;

    /**
     * Decoded bitmaps shared by the app (keyed by the caller), bounded to 4 MiB of pixels.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /** The update time each avatar address was last shown with. */
    private static final Map<String, Long> shownUpdateTimes = new HashMap<String, Long>();

    private static final ExecutorService lookupExecutor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ContactsAsyncHelper helper;

    /**
     * Told when an image has been put into (or could not be loaded for) a view.
     */
    public interface OnImageLoadCompleteListener {
        void onImageLoadComplete(int token, Object cookie, ImageView iView, boolean imagePresent);
    }

    public static synchronized ContactsAsyncHelper getHelper() {
        if (helper == null) {
            helper = new ContactsAsyncHelper();
        }
        return helper;
    }

    /**
     * Drops the cached avatar of the user and loads it again into the image caches, so the next
     * display shows the current picture.
     */
    public void prefetch(final String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        lookupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String url = lookupAvatar(username);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ImageLoader loader = ImageLoader.getInstance();
                MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
                DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
                loader.loadImageSync(url);
            }
        });
    }

    // ---- user avatars

    /**
     * Shows the avatar of username: headUrl when given, otherwise the one looked up by name.
     */
    public static void loadAvatar(Context context, String username, ImageView view, String headUrl) {
        display(context, view, username, null, headUrl, false, false, 0L, 0);
    }

    public static void loadContactPhoto(Context context, String username, ImageView view, String headUrl) {
        display(context, view, username, null, headUrl, false, false, 0L, 0);
    }

    public static void loadContactPhoto(Context context, ImageView view, String username, int defaultRes) {
        display(context, view, username, null, null, false, false, 0L, defaultRes);
    }

    /**
     * @param cnName  display name, used as the view's content description
     * @param account the account the list belongs to
     * @param refresh true after the avatar changed: cached copies of headUrl are dropped first
     * @param circle  true to show the avatar round whatever the app's avatar style is
     */
    public static void loadContactPhoto(Context context, ImageView view, String username, String cnName,
                                        String headUrl, SipProfile account, boolean refresh, boolean circle) {
        display(context, view, username, cnName, headUrl, refresh, circle, 0L, 0);
    }

    /**
     * @param updateTime when the avatar was last changed; a newer time than the one last shown
     *                   drops the cached copies
     */
    public static void loadContactPhoto(Context context, ImageView view, String username, String cnName,
                                        String headUrl, SipProfile account, boolean refresh, boolean circle,
                                        long updateTime) {
        display(context, view, username, cnName, headUrl, refresh, circle, updateTime, 0);
    }

    public static void loadContactPhoto(Context context, ImageView view, String username, String cnName,
                                        String headUrl, SipProfile account, boolean refresh, boolean circle,
                                        long updateTime, int defaultRes) {
        display(context, view, username, cnName, headUrl, refresh, circle, updateTime, defaultRes);
    }

    public static void loadAvatar(Context context, ImageView view, String username, String cnName,
                                  String headUrl, SipProfile account, boolean refresh, boolean circle) {
        display(context, view, username, cnName, headUrl, refresh, circle, 0L, 0);
    }

    public static void loadAvatar(Context context, ImageView view, String username, String cnName,
                                  String headUrl, SipProfile account, boolean refresh, boolean circle,
                                  long updateTime) {
        display(context, view, username, cnName, headUrl, refresh, circle, updateTime, 0);
    }

    public static void loadHeadImage(Context context, ImageView view, String username, String cnName,
                                     String headUrl, SipProfile account, boolean refresh, boolean circle) {
        display(context, view, username, cnName, headUrl, refresh, circle, 0L, 0);
    }

    public static void updateContactPhoto(Context context, ImageView view, String username, String cnName,
                                          String headUrl, SipProfile account, boolean refresh, boolean circle) {
        display(context, view, username, cnName, headUrl, refresh, circle, 0L, 0);
    }

    public static void bindContactPhoto(Context context, ImageView view, String username, String cnName,
                                        String headUrl, SipProfile account, boolean refresh, boolean circle) {
        display(context, view, username, cnName, headUrl, refresh, circle, 0L, 0);
    }

    public static void bindContactPhotoWithDefault(Context context, ImageView view, String username, String cnName,
                                                   String headUrl, SipProfile account, boolean refresh,
                                                   boolean circle, long updateTime, int defaultRes) {
        display(context, view, username, cnName, headUrl, refresh, circle, updateTime, defaultRes);
    }

    // ---- callers

    public static void loadContactPhoto(Context context, ImageView view, CallerInfo info) {
        loadContactPhoto(context, view, info, false);
    }

    public static void loadContactPhoto(Context context, ImageView view, CallerInfo info, boolean circle) {
        if (info == null) {
            display(context, view, null, null, null, false, circle, 0L, 0);
            return;
        }
        display(context, view, info.phoneNumber, info.name, info.avatar, false, circle, info.updateTime, 0);
    }

    public static void loadCallerPhoto(Context context, ImageView view, CallerInfo info) {
        loadContactPhoto(context, view, info, false);
    }

    /**
     * cookie is not needed to show the photo; it is accepted for callers that pass one.
     */
    public static void loadCallerPhoto(Context context, ImageView view, CallerInfo info, Object cookie) {
        loadContactPhoto(context, view, info, false);
    }

    public static void loadCallerAvatar(Context context, ImageView view, CallerInfo info) {
        loadContactPhoto(context, view, info, false);
    }

    // ---- address book contacts

    /**
     * Shows the photo behind photoUri (e.g. an address book contact photo); the default contact
     * picture when there is none.
     */
    public static void loadContactAvatar(Context context, String username, String displayName, ImageView view,
                                         Uri photoUri) {
        if (view == null) {
            return;
        }
        view.setTag(TAG_KEY, username);
        view.setContentDescription(displayName);
        int placeholder = getDefaultRes(username, 0);
        if (photoUri == null) {
            ImageLoader.getInstance().cancelDisplayTask(view);
            view.setImageResource(placeholder);
            return;
        }
        ImageLoader.getInstance().displayImage(photoUri.toString(), view, buildOptions(placeholder, false));
    }

    public static void updateContactPhoto(Context context, String number, String name, ImageView view, Uri photoUri) {
        loadContactAvatar(context, number, name, view, photoUri);
    }

    // ---- fixed pictures

    public static void loadDefaultPhoto(Context context, ImageView view, int resId) {
        if (view == null) {
            return;
        }
        view.setTag(TAG_KEY, null);
        ImageLoader.getInstance().cancelDisplayTask(view);
        view.setImageResource(resId);
    }

    public static void loadImageResource(Context context, ImageView view, int resId) {
        loadDefaultPhoto(context, view, resId);
    }

    /**
     * Shows the picture at photoUrl full screen; a tap closes it.
     */
    public static void showLargePhoto(Context context, String photoUrl) {
        if (context == null || TextUtils.isEmpty(photoUrl)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        ImageLoader.getInstance().displayImage(photoUrl, imageView, buildOptions(getDefaultRes(null, 0), false));
        dialog.show();
    }

    // ---- work

    private static void display(Context context, final ImageView view, final String username, String cnName,
                                String headUrl, final boolean refresh, final boolean circle, final long updateTime,
                                int defaultRes) {
        if (view == null) {
            return;
        }
        final int placeholder = getDefaultRes(username, defaultRes);
        view.setTag(TAG_KEY, username);
        if (cnName != null) {
            view.setContentDescription(cnName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            show(view, headUrl, placeholder, refresh, circle, updateTime);
            return;
        }
        ImageLoader.getInstance().cancelDisplayTask(view);
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(username)) {
            return;
        }
        lookupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String url = lookupAvatar(username);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may show another user by now.
                        if (username.equals(view.getTag(TAG_KEY))) {
                            show(view, url, placeholder, refresh, circle, updateTime);
                        }
                    }
                });
            }
        });
    }

    private static void show(ImageView view, String url, int placeholder, boolean refresh, boolean circle,
                             long updateTime) {
        ImageLoader loader = ImageLoader.getInstance();
        boolean outdated;
        synchronized (shownUpdateTimes) {
            Long shown = shownUpdateTimes.get(url);
            outdated = updateTime > 0 && shown != null && updateTime > shown;
            if (updateTime > 0) {
                shownUpdateTimes.put(url, updateTime);
            }
        }
        if (refresh || outdated) {
            MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
            DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
        }
        loader.displayImage(url, view, buildOptions(placeholder, circle));
    }

    /**
     * The avatar address known for the user, or null.
     */
    private static String lookupAvatar(String username) {
        Context context = MyApplication.getApplication().getContext();
        String userName = SipUri.getUserName(username);
        // The view holds the newest avatar of the contacts and the saved profiles (the account's
        // own uploaded avatar is saved in its profile only).
        try (Cursor cursor = MyApplication.getApplication().getRoomDatabase().getViewContactsDao()
                .query(userName)) {
            String headUrl = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("headUrl")) : null;
            if (!TextUtils.isEmpty(headUrl)) {
                return headUrl;
            }
        }
        CallerInfo info = CallerInfo.getCallerInfoFromCache(context, userName);
        return info != null ? info.avatar : null;
    }

    private static int getDefaultRes(String username, int defaultRes) {
        if (defaultRes > 0) {
            return defaultRes;
        }
        int type = username != null && EduContacts.isGroup(username)
                ? DefaultAvaterUtils.TYPE_GROUP : DefaultAvaterUtils.TYPE_CONTACT;
        return DefaultAvaterUtils.getInstance().getDefaultAvatar(type);
    }

    private static DisplayImageOptions buildOptions(int placeholder, boolean circle) {
        Context context = MyApplication.getApplication().getContext();
        boolean round = circle || IMPluginManager.getManager(context).isCircleAvatar();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        if (round) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }
}
