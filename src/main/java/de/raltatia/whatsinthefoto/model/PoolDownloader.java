/*
 * Downloads level packages as zip archives and unpacks them into the app's private files, one pool
 * id after another. For each id it fills a language-dependent URL template and a local zip path.
 * It streams the archive to disk through HttpClient, forwarding progress to the listener, then
 * writes each zip entry to a private file named after the entry and deletes the zip. Thread
 * interruption is checked while downloading and between entries and ends the run as an abort. An
 * IOException ends it as a failure, and Result says which of success, failure or abort occurred.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.raltatia.whatsinthefoto.util.HttpClient;
import de.raltatia.whatsinthefoto.util.ServerUrls;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PoolDownloader {

    public interface Listener {
        /**
         * Both callbacks run on the downloading thread; progress and totalBytes are passed on
         * exactly as HttpClient reports them.
         */
        @WorkerThread void onPackageProgress(float progress, int totalBytes);
        @WorkerThread void onPackageDownloaded();
    }

    private final Context context;
    private final String urlFmt;
    private final String pathFmt;

    public PoolDownloader(Context context, String language) {
        this.context = context;
        // Five languages (fr, en, de, es, it) use one download template and all others use the
        // second. The language is inserted now, and the doubled percent sign leaves a %d for the
        // pool id; a null language throws here because equals is called on it.
        urlFmt = !language.equals("fr")
                && !language.equals("en")
                && !language.equals("de")
                && !language.equals("es")
                && !language.equals("it")
                 ? String.format(Locale.US, "http://pool-images.example/itemdownload/%s/level%%d.zip", language)
                 : String.format(Locale.US, "http://pool-images.example/leveldl/%s/level%%d.zip", language);
        // The zip is stored in the files directory as level<id>.zip, e.g. level7.zip for pool 7.
        pathFmt = context.getFilesDir().getAbsolutePath() + "/level%d.zip";
    }

    /**
     * A success has no exception and no abort flag, a failure carries only the exception, and only
     * abort() sets the flag.
     */
    public static final class Result {

        @Nullable private final Exception exception;
        private final boolean abort;

        private Result(@Nullable Exception exception, boolean abort) {
            this.exception = exception;
            this.abort = abort;
        }

        public static Result success() {
            return new Result(null, false);
        }

        public static Result failure(Exception exception) {
            return new Result(exception, false);
        }

        public static Result abort() {
            return new Result(null, true);
        }

        @Nullable
        public Exception getException() {
            return exception;
        }

        public boolean isAbort() {
            return abort;
        }
    }

    @WorkerThread
    public Result download(List<Integer> poolIds, final Listener progressListener) {
        try {
            // Pools are handled in list order, and onPackageDownloaded fires once for each
            // finished pool. An abort returns at the first pool that fails, leaving earlier pools
            // unpacked; an empty list gives success with no callbacks.
            for (int poolId : poolIds) {
                boolean result = download(poolId, progressListener);
                if (result) {
                    progressListener.onPackageDownloaded();
                } else {
                    return Result.abort();
                }
            }
        } catch (IOException exception) {
            // An IOException from any pool ends the loop, so later pools are not tried.
            return Result.failure(exception);
        }

        return Result.success();
    }

    @WorkerThread
    private boolean download(int poolId, final Listener progressListener) throws IOException {
        ZipInputStream jar = null;
        OutputStream file = null;

        try {
            String url = ServerUrls.rewrite(String.format(Locale.US, urlFmt, poolId));
            String path = String.format(Locale.US, pathFmt, poolId);
            // The progress callback returns false once the thread is interrupted and stops
            // forwarding progress; the boolean that downloadTo returns decides whether unpacking
            // goes ahead.
            boolean shouldKeepGoingCallback = HttpClient.downloadTo(url, path, new HttpClient.ProgressListener() {
                @Override
                public boolean onProgress(float progress, int totalBytes) {
                    final boolean interrupted = Thread.currentThread().isInterrupted();
                    if (!interrupted) {
                        progressListener.onPackageProgress(progress, totalBytes);
                    }
                    return !interrupted;
                }
            });
            if (!shouldKeepGoingCallback) {
                // On this path the zip is neither unpacked nor deleted.
                return false;
            }

            jar = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
            ZipEntry entry;

            while ((entry = jar.getNextEntry()) != null) {
                // An interrupt between entries aborts with earlier entries already written and the
                // zip left on disk.
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }

                // Each entry name becomes a file name in the private files directory, and
                // MODE_PRIVATE replaces any existing file with that name.
                file = context.openFileOutput(entry.getName(), Context.MODE_PRIVATE);

                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at the end of the current entry, so this loop copies one entry
                // in chunks of up to 1024 bytes.
                while ((count = jar.read(buffer)) > 0) {
                    file.write(buffer, 0, count);
                }

                file.close();
            }

            // The archive is closed before the delete, and the delete's result is ignored.
            jar.close();
            new File(path).delete();

            return true;
        } finally {
            // On an early return or an exception this closes the archive and the last output file;
            // close errors are swallowed so they do not replace the exception already in flight.
            try {
                if (jar != null) {
                    jar.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
