/*
 * Shows the bonus event entry on the home screen: an event button plus a badge image, both wired
 * to one EventButton.OnClickListener. If the daily challenge is disabled, the button is only
 * hidden. Otherwise onViewCreated subscribes to the current event to load the HOME asset into the
 * badge, and starts a background bonus-puzzle import when puzzles or local pictures are missing
 * and the device is online. It also subscribes to availability changes to hide or show the badge,
 * and falls back to the host activity as click listener. Both subscriptions are released in
 * onDestroy.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.ui.widget.DailyPuzzleEventHomeView;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventStartFragment extends BaseFragment {

    private EventButton eventButton;
    private DailyPuzzleEventHomeView dailyPuzzleEventHomeView;

    @Inject
    DatabaseAdapter database;

    @Inject
    FlavorConfig flavorConfig;

    @Inject
    EventAdapter eventAdapter;

    @Inject
    BonusPuzzleImporter bonusPuzzleImporter;

    @Inject
    EventAssetLoader eventAssetLoader;

    private Subscription eventSubscription;

    private Subscription eventAvailabilitySubscription;

    private EventButton.OnClickListener onClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
    }

    @Override
    protected void bindViews(View view) {
        eventButton = UiHelper.findById(view, R.id.dpeButton);
        dailyPuzzleEventHomeView = UiHelper.findById(view, R.id.dailyPuzzleEventHomeView);
    }

    public EventButton getEventButton() {
        return eventButton;
    }

    public ImageView getEventBadge() {
        return dailyPuzzleEventHomeView.getEventBadge();
    }

    /**
     * This needs bindViews to have run, because it uses eventButton and the home view directly.
     * Badge clicks are debounced and forward the button's current state, so both targets report
     * the same availability.
     */
    public void setOnClickListener(final EventButton.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        eventButton.setOnClickListener(onClickListener);
        dailyPuzzleEventHomeView.getEventBadgeClickArea().setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickListener.onDailyPuzzleEventButtonClicked(eventButton.getState());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_puzzle_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the daily challenge disabled, no subscriptions are made and no click listener is
        // attached.
        if(!flavorConfig.isDailyChallengeEnabled()) {
            eventButton.setVisibility(View.INVISIBLE);
        }
        else {

            final ImageView ivDpeBadge = dailyPuzzleEventHomeView.getEventBadge();

            // Each current-event emission, delivered on the main thread, reloads the HOME asset
            // into the badge.
            eventSubscription = eventAdapter.currentEvent()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {

                        @Override
                        public void call(Event event) {
                            eventAssetLoader.loadInto(
                                    getActivity(),
                                    event.getId(),
                                    EventAssetLoader.AssetType.HOME,
                                    ivDpeBadge
                            );
                        }
                    });

            IPuzzleManager puzzleManager = database.getBonusPuzzleManager();
            // The import starts only when there is no bonus puzzle or its local pictures are
            // missing, and only while online. It runs on a plain new thread with a count of 1.
            if(!puzzleManager.hasPuzzle() || !puzzleManager.hasLocalPictures(getContext())) {
                if(WhatsInTheFoto.getInstance().isOnline()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bonusPuzzleImporter.importPuzzles(getContext(), 1);
                        }
                    }).start();
                }
            }

            EventAvailabilityModel eventAvailabilityModel = new EventAvailabilityModel(database);
            eventAvailabilitySubscription = eventAvailabilityModel.availabilityChanged()
                .subscribe(new Action1<EventAvailabilityModel.EventAvailability>() {
                    @Override
                    public void call(EventAvailabilityModel.EventAvailability eventAvailability) {
                        // Only UNAVAILABLE removes the badge with GONE; every other state makes it
                        // visible.
                        if(eventAvailability == EventAvailabilityModel.EventAvailability.UNAVAILABLE) {
                            ivDpeBadge.setVisibility(View.GONE);
                        } else {
                            ivDpeBadge.setVisibility(View.VISIBLE);
                        }
                    }
                });

            eventButton.setEventAvailabilityModel(eventAvailabilityModel);

            // A listener set earlier through setOnClickListener is kept. Otherwise the activity is
            // used, but only if it implements the interface.
            if(onClickListener == null) {
                setDefaultClickListener();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both subscriptions stay null when the daily challenge is disabled, hence the null
        // checks.
        super.onDestroy();
        if(eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        if(eventAvailabilitySubscription != null && !eventAvailabilitySubscription.isUnsubscribed()) {
            eventAvailabilitySubscription.unsubscribe();
        }
    }

    private boolean isActivityDpeClickListener() {
        return getActivity() instanceof EventButton.OnClickListener;
    }

    /**
     * If the activity does not implement the listener, nothing is attached and clicks are ignored.
     */
    private void setDefaultClickListener() {
        if(isActivityDpeClickListener()) {
            setOnClickListener((EventButton.OnClickListener) getActivity());
        }
    }

}
