/*
 * Renders a 600x636 share image for the current puzzle and writes it as a JPEG into an app-private
 * folder, returning the file path. saveShareBitmap first empties or creates that folder. It then
 * draws layers in order onto one canvas with one shared Paint: background, icon, title, the four
 * puzzle pictures with frames, the badge, the store badges, and finally the letters and solution
 * slots. Draw steps change the Paint's typeface, size, color or shadow, and later steps inherit
 * what earlier ones left, so reordering them changes how text looks. Each decoded bitmap is
 * recycled right after it is drawn.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ShareBitmapRenderer {

	/**
	 * Output size in pixels; every other layout constant is an absolute position or size within
	 * this canvas.
	 */
	private static final int WIDTH = 600;
	private static final int HEIGHT = 636;

	private static final int TITLE_LEFT = 110;
	private static final int TITLE_BASELINE = 40;
	private static final int SUB_TITLE_BASELINE = 65;
	private static final int TITLE_TEXT_SIZE = 21;
	private static final int SUB_TITLE_TEXT_SIZE = 18;
	private static final int LABEL_TEXT_SIZE = 16;
	/**
	 * Pixels added on each side of a picture's cell when the frame image is stretched over it.
	 */
	private static final int FRAME_BORDER_SIZE = 6;

	// store logos
	private static final int STORE_BADGES_WIDTH = 194;
	private static final int STORE_BADGES_HEIGHT = 30;
	private static final int STORE_BADGES_MARGIN_RIGHT = 10;
	private static final int STORE_BADGES_MARGIN_BOTTOM = 8;

	private static final int ICON_SIZE = 72;
	private static final int ICON_TOP = 11;
	private static final int ICON_LEFT = 22;

	// badge
	private static final int BADGE_TEXT_SIZE = 12;
	/**
	 * Badge text is centered horizontally within this band at the right edge, and the number
	 * vertically within this height below BADGE_TOP.
	 */
	private static final int BADGE_WIDTH_WITHOUT_CUT = 180;
	private static final int BADGE_HEIGHT_WITHOUT_SHADOW = 91;
	private static final int BADGE_TOP = 6;

	// puzzle image
	private static final int DEST_PUZZLE_IMG_LEFT = 120;
	/**
	 * The pictures form a 2x2 grid of 167px squares with a 27px gap: columns start at x 120 and
	 * 314, rows at y 113 and 307, so the grid ends at y 474, above the info rows.
	 */
	private static final int DEST_PUZZLE_IMG_TOP = 113;
	private static final int DEST_PUZZLE_IMG_SIZE = 167;
	private static final int DEST_PUZZLE_IMG_GAP = 27;

	// slots and letters
	private static final int PUZZLE_INFO_TOP = 500;
	private static final int SOLUTION_SLOT_TOP = 529;
	private static final int LABEL_GAP = 12;

	/**
	 * Appended directly to the absolute files-dir path, hence the leading slash.
	 */
	private static final String SHARE_FOLDER_NAME = "/whatsapp_share";

	public static String saveShareBitmap(Context context, IPuzzleManager pm, String letterPermutation) throws IOException {
		// Full ARGB while drawing; quality drops only at JPEG compression in save.
		Bitmap shareBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas shareCanvas = new Canvas(shareBitmap);
		Paint sharePaint = new Paint();
		sharePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG |
				Paint.HINTING_ON | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

		// Must run before save so the target folder exists.
		initShareFolder(context);
		drawBackground(context, shareCanvas, sharePaint);
		drawIcon(context, shareCanvas, sharePaint);
		drawTitle(context, shareCanvas, sharePaint);
		drawPuzzleBitmaps(context, pm, shareCanvas, sharePaint);
		drawBadge(context, shareCanvas, sharePaint);
		drawStoreBadges(context, shareCanvas, sharePaint);
		drawPuzzleInfo(context, pm, letterPermutation, shareCanvas, sharePaint);

		String shareFilename = save(shareBitmap, context);
		// The returned path is the only result; the pixels live on only in the file.
		shareBitmap.recycle();
		return shareFilename;
	}

	/**
	 * Letters row at PUZZLE_INFO_TOP, answer slots below at SOLUTION_SLOT_TOP, each line centered
	 * horizontally.
	 */
	private static void drawPuzzleInfo(Context context, IPuzzleManager pm, String letterPermutation, Canvas shareCanvas, Paint sharePaint) {
		// letters
		drawLetters(context, letterPermutation, shareCanvas, sharePaint);

		// solution slots
		drawSlots(context, pm, shareCanvas, sharePaint);
	}

	/**
	 * Lays out the label, LABEL_GAP and one slot image per solution character as one centered
	 * line.
	 */
	private static void drawSlots(Context context, IPuzzleManager pm, Canvas shareCanvas, Paint sharePaint) {
		sharePaint.setTextSize(LABEL_TEXT_SIZE);
		sharePaint.setShadowLayer(4, 0, 0, 0x88000000);
		sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));

		String solutionLabel = context.getString(R.string.labelSolutionShare);
		Rect solutionLabelBounds = new Rect();
		sharePaint.getTextBounds(solutionLabel, 0, solutionLabel.length(), solutionLabelBounds);
		int solutionLabelWidth = solutionLabelBounds.width();

		int nLetters = pm.getSolution().length();
		Bitmap letterSlot = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_letter_slot);
		int letterSlotWidth = letterSlot.getWidth();

		// E.g. a 70px label, 12px gap and 5 slots 40px wide give 432px, so labelLeft = round((600
		// - 432) / 2) = 84.
		int lineWidth = solutionLabelWidth + LABEL_GAP + nLetters * letterSlotWidth;
		int labelLeft = Math.round((WIDTH - lineWidth) / 2f);
		// Places the x-height band in the middle of the slot: with slot height 40 and x-height 10
		// the baseline is 529 + 25 = 554, putting the band from 544 to 554 around the slot center
		// 549.
		int labelBaseline = Math.round((letterSlot.getHeight() + getXHeight(sharePaint)) / 2f) + SOLUTION_SLOT_TOP;

		shareCanvas.drawText(solutionLabel, labelLeft, labelBaseline, sharePaint);

		// draw slots
		int slotLeft = labelLeft + solutionLabelWidth + LABEL_GAP;
		for (int i = 0; i < nLetters; i++) {
			shareCanvas.drawBitmap(letterSlot, slotLeft + i * letterSlotWidth, SOLUTION_SLOT_TOP, sharePaint);
		}

		letterSlot.recycle();
	}

	/**
	 * The label is measured at label size and the letters at subtitle size because each is drawn
	 * at that size; their combined width plus LABEL_GAP is centered.
	 */
	private static void drawLetters(Context context, String letterPermutation, Canvas shareCanvas, Paint sharePaint) {
		String lettersLabel = context.getString(R.string.shareLetters);
		StringBuilder letterPermutationWithSpaces = new StringBuilder();

		// Puts a space between letters but not after the last, e.g. "ABC" becomes "A B C"; an
		// empty permutation gives an empty string.
		for (int iLetter = 0; iLetter < letterPermutation.length(); iLetter++) {
			letterPermutationWithSpaces.append(letterPermutation.charAt(iLetter));

			if (iLetter < letterPermutation.length() - 1) {
				letterPermutationWithSpaces.append(" ");
			}
		}

		Rect textBoundsLabel = new Rect();
		sharePaint.setTextSize(LABEL_TEXT_SIZE);
		sharePaint.getTextBounds(lettersLabel, 0, lettersLabel.length(), textBoundsLabel);

		Rect textBoundsPermutation = new Rect();
		sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
		sharePaint.getTextBounds(letterPermutationWithSpaces.toString(), 0, letterPermutationWithSpaces.length(), textBoundsPermutation);

		int infoWidth = textBoundsLabel.width() + LABEL_GAP + textBoundsPermutation.width();
		int left = Math.round((WIDTH - infoWidth) / 2f);

		// Shadow and color come after measuring; the shadow stays on the Paint for the white
		// letters too.
		sharePaint.setShadowLayer(4, 0, 0, 0x88000000);
		sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));
		sharePaint.setTextSize(LABEL_TEXT_SIZE);
		// Centers the label's x-height against the letters' measured height, so the smaller label
		// sits vertically level with the larger letters.
		int baselineLabel = Math.round((textBoundsPermutation.height() + getXHeight(sharePaint)) / 2f) + PUZZLE_INFO_TOP;
		shareCanvas.drawText(lettersLabel, left, baselineLabel, sharePaint);

		sharePaint.setColor(Color.WHITE);
		sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
		// The letters' baseline is their bounds height below PUZZLE_INFO_TOP, so for glyphs
		// without descenders their tops land at y 500.
		shareCanvas.drawText(letterPermutationWithSpaces.toString(), left + textBoundsLabel.width() + LABEL_GAP, PUZZLE_INFO_TOP + textBoundsPermutation.height(), sharePaint);
	}

	/**
	 * When calling {@link Paint#getTextBounds}, the bounds of the given string are as compact as possible, so the
	 * result depends on the string used. To get the height of the medium character of a font, any lowercase letter
	 * without ascender or descender can be used, namely <quote>x</quote>
	 * @param p paint with corresponding font id set
	 * @return number of vertical pixels for a lowercase <quote>x</quote>
	 */
	private static int getXHeight(Paint p) {
		Rect bounds = new Rect();
		p.getTextBounds("x", 0, 1, bounds);
		return bounds.height();
	}

	private static void drawStoreBadges(Context context, Canvas shareCanvas, Paint sharePaint) {
		Bitmap storeBadges = BitmapFactory.decodeResource(context.getResources(), R.drawable.store_badges);
		// Bottom-right corner: left = 600 - 10 - 194 = 396, top = 636 - 8 - 30 = 598.
		int left = WIDTH - STORE_BADGES_MARGIN_RIGHT - STORE_BADGES_WIDTH;
		int top = HEIGHT - STORE_BADGES_MARGIN_BOTTOM - STORE_BADGES_HEIGHT;
		// The destination rect scales the decoded image to exactly 194x30, whatever size it was
		// decoded at.
		drawBitmap(shareCanvas, storeBadges, new Rect(left, top, left + STORE_BADGES_WIDTH, top + STORE_BADGES_HEIGHT), sharePaint);
		storeBadges.recycle();
	}

	private static void drawTitle(Context context, Canvas shareCanvas, Paint sharePaint) {
		// app name
		Typeface bold = TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf");
		sharePaint.setTypeface(bold);
		sharePaint.setColor(Color.WHITE);
		sharePaint.setTextSize(TITLE_TEXT_SIZE);
		shareCanvas.drawText(context.getString(R.string.appName), TITLE_LEFT, TITLE_BASELINE, sharePaint);

		// subtitle
		sharePaint.setColor(context.getResources().getColor(R.color.shareSubtitle));
		sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
		shareCanvas.drawText(context.getString(R.string.fbShareTitle), TITLE_LEFT, SUB_TITLE_BASELINE, sharePaint);
	}

	private static void drawBadge(Context context, Canvas shareCanvas, Paint sharePaint) {
		Bitmap badgeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_badge);
		// Drawn at its natural size, right-aligned to the canvas edge.
		shareCanvas.drawBitmap(badgeBitmap, WIDTH - badgeBitmap.getWidth(), BADGE_TOP, sharePaint);
		badgeBitmap.recycle();

		String shareClaim = context.getString(R.string.shareClaim);
		// The claim marks its emphasized part with asterisks; the non-greedy pattern takes the
		// first *...* pair and splits the text into intro, number and outro, e.g. "Over *100*
		// puzzles" gives "Over", "100" and "puzzles". If no pair is found, no text goes on the
		// badge.
		Matcher m = Pattern.compile("\\*.*?\\*", Pattern.DOTALL).matcher(shareClaim);
		if (m.find()) {
			String badgeIntro = shareClaim.substring(0, m.start()).trim();
			// start + 1 and end - 1 drop the two asterisks.
			String badgeNumber = shareClaim.substring(m.start() + 1, m.end() - 1).trim();
			String badgeOutro = shareClaim.substring(m.end(), shareClaim.length()).trim();

			Rect boundsIntro = new Rect(), boundsNumber = new Rect(), boundsOutro = new Rect();
			// Each part is measured with the size and typeface it is drawn with below, since
			// bounds depend on both.
			sharePaint.setTextSize(BADGE_TEXT_SIZE);
			sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Medium.otf"));
			sharePaint.getTextBounds(badgeIntro, 0, badgeIntro.length(), boundsIntro);
			sharePaint.getTextBounds(badgeOutro, 0, badgeOutro.length(), boundsOutro);
			sharePaint.setTextSize(TITLE_TEXT_SIZE);
			sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
			sharePaint.getTextBounds(badgeNumber, 0, badgeNumber.length(), boundsNumber);

			// Equals WIDTH - 90 - width / 2, centering each line on x 510, the middle of the 180px
			// band; e.g. width 40 gives 600 - 40 - 70 = 490.
			int introLeft = WIDTH - boundsIntro.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsIntro.width()) / 2f);
			int numberLeft = WIDTH - boundsNumber.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsNumber.width()) / 2f);
			int outroLeft = WIDTH - boundsOutro.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsOutro.width()) / 2f);

			// The number's height is centered in the 91px badge below BADGE_TOP; e.g. height 15
			// gives round(106 / 2) + 6 = 59. The intro baseline then sits BADGE_TOP pixels above
			// the number's top (59 - 15 - 6 = 38), and the outro's top sits BADGE_TOP pixels below
			// the number's baseline.
			int numberBottom = Math.round((boundsNumber.height() + BADGE_HEIGHT_WITHOUT_SHADOW) / 2f) + BADGE_TOP;
			int introBottom = numberBottom - boundsNumber.height() - BADGE_TOP;
			int outroBottom = boundsOutro.height() + numberBottom + BADGE_TOP;

			sharePaint.setTextSize(BADGE_TEXT_SIZE);
			// Switches back to the intro and outro style, since the Paint was left at the number's
			// style after measuring.
			sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Medium.otf"));
			sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));
			shareCanvas.drawText(badgeIntro, introLeft, introBottom, sharePaint);
			shareCanvas.drawText(badgeOutro, outroLeft, outroBottom, sharePaint);

			sharePaint.setTextSize(TITLE_TEXT_SIZE);
			sharePaint.setColor(Color.WHITE);
			sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
			shareCanvas.drawText(badgeNumber, numberLeft, numberBottom, sharePaint);
		}
	}

	/**
	 * Each picture is scaled into its grid cell and then overlaid by the frame, which is stretched
	 * FRAME_BORDER_SIZE beyond the cell on every side; the frame bitmap is decoded once and reused
	 * for all four.
	 */
	private static void drawPuzzleBitmaps(Context context, IPuzzleManager pm, Canvas shareCanvas, Paint sharePaint) throws IOException {
		Rect[] bmpDestinations = getDestinationRects();
		Bitmap bmpFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_frame);
		// Picture numbers are 1-based, so picture n goes into cell n - 1.
		for (int imageNumber = 1; imageNumber < 5; imageNumber++) {
			Bitmap bmp = BitmapFactory.decodeStream(pm.getPictureStream(imageNumber, context));
			shareCanvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), bmpDestinations[imageNumber - 1], sharePaint);
			bmp.recycle();

			shareCanvas.drawBitmap(bmpFrame,
					new Rect(0, 0, bmpFrame.getWidth(), bmpFrame.getHeight()),
					new Rect(bmpDestinations[imageNumber - 1].left - FRAME_BORDER_SIZE,
							bmpDestinations[imageNumber - 1].top - FRAME_BORDER_SIZE,
							bmpDestinations[imageNumber - 1].right + FRAME_BORDER_SIZE,
							bmpDestinations[imageNumber - 1].bottom + FRAME_BORDER_SIZE)
					, sharePaint);
		}

		bmpFrame.recycle();
	}

	private static void drawIcon(Context context, Canvas shareCanvas, Paint sharePaint) {
		Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_icon);
		drawBitmap(shareCanvas, iconBitmap, new Rect(ICON_LEFT, ICON_TOP, ICON_LEFT + ICON_SIZE, ICON_TOP + ICON_SIZE), sharePaint);
		iconBitmap.recycle();
	}

	private static void drawBackground(Context context, Canvas shareCanvas, Paint sharePaint) {
		Bitmap shareBitmapBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_share_image);
		shareCanvas.drawBitmap(shareBitmapBackground, 0, 0, sharePaint);
		shareBitmapBackground.recycle();
	}

	/**
	 * Cells in row-major order: top-left, top-right, bottom-left, bottom-right.
	 */
	private static Rect[] getDestinationRects() {
		return new Rect[] {
				new Rect(DEST_PUZZLE_IMG_LEFT, DEST_PUZZLE_IMG_TOP, DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE),
				new Rect(DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_TOP,
						DEST_PUZZLE_IMG_LEFT + 2 * DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE),
				new Rect(DEST_PUZZLE_IMG_LEFT,
						DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE,
						DEST_PUZZLE_IMG_TOP + 2 * DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP),
				new Rect(DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_LEFT + 2 * DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP,
						DEST_PUZZLE_IMG_TOP + 2 * DEST_PUZZLE_IMG_SIZE + DEST_PUZZLE_IMG_GAP)
		};
	}

	/**
	 * Scales the whole bitmap into dstRect.
	 */
	private static void drawBitmap(Canvas canvas, Bitmap bmp, Rect dstRect, Paint paint) {
		Rect srcRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		canvas.drawBitmap(bmp, srcRect, dstRect, paint);
	}

	private static String getShareFolderName(Context context) {
		return context.getFilesDir().getAbsolutePath() + SHARE_FOLDER_NAME;
	}

	private static String save(Bitmap shareBitmap, Context context) throws IOException {
		// Each call names the file after the absolute value of a new random int.
		String shareFilename = getShareFolderName(context) + "/share_" + Math.abs(new Random().nextInt()) + ".jpg";

		OutputStream shareFileOutputStream = new FileOutputStream(shareFilename);
		// JPEG at quality 85 of 100.
		shareBitmap.compress(Bitmap.CompressFormat.JPEG, 85, shareFileOutputStream);
		shareFileOutputStream.flush();
		shareFileOutputStream.close();

		return shareFilename;
	}

	/**
	 * Only the last folder level is created, since the files dir already exists. An existing
	 * folder is emptied instead, so a path returned earlier stops pointing to a file once a new
	 * image is rendered.
	 */
	private static void initShareFolder(Context context) {
		File shareFolder = new File(getShareFolderName(context));
		if (!shareFolder.exists()) {
			shareFolder.mkdir();
		} else {
			File[] shareFiles = shareFolder.listFiles();
			for (File shareFile : shareFiles) {
				shareFile.delete();
			}
		}
	}
}
