/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener. source() wraps the underlying source once in a counting source. Each read
 * updates the byte count and speed and calls the listener with the same throttling as uploads:
 * every 12th read for bodies up to 2 MiB, about every 1% of the length for larger ones, and always
 * at end of stream.
 */
package com.daldaren.component.commonlib.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public BufferedSource source;
    public final ResponseBody body;
    public final ProgressListener listener;
    public final String tag;

    public ProgressResponseBody(String tag,ResponseBody body, ProgressListener listener) {
        this.tag = tag;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created lazily and kept, so repeated source() calls share one counting source and its
        // counters never reset partway through the body.
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }
        return source;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //总字节长度，避免多次调用contentLength()方法
            public long totalBytes = 0;
            //当前读取字节数
            public long bytesRead = 0;
            public boolean smallFile;

            // Set on the first source() call, so the first speed includes the wait for the first
            // chunk.
            public long lastNanoTime = System.nanoTime();
            public long lastSpeed = 0L;

            public int readCount = 0;
            public long bytesSinceNotify = 0;
            public long notifyThreshold = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (totalBytes == 0) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = body.contentLength();
                    smallFile = totalBytes <= 2*1024*1024;
                    notifyThreshold = totalBytes/100;
                }
                // A return of -1 marks end of stream and is not added to the counts.
                bytesRead +=read ==-1?0:read;
                long nanoTime = System.nanoTime();
                // Uses the requested byteCount rather than the bytes actually returned; the unit
                // is bytes per microsecond, truncated, as on the upload side.
                long speed = (long) (byteCount*1000f/(nanoTime - lastNanoTime));
                if(read == -1){
                    speed = lastSpeed;
                }
                readCount++;
                bytesSinceNotify+=read ==-1?0:read;

                // Completion means end of stream, not reaching contentLength. It therefore also
                // fires for bodies of unknown length (-1), carrying the bytes actually read and
                // the previous speed.
                boolean done = read ==-1;
                if(done){
                    listener.onProgress(tag,bytesRead, totalBytes, speed, done);
                }else {
                    if(smallFile){
                         if(readCount%12 == 0){
                             listener.onProgress(tag,bytesRead, totalBytes, speed, done);
                         }
                    }else {
                        if(bytesSinceNotify >=notifyThreshold ){
                             bytesSinceNotify = 0;
                            listener.onProgress(tag,bytesRead, totalBytes, speed, done);
                        }
                    }

                }

                lastSpeed = speed;
                lastNanoTime = nanoTime;
                return read;
            }
        };
    }
}
