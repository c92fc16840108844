/*
 * Wraps an OkHttp request body so that writing it reports upload progress to a ProgressListener.
 * Length and media type come from the wrapped body. writeTo puts a counting sink between the
 * wrapped body and OkHttp's sink. On each write that sink decides whether to call the listener,
 * reporting less often for bodies over 2 MiB and always once when the full length has been
 * written.
 */
package com.daldaren.component.commonlib.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public final RequestBody body;
    public final ProgressListener listener;
    /**
     * Replaced on every writeTo; holds the buffered counting sink of the latest write.
     */
    public BufferedSink sink;

    public final String tag;

    public ProgressRequestBody(String tag,RequestBody body, ProgressListener listener) {
        this.tag = tag;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wrapped anew on each writeTo (a retried request writes to a new sink), so the counters
        // start again from zero.
        //包装完成的BufferedSink
        this.sink = Okio.buffer(wrapSink(sink));
        //写入
        body.writeTo(this.sink);
        // The flush pushes the remaining buffered bytes through the counting sink, so the final
        // write, and its done callback, happen before writeTo returns.
        this.sink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            public long bytesWritten = 0;
            //总字节长度，避免多次调用contentLength()方法
            public long totalBytes = 0;
            public boolean smallFile;

            // Set when the wrapper is built in writeTo, so the first speed includes the time until
            // the first chunk arrives.
            public long lastNanoTime = System.nanoTime();

            public long lastSpeed = 0L;

            public int writeCount = 0;
            public long bytesSinceNotify = 0;
            public long notifyThreshold = 0;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Read on the first write only. An unknown length of -1 is not 0, so it is also
                // read once; it then counts as a small file with a threshold of 0.
                if (totalBytes == 0) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                    smallFile = totalBytes <= 2*1024*1024;
                    // Example: a 10 MiB body (10485760 bytes) is not small, so the threshold is
                    // 104857 bytes and progress goes out about every 1%. A body of at most 2 MiB
                    // instead reports on every 12th write.
                    notifyThreshold = totalBytes/100;
                }

                long nanoTime = System.nanoTime();
                // Bytes per nanosecond times 1000, i.e. bytes per microsecond, truncated. Example:
                // 8192 bytes 4 ms after the previous write gives 8192*1000/4000000 = 2.048,
                // reported as 2.
                long speed = (long) (byteCount*1000f/(nanoTime - lastNanoTime));
                if(byteCount == -1){
                    speed = lastSpeed;
                }
                bytesWritten += byteCount;
                writeCount++;
                bytesSinceNotify+=byteCount;
                // The count must equal the length exactly; the final callback then goes out
                // unthrottled.
                boolean done = bytesWritten == totalBytes;
                if(done){
                    listener.onProgress(tag,bytesWritten, totalBytes, speed, done);
                }else {
                    if(smallFile){
                        if(writeCount%12 == 0){
                            listener.onProgress(tag,bytesWritten, totalBytes, speed, done);
                        }
                    }else {
                        if(bytesSinceNotify >=notifyThreshold ){
                            bytesSinceNotify = 0;
                            listener.onProgress(tag,bytesWritten, totalBytes, speed, done);
                        }
                    }
                }
                lastSpeed = speed;
                lastNanoTime = nanoTime;
            }


        };
    }

}
