/*
 * Shows the player's progress in the current bonus event as a dialog with four goal cells, a
 * header image and a currency view, or a tutorial version of it. createInstance stores a snapshot
 * of the event id, solved-puzzle count and reached-goal count in the arguments, along with the
 * tutorial flag. onCreate loads the current event; if there is none, the fragment removes itself
 * and starts the bonus quiz instead. Between onStart and onStop a subscription to the current
 * event rebuilds the cells on every emission. Each emission is compared with the argument snapshot
 * to decide whether to play the progress animation.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.graphics.drawable.IconSoonDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.ui.animation.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.EventCurrencyView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellDone;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellNext;
import de.raltatia.whatsinthefoto.ui.widget.HandSprite;
import de.raltatia.whatsinthefoto.ui.widget.TutorialEventOverviewContentView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;
import de.raltatia.whatsinthefoto.util.Toasts;
import de.raltatia.whatsinthefoto.util.UiHelper;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventOverview extends DarkAlertFragment
                           implements EventButton.OnClickListener {

    private static final String ARG_COUNT_SOLVED_PUZZLES = "countSolvedPuzzles";
    private static final String ARG_COUNT_REACHED_GOALS = "countReachedGoals";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_IS_TUTORIAL = "isTutorial";

    @Inject
    EventAdapter events;

    @Inject
    DatabaseAdapter db;

    @Inject
    EventAssetLoader assetLoader;

    private ViewGroup contentView;

    private ImageView ivHeader;

    private EventCurrencyView eventCurrencyView;

    private View flButtonSticker;

    private TextView tvButtonNext;

    private View flButtonNext;

    @Nullable
    private Subscription currentEventSubscription;

    @Nullable
    private Date nextEventStartDate;

    @Nullable
    private OnCloseListener onCloseListener;

    public static EventOverview createInstance(Event event) {
        return createInstance(event, false);
    }

    /**
     * The counts stored here are never updated, so every later emission is measured against the
     * event as it was when the dialog was created.
     */
    public static EventOverview createInstance(Event event, boolean isTutorial) {
        Bundle args = new Bundle(4);
        args.putString(ARG_EVENT_ID, event.getId());
        args.putInt(ARG_COUNT_SOLVED_PUZZLES, event.getSolvedPuzzles());
        args.putInt(ARG_COUNT_REACHED_GOALS, event.getReachedGoals());
        args.putBoolean(ARG_IS_TUTORIAL, isTutorial);

        EventOverview fragment = new EventOverview();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);

        // When no event is running, the fragment removes itself and opens the bonus-mode quiz.
        // onCreate still returns normally afterwards.
        Event event = events.loadCurrentEvent();
        if(event == null) {
            getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();

            startActivity(QuizSingle.obtainIntent(
                getActivity(),
                true // bonusMode
            ));
        } else {
            // nextEventStartDate stays null when no next event exists. initViews then hides the
            // next-event button, and wireEvents gives it no click listener.
            Event nextEvent = events.loadNextEvent();
            if(nextEvent != null) {
                nextEventStartDate = BonusDateIdentifier.parse(nextEvent.getStartDate());
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(@Nullable OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        ivHeader = findById(R.id.ivHeader);
        eventCurrencyView = findById(R.id.currencyView);
        flButtonSticker = findById(R.id.flButtonSticker);
        tvButtonNext = findById(R.id.tvButtonNext);
        flButtonNext = findById(R.id.flButtonNext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The "soon" icon is built from the next event's start date and placed above the button
        // text.
        if(nextEventStartDate != null) {
            IconSoonDrawable icon = new IconSoonDrawable(getContext(), nextEventStartDate);
            tvButtonNext.setCompoundDrawablesWithIntrinsicBounds(null, icon, null ,null);
        } else {
            flButtonNext.setVisibility(View.INVISIBLE);
        }

        EventButton eventButton = findById(R.id.dpeButton);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The calendar icon is shown only when the horizontal density (xdpi) is above 240.
        eventButton.setShowCalendarIcon(metrics.xdpi > 240.0f);
        eventButton.setOnClickListener(this);
        eventButton.setEventAvailabilityModel(new EventAvailabilityModel(db));

        // In tutorial mode all three buttons become INVISIBLE rather than GONE, so they still take
        // up space in the layout.
        if(getArguments().getBoolean(ARG_IS_TUTORIAL)) {
            flButtonSticker.setVisibility(View.INVISIBLE);
            flButtonNext.setVisibility(View.INVISIBLE);
            eventButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void wireEvents() {
        super.wireEvents();

        flButtonSticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onStickerButtonClicked();
            }
        });

        // The click handler is attached only when a next event exists, which matches initViews
        // hiding the button otherwise.
        if(nextEventStartDate != null) {
            flButtonNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onNextEventButtonClicked();
                }
            });
        }
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_daily_puzzle_overview_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {

        // The inflated view is kept in contentView. configureBonusPuzzleTutorialViews acts only if
        // the tutorial layout yields a TutorialEventOverviewContentView.
        if(getArguments().getBoolean(ARG_IS_TUTORIAL)) {
            contentView = (ViewGroup) li.inflate(R.layout.view_alert_dpe_tutorial_content, container, false);
        } else {
            contentView = (ViewGroup) li.inflate(R.layout.view_alert_dpe_content, container, false);
        }

        return contentView;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        // Because the container is passed as root, inflate attaches the footer to it and returns
        // the container itself. The text lookup therefore searches the whole container.
        FrameLayout flFooter = (FrameLayout) li.inflate(R.layout.view_alert_dpe_footer, container);
        ((TextView) UiHelper.findById(flFooter, R.id.contentAvailable)).setText(R.string.dailyPuzzleButtonPlay);
        return flFooter;
    }

    private void onNextEventButtonClicked() {
        sound.click();

        new NextEventDialogFragment()
                .show(getFragmentManager(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Index 3 is the fourth goal cell that configureViews adds. getChildAt returns null when
        // there are fewer children, so the instanceof test also covers layouts with fewer cells.
        if(contentView.getChildAt(3) instanceof EventOverviewCell) {
            EventOverviewCell cell = (EventOverviewCell) contentView.getChildAt(3);
            cell.stopSparkling();
        }
    }

    @Override
    public void onDailyPuzzleEventButtonClicked(EventAvailabilityModel.EventAvailability state) {
        sound.click();
        if(state == EventAvailabilityModel.EventAvailability.COUNTDOWN) {
            Toasts.showLong(getContext(), R.string.dailyPuzzleSolvedBefore);
        }
        if(state == EventAvailabilityModel.EventAvailability.AVAILABLE) {
            startActivity(QuizSingle.obtainIntent(
                getActivity(),
                true // bonusMode
            ));
        }
    }

    private void onStickerButtonClicked() {
        sound.click();

        // The album dialog opens only when stickers exist; otherwise the player gets a long toast.
        if(!events.hasStickers()) {
            Toasts.showLong(getContext(), R.string.dailyPuzzleEventNoStickers);
        } else {
            new StickerAlbumDialogFragment()
                    .show(getFragmentManager(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The event is loaded on a new thread and handled on the main thread. Each emission
        // rebuilds the views, so the dialog follows changes to the current event while it is
        // started.
        currentEventSubscription = events.currentEvent()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {

                    @Override
                    public void call(Event event) {
                        if(getArguments().getBoolean(ARG_IS_TUTORIAL, false)) {
                            configureBonusPuzzleTutorialViews(event);
                        } else {
                            configureViews(event);
                        }
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // onDismiss notifies the optional listener after the base class has handled the dismissal.
        if(onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    private void configureBonusPuzzleTutorialViews(Event event) {
        if (contentView instanceof TutorialEventOverviewContentView) {
            TutorialEventOverviewContentView tutorialContentView = (TutorialEventOverviewContentView) contentView;

            Context context = getContext();

            int nReachedGoals = event.getReachedGoals();
            // The goal shown is the next one, capped at the fourth. For example, 1 reached goal
            // gives goal 2, and 4 reached goals gives goal 4.
            EventGoal goal = EventGoal.fromEvent(event, Math.min(nReachedGoals + 1, 4));

            EventOverviewCellCurrent cell = new EventOverviewCellCurrent(context);
            ViewGroup.MarginLayoutParams cellLayout = new ViewGroup.MarginLayoutParams(0, 0);
            cellLayout.bottomMargin = getResources().getDimensionPixelSize(R.dimen.gapMedium);
            cell.setLayoutParams(cellLayout);
            cell.setGoal(goal);
            loadTutorialStickers(event, tutorialContentView, cell);

            // The hint box id guards against repeated emissions. The hint box, hand sprite,
            // animation and layout listener are created only once, although the cell and stickers
            // are rebuilt on each emission.
            if(flRoot.findViewById(R.id.event_overview_tutorial_hint_box) == null) {
                TutorialHintView hintBox = createHintBox(goal);
                final Animator hintBoxAnimation = createHintBoxAnimation(hintBox);
                final HandSprite handSprite = new HandSprite(context);
                // The hand starts hidden and mirrored. The layout listener shows it 4000 ms after
                // the hint animation starts.
                handSprite.hide();
                handSprite.flipX();
                flRoot.addView(handSprite);

                // In tutorial mode this animates toward goal 1. It casts contentView's first child
                // to EventOverviewCellCurrent.
                initCellAssetsAndAnimation(event, nReachedGoals);
                registerTutorialLayouting(cell, hintBox, hintBoxAnimation, handSprite);
            }
        }
    }

    /**
     * Fills three new ImageViews with the event's STICKER1 to STICKER3 assets. It then hands them,
     * together with the current-goal cell, to the tutorial content view.
     */
    private void loadTutorialStickers(Event event,
                                      TutorialEventOverviewContentView tutorialContentView,
                                      EventOverviewCellCurrent cell) {
        ImageView sticker1 = new ImageView(getContext());
        assetLoader.loadInto(
                getContext(),
                event.getId(),
                EventAssetLoader.AssetType.STICKER1,
                sticker1
        );
        ImageView sticker2 = new ImageView(getContext());
        assetLoader.loadInto(
                getContext(),
                event.getId(),
                EventAssetLoader.AssetType.STICKER2,
                sticker2
        );
        ImageView sticker3 = new ImageView(getContext());
        assetLoader.loadInto(
                getContext(),
                event.getId(),
                EventAssetLoader.AssetType.STICKER3,
                sticker3
        );
        tutorialContentView.setViews(cell, sticker1, sticker2, sticker3);
    }

    @NonNull
    private TutorialHintView createHintBox(EventGoal goal) {
        Context context = getContext();
        TutorialHintView hintBox = new TutorialHintView(context);
        hintBox.setId(R.id.event_overview_tutorial_hint_box);
        hintBox.setArrowVisibility(View.GONE);
        hintBox.setVisibility(View.INVISIBLE); // INVIS important to obtain position on 1st glayout
        // The hint names how many puzzles remain for the goal; for example, goal 10 with 7 solved
        // gives 3. Exactly one remaining uses a dedicated string instead of the formatted one.
        int nPuzzlesToGoal = goal.getGoal() - goal.getSolvedPuzzles();
        if(nPuzzlesToGoal == 1) {
            hintBox.setHint(context.getString(R.string.tutorialDailyPuzzleOverview_fixedone));
        } else {
            hintBox.setHint(context.getString(R.string.tutorialDailyPuzzleOverview, nPuzzlesToGoal));
        }
        // The hint box is added to flRoot rather than contentView, so the layout listener can
        // position it below the cell.
        flRoot.addView(hintBox);
        return hintBox;
    }

    private void registerTutorialLayouting(final EventOverviewCellCurrent cell,
                                           final TutorialHintView hintBox,
                                           final Animator hintBoxAnimation,
                                           final HandSprite handSprite) {
        // This waits for the layout to settle. On each pass it computes the close button's centre
        // and places the hint below the cell. Once two consecutive passes give the same centre, it
        // starts the hint animation, schedules the hand and removes itself. For example, a first
        // pass at (620,40) differs from the initial (0,0) and is only stored; a second pass at
        // (620,40) matches and triggers the start.
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private Point lastCloseButtonPos = new Point();

                    @Override
                    public void onGlobalLayout() {
                        Point closeButtonPos = UiHelper.getLocationInView(ibClose, flRoot);
                        // Adds half the measured size to get the centre; for example, left 600 and
                        // width 48 give x 624.
                        closeButtonPos.x += Math.round(ibClose.getMeasuredWidth() / 2.0f);
                        closeButtonPos.y += Math.round(ibClose.getMeasuredHeight() / 2.0f);
                        handSprite.setCenterOfTapAnimation(closeButtonPos);

                        UiHelper.setV1BelowV2(hintBox, cell);

                        if (lastCloseButtonPos.equals(closeButtonPos)) {
                            hintBoxAnimation.start();
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    handSprite.show();
                                }
                            }, 4000);

                            // removeOnGlobalLayoutListener exists from API 16 (SDK_INT > 15).
                            // Older versions only have the deprecated
                            // removeGlobalOnLayoutListener.
                            if(Build.VERSION.SDK_INT > 15) {
                                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }

                        }
                        lastCloseButtonPos = closeButtonPos;
                    }
                }
        );
    }

    private Animator createHintBoxAnimation(final TutorialHintView hintBox) {
        // The hint grows vertically from scale 0 to 1 over 500 ms after a 250 ms delay. It becomes
        // visible and plays the toast sound only when the animation actually starts, after the
        // delay.
        ObjectAnimator hintBoxFadeInAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f);
        hintBoxFadeInAnimator.setStartDelay(250);
        hintBoxFadeInAnimator.setDuration(500);
        hintBoxFadeInAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }
        });

        return hintBoxFadeInAnimator;
    }

    /**
     * Rebuilds the four goal cells. Goals up to the reached count get done cells, the next goal
     * gets the current cell with a remaining badge, and later goals get next cells. For example,
     * with 2 goals reached, cells 1 and 2 are done, 3 is current and 4 is next. With 4 reached,
     * all are done and no current cell exists.
     */
    private void configureViews(Event event) {
        final Context context = getContext();

        // Clearing first keeps repeated emissions from stacking extra cells.
        contentView.removeAllViews();

        final int nReachedGoals = event.getReachedGoals();

        for(int i = 1; i <= 4; i++) {
            EventGoal goal = EventGoal.fromEvent(event, i);

            EventOverviewCell cell;

            if(i <= nReachedGoals) {
                cell = new EventOverviewCellDone(context);
                cell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sound.click();
                        Toasts.showLong(context, R.string.dailyPuzzleEventStickerReached);
                    }
                });
            } else {
                if(i == nReachedGoals + 1) {
                    cell = EventOverviewCellCurrent.createWithEventRemainingBadge(context);
                } else {
                    cell = new EventOverviewCellNext(context);
                }

                String endDateText = formatEndDate(event);
                // Per goal, the forecast toast shows how many puzzles are still missing and the
                // event's formatted end date.
                int nUnsolvedPuzzles = goal.getGoal() - goal.getSolvedPuzzles();
                String forecastText = context.getString(R.string.stickerInX, nUnsolvedPuzzles, endDateText);

                cell.setOnClickListener(
                        new CellForecastOnClickListener(context, sound, forecastText)
                );
            }

            cell.setEventEndDate(event.getEndDate());
            cell.setGoal(goal);

            contentView.addView(cell);
        }

        initCellAssetsAndAnimation(event, nReachedGoals);
    }

    /**
     * Loads the EVENT header image and the currency view, then chooses whether to play a progress
     * animation.
     */
    private void initCellAssetsAndAnimation(Event event, int nReachedGoals) {
        assetLoader.loadInto(
                getContext(),
                event.getId(),
                EventAssetLoader.AssetType.EVENT,
                ivHeader
        );
        eventCurrencyView.setEvent(assetLoader, event);
        Bundle args = getArguments();

        if(args.getBoolean(ARG_IS_TUTORIAL, false)) {
            AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance()
                .createEventProgressAnimation(
                        event,
                        1,
                        flRoot,
                        (EventOverviewCellCurrent) contentView.getChildAt(0)
                );
            eventProgressAnimation.start();
        } else if(event.getId().equals(args.getString(ARG_EVENT_ID)) &&
           event.getSolvedPuzzles() > args.getInt(ARG_COUNT_SOLVED_PUZZLES, 0) &&
           nReachedGoals == args.getInt(ARG_COUNT_REACHED_GOALS, 0) &&
           nReachedGoals < 4) {

            // animate reach in new state
            AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance()
                .createEventProgressAnimation(
                        event,
                        nReachedGoals + 1,
                        flRoot,
                        (EventOverviewCellCurrent) contentView.getChildAt(nReachedGoals)
                );
            eventProgressAnimation.start();
        }
    }

    /**
     * Parses the end date with BonusDateIdentifier and formats it with a localized pattern in the
     * app's language locale.
     */
    private String formatEndDate(Event event) {
        Date date = BonusDateIdentifier.parse(event.getEndDate());

        String dateFmt = getContext().getString(R.string.dailyPuzzleEventSoonDateFormat);
        return new SimpleDateFormat(dateFmt, WhatsInTheFoto.getInstance().getLocaleFromAppLanguage()).format(date);
    }

    @Override
    public void onStop() {
        super.onStop();

        // This undoes the subscription made in onStart, so each start creates a fresh
        // subscription.
        if(currentEventSubscription != null && !currentEventSubscription.isUnsubscribed()) {
            currentEventSubscription.unsubscribe();
        }
    }

    /**
     * Holds the context, sound adapter and precomputed text so that each non-done cell can play a
     * click and show its own forecast toast.
     */
    private static class CellForecastOnClickListener implements View.OnClickListener {

        private final Context context;

        private final String toastText;

        private final SoundAdapter sound;

        private CellForecastOnClickListener(Context context,
                                            SoundAdapter sound,
                                            String toastText) {
            this.context = context;
            this.toastText = toastText;
            this.sound = sound;
        }

        @Override
        public void onClick(View v) {
            sound.click();
            Toasts.showLong(context, toastText);
        }
    }
}
