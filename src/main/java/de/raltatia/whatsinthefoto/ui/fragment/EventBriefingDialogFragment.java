/*
 * Shows the briefing of one event as a dialog, and decides through a nested controller when that
 * dialog should be offered. createInstance() passes only the event id. onCreate checks that id,
 * injects dependencies and loads the event; the title, content and dialog hooks then fill in a
 * teaser image, a title, a subtitle and up to three texts, each with a currency icon. The
 * controller's prepare() reports whether to show and stores the current event, which show() then
 * hands to createInstance(). Opening the dialog marks the event as seen, so later prepare() calls
 * answer false for it.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.widget.RatioImageView;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays the briefing for a given event.
 */
public class EventBriefingDialogFragment extends DarkAlertFragment
{
	private static final String ARG_EVENT_ID = "arg_event_id";
	/**
	 * Holds each Picasso target for the fragment's lifetime. Picasso keeps only a weak reference
	 * to a Target, so without this list a pending icon load could be collected and never applied.
	 */
	private final List<LeftCompoundDrawableTarget> targets = new ArrayList<>(3);
	/**
	 * Slots for the three briefing text views, filled by bindViews. Index i displays briefing text
	 * i.
	 */
	private final TextView[] tvBriefingTexts = new TextView[3];

	private TextView tvTitle;
	private TextView tvSubtitle;

	@Inject
	EventAssetLoader loader;

	@Inject
	SettingsStorage settings;

	@Inject
	EventAdapter eventAdapter;

	private Event event;

	/**
	 * Only the event id goes into the arguments. The event itself is reloaded from eventAdapter in
	 * onCreate, and this also happens after the fragment is recreated.
	 */
	public static EventBriefingDialogFragment createInstance(Event e)
	{
		EventBriefingDialogFragment f = new EventBriefingDialogFragment();
		Bundle args = new Bundle(1);
		args.putString(ARG_EVENT_ID, e.getId());
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The id is checked before injection, so a fragment built without createInstance fails
		// early with a clear message.
		String eventId = getArguments().getString(ARG_EVENT_ID);
		if (eventId == null)
			throw new IllegalArgumentException("no event id given; please use createInstance");

		// Injection has to come before the next line, because that line needs eventAdapter.
		Components.getApplicationComponent().inject(this);

		event = eventAdapter.loadEvent(eventId);
	}

	/**
	 * Wraps a Controller in a BriefingAdapter. Outside this class this is the only way to obtain
	 * one, since Controller is a private nested class with a private constructor.
	 */
	public static BriefingController.BriefingAdapter createBriefing(SettingsStorage settings, DatabaseAdapter db, EventAdapter eventAdapter, FlavorConfig flavorConfig)
	{
		return new BriefingController.BriefingAdapter(new Controller(settings, db, eventAdapter, flavorConfig));
	}

	@Override
	protected View createTitleView(LayoutInflater li, FrameLayout container)
	{
		RatioImageView ratioImageView = new RatioImageView(
			container.getContext(),
			// Image height relative to width
			0.47360483f
		);
		ratioImageView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
		));
		// Loads the event's teaser asset into the image view, whose height follows its width by
		// the ratio given above.
		loader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.TEASER, ratioImageView);

		return ratioImageView;
	}

	@Override
	protected View createContentView(LayoutInflater li, FrameLayout container)
	{
		View v = li.inflate(R.layout.view_alert_event_briefing_content, container, false);

		bindViews(v);

		tvTitle.setText(event.getBriefing().getTitle());
		tvSubtitle.setText(event.getBriefing().getSubtitle());

		// In each of the three slots, a null text hides its view and starts no icon load. For
		// example, if texts 0 and 2 are present and text 1 is null, the middle view becomes GONE
		// and two targets are added.
		for (int i = 0; i < 3; i++)
		{
			String s = event.getBriefing().getText(i);
			if (s == null)
			{
				tvBriefingTexts[i].setVisibility(View.GONE);
				continue;
			}
			tvBriefingTexts[i].setText(Spannables.applyColor(s, getContext().getResources().getColor(R.color.highlightBlue)));

			LeftCompoundDrawableTarget target = new LeftCompoundDrawableTarget(tvBriefingTexts[i]);
			targets.add(target);
			// Every visible text gets the same currency icon from the event's assets. The loaded
			// bitmap arrives in the target, not directly in the view.
			Picasso
				.with(getContext())
				.load(loader.getAssetUri(event.getId(), EventAssetLoader.AssetType.CURRENCY))
				.into(target)
			;
		}

		return v;
	}

	private void bindViews(View v)
	{
		tvBriefingTexts[0] = UiHelper.findById(v, R.id.tvText1);
		tvBriefingTexts[1] = UiHelper.findById(v, R.id.tvText2);
		tvBriefingTexts[2] = UiHelper.findById(v, R.id.tvText3);

		tvTitle = UiHelper.findById(v, R.id.tvTitle);
		tvSubtitle = UiHelper.findById(v, R.id.tvSubtitle);

		// This button is the only way to close the briefing, because createButtonView supplies no
		// footer and the dialog is not cancelable.
		v.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	@Nullable
	@Override
	protected View createButtonView(LayoutInflater li, FrameLayout container)
	{
		// No footer is needed, since the Next button lives inside the content layout.
		return null;
	}

	@Override
	protected void onDialogCreated(Dialog dialog)
	{
		super.onDialogCreated(dialog);
		// Remove the dark background of the flMainContainer FrameLayout
		flMainContainer.setBackgroundDrawable(null);

		setCancelable(false);

		// The event is marked as seen when the dialog is created, not when it is dismissed, so it
		// counts as seen even if the user never taps Next.
		settings.setSeenEventBriefing(event.getId());
	}

	private static class LeftCompoundDrawableTarget implements Target
	{
		private final int size;
		private final TextView textView;
		private final Resources res;

		public LeftCompoundDrawableTarget(TextView textView)
		{
			this.textView = textView;
			res = textView.getResources();
			// Converts 36dp to pixels for the current display. At a density of 2.0 this gives 72,
			// and the cast truncates any fraction.
			size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, res.getDisplayMetrics());
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
		{
			BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
			drawable.setBounds(0, 0, size, size);
			// Replaces any left drawable and clears the other three sides. Failed loads and
			// placeholders are ignored, which leaves the text without an icon.
			textView.setCompoundDrawables(drawable, null, null, null);
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable){}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {}
	}

	/**
	 * prepare must run before show, because show uses the event that prepare stored.
	 */
	private static class Controller implements BriefingController.Briefing
	{
		private final SettingsStorage settings;
		private final DatabaseAdapter db;
		private final EventAdapter events;
		private final FlavorConfig flavorConfig;

		@Nullable
		private Event currentEvent;

		private Controller(SettingsStorage settings, DatabaseAdapter db, EventAdapter events, FlavorConfig flavorConfig)
		{
			this.settings = settings;
			this.db = db;
			this.events = events;
			this.flavorConfig = flavorConfig;
		}

		@Override
		public void prepare(BriefingController.BriefingCallback cb)
		{
			final boolean show;

			// event briefings only from level 10 and in daily puzzle time
			if (db.getLevel() < 10 || !flavorConfig.isDailyPuzzleTime())
			{
				// For example, level 9 returns false here, while level 10 goes on to the event
				// check. The event is not loaded on this path, so currentEvent keeps whatever
				// value it had before.
				cb.onPrepared(false);
				return;
			}

			currentEvent = events.loadCurrentEvent();
			// Shows only when a current event exists and its id has not yet been marked as seen.
			show = currentEvent != null && !settings.hasSeenEventBriefing(currentEvent.getId());

			cb.onPrepared(show);
		}

		@Override
		public void show(FragmentManager fm)
		{
			// The transaction is put on the back stack without a name. DialogFragment.show commits
			// it and adds the dialog with no tag.
			final FragmentTransaction transaction = fm.beginTransaction().addToBackStack(null);
			EventBriefingDialogFragment
				.createInstance(currentEvent)
				.show(transaction, null);
		}
	}
}
