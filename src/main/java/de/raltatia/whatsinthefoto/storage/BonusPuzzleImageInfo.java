package de.raltatia.whatsinthefoto.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BonusPuzzleImageInfo extends PuzzleImageInfo {

	/**
	 * For puzzle 42 this gives bonus_42_1.jpg through bonus_42_4.jpg, and the share pattern gives
	 * bonus_share_42.jpg. Locale.US keeps the digits ASCII.
	 */
	private static final String FORMAT_DAILY = "bonus_%d_%d.jpg";
	private static final String FORMAT_DAILY_SHARE = "bonus_share_%d.jpg";

	BonusPuzzleImageInfo(int bonusPuzzleId) {
		super(bonusPuzzleId);
	}

	@Override
	public boolean hasLocalPictures(Context context) {
		File dir = context.getFilesDir();
		// Stops at the first of the four files that is missing and returns false, so true means
		// all four exist.
		for (int i = 0; i < 4; i++) {
			File imageFile = new File(dir, String.format(Locale.US, FORMAT_DAILY, puzzleId, i + 1));
			if (!imageFile.exists()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String[] getPicturePaths(Context context) {
		String[] uris = new String[4];
		for (int i = 0; i < uris.length; i++) {
			uris[i] = String.format(Locale.US, "file://" + context.getFilesDir().getAbsolutePath() + "/" + FORMAT_DAILY, puzzleId, i + 1);
		}

		return uris;
	}

	@Override
	public InputStream getPictureStream(int imageNumber, Context context) throws IOException {
		String dir = context.getFilesDir().getAbsolutePath();
		return new FileInputStream(String.format(Locale.US, dir + "/" + FORMAT_DAILY, puzzleId, imageNumber));
	}

	@Override
	public boolean hasNotificationBitmap(Context context) {
		return new File(context.getFilesDir(), String.format(Locale.US, FORMAT_DAILY_SHARE, puzzleId)).exists();
	}

	@Override
	public Bitmap getNotificationBitmap(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		// decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(dir + "/" + String.format(Locale.US, FORMAT_DAILY_SHARE, puzzleId));
	}

	@Override
	public String getNotificationBitmapPath(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		return "file://" + dir + "/" + String.format(Locale.US, FORMAT_DAILY_SHARE, puzzleId);
	}

}
