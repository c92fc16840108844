/*
 * Prepares camera capture targets and turns gallery or camera results into a local image file. The
 * create*ImageBean methods choose a save path, wrap it in a Uri, and pair the two in an ImageBean.
 * On Android N and later the Uri comes from the app's FileProvider, and matching apps are granted
 * access to it. After a capture, handleTakePhotoResult makes sure a JPEG exists at the saved path.
 * pickUpImageFromGallery resolves a picked Uri to a file path and copies the content to a temp
 * file when no path exists.
 */
package com.daldaren.basicres.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.daldaren.basicres.api.ImageBean;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class PickUpImageUtils {
    public static final String TAG = "PickUpImageUtils";

    /**
     * Always returns an ImageUtil; its local path stays unset when data is null or a step before
     * setLocalImagePath fails.
     */
    public static ImageUtil pickUpImageFromGallery(Context context, Intent data, int filterSize) {
        ImageUtil backImageUtil = new ImageUtil();
        if (data != null) {
            Bitmap bitmap = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            String imgPath;
            Uri selectedImage = data.getData();

            try {
                Log.info(TAG, "pickUpImageFromGallery");
                // When the Uri resolves to a file path, that path is used directly and nothing is
                // decoded.
                imgPath = FileUtils.getPathFromUri(context, selectedImage);
                if (selectedImage != null
                        && imgPath == null) {
                    // The content is opened twice: HttpMessageUtils.getStreamOptions uses the
                    // first stream and filterSize to build decode options, and the second stream
                    // is decoded with them.
                    InputStream testStream = context.getContentResolver()
                            .openInputStream(selectedImage);
                    opt = HttpMessageUtils.getStreamOptions(testStream, null, filterSize);
                    InputStream btmStream = context.getContentResolver()
                            .openInputStream(selectedImage);
                    bitmap = HttpMessageUtils.decodeStreamBitmap(btmStream, null, opt);
                    // The decoded copy is saved as a JPEG under a new temp jdat path.
                    imgPath = HttpMessageUtils.newTempJdatPath();
                    HttpMessageUtils.saveJpeg(bitmap, imgPath);
                }
                backImageUtil.setLocalImagePath(imgPath);
                Log.warn(TAG, "pickUpImageFromGallery imgPath " + imgPath);
            } catch (FileNotFoundException e) {
                Log.verbose(TAG,
                        "PickUpImageUtils pick gallery FileNotFoundException");
            } catch (OutOfMemoryError error) {
                Log.verbose(TAG,
                        "PickUpImageUtils pick gallery OutOfMemoryError");
            } catch (IllegalArgumentException e) {
                Log.verbose(TAG,
                        "PickUpImageUtils pick gallery IllegalArgumentException");
            } catch (Exception e) {
                Log.verbose(TAG,
                        "PickUpImageUtils pick gallery Exception "
                                + e.toString());
            } finally {
                // Runs on every path; bitmap is still null when the path was used directly.
                HttpMessageUtils.recycleBitmap(bitmap);
            }
        }
        return backImageUtil;
    }

    public static ImageBean createTempImageBean(Context context, Intent intent) {
        // Names the file by System.nanoTime() under the temp dir, with a jdat suffix.
        String mSavePath = CustomDistribution.getTempDir()
                + File.separator + System.nanoTime() + ".jdat";
        Uri imageUri = createImageUri(context, mSavePath, intent);
        return new ImageBean(imageUri, mSavePath);
    }

    public static ImageUtil pickUpImageFromGallery(Context context, Uri selectedImage, int filterSize) {
        Intent i = new Intent();
        i.setData(selectedImage);
        return pickUpImageFromGallery(context, i, filterSize);
    }

    public static Uri createImageUri(Context context, String mSavePath, Intent intent) {
        Uri originImageUri = null;
        if (!TextUtils.isEmpty(mSavePath)) {
            File fileOut = new File(mSavePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                originImageUri = FileProvider.getUriForFile(context,
                        PackageUtils.getCurrentPackageName() + ".fileprovider", fileOut);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                grantUriPermissionsToIntent(context, intent, originImageUri);
            } else {
                originImageUri = Uri.fromFile(fileOut);
            }
        }
        return originImageUri;
    }

    /**
     * Tries three sources in order: a file already at mSavePath, then the intent's "data"
     * thumbnail, then the newest image found through MediaStore. Returns true only when one of
     * them leaves a JPEG at mSavePath.
     */
    public static boolean handleTakePhotoResult(Context context, String mSavePath, Intent intent, int filterSize) {
        if (FileUtils.isFileExist(mSavePath)) {
            return true; //success
        }
        Bitmap bitmap = null;
        Uri originImageUri = null;
        try {
            // The default query target, replaced by the intent's data Uri when there is one.
            originImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (intent != null) {
                bitmap = (Bitmap) (intent.getExtras() == null ? null : intent
                        .getExtras().get("data"));
                if (bitmap != null) {
                    // If saving the thumbnail fails, bitmap is non-null, so the MediaStore
                    // fallback is skipped and the method returns false.
                    if (HttpMessageUtils.saveJpeg(bitmap, mSavePath)) {
                        return true;
                    }
                }
            }

            // get bitmap from the gallery database
            if (bitmap == null) {
                if (intent != null && intent.getData() != null) {
                    originImageUri = intent.getData();
                }

                Cursor imgCursor = null;
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    imgCursor = context.getContentResolver().query(originImageUri, proj,
                            null, null, "date_modified desc");
                    // The first row is the most recently modified image because of the sort order.
                    if (imgCursor != null && imgCursor.moveToNext()) {
                        String imgPath = imgCursor.getString(imgCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        Log.warn(TAG, "PickUpCamera,bitmap == null, imgPath="
                                + imgPath);

                        // The image is loaded scaled by filterSize before it is saved.
                        bitmap = HttpMessageUtils.loadBitmapScaled(imgPath, filterSize);
                    }
                } catch (Exception e) {
                    Log.logException("", "", e);
                } finally {
                    if (imgCursor != null) {
                        imgCursor.close();
                    }
                }
                // Success here means the newest image was loaded and saved to mSavePath; the bitmap
                // is still recycled in finally.
                if (bitmap != null && HttpMessageUtils.saveJpeg(bitmap, mSavePath)) {
                    return true;
                }
            }
            return false;
        } catch (OutOfMemoryError error) {
            Log.verbose(TAG, "PickUpCamera pick take photo OutOfMemoryError");
        } catch (Exception e) {
            Log.verbose(TAG,
                    "PickUpCamera pick take photo Exception " + e.toString());
        } finally {
            HttpMessageUtils.recycleBitmap(bitmap);
        }
        return false;
    }

    /**
     * Uses the public DCIM/browser-photos folder and a millisecond-timestamp .jpg name.
     */
    public static ImageBean createDcimImageBean(Context context, Intent intent) {
        //保存拍照图片的路径
        String mSavePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + "browser-photos";
        File mFileUtils = new File(mSavePath);
        // 创建目录
        mFileUtils.mkdirs();
        //文件名，按当前时间命名
        mSavePath += File.separator + System.currentTimeMillis() + ".jpg";
        Uri imageUri = createImageUri(context, mSavePath, intent);
        return new ImageBean(imageUri, mSavePath);
    }

    /**
     * Grants read and write on the Uri to every package with an activity that matches the intent
     * under MATCH_DEFAULT_ONLY.
     */
    public static void grantUriPermissionsToIntent(Context context, Intent intent, Uri outputFileUri) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> listCam = pm
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo res : listCam) {
            context.grantUriPermission(res.activityInfo.packageName, outputFileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
