/*
 * Fills a quiz toolbar with one logo at a time, chosen by the game mode: a league name or legend
 * banner, a friend-duel heading, the level count, or the daily-puzzle icon. ButterKnife binds the
 * wrappers and the challenge icon right after the layout is inflated. Every setter goes through
 * setLogo or setOverlappingLogo. Both clear both wrappers first, so a newly set logo always
 * replaces the previous one, even if it sat in the other wrapper. The duel modes also hide the
 * challenge icon and change the score view's icon to a stopwatch.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class QuizToolbar extends FrameLayout {
	@BindView(R.id.ivChallenge) ImageView ivChallenge;
	@BindView(R.id.rlLogoWrapper) RelativeLayout rlLogoWrapper;
	@BindView(R.id.rlOverlappingLogoWrapper) RelativeLayout rlOverlappingLogoWrapper;
	private final LayoutInflater inflater;

	public QuizToolbar(Context context) {
		this(context, null);
	}

	public QuizToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_quiz_toolbar, this);
		// Must follow inflate, because the bound views only exist once the layout is in place.
		ButterKnife.bind(this);
		inflater = LayoutInflater.from(context);
	}

	public void setDisplayLeague(Ranking ranking) {
		displayDuel();
		if (ranking.isLegendLeague()) {
			// The legend banner goes into the overlapping wrapper; every other mode uses the
			// normal logo wrapper.
			setOverlappingLogoResource(R.layout.view_legend_banner);
		} else {
			setLogo(createDuelTextView(ranking.getDisplayName(getContext()).toString()));
		}
	}

	public void setDisplayFriendDuel(int duelNr) {
		displayDuel();
		setLogo(createDuelTextView(R.string.duelFriendMatchNr, duelNr));
	}

	private void displayDuel() {
		ivChallenge.setVisibility(GONE);
		CountView countView = UiHelper.findById(this, R.id.countView);
		// The drawable padding is saved and restored around the icon swap, so the spacing next to
		// the stopwatch stays as the layout set it.
		int oldPadding = countView.getCompoundDrawablePadding();
		countView.setCompoundDrawablePadding(0);
		countView.setCompoundDrawables(null, null, null, null);
		countView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.duel_userscore_stopwatch), null, null, null);
		countView.setCompoundDrawablePadding(oldPadding);
	}

	public void setDisplayLevelCountLogo() {
		ivChallenge.setVisibility(VISIBLE);
		// The cast assumes the root of actionview_levelcount is a LevelCountView; any other root
		// throws ClassCastException.
		LevelCountView levelCountView = (LevelCountView) setLogoResource(R.layout.actionview_levelcount);
		levelCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeFrom70pt));
		levelCountView.setViewModel(new LevelCountModel(true));
	}

	public void setDisplayDailyPuzzle(EventAssetLoader assetLoader, @Nullable Event event) {
		ivChallenge.setVisibility(GONE);
		if (event == null) {
			// With no event, the icon shows today's calendar date at 80% size and does not respond
			// to touches.
			CalendarIconView view = new CalendarIconView(getContext());
			view.setDate(Calendar.getInstance());
			view.setEnabled(false);
			ViewCompat.setScaleX(view, 0.8f);
			ViewCompat.setScaleY(view, 0.8f);
			setLogo(view);
		} else {
			ImageView view = setLogoResource(R.layout.actionview_ratiodrawee);
			// The GUESS asset of the event is loaded into the inflated image view.
			assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.GUESS, view);
		}
	}



	private TextView createDuelTextView(@StringRes int textResource, Object... formatArgs) {
		// formatArgs fill the string's placeholders, so setDisplayFriendDuel(3) puts 3 into
		// duelFriendMatchNr.
		return createDuelTextView(getResources().getString(textResource, formatArgs));
	}

	private TextView createDuelTextView(String duelHeading) {
		Context ctx = getContext();
		Resources res = getResources();
		ShadowTextView duelTextView = new ShadowTextView(ctx);
		// Takes the full toolbar height with its own width, and centres the heading vertically and
		// horizontally.
		duelTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		duelTextView.setTextColor(Color.WHITE);
		duelTextView.setShadowColor(res.getColor(R.color.duelLeagueOutline));
		duelTextView.setShadowWidth(res.getDimensionPixelSize(R.dimen.shadowSmall));
		duelTextView.setShadowStyle(0);
		// Each call loads the font from the app assets through Calligraphy's TypefaceUtils.
		duelTextView.setTypeface(TypefaceUtils.load(ctx.getAssets(), "Geomanist-Bold.otf"));
		duelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.textSizeFrom80pt));
		duelTextView.setGravity(Gravity.CENTER);
		duelTextView.setText(duelHeading);
		return duelTextView;
	}

	private void clearLogo() {
		rlLogoWrapper.removeAllViews();
		rlOverlappingLogoWrapper.removeAllViews();
	}

	private void setOverlappingLogo(View view) {
		clearLogo();
		rlOverlappingLogoWrapper.addView(view);
	}

	private <T extends View> T setOverlappingLogoResource(int resId) {
		// The wrapper is passed as parent with attachToRoot false. The inflated view gets layout
		// params from the wrapper, but only setOverlappingLogo attaches it, after the wrappers are
		// cleared. The unchecked cast fails where the caller assigns the result, if the type is
		// wrong.
		T view = (T) inflater.inflate(resId, rlOverlappingLogoWrapper, false);
		setOverlappingLogo(view);
		return view;
	}

	private void setLogo(View view) {
		clearLogo();
		rlLogoWrapper.addView(view);
	}

	private <T extends View> T setLogoResource(int resId) {
		T view = (T) inflater.inflate(resId, rlLogoWrapper, false);
		setLogo(view);
		return view;
	}
}
