/*
 * A daily-puzzle event button that changes its look to follow the availability values emitted by
 * an EventAvailabilityModel: hidden, unavailable, available, or a countdown whose text updates
 * from a second subscription. Both subscriptions are opened once a model is set, reopened on
 * attach and closed on detach. Each emission records the state and redraws the child views unless
 * a fade animation is running. The debounced click on the inner button passes the last recorded
 * state to the nested OnClickListener.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import rx.Subscription;
import rx.functions.Action1;

public class EventButton extends FrameLayout {
  /**
   * Holds UNAVAILABLE until the model emits a value. It is updated even while isStateIgnored
   * blocks redrawing, so clicks always report the latest emitted state.
   */
  private EventAvailabilityModel.EventAvailability state = EventAvailabilityModel.EventAvailability.UNAVAILABLE;
  private View rlButton;
  private View contentUnavailable;
  private View contentCountdown;
  private View contentAvailable;
  private TextView tvCountdown;
  private Subscription availabilityChangedSubscription;
  private Subscription countdownSubscription;
  @Nullable
  private OnClickListener listener;
  /**
   * Set to true for the length of fadeFromUnavailableToAvailable. While it is set, setButtonState
   * stores the state but leaves the views as the animation drives them.
   */
  private boolean isStateIgnored = false;
  private CalendarIconView calendarIconView;
  private EventAvailabilityModel eventAvailabilityModel;
  private boolean showCalendarIcon = true;

  public EventButton(Context context) {
    this(context, null);
  }

  public EventButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated before bindViews, because every lookup searches the children
    // that inflate adds.
    inflate(context, R.layout.view_dpe_button, this);
    bindViews();

    setClipToPadding(false);
    setClipChildren(false);

    // Clicks go to the inner rlButton and not to this frame. If no listener is set, they are
    // dropped.
    rlButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        if (listener != null) {
          listener.onDailyPuzzleEventButtonClicked(state);
        }
      }
    });
  }

  private void bindViews() {
    calendarIconView = UiHelper.findById(this, R.id.calendarIconView);
    rlButton = UiHelper.findById(this, R.id.rlButton);
    contentCountdown = UiHelper.findById(this, R.id.contentCountdown);
    contentUnavailable = UiHelper.findById(this, R.id.contentUnavailable);
    contentAvailable = UiHelper.findById(this, R.id.contentAvailable);
    // This id comes from the de.raltatia.whatsinthefoto.fr R class, unlike the other ids, which
    // come from the package's own R.
    tvCountdown = UiHelper.findById(this, de.raltatia.whatsinthefoto.fr.R.id.tvCountdown);
  }

  public EventAvailabilityModel.EventAvailability getState() {
    return state;
  }

  /**
   * This overload takes the nested EventButton.OnClickListener, so it only stores the listener and
   * registers nothing on the view itself.
   */
  public void setOnClickListener(OnClickListener listener) {
    this.listener = listener;
  }

  /**
   * Sets the {@link EventAvailabilityModel} which is needed to receive information about
   * the event's current status.
   */
  public void setEventAvailabilityModel(EventAvailabilityModel eventAvailabilityModel) {
    this.eventAvailabilityModel = eventAvailabilityModel;
    // Subscribes at once, attached or not. Together with onAttachedToWindow, this means setting
    // the model and attaching the view can happen in either order.
    subscribeIfNeeded();
  }

  /**
   * Sets the button's appearance depending on the given {@link EventAvailabilityModel.EventAvailability}.
   *
   * @param state the Button's new state
   */
  private void setButtonState(EventAvailabilityModel.EventAvailability state) {
    this.state = state;

    if (!isStateIgnored) {
      switch (state) {
        case MISSING:
          setStateToInvisible();
          break;
        case UNAVAILABLE:
          setStateToUnavailable();
          break;
        case AVAILABLE:
          setStateToAvailable();
          break;
        case COUNTDOWN:
          setStateToCountdown();
          break;
      }
      // Checked after the switch because the AVAILABLE and COUNTDOWN branches make the icon
      // visible. For example, AVAILABLE with showCalendarIcon false shows the icon and then hides
      // it again straight away.
      if (calendarIconView.getVisibility() == VISIBLE && !showCalendarIcon) {
        calendarIconView.setVisibility(GONE);
      }
    }
  }

  private void setStateToCountdown() {
    rlButton.setBackgroundResource(R.drawable.btn_white);
    // Left and right padding are set to zero after the background is applied, while the current
    // top and bottom padding are kept.
    rlButton.setPadding(0, rlButton.getPaddingTop(), 0, rlButton.getPaddingBottom());
    rlButton.setEnabled(true);
    rlButton.setVisibility(VISIBLE);
    // Countdown shows tomorrow's date on the icon. Calendar.add rolls over month and year ends, so
    // 31 December becomes 1 January.
    Calendar date = GregorianCalendar.getInstance();
    date.add(Calendar.DATE, 1);
    calendarIconView.setDate(date);
    // The icon is disabled in the countdown state and enabled in the available state.
    calendarIconView.setEnabled(false);
    calendarIconView.setVisibility(VISIBLE);
    contentAvailable.setVisibility(GONE);
    contentUnavailable.setVisibility(GONE);
    contentCountdown.setVisibility(VISIBLE);
  }

  private void setStateToInvisible() {
    rlButton.setVisibility(View.GONE);
    calendarIconView.setVisibility(View.GONE);
    contentAvailable.setVisibility(View.GONE);
    contentUnavailable.setVisibility(View.GONE);
    contentCountdown.setVisibility(View.GONE);
  }

  private void setStateToAvailable() {
    rlButton.setBackgroundResource(R.drawable.sel_btn_green);
    rlButton.setPadding(0, rlButton.getPaddingTop(), 0, rlButton.getPaddingBottom());
    rlButton.setEnabled(true);
    rlButton.setVisibility(View.VISIBLE);
    calendarIconView.setDate(GregorianCalendar.getInstance());
    calendarIconView.setEnabled(true);
    calendarIconView.setVisibility(VISIBLE);
    contentAvailable.setVisibility(View.VISIBLE);
    contentUnavailable.setVisibility(View.GONE);
    contentCountdown.setVisibility(View.GONE);
  }

  private void setStateToUnavailable() {
    rlButton.setBackgroundResource(R.drawable.btn_white);
    rlButton.setPadding(0, rlButton.getPaddingTop(), 0, rlButton.getPaddingBottom());
    rlButton.setEnabled(true);
    rlButton.setVisibility(View.VISIBLE);
    calendarIconView.setVisibility(View.GONE);
    contentAvailable.setVisibility(View.GONE);
    contentUnavailable.setVisibility(View.VISIBLE);
    contentCountdown.setVisibility(View.GONE);
  }

  /**
   * Runs a 1.5 s sequence. After a 500 ms delay, the button shrinks to zero over 500 ms. At zero
   * size its content switches to available, and it then grows back over 500 ms. Only then is
   * isStateIgnored cleared and the unlock sound played. States emitted meanwhile are stored but
   * not drawn until the next setButtonState call.
   */
  public void fadeFromUnavailableToAvailable() {
    isStateIgnored = true;
    setStateToUnavailable();

    final int duration = 500;
    // Sound only plays when the context is a WhatsInTheFotoActivity. Otherwise sound is null and
    // the sound step is skipped.
    SoundAdapter sound = getContext() instanceof WhatsInTheFotoActivity ? ((WhatsInTheFotoActivity) getContext()).getSound() : null;

    final AnimatorSet scaleOut = new AnimatorSet();
    scaleOut.playTogether(
        ObjectAnimator.ofFloat(rlButton, "scaleX", 1, 0),
        ObjectAnimator.ofFloat(rlButton, "scaleY", 1, 0));
    scaleOut.setDuration(duration);
    scaleOut.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The content swaps while the button is scaled to zero, so the change is not visible.
        setStateToAvailable();
      }
    });

    final AnimatorSet scaleIn = new AnimatorSet();
    scaleIn.playTogether(
        ObjectAnimator.ofFloat(rlButton, "scaleX", 0, 1),
        ObjectAnimator.ofFloat(rlButton, "scaleY", 0, 1));
    scaleIn.setDuration(duration);
    // The anonymous listener needs a final reference, and sound itself is not final, so this copy
    // is what it captures.
    final SoundAdapter sound1 = sound;
    scaleIn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        isStateIgnored = false;
        if (sound1 != null) {
          sound1.unlockDailyPuzzle();
        }
      }
    });

    AnimatorSet buttonAvailableAnimation = new AnimatorSet();
    buttonAvailableAnimation.setStartDelay(500);
    buttonAvailableAnimation.playSequentially(scaleOut, scaleIn);
    buttonAvailableAnimation.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // When detach has closed the earlier subscription, this reopens it, because subscribeIfNeeded
    // treats an unsubscribed subscription like a missing one.
    subscribeIfNeeded();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unsubscribe();
  }

  private void subscribeIfNeeded() {
    // Subscribes only when no live subscription exists and a model is set. This stops repeated
    // attach calls or model changes from stacking listeners on the same model.
    if ((availabilityChangedSubscription == null || availabilityChangedSubscription.isUnsubscribed()) && eventAvailabilityModel != null) {
      // listen for changes in the event's availability
      availabilityChangedSubscription = eventAvailabilityModel.availabilityChanged().subscribe(new Action1<EventAvailabilityModel.EventAvailability>() {
        @Override
        public void call(EventAvailabilityModel.EventAvailability eventAvailability) {
          setButtonState(eventAvailability);

          // unsubscribe outdated countdown subscription
          if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
          }

          // create and subscribe to modified countdown subscription
          if (eventAvailability == EventAvailabilityModel.EventAvailability.COUNTDOWN) {
            countdownSubscription = eventAvailabilityModel.createCountdownTime().subscribe(new Action1<String>() {
              @Override
              public void call(String s) {
                tvCountdown.setText(s);
              }
            });
          }
        }
      });
    }
  }

  private void unsubscribe() {
    if (availabilityChangedSubscription != null && !availabilityChangedSubscription.isUnsubscribed()) {
      availabilityChangedSubscription.unsubscribe();
    }
    // The countdown subscription is closed as well, so no tvCountdown updates arrive while the
    // view is detached.
    if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
      countdownSubscription.unsubscribe();
    }
  }

  public void setShowCalendarIcon(boolean showCalendarIcon) {
    this.showCalendarIcon = showCalendarIcon;
    // Reapplies the current state so the flag takes effect right away. Setting it back to true
    // shows the icon again only in the AVAILABLE and COUNTDOWN states.
    setButtonState(state);
  }

  /**
   * Listener which will be notified when {@link EventButton} is clicked.
   */
  public interface OnClickListener {
    /**
     * Receives the state recorded at the moment of the click, which can be MISSING, UNAVAILABLE,
     * AVAILABLE or COUNTDOWN.
     */
    void onDailyPuzzleEventButtonClicked(EventAvailabilityModel.EventAvailability state);
  }
}
