package com.daldaren.basicres.utils.CompressImage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Serves local images as compressed bytes (e.g. for a WebView asking for https://localhost/...):
 * the file is decoded scaled down, compressed to JPEG and kept in a memory cache by path.
 * load() runs on the subscriber's thread, so subscribing delivers the bytes before it returns.
 */
public class CacheEngine {

    public static final int MAX_WIDTH = 1080;
    public static final int MAX_HEIGHT = 1920;
    public static final int QUALITY = 80;

    public static volatile CacheEngine instance;

    public final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public static CacheEngine getInstance() {
        if (instance == null) {
            synchronized (CacheEngine.class) {
                if (instance == null) {
                    instance = new CacheEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the compressed bytes of the image at path; emits nothing when the file is missing or
     * cannot be decoded.
     */
    public AsyncTaskMgr<byte[]> load(final String path) {
        return AsyncTaskMgr.create(new AsyncTaskMgr.EmitterCallback<byte[]>() {
            @Override
            public void collect(List<byte[]> list) {
                byte[] bytes = get(path);
                if (bytes != null) {
                    list.add(bytes);
                }
            }
        });
    }

    public byte[] get(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        byte[] bytes = cache.get(path);
        if (bytes != null) {
            return bytes;
        }
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = CompressUtil.decodeFile(path, MAX_WIDTH, MAX_HEIGHT);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, output);
        bitmap.recycle();
        bytes = output.toByteArray();
        cache.put(path, bytes);
        return bytes;
    }
}
