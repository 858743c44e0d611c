/*
 * Draws a ranking badge on a star background image. A legend ranking shows a position number with
 * a sharp sign; any other ranking shows a league number ringed by up to five small stars.
 * setRanking picks the background drawable, switches which children are visible and requests a
 * layout. onLayout then places the star views by hand on an arc above the center and scales the
 * text to the screen height. enableBigBackground swaps the small drawables for large ones and
 * reapplies the current ranking.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Ranking;

import java.util.ArrayList;
import java.util.List;

public class RankingRewardView extends PercentRelativeLayout {

    private static final int HALF_OF_DEGREE_BETWEEN_STARS = 15;

    @BindView(R.id.ftvPosition)
    FittingTextView position;
    @BindView(R.id.ftvSharp)
    FittingTextView sharpView;
    @BindView(R.id.ftvLeague)
    FittingTextView leagueNumber;
    @BindView(R.id.prlLegend)
    PercentRelativeLayout prlLegend;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;

    /**
     * Five star views added as direct children, positioned in onLayout and not by the inflated
     * layout.
     */
    private final List<View> starViews;
    private boolean hasBigBackground = false;
    private Ranking ranking;
    /**
     * Last laid-out height; text sizes and the sharp sign position are recomputed only when it
     * changes.
     */
    private int viewHeight;
    private final int screenHeight;

    public RankingRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_ranking_reward, this);
        ButterKnife.bind(this);

        starViews = initStarViews(context);
        for (View star : starViews) {
            addView(star);
        }

        if (isInEditMode()) {
            setRanking(Ranking.createLegendRanking(9999));
        }

        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public RankingRewardView(Context context) {
        this(context, null);
    }

    public List<View> initStarViews(Context context) {
        List<View> starViews = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            View star = new View(context);
            star.setBackgroundResource(R.drawable.league_rewardstar_tinystar);
            starViews.add(star);
        }

        return starViews;
    }

    public void setRanking(Ranking ranking) {
        this.ranking = ranking;
        setMatchingBackground(ranking);

        if (ranking.isLegendLeague()) {
            sharpView.setVisibility(VISIBLE);
            position.setVisibility(VISIBLE);
            position.setText(String.valueOf(ranking.getPosition()));

            for (View starView : starViews) {
                starView.setVisibility(GONE);
            }
            leagueNumber.setVisibility(GONE);
        }
        else {
            sharpView.setVisibility(GONE);
            position.setVisibility(GONE);

            for (int i = 0; i < 5; i++) {
                // Here the position acts as the star count: position 3 shows stars 0 to 2 and
                // hides 3 and 4, and a position of 5 or more shows all five.
                if (i < ranking.getPosition()) {
                    starViews.get(i).setVisibility(VISIBLE);
                }
                else {
                    starViews.get(i).setVisibility(GONE);
                }
            }

            leagueNumber.setText(String.valueOf(ranking.getLeagueDisplayNumber()));
            leagueNumber.setVisibility(VISIBLE);
        }

        // The layout pass lets onLayout place the stars that just became visible.
        requestLayout();
    }

    private void setMatchingBackground(Ranking ranking) {
        if (ranking.isLegendLeague()) {
            if (hasBigBackground) {
                ivBackground.setImageResource(R.drawable.legend_rewardstar_large);
            }
            else {
                ivBackground.setImageResource(R.drawable.legend_rewardstar_small);
            }
        }
        else if (hasBigBackground) {
            ivBackground.setImageResource(R.drawable.league_rewardstar_large);
        }
        else {
            ivBackground.setImageResource(R.drawable.league_rewardstar_small);
        }
    }

    /**
     * Before any ranking is set this only records the flag, which setMatchingBackground reads on
     * the next setRanking.
     */
    public void enableBigBackground() {
        hasBigBackground = true;
        if (ranking != null) {
            // Update background assets
            setRanking(ranking);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = right - left;
        final int h = bottom - top;

        // Sizes are fractions of the view's own size: for a 280 by 300 view a star is 30 by 26,
        // the radius is 80, centerX is 125 and centerY is 144.
        final int starWidth = (int) (w * 0.10874F);
        final int starHeight = (int) (h * 0.08958F);
        final float radius = w * 2F / 7;
        final float centerX = (w * 0.50F) - starWidth / 2; // shift by half a star to center it horizontally
        final float centerY = h * 0.96F / 2;

        if (ranking.isLegendLeague()) {
            prlLegend.setPadding(0, 0, (int) (w * 0.06F), 0);
        }
        else {
            // Positions each visible star on a circle around (centerX, centerY), rotated so it
            // points outward. Positions above five are capped at the five star views.
            final int starCount = Math.min(ranking.getPosition(), starViews.size());
            for (int i = 0; i < starCount; i++) {
                // For three stars the rotations are -30, 0 and 30 degrees. At 0 the star's
                // top-left lands one radius above the center (125, 64 in the example above), and
                // negative angles move it left.
                final float rotation = getRotationForStar(i, starCount);
                final int l = (int) (centerX + Math.sin(Math.toRadians(rotation)) * radius);
                final int t = (int) (centerY - Math.cos(Math.toRadians(rotation)) * radius);

                starViews.get(i).setRotation(rotation);
                starViews.get(i).layout(l, t, l + starWidth, t + starHeight);
            }
        }

        if (viewHeight != h) {
            viewHeight = h;

            // Values scale with the share of the screen height the view takes: a view half the
            // screen tall passes 6, 10 and 16.
            sharpView.setTextSizePercent(viewHeight * 12.0f / screenHeight);
            position.setTextSizePercent(viewHeight * 20.0f / screenHeight);
            leagueNumber.setTextSizePercent(viewHeight * 32.0f / screenHeight);
            // Places the sharp sign just left of the position number, overlapping it by 3% of this
            // view's width. It reads widths from the current layout, so it is refreshed only
            // together with the text sizes.
            sharpView.setX(position.getX() - sharpView.getWidth() + .03f * getWidth());
        }
    }

    /**
     * Spreads the rotations evenly around zero: the first is -(n-1)*15 degrees and each next one
     * adds 30, so five stars get -60, -30, 0, 30 and 60.
     */
    private static float getRotationForStar(int starIndex, int numberOfStars) {
        float rotationForFirstStar = -(numberOfStars - 1) * HALF_OF_DEGREE_BETWEEN_STARS;
        return rotationForFirstStar + starIndex * 2 * HALF_OF_DEGREE_BETWEEN_STARS;
    }
}
