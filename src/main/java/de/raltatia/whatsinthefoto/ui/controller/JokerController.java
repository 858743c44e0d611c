/*
 * Manages the two paid hint actions on the single-player quiz screen: their buttons, the coin
 * charge and periodic bounce animations. The constructor binds views, sizes both buttons to the
 * keyboard's key size and registers for the activity's lifecycle callbacks. onPuzzleChanged must
 * run before any button click or tryJoker, because it supplies the puzzle manager, action handler
 * and joker adapter they use. A click at most tracks the request and opens JokerFragment. tryJoker
 * does the work: it opens the shop when coins are short, or otherwise removes wrong letters or
 * reveals one slot. For non-premium users, two timers bounce the buttons about every ten seconds
 * while the quiz is resumed and input is not blocked.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.QuizActionHandler;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.Toasts;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JokerController extends DefaultActivityLifecycleListener {

    /**
     * Each joker carries its coin price and the string resource of its confirmation text.
     */
    public enum Joker {
        REMOVE(80, R.string.jokerRemoveAlert),
        REVEAL(60, R.string.jokerRevealAlert);

        public final int cost;
        @StringRes
        public final int description;

        Joker(int cost, @StringRes int description) {
            this.cost = cost;
            this.description = description;
        }
    }

    private final QuizSingle quiz;

    private final SoundAdapter sound;
    private final DatabaseAdapter database;

    private final SettingsStorage settings;

    private final ObjectAnimator bounceRemove;
    private final ObjectAnimator bounceReveal;

    private KeyboardView keyboardView;
    private SolutionView solutionView;
    private ImageView ivJokerRemove;
    private ImageView ivJokerReveal;
    /**
     * Timers are recreated on each start, because a cancelled Timer cannot schedule again.
     */
    private Timer timerReveal;
    private Timer timerRemove;

    private JokerAdapter jokerAdapter;
    private QuizActionHandler quizActionHandler;

    /**
     * While true, clicks do nothing (remove plays the wrong-word sound) and the bounce timers stay
     * stopped.
     */
    private boolean isInputBlocked;

    /**
     * Null until the first onPuzzleChanged call, which must come before any joker click.
     */
    @Nullable
    private IPuzzleManager puzzleManager;

    public JokerController(QuizSingle quiz, SoundAdapter sound, DatabaseAdapter database, SettingsStorage settings) {
        this.quiz = quiz;
        this.sound = sound;
        this.database = database;
        this.settings = settings;
        // Views are bound first, because the key size and button setup below read them.
        bindViews(quiz);

        Components.getApplicationComponent().inject(this);
        // Registering with the quiz makes onResumeActivity and onPauseActivity start and stop the
        // bounce timers.
        quiz.bindComponentToLifecycle(this);

        int buttonSideLength = keyboardView.getKeySize();

        initJokerButton(ivJokerRemove, buttonSideLength, new OnClickRemoveListener());
        bounceRemove = createObjectAnimator(ivJokerRemove);

        initJokerButton(ivJokerReveal, buttonSideLength, new OnClickRevealListener());
        bounceReveal = createObjectAnimator(ivJokerReveal);
    }

    private void bindViews(QuizSingle quiz) {
        keyboardView = UiHelper.findById(quiz, R.id.kvKeyboard);
        solutionView = UiHelper.findById(quiz, R.id.slSlotbar);
        ivJokerReveal = UiHelper.findById(quiz, R.id.ivJokerReveal);
        ivJokerRemove = UiHelper.findById(quiz, R.id.ivJokerRemove);
    }

    private static ObjectAnimator createObjectAnimator(ImageView ivJoker) {
        // Moves the button up 100 pixels and back with a bounce over 400 ms; each timer tick
        // starts it once.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivJoker, "translationY", 0, -100, 0);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setDuration(400);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        return objectAnimator;
    }

    private static void initJokerButton(ImageView ivJoker, int buttonSideLength, View.OnClickListener onClickListener) {
        ivJoker.setOnClickListener(onClickListener);
        // The cast requires the buttons to sit in a RelativeLayout; width and height are changed
        // in place on the existing params object.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ivJoker.getLayoutParams();
        layout.width = buttonSideLength;
        layout.height = buttonSideLength;
    }

    /**
     * Blocking always stops the timers; unblocking restarts them only for non-premium users.
     */
    public void setInputBlocked(boolean inputBlocked) {
        isInputBlocked = inputBlocked;
        if (isInputBlocked)
            stopJokerButtonTimers();
        else if (!settings.isPremium())
            startJokerButtonTimers();
    }

    public void onPuzzleChanged(IPuzzleManager puzzleManager, QuizActionHandler quizActionHandler) {
        this.puzzleManager = puzzleManager;
        this.quizActionHandler = quizActionHandler;
        // The joker adapter is per puzzle, so used counts and recorded indices apply to the
        // current puzzle only.
        jokerAdapter = database.getJokerAdapter(puzzleManager);
    }

    @Override
    public void onResumeActivity(Activity activity) {
        // If the resumed activity is not the quiz, the user is premium or input is blocked, the
        // timers are stopped instead.
        if (activity instanceof QuizSingle && !settings.isPremium() && !isInputBlocked)
            startJokerButtonTimers();
        else
            stopJokerButtonTimers();
    }

    @Override
    public void onPauseActivity(Activity activity) {
        stopJokerButtonTimers();
    }

    public void tryJoker(Joker j, IPuzzleManager pm) {
        // With a balance below the price, the shop opens and nothing is charged; with 70 coins,
        // REVEAL at 60 proceeds and REMOVE at 80 opens the shop.
        if (database.getCoinsCount() < j.cost) {
            quiz.startActivity(Shop.obtainIntent(quiz, true));
        } else {
            switch (j) {
                case REMOVE:
                    doJokerRemove(pm);
                    break;
                case REVEAL:
                    doJokerReveal(pm);
                    break;
            }
        }
    }

    /**
     * Allowed twice per puzzle. Wrong letters are all keyboard keys, minus those already removed,
     * minus one copy per solution character. The first use hides half of them, rounded down; the
     * second hides the rest. With 12 keys, the solution CAT and nothing removed, 9 are wrong and 4
     * are hidden; next time 8 remain after removal and 5 are hidden.
     */
    private void doJokerRemove(IPuzzleManager pm) {
        int nRemoveJokersUsed = jokerAdapter.getRemoveJokerUsedCount();
        if (nRemoveJokersUsed < 2) {
            ++nRemoveJokersUsed;

            List<String> keys = keyboardView.getKeys();
            List<String> wrongKeys = new ArrayList<>(keys);

            List<Integer> jokerIndices = jokerAdapter.getRemoveIndices();
            // Already-hidden letters are removed by value, one occurrence each, walking the
            // recorded index list from its end.
            for (int i = jokerIndices.size() - 1; i >= 0; i--)
                wrongKeys.remove(keys.get(jokerIndices.get(i)));

            String solution = pm.getSolution();
            // List.remove(Object) drops only the first equal entry, so a letter repeated in the
            // solution removes as many copies as it occurs; EEL removes two E entries.
            for (int i = 0; i < solution.length(); i++)
                wrongKeys.remove(String.valueOf(solution.charAt(i)));

            Collections.shuffle(wrongKeys);
            // The count was already incremented, so 1 means first use (half) and 2 means second
            // use (all).
            int run = nRemoveJokersUsed > 1 ? wrongKeys.size() : wrongKeys.size() / 2;
            for (int i = 0; i < run; i++) {
                // A result of -1 means the letter is not visible on the keyboard.
                int index = keyboardView.getVisibleKeyIndex(wrongKeys.get(i));
                if (index > -1) {
                    jokerAdapter.addRemoveIndices(index);
                    keyboardView.hide(index);
                } else {
                    // letter sits in a wrong slot: free it and retry the same letter
                    if (solutionView.clearWrongSlot(wrongKeys.get(i))) {
                        // When clearWrongSlot returns false, i is left as is and that letter is
                        // skipped.
                        --i;
                    }
                }
            }

            // Coins are taken only if there was at least one wrong letter; the sound plays either
            // way. Once two uses are recorded, nothing happens and nothing is charged.
            if (run > 0)
                database.addCoins(-Joker.REMOVE.cost);
            sound.joker();
        }
    }

    private void doJokerReveal(IPuzzleManager pm) {
        // The reveal target is a random slot that is currently wrong or empty.
        List<Integer> possibleIndices = solutionView.getWrongOrEmptySlotIndices();
        if (possibleIndices.isEmpty()) {
            throw new IllegalStateException("no possible index for reveal joker found");
        }

        Collections.shuffle(possibleIndices);
        int slotIndex = possibleIndices.get(0);
        // RevealJoker does the view work; the slot is recorded and coins are deducted afterwards.
        new RevealJoker(slotIndex, pm.getSolution()).reveal(solutionView, keyboardView);

        jokerAdapter.addShowIndices(slotIndex);
        database.addCoins(-Joker.REVEAL.cost);
        sound.joker();
    }

    /**
     * When input is blocked, the debounced click does nothing; otherwise it tracks the request
     * with the puzzle id and level, then opens the confirmation fragment for REVEAL.
     */
    private class OnClickRevealListener extends DebouncingOnClickListener {
        @Override public void onDebouncedClick(View v) {
            if (!isInputBlocked) {
                int puzzleId = puzzleManager.getPuzzleId();
                int level = database.getLevel();
                quizActionHandler.trackRevealJoker(puzzleId, level);
                JokerFragment.show(quiz, Joker.REVEAL);
            }
        }
    }

    private class OnClickRemoveListener extends DebouncingOnClickListener {
        @Override public void onDebouncedClick(View v) {
            if (isInputBlocked) {
                sound.wrongWord();
                return;
            }

            int puzzleId = puzzleManager.getPuzzleId();
            int level = database.getLevel();

            // From the second recorded use onward, an info toast shows instead, so the fragment
            // never opens for a third use.
            if (jokerAdapter.getRemoveJokerUsedCount() >= 2) {
                Toasts.showLong(quiz, R.string.alertInfoNoFurtherLetterDeletable);
            } else {
                quizActionHandler.trackRemoveJoker(puzzleId, level);
                JokerFragment.show(quiz, Joker.REMOVE);
            }
        }
    }

    private void startJokerButtonTimers() {
        // Stopping first means repeated starts never leave two running timers per button.
        stopJokerButtonTimers();

        timerReveal = new Timer();
        timerReveal.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                // TimerTask runs on the timer's background thread, and the animation must start on
                // the UI thread, hence runOnUiThread.
                quiz.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Reveal bounces only while its button is enabled; neither button bounces
                        // while the reward layer is showing.
                        if (!quiz.isShowingRewardLayer() && ivJokerReveal.isEnabled())
                            bounceReveal.start();
                    }
                });
            }
        }, 10000, 10000);

        // The remove timer's first run is 200 ms after reveal's 10 s delay, so with equal periods
        // the two bounces stay 200 ms apart.
        timerRemove = new Timer();
        timerRemove.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                quiz.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (!quiz.isShowingRewardLayer())
                            bounceRemove.start();
                    }
                });
            }
        }, 10200, 10000);
    }

    private void stopJokerButtonTimers() {
        if (timerReveal != null) {
            timerReveal.cancel();
            // purge drops the cancelled tasks from the timer's queue; the fields keep the
            // cancelled timers until the next start replaces them.
            timerReveal.purge();
        }
        if (timerRemove != null) {
            timerRemove.cancel();
            timerRemove.purge();
        }
    }

    /**
     * Puts the correct solution character into one slot and locks it, taking one matching letter
     * off the keyboard; a locked slot is left unchanged.
     */
    public static final class RevealJoker {
        private final int slot;
        private final String solution;

        public RevealJoker(int slot, String solution) {
            this.slot = slot;
            this.solution = solution;
        }

        public void reveal(SolutionView solutionView, KeyboardView keyboardView) {
            if (!solutionView.isLockedSlot(slot)) {
                char correctCharacter = solution.charAt(slot);
                String correctLetter = String.valueOf(correctCharacter);
                // A slot that already holds the right letter is only locked; otherwise one visible
                // key with that letter is hidden.
                if (!solutionView.isFilledCorrect(slot)) {
                    int keyIndex = keyboardView.getVisibleKeyIndex(correctLetter);
                    // If the letter is not visible, clearWrongSlot is called with it and the
                    // lookup is repeated before hiding.
                    if (keyIndex == -1) {
                        solutionView.clearWrongSlot(correctLetter);
                        keyIndex = keyboardView.getVisibleKeyIndex(correctLetter);
                    }

                    keyboardView.hide(keyIndex);
                }

                solutionView.lockSlot(slot, correctCharacter);
            }
        }
    }
}
