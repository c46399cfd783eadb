/*
 * Compresses a local image to a cached JPEG, uploads it to an OSS bucket under a time-based key
 * and reports the object URL. The work runs on a new thread, and the listener is called on the
 * main thread.
 */
package com.belvovan.odan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.cloud.MCache;

public class UploadImageUtils {

    private static final String BUCKET = "sakuemas";

    private final Context context;

    public UploadImageUtils(Context context) {
        this.context = context;
    }

    public void compressAndUpload(final String path, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress(path);
                    String key = "IMAGE_" + System.currentTimeMillis() + ".jpg";
                    // putObject blocks until the upload finishes, which is why this runs off the
                    // main thread.
                    MCache.INSTANCE.getOssClient().putObject(new PutObjectRequest(BUCKET, key, file.getPath()));
                    // The URL is the endpoint joined to the key, for example endpoint +
                    // "/IMAGE_<millis>.jpg".
                    final String url = MCache.INSTANCE.getOssEndpoint() + "/" + key;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploaded(url, file.getPath());
                        }
                    });
                } catch (Exception e) {
                    // Any failure, including an undecodable file, is only logged; the listener is
                    // then never called.
                    Log.e("UploadImageUtils", "upload failed: " + path, e);
                }
            }
        }).start();
    }

    private File compress(String path) throws Exception {
        // Decodes at full size, then writes a quality-80 JPEG into the cache dir under a
        // time-based name; the source file is left unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // Closed in finally so the stream is released even if compress throws.
            stream.close();
        }
        return out;
    }

    public interface UploadListener {
        void onUploaded(String url, String filePath);
    }
}
