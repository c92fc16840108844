/*
 * Runs the whole job synchronously on the calling thread: process() checks that input and output
 * are set, creates the output's parent folders, then streams the input (a content: or file: URI
 * through the context's resolver, otherwise a plain path) into the output file.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for VideoProcessor (the library is not served): processor(context) gives a builder of
 * input, output, size and bit rate whose process() writes the output. The stand-in does not
 * re-encode: process() copies the input video unchanged to the output path (size and bit rate are
 * only kept).
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    /** One processing job. */
    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private int outWidth;
        private int outHeight;
        private int bitrate;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output must be set");
            }
            File out = new File(output);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (InputStream in = openInput(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
        }

        private InputStream openInput() throws IOException {
            if (input.startsWith("content:") || input.startsWith("file:")) {
                if (context == null) {
                    throw new IOException("No context to open " + input);
                }
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(input));
                if (in == null) {
                    throw new IOException("Cannot open " + input);
                }
                return in;
            }
            return new FileInputStream(input);
        }
    }
}
