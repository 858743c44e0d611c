/*
 * Emits the seconds left in a duel round each time update is called with the current time; the
 * PublishSubject sends subscribers only values pushed after they subscribe.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.entity.DuelRound;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TimeLeftModel implements CountModel {

	private final PublishSubject<Integer> leftSecondsInRound = PublishSubject.create();
	private final DuelRound round;
	private int secondsLeft;

	public TimeLeftModel(DuelRound round) {
		this.round = round;
	}

	public void update(long now) {
		// Rounds up and clamps at zero: 1,200 ms left gives 2, and a negative remainder gives 0.
		secondsLeft = Math.max(0, (int) Math.ceil(round.getTimeLeftMillis(now) / 1000f));
		leftSecondsInRound.onNext(secondsLeft);
	}

	public int getSecondsLeft() {
		return secondsLeft;
	}

	@Override
	public Observable<Integer> observeCount() {
		return leftSecondsInRound;
	}
}
