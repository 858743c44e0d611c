/*
 * Locates the four numbered JPEG pictures of one puzzle and hands them out as URI strings or open
 * streams. The pictures are either downloaded into the app's private files directory or bundled as
 * assets. A source counts only when all four files, named by FORMAT with this puzzle id and
 * numbers 1 to 4, are present. Every lookup prefers downloaded files and consults assets only when
 * the downloaded set is incomplete. The notification bitmap methods return false or null here.
 */
package de.raltatia.whatsinthefoto.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Set;

public class PuzzleImageInfo {

    /**
     * Filled with the puzzle id, then the 1-based image number; id 7 and image 2 give "_7_2.jpg".
     */
    public static final String FORMAT = "_%d_%d.jpg";
    protected final int puzzleId;

    public PuzzleImageInfo(int puzzleId) {
        this.puzzleId = puzzleId;
    }

    public boolean hasLocalPictures(Context context) {
        return hasDownloadedPictures(context) || hasAssetPictures(context);
    }

    /**
     * Same check, but it tests asset names against a prepared set of entries instead of opening
     * each asset.
     */
    public boolean hasLocalPictures(Context context, Set<String> assetEntries) {
        return hasDownloadedPictures(context) || hasAssetPictures(assetEntries);
    }

    /**
     * Returns four slots; when neither source holds the full set, all four stay null.
     */
    public String[] getPicturePaths(Context context) {
        String[] paths = new String[4];

        if (hasDownloadedPictures(context)) {
            for (int i = 0; i < paths.length; i++) {
                String dir = context.getFilesDir().getAbsolutePath();
                paths[i] = "file://" + dir + "/" + String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, i + 1);
            }
        } else if (hasAssetPictures(context)) {
            for (int i = 0; i < paths.length; i++) {
                paths[i] = "file:///android_asset/" + String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, i + 1);
            }
        }

        return paths;
    }

    public boolean hasNotificationBitmap(Context context) {
        return false;
    }

    @Nullable
    public Bitmap getNotificationBitmap(Context context) {
        return null;
    }

    @Nullable
    public String getNotificationBitmapPath(Context context) {
        return null;
    }

    @Nullable
    public InputStream getPictureStream(int imageNumber, Context context) throws IOException {
        InputStream stream = null;

        if (hasDownloadedPictures(context)) {
            String dir = context.getFilesDir().getAbsolutePath();
            stream = new FileInputStream(dir + "/" + String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, imageNumber));
        } else if (hasAssetPictures(context)) {
            stream = context.getAssets().open("_" + puzzleId + "_" + imageNumber + ".jpg");
        }

        return stream;
    }

    private boolean hasAssetPictures(Context context) {
        // Opening each asset serves as the existence probe; the first one that fails to open ends
        // the check with false.
        for (int i = 0; i < 4; ++i) {
            final String fileName = String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, i + 1);

            try {
                AssetManager assets = context.getAssets();
                InputStream is = assets.open(fileName);
                is.close();
            } catch (IOException e) {
                return false;
            }
        }

        return true;
    }

    private boolean hasAssetPictures(Set<String> assetEntries) {
        for (int i = 0; i < 4; ++i) {
            final String fileName = String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, i + 1);

            if (!assetEntries.contains(fileName)) {
                return false;
            }
        }

        return true;
    }

    private boolean hasDownloadedPictures(Context context) {
        File dir = context.getFilesDir();

        // All four files must exist; a single gap counts as no downloaded set, so the callers fall
        // back to the assets.
        for (int i = 0; i < 4; i++) {
            File potentialJPEG = new File(dir, String.format(Locale.US, PuzzleImageInfo.FORMAT, puzzleId, i + 1));

            Log.v("PuzzleImageValidator", "hasDownloadedPictures file: " + potentialJPEG.getAbsolutePath() + ", exists: " + potentialJPEG.exists());

            if (!potentialJPEG.exists()) {
                return false;
            }
        }

        return true;
    }
}
