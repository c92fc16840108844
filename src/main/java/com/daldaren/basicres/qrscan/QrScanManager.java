/*
 * Decodes a barcode or QR code from an image given as a local file path or an http(s) URL, and
 * sends the decoded text to a web page or a scan-result screen. decodeImage loads a size-bounded
 * bitmap, tries ZXing with a hybrid binarizer and then a global histogram one, and stores the
 * outcome in lastResult and decoded. It then posts a message so resultHandler calls the listener
 * with the caller's Menu. getResultText reads that stored result, so call it from the listener or
 * later; one shared instance keeps the listener and last result between calls.
 */
package com.daldaren.basicres.qrscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.Menu;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.utils.CompressImage.CompressUtil;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class QrScanManager {
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_CAMERA = 1002;
    public static final int REQUEST_CODE_SCAN = 1003;

    /**
     * Size bounds passed to CompressUtil when loading both local and downloaded images.
     */
    public static final int MAX_IMAGE_WIDTH = 500;
    public static final int MAX_IMAGE_HEIGHT = 500;
    /**
     * Filled once in the static block and passed to both decode attempts; TRY_HARDER makes ZXing
     * spend more time searching each image.
     */
    public static final Map<DecodeHintType,Object> DECODE_HINTS=new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> possibleFormat=new ArrayList<>();
        possibleFormat.add(BarcodeFormat.AZTEC);
        possibleFormat.add(BarcodeFormat.CODABAR);
        possibleFormat.add(BarcodeFormat.CODE_39);
        possibleFormat.add(BarcodeFormat.CODE_93);
        possibleFormat.add(BarcodeFormat.CODE_128);
        possibleFormat.add(BarcodeFormat.DATA_MATRIX);
        possibleFormat.add(BarcodeFormat.EAN_8);
        possibleFormat.add(BarcodeFormat.EAN_13);
        possibleFormat.add(BarcodeFormat.ITF);
        possibleFormat.add(BarcodeFormat.MAXICODE);
        possibleFormat.add(BarcodeFormat.PDF_417);
        possibleFormat.add(BarcodeFormat.QR_CODE);
        possibleFormat.add(BarcodeFormat.RSS_14);
        possibleFormat.add(BarcodeFormat.RSS_EXPANDED);
        possibleFormat.add(BarcodeFormat.UPC_A);
        possibleFormat.add(BarcodeFormat.UPC_E);
        possibleFormat.add(BarcodeFormat.UPC_EAN_EXTENSION);

        DECODE_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormat);
        DECODE_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DECODE_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    }
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static QrScanManager instance;
    public DecodeImageListener decodeImageListener;
    public Result lastResult;
    /**
     * Set to lastResult != null at the end of each decode and handed to the listener as its
     * success flag.
     */
    public boolean decoded=false;

    public static QrScanManager getInstance(){
        if(instance==null){
            instance=new QrScanManager();
        }
        return instance;
    }

    public void setDecodeImageListener(DecodeImageListener decodeImageListener) {
        this.decodeImageListener = decodeImageListener;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * the listener runs on that thread rather than on the thread that did the decoding.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // decodeImage only sends what 0, with the caller's Menu in obj.
            if (msg.what == 0) {
                Menu menu=(Menu)msg.obj;
                // With no listener set, the outcome is still kept in lastResult and decoded.
                if(decodeImageListener!=null){
                    decodeImageListener.onImageDecoded(menu,decoded);
                }
            }
        }
    };

    /**
     * Returns null unless the last decode produced a result.
     */
    public String getResultText() {
        if(lastResult!=null){
            return lastResult.getText();
        }else{
            return null;
        }
    }

    private Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn=(HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // Any status other than 200 falls through and returns null, like any exception.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                try {
                    return CompressUtil.decodeStream(is,
                            MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
                } finally {
                    // The inner finally closes the stream even if decoding throws, and the outer
                    // finally then disconnects.
                    is.close();
                }
            }
        } catch (Exception e) {
            Log.logException("", "", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * Copies the bitmap's ARGB pixels into one int array of width times height (a 500 by 400 image
     * gives 200000 ints) and returns null only when both binarizers fail.
     */
    private Result decodeBitmap(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    source)),DECODE_HINTS);
        } catch (Exception e) {
            Log.logException("","",e);
            // Retry with the global histogram binarizer when the hybrid one fails
            if (source != null) {
                try {
                    return new MultiFormatReader().decode(new BinaryBitmap(
                            new GlobalHistogramBinarizer(source)), DECODE_HINTS);
                } catch (Throwable e2) {
                    Log.logException("", "", e2);
                }
            }
        }
        return null;
    }

    public void decodeImage(final String path, final Menu menu){
        // The emitted 1 is never read; the callback body is the whole decode job for this call.
        AsyncTaskMgr.just(1).subscribeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer integer) {
                Bitmap bitmap=null;
                // Only these two prefixes are downloaded; anything else is treated as a file path,
                // and a missing file leaves bitmap null so decoded ends up false.
                if(path.startsWith("http://")||path.startsWith("https://")){
                    bitmap=downloadBitmap(path);
                }else {
                    File file=new File(path);
                    if(file.exists()){
                        bitmap= CompressUtil.decodeFile(path, MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
                    }
                }


                // Cleared first so a failed load cannot leave an earlier scan's text for
                // getResultText to return.
                lastResult=null;
                if(bitmap!=null){
                    lastResult=decodeBitmap(bitmap);
                }

                decoded=lastResult!=null;
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj=menu;
                resultHandler.sendMessage(msg);
            }
        });
    }

    public static void openResult(Context context,String result){
        boolean isHttpUrl = Pattern.matches(Patterns.WEB_URL.pattern(), result.trim());
        if(isHttpUrl){
            EduWebUtils.startWeb(context,result);
        } else {
            // Non-URL text reaches the result screen under the "scanResult" extra.
            ARouter.getInstance().build("/voipSdk/scanresultactivity")
                    .withString("scanResult",result)
                    .navigation();
        }
    }
    /**
     * Receives the same Menu passed to decodeImage, plus whether a code was decoded.
     */
    public interface DecodeImageListener{
        void onImageDecoded(Menu scanMenu,boolean success);
    }
}
