/*
 * Describes access to one puzzle: its stored fields, the database table it belongs to, and its
 * pictures and notification bitmap, looked up through a Context. PuzzleManager implements every
 * method except the coin reward, which each puzzle type sets.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.IPuzzle;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IPuzzleManager {
    boolean hasPuzzle();
    int getPuzzleId();
    List<Integer> getImageOrder();
    int getPoolId();
    int getChallengeId();
    String getCopyright1();
    String getCopyright2();
    String getCopyright3();
    String getCopyright4();
    String getCopyright(int i);
    String getSolution();
    boolean isSolved();
    String getKeyPermutation();
    String getTableName();
    boolean hasLocalPictures(Context context);
    String[] getPicturePaths(Context context);
    boolean hasNotificationBitmap(Context context);
    @Nullable Bitmap getNotificationBitmap(Context context);
    @Nullable String getNotificationBitmapPath(Context context);
    @Nullable InputStream getPictureStream(int i, Context context) throws IOException;
    IPuzzle getPuzzle();
    PuzzleImageInfo getImageInfo();
    int getCoinsReward();
}
