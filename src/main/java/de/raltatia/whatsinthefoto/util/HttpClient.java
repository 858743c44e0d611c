/*
 * Streams the body of an HTTP URL into a local file in 1024-byte chunks and reports progress to an
 * optional listener, which can cancel the transfer. Any I/O failure is wrapped in
 * HttpClientException, whose flag tells whether it arose on the network side or while writing the
 * local file. The file stream and connection are released on every path, including cancellation
 * and errors.
 */
package de.raltatia.whatsinthefoto.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final int BUFFER_SIZE = 1024;

    /**
     * Receives the fraction done and the server's declared length after each chunk. Returning
     * false cancels the download.
     */
    public interface ProgressListener {
        boolean onProgress(float ratio, int contentLength);
    }

    public static class HttpClientException extends IOException {
        private final boolean isRemoteException;

        public HttpClientException(Throwable cause, boolean isRemoteException) {
            super(cause);
            this.isRemoteException = isRemoteException;
        }

        public boolean isRemoteException() {
            return isRemoteException;
        }
    }

    /**
     * Returns true when the whole body was written and false when the listener cancelled. A
     * cancelled download leaves the partly written file in place.
     */
    public static boolean downloadTo(String urlString, File file, ProgressListener listener) throws HttpClientException {
        HttpURLConnection httpUrlConnection = null;
        FileOutputStream fileOut = null;
        // only failures while writing the local file count as non-remote
        boolean isRemoteException = true;

        try {
            URL url = new URL(urlString);
            httpUrlConnection = (HttpURLConnection) url.openConnection();

            // A negative length means the server declared none, and progress then stays at 0 until
            // the final call.
            final int contentLength = httpUrlConnection.getContentLength();
            int countOverall = 0;
            httpUrlConnection.connect();
            InputStream httpIn = httpUrlConnection.getInputStream();
            // Reaching here means the response stream is open, so a failure to create the local
            // file below is reported as local.
            isRemoteException = false;

            fileOut = new FileOutputStream(file);
            isRemoteException = true;

            byte[] buffer = new byte[BUFFER_SIZE];
            int countNow = httpIn.read(buffer);
            isRemoteException = true;
            boolean isCancelled = false;
            while (countNow != -1) {
                isRemoteException = false;
                fileOut.write(buffer, 0, countNow);
                isRemoteException = true;

                countOverall += countNow;
                if (listener != null) {
                    float ratio = 0;
                    if (contentLength > 0) {
                        // For example, 1024 of 4096 bytes gives 0.25. The cap at 1 keeps a body
                        // longer than declared from going past full progress.
                        ratio = (float) countOverall / contentLength;
                        ratio = Math.min(ratio, 1);
                    }
                    isCancelled = !listener.onProgress(ratio, contentLength);
                    if (isCancelled) {
                        return false;
                    }
                }

                countNow = httpIn.read(buffer);
                isRemoteException = true;
            }

            // The final report of 1 is sent even when the length was unknown. Its return value is
            // ignored because nothing is left to cancel.
            if (listener != null) {
                listener.onProgress(1, contentLength);
            }

            return true;
        } catch (IOException e) {
            throw new HttpClientException(e, isRemoteException);
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    Log.e("HttpClient", "downloadTo", e);
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }

    public static boolean downloadTo(String urlString, String file, ProgressListener listener) throws HttpClientException {
        return downloadTo(urlString, new File(file), listener);
    }
}
