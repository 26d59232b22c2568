package com.sm.chinease.poetry.base.network2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url to a file on OkHttp's own threads. Listener methods are called on those
 * threads, not on the main thread.
 */
public class Download {

    private static Download INSTANCE;

    private final OkHttpClient okHttpClient;

    public static synchronized Download get() {
        if (INSTANCE == null) {
            INSTANCE = new Download();
        }
        return INSTANCE;
    }

    private Download() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Saves into dirPath under the name taken from the url, e.g. "http://a/b/c.png" goes to
     * dirPath/c.png. The directory is created if missing.
     */
    public Call download(String url, String dirPath, OnDownloadListener listener) {
        return downloadToAbsPath(url, new File(dirPath, getNameFromUrl(url)).getAbsolutePath(), listener);
    }

    /**
     * Saves to absFilePath, replacing any file there. The returned Call may be cancelled, which
     * ends in onDownloadFailed.
     */
    public Call downloadToAbsPath(String url, final String absFilePath, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed(call);
                    return;
                }
                File file = new File(absFilePath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    // Progress is a percentage of Content-Length, reported only when it changes.
                    // Without a length only success or failure is reported.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[1024 * 8];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(call, progress);
                            }
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    close(fos);
                    close(is);
                    listener.onDownloadFailed(call);
                    return;
                }
                close(fos);
                close(is);
                listener.onDownloadSuccess(call);
            }
        });
        return call;
    }

    /**
     * The part after the last "/", e.g. "c.png" for "http://a/b/c.png".
     */
    public String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(Call call);

        void onDownloading(Call call, int progress);

        void onDownloadFailed(Call call);
    }
}
