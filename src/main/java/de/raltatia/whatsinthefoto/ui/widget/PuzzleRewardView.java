/*
 * Shows a reward picture and an "x<value>" count. Both can be set from XML attributes or by the
 * setters after construction. The constructor inflates the child layout, injects the event asset
 * loader except in edit mode, and then applies the attributes. The setters switch the view to
 * bonus coins, an event's currency image, or any image URI with a count.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

/**
 * This widget displays a reward image with a text.
 */
public final class PuzzleRewardView extends PercentFrameLayout {

	private ImageView ivRewardImage;
	private FittingTextView tvRewardText;

	@Inject EventAssetLoader eventAssetLoader;

	public PuzzleRewardView(Context context) {
		this(context, null);
	}

	public PuzzleRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.view_puzzlereward, this);

		if (!isInEditMode()) {
			// Skipped in layout previews, so eventAssetLoader stays null there and
			// setRewardToEventArtifact must not run.
			Components.getApplicationComponent().inject(this);
		}

		bindViews();

		final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PuzzleRewardView);
		// Attributes are read by position in the PuzzleRewardView styleable array. A missing image
		// leaves the layout's own picture, and a missing colour falls back to white.
		final int resIdRewardImage = typedArray.getResourceId(0, 0);
		final String rewardText = typedArray.getString(1);
		final int rewardTextColor = typedArray.getColor(2, Color.WHITE);
		typedArray.recycle();

		if (resIdRewardImage != 0) {
			ivRewardImage.setImageResource(resIdRewardImage);
		}

		if (rewardText != null) {
			tvRewardText.setText(rewardText);
		} else {
			// Without a text attribute, the label defaults to "x4".
			setRewardValue(4);
		}

		setRewardTextColor(rewardTextColor);
	}

	private void bindViews() {
		ivRewardImage = UiHelper.findById(this, R.id.ivRewardImage);
		tvRewardText = UiHelper.findById(this, R.id.tvRewardText);
	}

	public void setRewardTextColor(int rewardTextColor) {
		tvRewardText.setTextColor(rewardTextColor);
	}

	public void setRewardTextSize(int pxTextSize) {
		tvRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxTextSize);
	}

	public ImageView getRewardImage() {
		return ivRewardImage;
	}

	public void setRewardToBonusCoins() {
		ivRewardImage.setImageResource(R.drawable.ic_coins_success_6);
		setRewardValue(16);
	}

	public void setRewardToEventArtifact(Event event) {
		final Uri currencyUri = eventAssetLoader.getAssetUri(event.getId(), EventAssetLoader.AssetType.CURRENCY);
		setReward(currencyUri, 1);

		try {
			// The event stores its font colour without the leading '#'. A malformed or null value
			// fails parseColor (for example "#null") and falls back to white.
			setRewardTextColor(Color.parseColor("#" + event.getColors().getFont()));
		} catch (IllegalArgumentException e) {
			setRewardTextColor(Color.WHITE);
		}
	}

	public void setReward(Uri imageUri, int rewardValue) {
		// Picasso loads the image asynchronously, so the count text updates before the image
		// appears.
		Picasso.with(getContext()).load(imageUri).into(ivRewardImage);
		setRewardValue(rewardValue);
	}

	@SuppressLint("SetTextI18n")
	public void setRewardValue(int value) {
		tvRewardText.setText("x" + value);
	}
}
