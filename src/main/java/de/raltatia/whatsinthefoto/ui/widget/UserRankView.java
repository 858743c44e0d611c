/*
 * Rank view whose button is a single-line, centered text view styled in createButton that shows
 * the player's display name. setPlayer lets the base class handle the player first and then writes
 * the name, and the highlight call is passed on to the rank view.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Player;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * User rank view, contains a rank view and a button with the username
 */
public class UserRankView extends ButtonRankView<TextView>
{

	public UserRankView(Context context)
	{
		this(context, null);
	}

	public UserRankView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	TextView createButton(Context context)
	{
		PercentTextView btnUserName = new PercentTextView(context);
		btnUserName.setShadowStyle(0);
		btnUserName.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
		btnUserName.setGravity(Gravity.CENTER);
		btnUserName.setRefSize(755, 300);
		btnUserName.setRefPadding(72, 44, 72, 94);
		btnUserName.setRefTextSizePx( 88 );
		btnUserName.setShadowColor( context.getResources().getColor(R.color.black80) );
		btnUserName.setShadowSizePercent( 12f );
		btnUserName.setBackgroundResource(R.drawable.duel_username_rank);
    	btnUserName.setTextColor(context.getResources().getColor(R.color.duelUsername));
		// One line only, so a long display name does not wrap onto a second line.
		btnUserName.setMaxLines(1);

		return btnUserName;
	}

	@Override
	public void setPlayer(Player player)
	{
		super.setPlayer(player);

		// player must be non-null here, since its display name is read right after the base call.
		button.setText(player.getDisplayName(getContext()));
	}

	/**
	 * Highlights the position view of the rank view
	 */
	public void animatePositionViewHighlight()
	{
		rankView.animatePositionViewHighlight();
	}
}
