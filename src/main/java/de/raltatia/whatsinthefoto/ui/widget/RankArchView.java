/*
 * Draws a ranking badge and animates changes between two rankings. It shows either a league number
 * under an arch of up to five star slots, or a legend rank text. All child views are built once in
 * the constructor and sized as fractions of a 614 by 295 reference. Stars and their sockets are
 * then placed by hand on a circular arc in onLayout. setRanking writes a static state into the
 * shared fields and view lists. createAnimationToNewRanking first resets the view to the old
 * ranking, then has the inner factory build an unstarted Animator. The factory picks a sequence
 * for a star win or loss, a league change or a legend rank change. Its listeners change the same
 * views and fields while the animation plays. When disabled, the whole badge is drawn with a dark
 * overlay.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds;
import de.raltatia.whatsinthefoto.ui.animation.Animators;
import de.raltatia.whatsinthefoto.util.StringsKt;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Z-order follows the order of addView calls in the constructor: background, legend text, league
 * label, socket and star pairs, the two ray views, league number, position text. Pow views come
 * last because they are added later by updateStarAndSocketAndPowViews.
 */
public class RankArchView extends PercentFrameLayout {

    /**
     * Caller-supplied glow animators that this view slots into its own sequences. Each method is
     * expected to return a fresh, unstarted Animator.
     */
    public interface AnimationSupplement {

        /**
         * Played last when switching to a legend league, right after the show-glow animator whose
         * end swaps the view to the legend layout.
         */
        @NonNull Animator createHideOverGlowAnim();

        /**
         * Requested with 233 ms per collected star, 700 ms for the league-up burst and 300 ms
         * after each added star; the added-star one is started directly rather than placed in a
         * set.
         */
        @NonNull Animator createBackgroundGlowAnim(long duration);

        /**
         * Played before the view switches to the legend layout, so the swap done in its end
         * listener happens under the glow.
         */
        @NonNull Animator createShowOverGlowAnim();
    }

    /**
     * Every percent layout value is a reference pixel size divided by these, e.g. the star width
     * 224 / 614 is about 0.365 of the view width.
     */
    static final float REF_WIDTH = 614f;
    static final float REF_HEIGHT = 295f;
    private static final int BG_MARGIN_TOP = 32;
    private static final int POSITION_WIDTH = 265;
    private static final int POSITION_HEIGHT = 102;
    private static final int LEGEND_WIDTH = 289;
    private static final int LEGEND_HEIGHT = 88;
    private static final int LEAGUE_WIDTH = 280;
    private static final int LEAGUE_HEIGHT = 72;
    private static final int LEAGUE_NUMBER_WIDTH = 150;
    private static final int LEAGUE_NUMBER_HEIGHT = 110;
    private static final int STAR_WIDTH = 224;
    private static final int STAR_HEIGHT = 225;
    /**
     * Neighbouring stars are 2 * 15 = 30 degrees apart on the arc.
     */
    private static final int HALF_OF_DEGREE_BETWEEN_STARS = 15;
    /**
     * Used to aim collected stars at the centre of the league number, which initLeagueNumberView
     * places at the same 118 reference pixels from the top.
     */
    private static final int LEAGUE_NUMBER_TOP = 118;

    private final TextView tvPosition;
    private final TextView tvLegend;
    private final TextView tvLeague;
    private final TextView tvLeagueNumber;
    private final View topBackground;
    private final View leagueUpRays;
    private final View legendUpRays;
    /**
     * Always holds five views, indexed by star slot; a star at index i sits exactly on socket i.
     */
    private final List<View> starViews;
    private final List<View> socketViews;
    /**
     * Rebuilt on every updateStarAndSocketAndPowViews call, one burst view per star slot of the
     * current ranking.
     */
    private final List<View> powViews = new ArrayList<>(5);

    /**
     * Last ranking passed to setRanking; addStar checks its star index against this value while
     * the animation is being built.
     */
    private Ranking ranking;
    /**
     * Number of star slots that onLayout arranges. It is 0 until a non-legend ranking is set, and
     * a legend ranking leaves it unchanged.
     */
    private int maxStars;
    /**
     * These two instances are reused as the layers of every crossfade built by
     * animateHighlightToFullStar.
     */
    private final Drawable fullStarDrawable;
    private final Drawable glowStar;
    /**
     * One instance serves as the background of every pow view; the lighting filter multiplies its
     * colours by the target-star colour and adds nothing.
     */
    private final Drawable powDrawable;

    public RankArchView(Context context) {
        this(context, null);
    }

    public RankArchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping is off because stars can be laid out above the top edge, pow views are taller
        // than the view, and rays scale up to 2.6 times.
        setClipToPadding(false);
        setClipChildren(false);
        final Resources resources = context.getResources();
        glowStar = resources.getDrawable(R.drawable.duel_star_glow);
        fullStarDrawable = resources.getDrawable(R.drawable.duel_star_full);
        powDrawable = resources.getDrawable(R.drawable.currency_target_star);
        powDrawable.setColorFilter(new LightingColorFilter(resources.getColor(R.color.duelCurrencyTargetStarColor), 0));

        topBackground = new View(context);
        initBackgroundView();

        tvLegend = createLegendView();
        initLegendView();
        tvLeague = createLeagueView();
        initLeagueView();

        starViews = new ArrayList<>(5);
        socketViews = new ArrayList<>(5);
        initStarAndSocketViews(context);

        leagueUpRays = new View(context);
        leagueUpRays.setBackgroundResource(R.drawable.duel_glowwithrays_win);
        leagueUpRays.setAlpha(0);
        // Rays start fully transparent and are only shown by the league-up and legend-up
        // animations; the top margin is given directly as a fraction of the view height.
        addView(leagueUpRays, createPercentLayoutParams(264 / REF_WIDTH, 264 / REF_HEIGHT, 0.18983051f));

        legendUpRays = new View(context);
        legendUpRays.setBackgroundResource(R.drawable.duel_glowwithrays_win);
        legendUpRays.setAlpha(0);
        addView(legendUpRays, createPercentLayoutParams(264 / REF_WIDTH, 264 / REF_HEIGHT, 0.30508474f));

        tvLeagueNumber = createLeagueNumberView();
        initLeagueNumberView();

        tvPosition = createPositionView();
        initPositionView();

        // The layout preview has no real data, so it shows a sample non-legend ranking.
        if(isInEditMode()) {
            setRanking(Ranking.createNonLegendRanking(10, 5));
        }
    }

    private TextView createLegendView() {
        final PercentTextView textView = createTextView();
        textView.setRefSize(LEGEND_WIDTH, LEGEND_HEIGHT);
        textView.setRefTextSizePx(88);
        textView.setShadowColor(getResources().getColor(R.color.duelBrownOutline));
        textView.setShadowSizePercent(25);
        textView.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelHighestLeague));
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    private TextView createPositionView() {
        final PercentTextView textView = createTextView();
        textView.setRefSize(POSITION_WIDTH, POSITION_HEIGHT);
        textView.setRefTextSizePx(82);
        textView.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        textView.setShadowSizePercent(6);
        return textView;
    }

    private TextView createLeagueNumberView() {
        PercentTextView textView = createTextView();
        textView.setRefSize(LEAGUE_NUMBER_WIDTH, LEAGUE_NUMBER_HEIGHT);
        textView.setRefTextSizePx(90);
        textView.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        textView.setShadowSizePercent(12);
        return textView;
    }

    private TextView createLeagueView() {
        PercentTextView textView = createTextView();
        textView.setRefSize(LEAGUE_WIDTH, LEAGUE_HEIGHT);
        textView.setRefTextSizePx(56);
        textView.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        textView.setShadowSizePercent(12);
        textView.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelLeagueLabel));
        return textView;
    }

    /**
     * Shared base for all four texts: centred, in the bundled Geomanist Bold font loaded from
     * assets.
     */
    @NonNull
    private PercentTextView createTextView() {
        final Context context = getContext();
        final PercentTextView textView = new PercentTextView(context);
        textView.setShadowStyle(0);
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static PercentFrameLayout.LayoutParams createPercentLayoutParams(float widthPercent, float heightPercent, float topMarginPercent) {
        return createPercentLayoutParams(widthPercent, heightPercent, topMarginPercent, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Base width and height are 0 because the percent info replaces them at measure time. Every
     * caller divides the top margin by REF_HEIGHT, treating it as a fraction of the height.
     */
    private static PercentFrameLayout.LayoutParams createPercentLayoutParams(float widthPercent, float heightPercent, float topMarginPercent, int gravity) {
        final PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(0, 0);
        final PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getPercentLayoutInfo();
        layoutInfo.widthPercent = widthPercent;
        layoutInfo.heightPercent = heightPercent;
        layoutInfo.topMarginPercent = topMarginPercent;
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    /**
     * Gives size only and no gravity or margin, because onLayout sets the final position of stars
     * and sockets itself.
     */
    private static PercentFrameLayout.LayoutParams createLayoutStar() {
        final PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(0, 0);
        final PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getPercentLayoutInfo();
        layoutInfo.widthPercent = (float) STAR_WIDTH / REF_WIDTH;
        layoutInfo.heightPercent = (float) STAR_HEIGHT / REF_HEIGHT;
        return layoutParams;
    }

    /**
     * Spreads maxStars stars symmetrically around 0 degrees. Example with 5 stars: the first is
     * -(4) * 15 = -60 and the rest follow at -30, 0, 30, 60. With 3 stars they are -30, 0, 30.
     */
    private static float getRotationForStar(int starNumber, int maxStars) {
        final float rotationOfFirstStarFromCenter = -(maxStars - 1) * HALF_OF_DEGREE_BETWEEN_STARS;
        return rotationOfFirstStarFromCenter + 2 * HALF_OF_DEGREE_BETWEEN_STARS * starNumber;
    }

    /**
     * Creates all five slots up front, hidden and with default layout params. Stars also have no
     * background until a ranking assigns one.
     */
    private void initStarAndSocketViews(Context context) {
        for (int i = 0; i < 5; i++) {
            final View socketView = new View(context);
            socketView.setBackgroundResource(R.drawable.duel_star_socket);
            socketView.setVisibility(INVISIBLE);
            socketViews.add(i, socketView);
            addView(socketView);

            final View starView = new View(context);
            starView.setVisibility(INVISIBLE);
            starViews.add(i, starView);
            addView(starView);
        }
    }

    /**
     * Starts hidden; setRanking shows it only for non-legend rankings.
     */
    private void initLeagueNumberView() {
        final PercentFrameLayout.LayoutParams layoutParams = createPercentLayoutParams(150 / REF_WIDTH, 110 / REF_HEIGHT, 118 / REF_HEIGHT);
        addView(tvLeagueNumber, layoutParams);
        tvLeagueNumber.setVisibility(INVISIBLE);
    }

    private void initLeagueView() {
        final PercentFrameLayout.LayoutParams layoutParams = createPercentLayoutParams(280 / REF_WIDTH, 72 / REF_HEIGHT, 212f / REF_HEIGHT);
        addView(tvLeague, layoutParams);
        tvLeague.setVisibility(INVISIBLE);
    }

    private void initPositionView() {
        PercentFrameLayout.LayoutParams layoutParams = createPercentLayoutParams(POSITION_WIDTH / REF_WIDTH, POSITION_HEIGHT / REF_HEIGHT, 172f / REF_HEIGHT);
        addView(tvPosition, layoutParams);
    }

    private void initLegendView() {
        PercentFrameLayout.LayoutParams layoutParams = createPercentLayoutParams(LEGEND_WIDTH / REF_WIDTH, LEGEND_HEIGHT / REF_HEIGHT, 48f / REF_HEIGHT);
        addView(tvLegend, layoutParams);
    }

    /**
     * Spans the full width from 32 reference pixels down; setRanking swaps its drawable between
     * the star and legend badge.
     */
    private void initBackgroundView() {
        PercentFrameLayout.LayoutParams layoutParams = createPercentLayoutParams(1f, 263 / REF_HEIGHT, BG_MARGIN_TOP / REF_HEIGHT);
        addView(topBackground, layoutParams);
        topBackground.setBackgroundResource(R.drawable.duel_badge_rankstars);
    }

    /**
     * Hides all five stars and sockets first, so slots beyond a smaller maxStars never stay
     * visible from an earlier ranking.
     */
    public void setRanking(Ranking ranking) {
        this.ranking = ranking;
        for (View star : starViews) {
            star.setVisibility(INVISIBLE);
        }
        for (View socket : socketViews) {
            socket.setVisibility(INVISIBLE);
        }

        // Legend layout: the position text shows the rank via the duelRankShort format, while
        // stars, sockets, pow views and maxStars are left untouched.
        if (ranking.isLegendLeague()) {
            topBackground.setBackgroundResource(R.drawable.duel_badge_ranklegend);
            tvPosition.setVisibility(VISIBLE);
            tvLegend.setVisibility(VISIBLE);
            tvPosition.setText(getContext().getString(R.string.duelRankShort, ranking.getPosition()));
            tvLeague.setVisibility(INVISIBLE);
            tvLeagueNumber.setVisibility(INVISIBLE);
        }
        else {
            // Non-legend layout: the league number shows the ranking's short name, and the earned
            // stars are shown in their sockets.
            topBackground.setBackgroundResource(R.drawable.duel_badge_rankstars);
            tvPosition.setVisibility(INVISIBLE);
            tvLegend.setVisibility(INVISIBLE);
            tvLeague.setVisibility(VISIBLE);
            tvLeagueNumber.setVisibility(VISIBLE);
            tvLeagueNumber.setText(ranking.getShortDisplayName(getContext()));
            updateStarAndSocketAndPowViews(ranking, true);
            // Relayout makes onLayout place the stars for the new maxStars.
            requestLayout();
        }
    }

    /**
     * Sets maxStars from the ranking and configures every slot below it. Requires at most five
     * star slots, since starViews holds only five views. With visible false it leaves sockets and
     * earned stars hidden so a caller can fade them in.
     */
    private void updateStarAndSocketAndPowViews(Ranking ranking, boolean visible) {
        // Removes the previous burst views so repeated calls do not pile up children.
        for (View powView : powViews) removeView(powView);
        powViews.clear();
        // For non-legend rankings the position is the number of earned stars.
        final int usersNumberOfStars = ranking.getPosition();
        maxStars = ranking.getMaxStars();
        for (int starNumber = 0; starNumber < maxStars; starNumber++) {
            final View star = starViews.get(starNumber);
            // Slots at or above the earned count keep whatever background and visibility they
            // already had.
            if (starNumber < usersNumberOfStars) {
                star.setBackgroundResource(R.drawable.duel_star_full);
                // Earned stars are shown only while the view is enabled, whereas sockets below
                // depend on the visible flag alone.
                if (visible && isEnabled()) {
                    star.setVisibility(VISIBLE);
                    star.setAlpha(1f);
                }
                else {
                    star.setVisibility(INVISIBLE);
                }
            }
            final float rotation = getRotationForStar(starNumber, maxStars);
            star.setRotation(rotation);
            // The same params object goes to the star and its socket; setting new params also
            // requests a layout.
            final PercentFrameLayout.LayoutParams layoutParams = createLayoutStar();
            star.setLayoutParams(layoutParams);

            final View socket = socketViews.get(starNumber);
            if (visible) {
                socket.setVisibility(VISIBLE);
                socket.setAlpha(1f);
            }
            else {
                socket.setVisibility(INVISIBLE);
            }
            socket.setRotation(rotation);
            socket.setLayoutParams(layoutParams);

            // One transparent burst per slot, centred horizontally at the top and taller than the
            // view; animateToHigherLeague flashes it when a star is collected.
            final View pow = new View(getContext());
            pow.setAlpha(0);
            //noinspection deprecation
            pow.setBackgroundDrawable(powDrawable);
            powViews.add(pow);
            addView(pow, createPercentLayoutParams(348 / REF_WIDTH, 353 / REF_HEIGHT, 0f));
        }
    }

    /**
     * Starts immediately: a 300 ms pulse of the position text to 1.3 times its size and back.
     */
    public void animatePositionViewHighlight() {
        Animators.together(
                ObjectAnimator.ofFloat(tvPosition, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(tvPosition, "scaleY", 1f, 1.3f, 1f)).setDuration(300).start();
    }

    /**
     * Resets the view to the old ranking so the returned, unstarted animation begins from the
     * state it expects. It also makes the field ranking equal to rankingOld while addStar runs its
     * check.
     */
    @NonNull
    public Animator createAnimationToNewRanking(@NonNull Ranking rankingOld, @NonNull Ranking rankingNew, @NonNull Duel.Result.Outcome outcome, @NonNull AnimationSupplement supplement, @NonNull AnimationSounds sound) {
        setRanking(rankingOld);
        return new RankArchAnimationFactory(sound).createAnimationToNewRanking(rankingOld, rankingNew, outcome, supplement);
    }

    /**
     * Disabling clears the will-not-draw flag and moves the view to a hardware layer; enabling
     * reverses both.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setWillNotDraw(enabled);
        if (!enabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Lets the percent layout place everything, then overrides the star and socket bounds so they
     * sit on an arc around a point below the view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int width = right - left;
        final int height = bottom - top;
        // Sizes are recomputed from the actual bounds, matching the percent params so the layout
        // rectangle matches the measured size.
        final int starWidth = (int) (STAR_WIDTH / REF_WIDTH * width);
        final int starHeight = (int) (STAR_HEIGHT / REF_HEIGHT * height);

        // Radius of the arc. At the reference size 614 by 295 it is 286 px.
        final float rotationAxisMargin = 286f / REF_WIDTH * width; // Distance of the stars from the rotation axis
        final float centerX = 0.5f * width - starWidth / 2;
        // Top-left of a star at the arc centre, which lies below the bottom edge. At 614 by 295:
        // centerX = 307 - 112 = 195 and centerY = 295 - 112 + 47.2 = 230.2, with integer halving
        // of the star size.
        final float centerY = height - starHeight / 2 + 0.16f * height;

        for (int i = 0; i < maxStars; i++) {
            final float rotation = getRotationForStar(i, maxStars);
            final double rotationRad = Math.toRadians(rotation);
            final double sine = Math.sin(rotationRad);
            final double cosine = Math.cos(rotationRad);
            // Moves the star along the circle by its angle. At 0 degrees it lands at left 195, top
            // 230.2 - 286 = -55; at 30 degrees it lands at left 195 + 143 = 338, top about -17.
            final int left1 = (int) (centerX + sine * rotationAxisMargin);
            final int top1 = (int) (centerY - cosine * rotationAxisMargin);
            starViews.get(i).layout(left1, top1, left1 + starWidth, top1 + starHeight);
            socketViews.get(i).layout(left1, top1, left1 + starWidth, top1 + starHeight);
        }
    }

    /**
     * Children draw first, then a semi-transparent black is blended with SRC_ATOP. Inside the
     * hardware layer that setEnabled(false) sets, this darkens only pixels the children drew.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isEnabled()) {
            canvas.drawColor(0x88000000, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Builds the animations for one transition using the outer view's lists and fields, with the
     * given sound helper.
     */
    private class RankArchAnimationFactory {

        private final AnimationSounds sound;

        private RankArchAnimationFactory(AnimationSounds sound) {
            this.sound = sound;
        }

        /**
         * Checks equal rankings first, then league changes, then legend position changes, then
         * star count changes. For legends, a larger position number means a worse rank; for other
         * leagues, a larger position means more stars.
         */
        private Animator createAnimationToNewRanking(@NonNull final Ranking rankingOld, @NonNull final Ranking rankingNew, @NonNull Duel.Result.Outcome outcome, @NonNull AnimationSupplement supplement) {
            final Animator animator;
            // Same ranking: legends and drawn duels only get a sound, a lost duel shows the top
            // star holding, and any other outcome is silent.
            if (rankingOld.equals(rankingNew)) {
                if (rankingNew.isLegendLeague()) {
                    animator = sound.withStartSound(Animators.nothing(), R.raw.mp_legend_rank_draw);
                }
                else {
                    switch (outcome) {
                        case LOST:
                            animator = animateStarSafe(rankingNew);
                            break;
                        case DRAWN:
                            animator = sound.withStartSound(Animators.nothing(), R.raw.mp_star_draw);
                            break;
                        default:
                            animator = Animators.nothing();
                    }
                }
            }
            else if (rankingOld.getLeague() < rankingNew.getLeague()) { // Promotion to a higher league
                // Moving up a league.
                animator = animateToHigherLeague(rankingOld, rankingNew, supplement);
            }
            else if (rankingOld.getLeague() > rankingNew.getLeague()) { // DOWNGRADE
                animator = animateToLowerLeague(rankingOld, rankingNew);
            }
            else if (rankingNew.isLegendLeague() && rankingOld.getPosition() < rankingNew.getPosition()) {
                // Legend position number grew, so the rank went down.
                animator = animateLegendRankDown(rankingNew);
            }
            else if (rankingNew.isLegendLeague() && rankingOld.getPosition() > rankingNew.getPosition()) {
                // Legend position number shrank, so the rank went up.
                animator = animateLegendRankUp(rankingNew);
            }
            else if (rankingOld.getPosition() < rankingNew.getPosition()) { // Won stars
                // Same league, more stars.
                animator = animateWinningStars(rankingNew, rankingOld, supplement, false);
            }
            else if (rankingOld.getPosition() > rankingNew.getPosition()) { // Lost a star
                // Same league, fewer stars.
                animator = animateLosingStar(rankingOld);
            }
            else {
                animator = Animators.nothing();
            }
            return animator;
        }

        /**
         * Needs a position of at least 1, since it animates the star at index position - 1. Plays
         * in sequence: a 130 ms pop, a dim to 0.35 alpha in 160 ms, and a recovery to full alpha
         * in 750 ms.
         */
        private Animator animateStarSafe(Ranking rankingNew) {
            final AnimatorSet animatorSet = new AnimatorSet();
            final int position = rankingNew.getPosition();
            final View star = starViews.get(position - 1);
            final Animator popAnimator = animateStarPop(star);
            final Animator fadeOutAnimator = ObjectAnimator.ofFloat(star, "alpha", 1f, 0.35f).setDuration(160);
            final Animator fadeInAnimator = ObjectAnimator.ofFloat(star, "alpha", 0.35f, 1f).setDuration(750);
            animatorSet.playSequentially(popAnimator, fadeOutAnimator, fadeInAnimator);
            return sound.withStartSound(animatorSet, R.raw.mp_star_safe);
        }

        /**
         * Plays three phases in sequence: fill the old league's missing stars, fly every star into
         * the league number, then switch to the new league's display.
         */
        private Animator animateToHigherLeague(@NonNull final Ranking rankingOld, @NonNull final Ranking rankingNew, @NonNull AnimationSupplement supplement) {
            final Animator prerequisiteAnimator;
            // An old ranking that is not yet full first gets stars added toward full.
            // animateWinningStars adds at most two.
            if (rankingOld.getPosition() < rankingOld.getMaxStars()) {
                final Ranking full = Ranking.createNonLegendRanking(rankingOld.getLeague(), rankingOld.getMaxStars());
                prerequisiteAnimator = animateWinningStars(full, rankingOld, supplement, false);
            }
            else {
                prerequisiteAnimator = new AnimatorSet();
            }

            final List<Animator> starCollectAnimators = new ArrayList<>(5);
            // Left edge that centres a star horizontally. At 614 by 295 it is 307 - 112 = 195.
            final int targetLeft = (int) (getWidth() / 2 - STAR_WIDTH / REF_WIDTH * getWidth() / 2);
            // Top edge that puts the star's centre on the league number's centre. At height 295 it
            // is 118 + 55 - 112.5 = 60.5, truncated to 60.
            final int targetTop = (int) (LEAGUE_NUMBER_TOP / REF_HEIGHT * getHeight() + LEAGUE_NUMBER_HEIGHT / REF_HEIGHT * getHeight() / 2 - STAR_HEIGHT / REF_HEIGHT * getHeight() / 2);
            for (int i = 0; i < rankingOld.getMaxStars(); i++) {
                final View starView = starViews.get(i);
                final AnimatorSet starOut = new AnimatorSet();
                // These ObjectAnimators get no explicit duration, so they use the default 300 ms.
                starOut.play(ObjectAnimator.ofFloat(starView, "x", targetLeft))
                        .with(ObjectAnimator.ofFloat(starView, "y", targetTop))
                        .with(ObjectAnimator.ofFloat(starView, "scaleX", .5f))
                        .with(ObjectAnimator.ofFloat(starView, "scaleY", .5f))
                        .with(ObjectAnimator.ofFloat(starView, "alpha", .5f));

                // On start the star turns into the glowing version and the move sound plays.
                starOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        starView.setBackgroundResource(R.drawable.duel_star_glow);
                        sound.play(R.raw.mp_star_move);
                    }

                    // Hides the star and restores alpha, translation and scale, so later layouts
                    // and animations start from the slot's own position.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        starView.setVisibility(INVISIBLE);
                        starView.setAlpha(1f);
                        starView.setTranslationX(0f);
                        starView.setTranslationY(0f);
                        starView.setScaleX(1f);
                        starView.setScaleY(1f);
                    }
                });
                starOut.setInterpolator(new LinearInterpolator());

                // Stars leave one after another, 233 ms apart: 0, 233, 466 ms and so on.
                starCollectAnimators.add(AnimationHelper.createAnimatorWithDelay(starOut, i * 233L));
                final View powView = powViews.get(i);

                // Burst for star i: the pow view grows and fades over 400 ms while the league
                // number pulses from 0.55 back to 1 and the background glows for 233 ms.
                final AnimatorSet powOut = new AnimatorSet();
                powOut.play(ObjectAnimator.ofFloat(powView, "scaleX", 0.27f, 0.93f).setDuration(400))
                        .with(ObjectAnimator.ofFloat(powView, "scaleY", 0.27f, 0.93f).setDuration(400))
                        .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleX", 0.55f, 1f).setDuration(233))
                        .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleY", 0.55f, 1f).setDuration(233))
                        .with(ObjectAnimator.ofFloat(powView, "alpha", 0.6f, 0f).setDuration(400))
                        .with(supplement.createBackgroundGlowAnim(233));
                // Each burst starts one 233 ms step after its star starts flying; with five stars
                // the bursts start at 233 through 1165 ms.
                powOut.setStartDelay((i + 1) * 233);
                powOut.setInterpolator(new LinearInterpolator());

                starCollectAnimators.add(powOut);
            }
            final AnimatorSet starCollectAnimator = new AnimatorSet();
            starCollectAnimator.playTogether(starCollectAnimators);

            final List<Animator> switchRankAnimators = new ArrayList<>(3);
            // Legend target: sockets fade out, the show-glow runs, and at its end setRanking swaps
            // in the legend layout with a jingle before the glow is hidden.
            if (rankingNew.isLegendLeague()) {
                switchRankAnimators.add(fadeOutSockets());
                final Animator tvFadeOutAnimator = supplement.createShowOverGlowAnim();
                tvFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setRanking(rankingNew);
                        sound.play(R.raw.mp_legend_league_jingle);
                    }
                });
                switchRankAnimators.add(tvFadeOutAnimator);
                switchRankAnimators.add(supplement.createHideOverGlowAnim());
            }
            else {
                // Outside the legend branch the rankingNew.isLegendLeague() test is false, so the
                // intermediate is the new league with a position of 0.
                final Ranking intermediateRanking;
                if (rankingNew.isLegendLeague()) {
                    intermediateRanking = rankingNew;
                }
                else {
                    intermediateRanking = Ranking.createNonLegendRanking(rankingNew.getLeague(), 0);
                }

                // League-up burst: rays grow to 2.6 times and settle at 1.2 and 0.25 alpha over
                // 700 ms, while the number doubles and returns over 800 ms.
                final AnimatorSet leagueUpAnimator = new AnimatorSet();
                leagueUpAnimator.play(ObjectAnimator.ofFloat(leagueUpRays, "alpha", 0, .2f, .25f).setDuration(700))
                        .with(ObjectAnimator.ofFloat(leagueUpRays, "scaleX", 0, 2.6f, 1.2f).setDuration(700))
                        .with(ObjectAnimator.ofFloat(leagueUpRays, "scaleY", 0, 2.6f, 1.2f).setDuration(700))
                        .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleX", 1, 2, 1).setDuration(800))
                        .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleY", 1, 2, 1).setDuration(800))
                        .with(supplement.createBackgroundGlowAnim(700));

                leagueUpAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        sound.play(R.raw.mp_league_up_number);
                    }

                    // After the burst the rays keep turning once every 10 seconds, with infinite
                    // repeats; the rotation is started here and not kept in any field.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final ObjectAnimator rotation = ObjectAnimator.ofFloat(leagueUpRays, "rotation", 0, 360);
                        rotation.setInterpolator(new LinearInterpolator());
                        rotation.setDuration(10000);
                        rotation.setRepeatCount(ObjectAnimator.INFINITE);
                        rotation.start();
                    }
                });

                // Socket count changes only when the leagues differ in maxStars; fadeInSockets
                // also rebuilds the slots for the new count.
                if (intermediateRanking.getMaxStars() != rankingOld.getMaxStars()) {
                    switchRankAnimators.add(fadeOutSockets());
                    if (!intermediateRanking.isLegendLeague()) {
                        switchRankAnimators.add(fadeInSockets(intermediateRanking));
                    }
                }
                // Sets the new league number text as its fade starts.
                switchRankAnimators.add(fadeInLeague(intermediateRanking));
                switchRankAnimators.add(leagueUpAnimator);
                // Adds the new ranking's stars starting from index 0 without the per-star sound;
                // the jingle plays at its start when the old ranking compares lower than the new
                // one.
                final Animator fadeInStars = animateWinningStars(rankingNew, intermediateRanking, supplement, true);
                fadeInStars.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (rankingOld.compareTo(rankingNew) < 0) {
                            sound.play(R.raw.mp_league_up_jingle);
                        }
                    }
                });
                switchRankAnimators.add(fadeInStars);
            }
            final AnimatorSet switchRankAnimator = new AnimatorSet();
            switchRankAnimator.playSequentially(switchRankAnimators);

            final AnimatorSet animatorSet = new AnimatorSet();
            // The three phases never overlap: filling stars, then collecting them, then switching
            // league.
            animatorSet.playSequentially(prerequisiteAnimator, starCollectAnimator, switchRankAnimator);
            return animatorSet;
        }

        /**
         * Moving down a league: the number fades out, sockets are rebuilt if the new league has
         * fewer slots, then the new number and its stars fade in.
         */
        private Animator animateToLowerLeague(Ranking rankingOld, Ranking rankingNew) {
            final AnimatorSet animatorSet = new AnimatorSet();
            final Animator fadeOutLeageAnimator = sound.withStartSound(ObjectAnimator.ofFloat(tvLeagueNumber, "alpha", 1, 0).setDuration(400), R.raw.mp_league_down_number);
            final Animator fadeInLeagueAnimator = fadeInLeague(rankingNew);
            final Animator fadeInStarsAnimator = sound.withStartSound(fadeInStars(rankingNew), R.raw.mp_league_down_jingle);

            // When the slot count shrinks, sockets fade out and back in so the arc is re-spread
            // for the smaller count.
            if (rankingOld.getMaxStars() > rankingNew.getMaxStars()) {
                final Animator fadeOutSocketsAnimator = fadeOutSockets();
                final Animator fadeInSocketsAnimator = fadeInSockets(rankingNew);
                animatorSet.playSequentially(fadeOutLeageAnimator, fadeOutSocketsAnimator, fadeInSocketsAnimator, fadeInLeagueAnimator, fadeInStarsAnimator);
            }
            else {
                animatorSet.playSequentially(fadeOutLeageAnimator, fadeInLeagueAnimator, fadeInStarsAnimator);
            }
            return animatorSet;
        }

        /**
         * Fades in the sockets of the given ranking over 200 ms. On start it rebuilds the slots
         * for that ranking with visible false and then shows only its sockets.
         */
        private Animator fadeInSockets(final Ranking rankingNew) {
            final AnimatorSet socketAnimator = new AnimatorSet();
            final List<Animator> animatorList = new ArrayList<>(5);
            for (int i = 0; i < rankingNew.getMaxStars(); i++) {
                animatorList.add(ObjectAnimator.ofFloat(socketViews.get(i), "alpha", 0, 1).setDuration(200));
            }
            socketAnimator.playTogether(animatorList);
            socketAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    updateStarAndSocketAndPowViews(rankingNew, false);
                    for (int i = 0; i < rankingNew.getMaxStars(); i++) {
                        socketViews.get(i).setVisibility(VISIBLE);
                    }
                }
            });
            return socketAnimator;
        }

        /**
         * Fades all five sockets over 200 ms, including slots that are already hidden.
         */
        private Animator fadeOutSockets() {
            final AnimatorSet socketAnimator = new AnimatorSet();
            final List<Animator> animatorList = new ArrayList<>(5);
            for (View socket : socketViews) {
                animatorList.add(ObjectAnimator.ofFloat(socket, "alpha", 1, 0).setDuration(200));
            }
            socketAnimator.playTogether(animatorList);
            return socketAnimator;
        }

        /**
         * The text is swapped when the fade starts, so the old number is never shown fading in.
         */
        private Animator fadeInLeague(final Ranking rankingNew) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(tvLeagueNumber, "alpha", 0, 1).setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvLeagueNumber.setText(rankingNew.getShortDisplayName(getContext()));
                }
            });
            return animator;
        }

        /**
         * Animates alpha on indices 0 through position over 1500 ms. The start listener makes only
         * indices below position visible with the full-star background.
         */
        private Animator fadeInStars(final Ranking rankingNew) {
            final AnimatorSet starAnimator = new AnimatorSet();
            final List<Animator> animatorList = new ArrayList<>(5);
            for (int i = 0; i <= rankingNew.getPosition(); i++) {
                animatorList.add(ObjectAnimator.ofFloat(starViews.get(i), "alpha", 0, 1).setDuration(1500));
            }
            starAnimator.playTogether(animatorList);
            starAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (int i = 0; i < rankingNew.getPosition(); i++) {
                        starViews.get(i).setVisibility(VISIBLE);
                        starViews.get(i).setBackgroundResource(R.drawable.duel_star_full);
                    }
                }
            });
            return starAnimator;
        }

        /**
         * Legend rank up, with three parts played together: the old text scales out over 400 ms;
         * after 300 ms the rays burst and start rotating; also after 300 ms the text scales back
         * in with the new rank.
         */
        private Animator animateLegendRankUp(final Ranking rankingNew) {
            final AnimatorSet animatorSet = new AnimatorSet();
            final Animator tvFadeOutAnimator = AnimationHelper.createScaleOutLinearAnimation(tvPosition, 400);

            final AnimatorSet rayAlphaAnimators = new AnimatorSet();
            rayAlphaAnimators.play(ObjectAnimator.ofFloat(legendUpRays, "alpha", 0, .2f, .25f).setDuration(700))
                    .with(ObjectAnimator.ofFloat(legendUpRays, "scaleX", 0, 2.6f, 1.2f).setDuration(700))
                    .with(ObjectAnimator.ofFloat(legendUpRays, "scaleY", 0, 2.6f, 1.2f).setDuration(700));

            rayAlphaAnimators.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    final ObjectAnimator rotation = ObjectAnimator.ofFloat(legendUpRays, "rotation", 0, 360);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.setDuration(10000);
                    rotation.setRepeatCount(ObjectAnimator.INFINITE);
                    rotation.start();
                }
            });
            final Animator rayFadeAnimator = AnimationHelper.createAnimatorWithDelay(rayAlphaAnimators, 300);

            // The new rank text and sound are applied at the start of the scale-in, not when
            // building.
            final Animator tvFadeInAnimator = AnimationHelper.createScaleInAnimation(tvPosition, 400);
            tvFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    sound.play(R.raw.mp_legend_rank_up);
                    tvPosition.setText(getContext().getString(R.string.duelRankShort, rankingNew.getPosition()));
                }
            });
            final Animator tvFadeInAnimatorWithDelay = AnimationHelper.createAnimatorWithDelay(tvFadeInAnimator, 300);
            animatorSet.playTogether(tvFadeOutAnimator, rayFadeAnimator, tvFadeInAnimatorWithDelay);
            return animatorSet;
        }

        /**
         * Legend rank down: a plain 200 ms fade out, then the new text and sound, then a 200 ms
         * fade in.
         */
        private Animator animateLegendRankDown(final Ranking rankingNew) {
            final AnimatorSet animatorSet = new AnimatorSet();
            final Animator tvFadeOutAnimator = ObjectAnimator.ofFloat(tvPosition, "alpha", 1, 0).setDuration(200);
            final Animator tvFadeInAnimator = ObjectAnimator.ofFloat(tvPosition, "alpha", 0, 1).setDuration(200);
            tvFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvPosition.setText(getContext().getString(R.string.duelRankShort, rankingNew.getPosition()));
                    sound.play(R.raw.mp_legend_rank_down);
                }
            });
            animatorSet.playSequentially(tvFadeOutAnimator, tvFadeInAnimator);
            return animatorSet;
        }

        /**
         * Adds stars starting at the old position. Example: old position 2 with a delta of 2
         * animates index 2, then index 3 400 ms later. A delta above 2 still adds only two stars.
         */
        private Animator animateWinningStars(Ranking rankingNew, Ranking rankingOld, @NonNull AnimationSupplement supplement, boolean silent) {
            final List<Animator> starAnimators = new ArrayList<>(2);
            final AnimatorSet animatorSet = new AnimatorSet();
            final int difference = rankingOld.getStarsDelta(rankingNew);
            starAnimators.add(addStar(rankingOld.getPosition(), supplement, silent));
            // If the difference is 2, i.e. the user won 2 stars
            if (difference > 1) {
                starAnimators.add(AnimationHelper.createAnimatorWithDelay(
                                addStar(rankingOld.getPosition() + 1, supplement, silent), 400));
            }
            animatorSet.playTogether(starAnimators);
            return animatorSet;
        }

        /**
         * Throws while the animation is being built if the slot index reaches the maxStars of the
         * ranking last passed to setRanking. Example with 3 slots: an index of 3 throws.
         */
        private Animator addStar(final int number, @NonNull AnimationSupplement supplement, boolean silent) {
            if (number >= ranking.getMaxStars()) {
                throw new IndexOutOfBoundsException("number = " + number +
                        ", maxStars = " + ranking.getMaxStars());
            }
            final View star = starViews.get(number);
            final Animator animator = AnimationHelper.createScaleInAnimation(star, 400);
            // When the scale-in ends, a 300 ms background glow is started on its own and the star
            // crossfades from glow to full star.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    supplement.createBackgroundGlowAnim(300).start();
                    animateHighlightToFullStar(star);
                }
            });
            // With silent true, no per-star sound is requested.
            if (!silent) {
                sound.withStartSound(animator, R.raw.mp_star_up);
            }
            // Wait a moment after the animation
            final AnimatorSet animatorSet = new AnimatorSet();
            // An empty 700 ms animator after the scale-in delays whatever is sequenced after this
            // star.
            animatorSet.play(animator).before(ValueAnimator.ofFloat(0, 1).setDuration(700));
            return animatorSet;
        }

        /**
         * Crossfades the star background from the glow layer to the full-star layer over 700 ms.
         */
        private void animateHighlightToFullStar(View star) {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[]{ glowStar, fullStarDrawable });
            td.setCrossFadeEnabled(true);
            //noinspection deprecation
            star.setBackgroundDrawable(td);
            td.startTransition(700);
        }

        /**
         * Needs a position of at least 1, otherwise it throws. The top earned star, at index
         * position - 1, pops for 130 ms while a fade to 0 over 800 ms begins after 130 ms.
         */
        private Animator animateLosingStar(Ranking rankingOld) {
            final int usersNumberOfStars = rankingOld.getPosition();
            if (usersNumberOfStars == 0) {
                throw new IndexOutOfBoundsException("ranking position: " + usersNumberOfStars);
            }

            final View star = starViews.get(usersNumberOfStars - 1);
            final AnimatorSet animatorSet = new AnimatorSet();
            final Animator popAnimator = animateStarPop(star);
            final ObjectAnimator fade = ObjectAnimator.ofFloat(star, "alpha", 1, 0).setDuration(800);
            final Animator fadeOutAnimator = AnimationHelper.createAnimatorWithDelay(fade, 130);
            animatorSet.playTogether(popAnimator, fadeOutAnimator);
            return sound.withStartSound(animatorSet, R.raw.mp_star_down);
        }

        /**
         * Scales the star up by 10 percent and back within 130 ms.
         */
        private Animator animateStarPop(View star) {
            final AnimatorSet popAnimator = Animators.together(
                    ObjectAnimator.ofFloat(star, "scaleX", 1f, 1.1f, 1f),
                    ObjectAnimator.ofFloat(star, "scaleY", 1f, 1.1f, 1f));
            popAnimator.setDuration(130);
            return popAnimator;
        }
    }
}
