/*
 * Shows a non-cancelable dialog asking the user to confirm aborting a duel, and reports a "yes" to
 * the hosting activity through Listener. show() adds the dialog to the activity's fragment
 * manager, and onCreate takes that activity as the listener. Both footer buttons go through one
 * click handler, which plays a click sound before acting.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public class DuelAbortFragment extends DarkAlertFragment
{
	private Listener listener;

	public interface Listener
	{
		void onAbortConfirm();
	}

	/**
	 * "No" only dismisses. "Yes" notifies the listener first and then dismisses. Any other view id
	 * falls through the switch and does nothing.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnNo:
					sound.click();
					dismiss();
					break;
				case R.id.btnYes:
					sound.click();
					listener.onAbortConfirm();
					dismiss();
					break;
			}
		}
	};

	/**
	 * The intersection bound makes the compiler accept only an activity that also implements
	 * Listener, which is what lets onCreate cast the host without a check.
	 */
	public static <TActivity extends WhatsInTheFotoActivity & Listener> void show(TActivity activity, String tag)
	{
		new DuelAbortFragment().show(activity.getSupportFragmentManager(), tag);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The listener is read again on every creation, including after the activity is recreated.
		// A host that does not implement Listener makes this cast throw a ClassCastException.
		listener = (Listener) getActivity();
	}

	@Override
	protected void onDialogCreated(Dialog dialog)
	{
		super.onDialogCreated(dialog);
		// Back presses and outside taps no longer close the dialog, so only the two buttons can
		// end it.
		setCancelable(false);
	}

	@Override
	protected View createTitleView(LayoutInflater li, FrameLayout container)
	{
		TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
		view.setText(R.string.duelAbortRequesterTitle);
		view.setTextColor(getResources().getColor(R.color.green));
		return view;
	}

	@Override
	protected View createContentView(LayoutInflater li, FrameLayout container)
	{
		TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);
		view.setText(R.string.duelAbortRequesterMessage);
		return view;
	}

	@Nullable
	@Override
	protected View createButtonView(LayoutInflater li, FrameLayout container)
	{
		View view = li.inflate(R.layout.view_alert_duel_abort_footer, container, false);
		view.findViewById(R.id.btnNo).setOnClickListener(clickListener);
		view.findViewById(R.id.btnYes).setOnClickListener(clickListener);
		return view;
	}
}
