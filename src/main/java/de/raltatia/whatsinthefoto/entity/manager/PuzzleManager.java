/*
 * Implements IPuzzleManager around one IPuzzle. Puzzle fields are passed straight through, while
 * the table name and image access go through a PuzzleMetadata that subclasses build. That metadata
 * is created on the first call that needs it and reused afterwards. Subclasses supply the metadata
 * and the coin reward. When the puzzle may be null, check hasPuzzle first, since the other puzzle
 * getters dereference it.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.IPuzzle;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.storage.PuzzleMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class PuzzleManager implements IPuzzleManager {

    protected final IPuzzle puzzle;
    /**
     * Null until first use; getMetadata then sets it once.
     */
    private PuzzleMetadata puzzleMetadata;

    public PuzzleManager(IPuzzle puzzle) {
        this.puzzle = puzzle;
    }

    /**
     * Creating the metadata lazily keeps createPuzzleMetadata out of the constructor, where
     * subclass fields such as BonusPuzzleManager's typed puzzle reference are not yet assigned.
     */
    private PuzzleMetadata getMetadata() {
        if (puzzleMetadata == null) {
            puzzleMetadata = createPuzzleMetadata();
        }
        return puzzleMetadata;
    }

    /**
     * Must return non-null, because every metadata user below dereferences the result directly.
     */
    protected abstract PuzzleMetadata createPuzzleMetadata();

    @Override
    public boolean hasPuzzle() {
        return puzzle != null;
    }

    @Override
    public int getPuzzleId() {
        // Throws NullPointerException when no puzzle is set; see hasPuzzle.
        return puzzle.getId();
    }

    @Override
    public List<Integer> getImageOrder() {
        return puzzle.getImageOrder();
    }

    @Override
    public int getPoolId() {
        return puzzle.getPoolId();
    }

    @Override
    public int getChallengeId() {
        return puzzle.getChallengeId();
    }

    @Override
    public String getCopyright1() {
        return puzzle.getCopyright1();
    }

    @Override
    public String getCopyright2() {
        return puzzle.getCopyright2();
    }

    @Override
    public String getCopyright3() {
        return puzzle.getCopyright3();
    }

    @Override
    public String getCopyright4() {
        return puzzle.getCopyright4();
    }

    @Override
    public String getCopyright(int i) {
        switch (i) {
            case 0:
                return puzzle.getCopyright1();
            case 1:
                return puzzle.getCopyright2();
            case 2:
                return puzzle.getCopyright3();
            case 3:
                return puzzle.getCopyright4();
            default:
                return null;
        }
    }

    @Override
    public String getSolution() {
        return puzzle.getSolution();
    }

    @Override
    public boolean isSolved() {
        return puzzle.isSolved();
    }

    @Override
    public String getKeyPermutation() {
        return puzzle.getKeyPermutation();
    }

    @Override
    public String getTableName() {
        return getMetadata().getTableName();
    }

    @Override
    public boolean hasLocalPictures(Context context) {
        // Every image call goes through the cached metadata, so they all share one PuzzleImageInfo
        // source.
        final PuzzleImageInfo imageInfo = getMetadata().getPuzzleImageInfo();
        return imageInfo.hasLocalPictures(context);
    }

    @Override
    public String[] getPicturePaths(Context context) {
        final PuzzleImageInfo imageInfo = getMetadata().getPuzzleImageInfo();
        return imageInfo.getPicturePaths(context);
    }

    @Override
    public boolean hasNotificationBitmap(Context context) {
        return getMetadata().getPuzzleImageInfo().hasNotificationBitmap(context);
    }

    @Override
    @Nullable
    public Bitmap getNotificationBitmap(Context context) {
        return getMetadata().getPuzzleImageInfo().getNotificationBitmap(context);
    }

    @Nullable
    @Override
    public String getNotificationBitmapPath(Context context) {
        final PuzzleImageInfo imageInfo = getMetadata().getPuzzleImageInfo();
        return imageInfo.getNotificationBitmapPath(context);
    }

    @Nullable
    @Override
    public InputStream getPictureStream(int number, Context context) throws IOException {
        // number is passed on unchanged, and the image info decides which values are valid.
        final PuzzleImageInfo imageInfo = getMetadata().getPuzzleImageInfo();
        return imageInfo.getPictureStream(number, context);
    }

    @Override
    public IPuzzle getPuzzle() {
        return puzzle;
    }

    @Override
    public PuzzleImageInfo getImageInfo() {
        return getMetadata().getPuzzleImageInfo();
    }
}
