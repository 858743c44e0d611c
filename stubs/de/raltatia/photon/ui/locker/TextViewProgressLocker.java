// Stand-in for the photon library's (de.raltatia.photon, not served) locker that shows progress in a text view.
package de.raltatia.photon.ui.locker;

import android.widget.TextView;

import de.raltatia.photon.core.locker.Locker;

/**
 * While locked the text view shows a progress text: the string resource given, or an ellipsis
 * for -1. Unlocking puts the earlier text back unless the text was changed meanwhile.
 */
public class TextViewProgressLocker implements Locker {

	private static final String DEFAULT_PROGRESS_TEXT = "\u2026";

	private final TextView textView;
	private final int progressTextResId;
	private CharSequence progressText;
	private CharSequence savedText;

	public TextViewProgressLocker(TextView textView, int progressTextResId) {
		this.textView = textView;
		this.progressTextResId = progressTextResId;
	}

	@Override
	public void lock() {
		savedText = textView.getText();
		progressText = progressTextResId == -1 ? DEFAULT_PROGRESS_TEXT : textView.getContext().getText(progressTextResId);
		textView.setText(progressText);
	}

	@Override
	public void unlock() {
		if (progressText != null && progressText.toString().equals(textView.getText().toString())) {
			textView.setText(savedText);
		}
		progressText = null;
	}
}
