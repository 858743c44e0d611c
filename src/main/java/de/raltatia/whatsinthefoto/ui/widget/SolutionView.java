/*
 * Shows a row of letter slots for the word to guess, with a glow image behind each slot, and
 * checks the entered word against the solution once every slot holds a letter. The children are
 * kept as countSlots glow ImageViews first, then countSlots LetterSlotViews, so one slot index
 * maps to both. setSolution rebuilds the row and sizes enteredLetters, which must happen before
 * letters are entered. Letters arrive through fillNextSlot, fillUnfilledSlot or lockSlot, and each
 * of these re-checks the row: a full wrong row flashes red and calls onWrongSolution, a full right
 * one calls onCorrectSolution. Tapping a filled, unlocked slot clears it and reports the letter to
 * the listener.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SolutionView extends RelativeLayout {
    private static final float GLOW_MARGIN_DP = 25.0f;

    private final LayoutInflater inflater;

    private final int solutionColor;
    private final int slotSize;
    private final int slotMargin;
    private final int screenWidth;

    @Inject
    SoundAdapter sound;

    private String solution;
    private char[] enteredLetters;
    private final ClickLetterSlotListener slotClickListener = new ClickLetterSlotListener();
    private SolutionInputListener listener;
    private int countSlots = 0;
    private boolean isInputBlocked;

    public SolutionView(Context context) {
        this(context, null, 0);
    }

    public SolutionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styled attributes are read by position: slot count (default 4), slot width as a percent
        // of screen width (default 10.2) and margin percent (default 0.5), each percent turned
        // into a fraction.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SolutionView, 0, 0);
        final int nSlots = typedArray.getInteger(0, 4);
        final float slotWidthPercent = typedArray.getFloat(1, 10.2f) / 100;
        final float slotMarginPercent = typedArray.getFloat(2, 0.5f) / 100;
        typedArray.recycle();

        inflater = LayoutInflater.from(context);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Sizes scale with screen width. On a 1080 px screen a slot is round(1080 * 0.102) = 110
        // px and the margin is round(1080 * 0.005) = 5 px.
        int desiredSlotSize = Math.round(screenWidth * slotWidthPercent);

        slotSize = desiredSlotSize;
        slotMargin = Math.round(screenWidth * slotMarginPercent);

        solutionColor = getResources().getColor(R.color.solution);

        // Injection is skipped in the layout editor preview, so sound stays unset there.
        if (!isInEditMode()) {
            Components.getApplicationComponent().inject(this);
        }

        // Builds a preview row from the styled count; setSolution replaces it with one slot per
        // solution letter.
        setCountSlots(nSlots);
    }

    public char[] getEnteredLetters() {
        return enteredLetters;
    }

    public boolean isLockedSlot(int iSlot) {
        return getLetterSlotAt(iSlot).isLocked();
    }

    public void setInputBlocked(boolean inputBlocked) {
        isInputBlocked = inputBlocked;
    }

    /**
     * Letter slots come after the countSlots glow images, so slot i is child countSlots + i.
     * getChildAt gives null for an index past the last child.
     */
    private LetterSlotView getLetterSlotAt(final int iSlot) {
        return (LetterSlotView) getChildAt(countSlots + iSlot);
    }

    /**
     * Glow images are the first children, so slot i's glow is child i.
     */
    private ImageView getGlowImageAt(final int iSlot) {
        return (ImageView) getChildAt(iSlot);
    }

    private void setGlowImages(final int nSlots) {
        Drawable glowDrawable = getResources().getDrawable(R.drawable.bg_filled_letter_slot_glow);

        for(int iSlot = 0; iSlot < nSlots; iSlot++) {
            ImageView ivGlow = new ImageView(getContext());
            ivGlow.setAdjustViewBounds(true);
            ivGlow.setScaleType(ImageView.ScaleType.FIT_XY);
            ivGlow.setImageDrawable(glowDrawable);

            // Glow padding is 25 dp in pixels, e.g. 50 px at density 2. With a 110 px slot the
            // glow is 160 px wide and round(160 - 7.7) = 152 px tall.
            float glowImagePadding = GLOW_MARGIN_DP * getResources().getDisplayMetrics().density;
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(Math.round(slotSize + glowImagePadding), Math.round(slotSize + glowImagePadding - 0.07f * slotSize));
            // Each glow sits one slot pitch (slot size plus margin) further right, measured from
            // the layout's left edge.
            layout.leftMargin = (slotSize + slotMargin) * iSlot;
            ivGlow.setLayoutParams(layout);
            addView(ivGlow);
        }
    }

    public int getSlotSize() {
        return slotSize;
    }

    public Point getSlotPosition(final int iSlot) {
        int[] location = new int[2];
        getLetterSlotAt(iSlot).getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * The centre is the slot's top-left screen location plus half the configured slot size in each
     * direction.
     */
    public Point getSlotCenter(final int iSlot) {
        Point result = new Point();
        int[] location = new int[2];
        getLetterSlotAt(iSlot).getLocationOnScreen(location);
        result.x = Math.round(location[0] + (float) slotSize / 2);
        result.y = Math.round(location[1] + (float) slotSize / 2);

        return result;
    }

    public void animateAutoJoker(final int iSlot, final long duration, @Nullable final AutoJokerAnimationListener autoJokerAnimationListener) {
        getLetterSlotAt(iSlot).animateAutoJoker(duration, autoJokerAnimationListener);
    }

    public void stopAutoJokerAnimation() {
        for (int i = 0; i < countSlots; i++) {
            getLetterSlotAt(i).stopAutoJokerAnimation();
        }
    }

    private void setCountSlots(int nSlots) {
        // The order matters: the glow images must be added before any slot for the child-index
        // mapping. countSlots is reset afterwards because addSlot counts it up to build ids.
        removeAllViews();
        setGlowImages(nSlots);
        countSlots = 0;

        // Row width is the slot pitch times the count minus one trailing margin: 4 slots of 110 px
        // with 5 px margins give 455 px. The glow bound adds 50 px, giving 505, which fits a 1080
        // px screen, so the first slot gets round(50 / 2) = 25 px of left margin.
        int slotBoundsX = (slotSize + slotMargin) * nSlots - slotMargin;
        int glowBoundsX = Math.round(slotBoundsX + GLOW_MARGIN_DP * getResources().getDisplayMetrics().density);

        int maxWidth = Math.min(screenWidth, glowBoundsX);
        int leftMargin = Math.round((maxWidth - slotBoundsX) / 2.0f);

        for (int i = 0; i < nSlots; i++) {
            addSlot(leftMargin);
        }
    }

    private void addSlot(int leftMargin) {
        // Inflated without attaching so its layout params can be replaced before addView.
        LetterSlotView letterSlotView = (LetterSlotView) inflater.inflate(R.layout.view_letterslot, this, false);
        LayoutParams layoutParams = new LayoutParams(slotSize, slotSize);
        // The top margin is half the glow padding, e.g. 25 px at density 2, so the slot sits
        // inside its glow.
        layoutParams.topMargin = Math.round(GLOW_MARGIN_DP * getResources().getDisplayMetrics().density / 2.0f) ;
        // Letter height is 76% of the slot size, in pixels.
        letterSlotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize * 0.76f);

        if (countSlots > 0) {
            // Slot ids are 1000 + index, so countSlots + 999 is the previous slot's id. Each later
            // slot is chained to the right of it.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, countSlots + 999);
            layoutParams.leftMargin = slotMargin;
        } else {
            layoutParams.leftMargin = leftMargin;
        }

        letterSlotView.setId(countSlots + 1000);
        // The tag keeps the slot index for the click listener.
        letterSlotView.setTag(countSlots);

        letterSlotView.setLayoutParams(layoutParams);
        letterSlotView.setOnClickListener(slotClickListener);
        // Slots start empty; the layout editor shows 'A' in each to preview the look.
        letterSlotView.clear();
        if (isInEditMode()) {
            letterSlotView.setLetter('A');
        }
        addView(letterSlotView);

        countSlots++;
    }

    private boolean areAllSlotsFilled() {
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView sv = getLetterSlotAt(i);
            if (!sv.isFilled()) {
                return false;
            }
        }
        return true;
    }

    private void checkIfSlotsAreFilled() {
        if (areAllSlotsFilled()) {
            onAllSlotsFilled();
        }
    }

    public void clearSlot(int iSlot) {
        LetterSlotView sv = getLetterSlotAt(iSlot);
        // The cleared letter and its index go straight to the listener; enteredLetters and text
        // colours are left as they are here.
        listener.onSlotCleared(sv.clear(), iSlot);
    }
    /**
     * Finds the first slot showing this letter whose letter is wrong for that position and clears
     * it through performClick, so the click listener's bookkeeping runs. Returns false if no such
     * slot exists.
     */
    public boolean clearWrongSlot(String letter) {
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView sv = getLetterSlotAt(i);
            if (sv.getLetter().equals(letter)) {
                if (!isFilledCorrect(i)) {
                    sv.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    public int getSlotCount() {
        return countSlots;
    }

    /**
     * Does nothing while input is blocked. Otherwise fills the leftmost slot that is neither
     * filled nor locked, and returns false when none is left.
     */
    public boolean fillNextSlot(char letter) {
        if (!isInputBlocked) {
            for (int iSlot = 0; iSlot < countSlots; iSlot++) {
                if(fillUnfilledSlot(iSlot, letter)) return true;
            }
        }
        return false;
    }

    public boolean fillUnfilledSlot(int iSlot, char letter) {
        LetterSlotView sv = getLetterSlotAt(iSlot);
        // The null check covers an index with no child there. Filling records the letter in
        // enteredLetters and then checks whether the row is complete.
        if ((sv != null) && !sv.isFilled() && !sv.isLocked()) {
            sv.setLetter(letter);
            enteredLetters[iSlot] = letter;
            checkIfSlotsAreFilled();
            return true;
        }
        return false;
    }

    /**
     * Collects every index whose slot letter differs from the solution letter at that position.
     */
    public List<Integer> getWrongOrEmptySlotIndices() {
        List<Integer> result = new ArrayList<Integer>(countSlots);
        for (int i = 0; i < countSlots; i++) {
            if(isFilledCorrect(i) == false) {
                result.add(i);
            }
        }
        return result;
    }

    private boolean isFilledCorrect() {
        for(int i = 0; i < countSlots; i++) {
            if(isFilledCorrect(i) == false) return false;
        }
        return true;
    }

    public boolean isFilledCorrect(int iSlot) {
        LetterSlotView slotView = getLetterSlotAt(iSlot);
        // Compares the solution character as a one-letter String with the slot's letter. Needs a
        // solution set and an index within its length.
        return String.valueOf(solution.charAt(iSlot)).equals(slotView.getLetter());
    }

    public void lockSlot(int iSlot, char letter) {
        LetterSlotView sv = getLetterSlotAt(iSlot);
        if(sv != null)
        {
            // if the slot holds a wrong letter, clear the slot
            if(sv.isFilled() && isFilledCorrect(iSlot) == false) sv.performClick();

            // A locked letter can complete the row, so completion is checked after locking. The
            // glow behind a locked slot is hidden.
            sv.lockLetter(letter);
            getGlowImageAt(iSlot).setVisibility(GONE);
            checkIfSlotsAreFilled();
        }
    }

    private void resetTextColors() {
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView lsv = getLetterSlotAt(i);
            lsv.resetTextColor();
        }
    }

    /**
     * Used after the red flash when the row is still full: only locked slots get their colour
     * back. The others keep the animator's final value, red, until a slot is cleared.
     */
    private void resetLockedTextColors() {
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView lsv = getLetterSlotAt(i);
            if (lsv.isLocked()) {
                lsv.resetTextColor();
            }
        }
    }

    /**
     * Reached only from checkIfSlotsAreFilled, after every slot holds a letter.
     */
    private void onAllSlotsFilled() {
        if (!isFilledCorrect()) {
            showIncorrectAnimation();
            if (listener != null) {
                listener.onWrongSolution();
            }
        } else {
            if (listener != null) {
                listener.onCorrectSolution();
            }
        }
    }

    public void setSolutionInputListener(SolutionInputListener listener) {
        this.listener = listener;
    }

    public void setSolution(String solution) {
        this.solution = solution;
        // The new array is zero-filled, and 0 marks an empty entry, as the click listener writes
        // on clearing.
        enteredLetters = new char[solution.length()];
        setCountSlots(solution.length()); // Update view for new word.
    }

    public void setSolution(SolutionView solutionView) {
        setSolution(solutionView.solution);
    }

    public void showSolution() {
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView slv = getLetterSlotAt(i);
            slv.setLetter(solution.charAt(i));
            // Fills every slot with its solution letter in the solution colour. It does not touch
            // enteredLetters and does not run the completion check.
            slv.setTextColor(solutionColor);
        }
    }

    private void showIncorrectAnimation() {
        final ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < countSlots; i++) {
            final LetterSlotView slv = getLetterSlotAt(i);
            if (!slv.isLocked()) {
                // Animates each unlocked slot's text colour from the solution colour to red,
                // blending through ARGB. With 200 ms per run and 6 repeats, the flash lasts 7 *
                // 200 = 1400 ms and ends on red.
                final ValueAnimator colorAnim = ObjectAnimator.ofInt(slv, "textColor", solutionColor, Color.RED);
                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.setRepeatCount(6);
                colorAnim.setRepeatMode(ValueAnimator.RESTART);
                animators.add(colorAnim);
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sound.wrongWord();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If a slot was cleared during the flash, all colours are reset; otherwise only
                // locked slots are.
                if (!areAllSlotsFilled()) {
                    resetTextColors();
                } else {
                    resetLockedTextColors();
                }
            }
        });

        set.start();
    }

    private class ClickLetterSlotListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            LetterSlotView sv = (LetterSlotView) v;
            int iSlot = (Integer) sv.getTag();
            // Only filled, unlocked slots react, and only once a listener is set. Clearing plays a
            // sound, reports the letter, zeroes its enteredLetters entry and resets all colours to
            // remove any red.
            if ((listener != null) && sv.isFilled() && !sv.isLocked()) {
                sound.removeKey();
                listener.onSlotCleared(sv.clear(), iSlot);
                enteredLetters[iSlot] = 0;
                resetTextColors();
            }
        }
    }

    public interface SolutionInputListener {
        /**
         * Called when a letter slot has been cleared.
         */
        void onSlotCleared(String letter, int slotIndex);

        /**
         * Called when the solution was filled correctly.
         */
        void onCorrectSolution();

        /**
         * Called when the solution was filled incorrectly.
         */
        void onWrongSolution();
    }

    public interface AutoJokerAnimationListener {
        void onAnimationFinished();
    }

    /**
     * No-op implementation, so a caller can override only the callbacks it needs.
     */
    public static class SolutionInputListenerImpl implements SolutionInputListener {

        @Override
        public void onSlotCleared(String letter, int slotIndex) {

        }

        @Override
        public void onCorrectSolution() {

        }

        @Override
        public void onWrongSolution() {

        }
    }
}
