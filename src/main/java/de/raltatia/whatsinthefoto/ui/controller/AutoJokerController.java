/*
 * Reveals solution letters automatically as a duel round's timer runs. setSolution must be called
 * first: it resets the trigger count and picks the slot for each of two auto jokers, due at 15 s
 * and 22 s. The caller reports elapsed time to checkAutoJokers, which triggers overdue jokers at
 * once and gives each joker within 5 s of its threshold a countdown animation that triggers it on
 * finish. triggerAutoJoker fires jokers strictly in order by comparing against
 * triggeredAutoJokers. checkIfAlreadySolved lets the caller stop its timer once the entered
 * letters plus the overdue jokers already spell the solution.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;

import java.util.ArrayList;
import java.util.List;

public class AutoJokerController {
	private static final long MAX_AUTO_JOKER_ANIMATION_DURATION = 5000;
	/**
	 * Entry i is the elapsed time at which the joker at autoJokerIndices[i] is due; the values
	 * must stay ascending for the break in checkAutoJokers.
	 */
	private static final int[] THRESHOLDS = new int[] {15000, 22000};

	@NonNull private final SoundAdapter sound;
	@NonNull private final SolutionView solutionView;
	@NonNull private final KeyboardView keyboardView;

	private int[] autoJokerIndices;
	private int triggeredAutoJokers;
	private String solution;

	public AutoJokerController(@NonNull SoundAdapter sound,
							   @NonNull SolutionView solutionView,
							   @NonNull KeyboardView keyboardView) {
		this.sound = sound;
		this.solutionView = solutionView;
		this.keyboardView = keyboardView;
	}

	public void setSolution(@NonNull Duel duel, @NonNull String solution) {
		this.solution = solution;
		this.triggeredAutoJokers = 0;
		// The second joker always reveals slot 0, the first letter.
		autoJokerIndices = new int[]{getSlotIndexOfFirstAutoJoker(duel, solution), 0};
	}

	private int getSlotIndexOfFirstAutoJoker(@NonNull Duel duel, @NonNull String solution) {
		// The seed is XORed with every round's puzzle id, so the same duel and round always give
		// the same slot. Example: round index 0 gives 1; puzzle ids 4 and 6 give 1^4=5, then
		// 5^6=3; for a 6-letter solution the result is 3 % 5 + 1 = 4. The slot falls in
		// 1..length-1, and a solution needs at least two characters or the modulo divides by zero.
		int result = duel.getCurrentRoundIndex() + 1;
		for (DuelRound round : duel.getRounds()) {
			result ^= round.getPuzzleId();
		}
		//you will never use auto joker on first letter by accident
		return Math.abs(result) % (solution.length() - 1) + 1;
	}

	/**
	 * Checks if solution is already solved with the overdue auto jokers and returns the threshold of the last
	 * overdue auto joker to stop the counter at.
	 *
	 * @param elapsedMillis running counter
	 * @return threshold of the last overdue auto joker or null if not solved
	 */
	@Nullable public Integer checkIfAlreadySolved(int elapsedMillis) {
		List<Integer> overdueJokerIndices = new ArrayList<Integer>(THRESHOLDS.length);
		for (int i = 0; i < THRESHOLDS.length; i++) {
			// The comparison is strict, so at exactly 15000 ms the first joker is not yet overdue.
			if (elapsedMillis > THRESHOLDS[i]) {
				overdueJokerIndices.add(autoJokerIndices[i]);
			}
		}
		// Returns the threshold of the latest overdue joker. Example: at 23000 ms both are
		// overdue, so 22000 is returned if solved; at 16000 ms only the first is, giving 15000.
		return !overdueJokerIndices.isEmpty() && isSolvedWithAutoJokers(overdueJokerIndices)
				? THRESHOLDS[overdueJokerIndices.size() - 1] : null;
	}

	private boolean isSolvedWithAutoJokers(List<Integer> index) {
		char[] enteredLetters = solutionView.getEnteredLetters();
		for (int i = 0; i < index.size(); i++) {
			// Places each overdue joker's correct letter into its slot, then compares the whole
			// word with the solution.
			enteredLetters[index.get(i)] = solution.charAt(index.get(i));
		}
		return new String(enteredLetters).equals(solution);
	}

	public void checkAutoJokers(int elapsedMilliseconds, final DuelRound playedRound) {
		// Example at 12000 ms: the first joker is 3000 ms away and gets a 3000 ms animation, and
		// the second is 10000 ms away, which is over the 5000 ms window, so the loop stops.
		for (int i = 0; i < autoJokerIndices.length && i < THRESHOLDS.length; i++) {
			final int finalI = i;
			int millisUntilThreshold = THRESHOLDS[i] - elapsedMilliseconds;
			// Since thresholds ascend, every later joker is even further away, so the loop can
			// stop.
			if (millisUntilThreshold > MAX_AUTO_JOKER_ANIMATION_DURATION) {
				break;
			}
			if (millisUntilThreshold <= 0) {
				triggerAutoJoker(i, playedRound);
			} else {
				solutionView.animateAutoJoker(autoJokerIndices[i], millisUntilThreshold,
						new SolutionView.AutoJokerAnimationListener() {
							@Override public void onAnimationFinished() {
								triggerAutoJoker(finalI, playedRound);
							}
						});
			}
		}
	}

	private void triggerAutoJoker(int autoJokerIndex, DuelRound playedRound) {
		// Only the next joker in order may fire. A repeated trigger for an index already fired is
		// ignored because the counter has moved past it, and so is index 1 arriving before index
		// 0. A solved round gets no more reveals.
		if (playedRound.isSolved() || autoJokerIndex != triggeredAutoJokers) {
			return;
		}
		triggeredAutoJokers++;
		sound.autoJoker();
		int slotIndex = autoJokerIndices[autoJokerIndex];
		// Input on both views is blocked while the letter is revealed and released right after.
		solutionView.setInputBlocked(true);
		keyboardView.setInputBlocked(true);

		JokerController.RevealJoker revealJoker = new JokerController.RevealJoker(slotIndex, solution);
		revealJoker.reveal(solutionView, keyboardView);

		solutionView.setInputBlocked(false);
		keyboardView.setInputBlocked(false);
	}
}
