/*
 * A 12-key letter keyboard in two rows of six. Each key is a TextView inflated from view_key and
 * positioned by margins inside this RelativeLayout. setKeys loads the letters and shows every key.
 * Tapping a visible key plays a sound, reports the letter and index to the listener, and hides the
 * key, while showKey brings back one hidden key with a given letter. onDraw paints an empty-field
 * drawable behind every key slot, so hidden keys leave a blank field. The keys string mirrors the
 * letters last set, independent of visibility.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class KeyboardView extends RelativeLayout implements View.OnClickListener {
    private static final int COUNT_COLS = 6;
    private static final int COUNT_KEYS = 12;

    private final Drawable emptyField;
	private final int keySize;

	private int marginHorizontal = 0;
	private int marginVertical = 0;

	private String keys;
	private boolean isInputBlocked;
	private OnKeyClickListener keyListener;

	@Inject SoundAdapter sound;

	public KeyboardView(Context context) {
		this(context, null);
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// ViewGroups skip onDraw by default. Without this, the empty fields would never be
		// painted.
		setWillNotDraw(false);
        this.emptyField = getResources().getDrawable(R.drawable.emptyfield);

        if (attrs != null) {
            final TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.KeyboardView);
            // Index 1 of the KeyboardView styleable is read as the horizontal gap and index 0 as
            // the vertical gap, both defaulting to 0. The gapSmall fallback applies only when no
            // attributes are given.
            this.marginHorizontal = a.getDimensionPixelSize(1, 0);
            this.marginVertical = a.getDimensionPixelSize(0, 0);
            a.recycle();
        } else {
            int gapSmall = getResources().getDimensionPixelSize(R.dimen.gapSmall);
            this.marginHorizontal = gapSmall;
            this.marginVertical = gapSmall;
        }

		DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenLowerBound = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels);
		// The key size is the shorter screen side divided by seven (integer division), minus twice
		// the horizontal gap. For example, 1080 / 7 = 154, and with an 8 px gap the keys are 138
		// px.
		keySize = Math.round(screenLowerBound / (COUNT_COLS + 1) - (this.marginHorizontal * 2));

		if(!isInEditMode()) {
			Components.getApplicationComponent().inject(this);
		}
		initKeys();

        // Sample letters so the layout editor shows a filled keyboard.
        if (isInEditMode()) {
            setKeys("MAUSEJKALDHF");
        }
	}

	private void initKeys() {
		LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int iKey = 0; iKey < COUNT_KEYS; iKey++) {
			// A child already present at this index is reused and only restyled. A new key is
			// inflated and placed only when UiHelper.getChildAt yields null.
			TextView tv = (TextView) UiHelper.getChildAt(this, iKey);

			if (tv == null) {
				tv = (TextView) inflater.inflate(R.layout.view_key, this, false);
				LayoutParams layoutParams = new LayoutParams(keySize, keySize);
				int column = iKey % COUNT_COLS;
				int row = iKey / COUNT_COLS;
				// The key's column and row give its offset. For example, index 7 is column 1, row
				// 1, with margins of keySize + gap in each direction.
				layoutParams.leftMargin = (keySize + marginHorizontal) * column;
				layoutParams.topMargin = (keySize + marginVertical) * row;
				tv.setLayoutParams(layoutParams);
				tv.setOnClickListener(this);
				// The tag stores the index, which onClick reads back.
				tv.setTag(Integer.valueOf(iKey));
				// The text size is 65% of the key size in pixels; a 138 px key gets 90 px text.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(keySize * 0.65));
				addView(tv);
			}

			tv.setTextColor(getResources().getColorStateList(R.color.sel_btn_key));
			tv.setText("A");
		}

		// Keeps the keys string consistent with the twelve placeholder "A" labels.
		keys = "AAAAAAAAAAAA";
	}

	public int getKeySize() {
		return keySize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
        // Assumes the first 12 children are the keys.
        for (int i = 0; i < COUNT_KEYS; i++) {
			View c = getChildAt(i);
			emptyField.setBounds(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
			emptyField.draw(canvas);
		}

		super.onDraw(canvas);
	}

	public void setKeys(KeyboardView src) {
		setKeys(src.keys);
	}

	public void setKeys(String keys) {
        // The string must contain exactly 12 characters. Any other length throws before any view
        // is touched.
        if (keys.length() != COUNT_KEYS) {
			throw new IllegalArgumentException("Count of keys is invalid.");
		}

		for (int i = 0; i < keys.length(); i++) {
			TextView tv = (TextView) UiHelper.getChildAt(this, i);
			tv.setTextColor(getResources().getColorStateList(R.color.sel_btn_key));
			tv.setText(String.valueOf(keys.charAt(i)));
		}
		showAllKeys();

		this.keys = keys;
	}

	public void setInputBlocked(boolean isInputBlocked) {
		this.isInputBlocked = isInputBlocked;

        for (int i = 0; i < COUNT_KEYS; i++) {
			// Every key must be a ShadowTextView, or this cast fails.
			ShadowTextView tv = (ShadowTextView) getChildAt(i);
			tv.setCustomShadowEnabled(!isInputBlocked);
		}
	}
	
	public void performKeyClick(int iKey) {
		getChildAt(iKey).performClick();
	}

	/**
	 * Reads the labels from the views, including hidden keys, rather than from the keys string.
	 */
	public List<String> getKeys() {
        List<String> keys = new ArrayList<>(COUNT_KEYS);
        for (int i = 0; i < COUNT_KEYS; i++) {
			TextView tv = (TextView) getChildAt(i);
			keys.add(tv.getText().toString());
		}
		return keys;
	}
	
	/**
	 * @return Visible keys as a string.
	 */
	public String getVisibleKeys() {
		// Keys that are INVISIBLE or GONE are left out. If index 1 of "MAUSEJKALDHF" is hidden,
		// the result is "MUSEJKALDHF".
		String visibleKeys = "";
		for (int i = 0; i < COUNT_KEYS; i++) {
			TextView tv = (TextView) getChildAt(i);
			if (tv.getVisibility() == VISIBLE) {
				visibleKeys += tv.getText();
			}
		}
		
		return visibleKeys;
	}
	
	/**
	 * GONE keys also count as hidden.
	 */
	public boolean isKeyHidden(int iKey) {
		return getChildAt(iKey).getVisibility() != VISIBLE;
	}

	public void hide(int iKey) {
		View child = getChildAt(iKey);
		if(child != null) {
			child.setVisibility(INVISIBLE);
		}
	}

	public Point getKeyLocationOnScreen(int iKey) {
		int[] location = new int[2];
		getChildAt(iKey).getLocationOnScreen(location);
		return new Point(location[0], location[1]);
	}
	
	public TextView getKeyView(int iKey) {
		return (TextView) getChildAt(iKey);
	}

	/**
	 * Reads from the stored string, so hiding a key has no effect on the result.
	 */
	public char getKeyAt(int iKey) {
		return keys.charAt(iKey);
	}

	/**
	 * Returns the first visible key with this label, or -1 if there is none.
	 */
	public int getVisibleKeyIndex(String key) {
        for (int i = 0; i < COUNT_KEYS; i++) {
            TextView tv = (TextView) getChildAt(i);
            if (tv.getVisibility() == VISIBLE && tv.getText().toString().equals(key)) {
                return i;
		}
		}
		return -1;
	}

	public void showKey(String key) {
        for (int iKey = 0; iKey < COUNT_KEYS; iKey++) {
			TextView tv = (TextView) getChildAt(iKey);
			// Only INVISIBLE keys are restored, so keys set to GONE by hideKeysStartingWithIndex
			// stay hidden. The loop stops after one match, so duplicate letters come back one at a
			// time.
			if (tv.getVisibility() == INVISIBLE && tv.getText().toString().equals(key)) {
				tv.setVisibility(VISIBLE);
				break;
			}
		}
	}
	
	private void showAllKeys() {
        for (int i = 0; i < COUNT_KEYS; i++) {
			TextView key = (TextView) getChildAt(i);
			key.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Integer iKey = (Integer) v.getTag();
		// Blocked input and already hidden keys are ignored. The sound plays even when the view is
		// disabled or has no listener, but the key is reported and hidden only when both checks
		// pass.
		if (!isInputBlocked && getChildAt(iKey).getVisibility() == VISIBLE) {
			sound.chooseKey();
			String key = ((TextView) v).getText().toString();
			if (isEnabled() && keyListener != null) {
				keyListener.onKeyClick(key, iKey);
				getChildAt(iKey).setVisibility(INVISIBLE);
			}
		}
	}

	public OnKeyClickListener getKeyListener() {
		return keyListener;
	}

	public void setOnKeyClickListener(OnKeyClickListener listener) {
		this.keyListener = listener;
	}

	public interface OnKeyClickListener {
		void onKeyClick(String key, int iKey);
	}

	public void hideKeysStartingWithIndex(int iStartHide) {
        int nChildren = COUNT_KEYS;
        for (int i = iStartHide; i < nChildren; ++i) {
			// GONE, unlike INVISIBLE, is not undone by showKey; only setKeys makes these keys
			// visible again. A start index of 12 or more hides nothing.
			getChildAt(i).setVisibility(View.GONE);
		}
	}

}
