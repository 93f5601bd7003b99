/*
 * Downloads a URL into a file under the app cache directory, using one shared OkHttp client with
 * 10-second connect and write timeouts. download enqueues the request and returns at once. The
 * listener then receives progress, success or failure from OkHttp's callback thread. The body is
 * streamed in 2048-byte chunks to cacheDir/dirPath/fileName.
 */
package com.pelradex.purchaser.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private final OkHttpClient httpClient;

    private static FileDownloader instance;

    /**
     * The instance and its client are built on the first call and reused afterwards.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private FileDownloader() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public void download(final String url, final String dirPath, final String fileName,
                        final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener is optional, and a null one gets no reports.
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buffer = new byte[2048];
                int length;
                FileOutputStream fos = null;
                // The target directory is resolved before the stream is opened, so the file path
                // is known before reading starts.
                String path = prepareDirectory(dirPath);
                try {
                    is = response.body().byteStream();
                    // A status outside the 2xx range becomes an exception, so the catch reports
                    // onFailure before any file is created.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp returns -1 here when the server gives no length.
                    long len = response.body().contentLength();
                    File file = new File(path, fileName);
                    fos = new FileOutputStream(file);

                    long currentLength = 0;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        currentLength += length;
                        // For example, 1024 of 4096 bytes gives 25. The value is reported only
                        // when len is positive, because an unknown length of -1 would give a
                        // meaningless figure.
                        int progress = (int) (currentLength * 1.0f / len * 100.0F);
                        if (listener != null && len > 0) {
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    if (listener != null) {
                        listener.onSuccess(file);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                } finally {
                    // Both streams are closed whatever happened, and errors from closing are
                    // ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // do nothing
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // do nothing
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds cacheDir/dirPath and creates any missing directories. mkdirs also returns false when
     * the directory already exists, and createNewFile then does nothing because the path is
     * already taken.
     */
    private String prepareDirectory(String dirPath) throws IOException {
        File dir = new File(StorageCache.getInstance().getCacheDir(), dirPath);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Success hands back the written File, while failure carries no detail about the cause.
     */
    public interface DownloadListener {
        void onProgress(int progress);
        void onFailure();
        void onSuccess(File file);
    }
}
