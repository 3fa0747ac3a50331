/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves. An image to share, from a URL, a bitmap, a file or bytes. toByte reads its bytes (a URL
 * is fetched over HTTP on a worker thread) and reports them on the main looper; null when they
 * can't be had.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class UMImage implements UMediaObject {

    private String url;
    private Bitmap bitmap;
    private File file;
    private byte[] data;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }

    public void toByte(final UMediaObject.FetchMediaDataListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (url == null) {
                    listener.onComplete(readLocal());
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final byte[] fetched = fetch(url);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(fetched);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private byte[] readLocal() {
        if (data != null) {
            return data;
        }
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        }
        if (file != null) {
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    private static byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
