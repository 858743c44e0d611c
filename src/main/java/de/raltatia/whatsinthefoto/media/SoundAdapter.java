/*
 * Plays the game's fixed set of interface and match sounds and the current event's sounds, and
 * decides when playback is switched on. Construction starts a background load of every raw sound
 * into SoundPlayer and the event sounds into EventSoundPlayer. Both players are switched on only
 * after that load reports success and the sound setting is true. They are switched off whenever
 * the setting turns false. The named methods each map one game moment to one resource and return
 * the SoundPool stream id that stop accepts.
 */
package de.raltatia.whatsinthefoto.media;

import android.support.annotation.RawRes;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@Singleton
public class SoundAdapter {
	private final SoundPlayer player;
	private final EventSoundPlayer eventPlayer;
	private final EventAdapter eventAdapter;
	/**
	 * Time comparison sounds ordered by round. mpTimeComparison indexes this array directly, and
	 * preload loads it by iterating the same array, so both stay in step. Its length of five
	 * bounds the valid rounds.
	 */
	private final int[] timeComparisonResIds = new int[] { R.raw.mp_time_comparison_1, R.raw.mp_time_comparison_2, R.raw.mp_time_comparison_3, R.raw.mp_time_comparison_4, R.raw.mp_time_comparison_5 };

	@Inject
	SoundAdapter(WhatsInTheFoto app, SettingsStorage settings, EventAssetLoader assetLoader, EventAdapter eventAdapter) {
		// Both players are assigned before the stream below subscribes, because preload's loading
		// code reads these fields.
		player = new SoundPlayer(app);
		eventPlayer = new EventSoundPlayer(app, assetLoader);
		this.eventAdapter = eventAdapter;

		// combineLatest emits only after both sources have emitted. startWith(false) gives the
		// preload side an immediate value, so the first result switches sounds off: a true setting
		// with preload pending gives true && false = false. After preload sends true, each later
		// setting change re-emits directly.
		Observable.combineLatest(
				settings.soundEnabled().asObservable(),
				preload().startWith(false),
				new Func2<Boolean, Boolean, Boolean>() {
					@Override public Boolean call(Boolean soundPreference, Boolean preloaded) {
						return soundPreference && preloaded;
					}
				}
		)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean shouldPlaySounds) {
						player.setEnabled(shouldPlaySounds);
						eventPlayer.setEnabled(shouldPlaySounds);
					}
				});
	}

	/**
	 * Cold Observable, so the loading runs once per subscription; here that is once, from the
	 * constructor. It emits a single true after every load call has returned, then completes.
	 */
	private Observable<Boolean> preload() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				//load all game sounds
				player.loadSound(R.raw.click);
				player.loadSound(R.raw.bought_joker);
				player.loadSound(R.raw.challenge_toast);
				player.loadSound(R.raw.close_layer);
				player.loadSound(R.raw.insert_letter);
				player.loadSound(R.raw.notification);
				player.loadSound(R.raw.open_layer);
				player.loadSound(R.raw.remove_letter);
				player.loadSound(R.raw.success_challenge);
				player.loadSound(R.raw.success_collect_coins);
				player.loadSound(R.raw.success_level);
				player.loadSound(R.raw.success_level_challenge);
				player.loadSound(R.raw.wrong_word);
				player.loadSound(R.raw.first_daily_reward);
				player.loadSound(R.raw.unlock_daily_puzzle);
				player.loadSound(R.raw.more_daily_coins);
				player.loadSound(R.raw.mp_league_up_jingle);
				player.loadSound(R.raw.mp_league_up_number);
				player.loadSound(R.raw.mp_star_bonus);
				player.loadSound(R.raw.mp_star_down);
				player.loadSound(R.raw.mp_star_glow);
				player.loadSound(R.raw.mp_star_move);
				player.loadSound(R.raw.mp_star_up);
				player.loadSound(R.raw.mp_success);
				player.loadSound(R.raw.mp_success_point);
				player.loadSound(R.raw.mp_success_no_point);
				player.loadSound(R.raw.mp_tictac);
				for (int timeComparisonResId : timeComparisonResIds) {
					player.loadSound(timeComparisonResId);
				}
				player.loadSound(R.raw.mp_won);
				player.loadSound(R.raw.mp_draw);
				player.loadSound(R.raw.mp_lost);
				player.loadSound(R.raw.mp_duel_unlocked);
				player.loadSound(R.raw.mp_legend_league_jingle);
				player.loadSound(R.raw.mp_legend_rank_up);
				player.loadSound(R.raw.mp_legend_rank_draw);
				player.loadSound(R.raw.mp_legend_rank_down);
				player.loadSound(R.raw.mp_match_countdown);
				player.loadSound(R.raw.mp_match_player);
				player.loadSound(R.raw.mp_star_draw);
				player.loadSound(R.raw.mp_star_safe);
				player.loadSound(R.raw.mp_time_up);
				player.loadSound(R.raw.mp_league_down_jingle);
				player.loadSound(R.raw.mp_league_down_number);
				player.loadSound(R.raw.mp_notification);

				// Event sounds are loaded before the ready signal, so playback is never enabled
				// ahead of them.
				loadEventSounds();

				//inform that sounds are ready to use
				if(!subscriber.isUnsubscribed())
					subscriber.onNext(true);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Public so the event sounds can be reloaded later. The current event is set on eventPlayer
	 * first, so loadSounds works against the event just read from eventAdapter.
	 */
	public void loadEventSounds() {
		eventPlayer.setCurrentEvent(eventAdapter.loadCurrentEvent());
		eventPlayer.loadSounds();
	}

	/**
	 * Each of these methods returns the SoundPool stream id for stop. The result is 0 when
	 * SoundPlayer is disabled or has no AudioManager.
	 */
	public int click() {
		return player.play(R.raw.click);
	}

	public int openLayer() {
		return player.play(R.raw.open_layer);
	}

	public int closeLayer() {
		return player.play(R.raw.close_layer);
	}

	public int chooseKey() {
		return player.play(R.raw.insert_letter);
	}

	public int challengeToast() {
		return player.play(R.raw.challenge_toast);
	}

	public int removeKey() {
		return player.play(R.raw.remove_letter);
	}

	public int joker() {
		return player.play(R.raw.bought_joker);
	}

	/**
	 * Plays the same joker sound at volume 0.8 on both channels.
	 */
	public int autoJoker() {
		return player.play(R.raw.bought_joker, 0.8f);
	}

	/**
	 * Prefers the current event's LEVEL sound. Only when eventPlayer.play reports false does it
	 * fall back to the default level sound, and no stream id is returned either way.
	 */
	public void successLevelEvent() {
		if (!eventPlayer.play(EventAssetLoader.SoundAssetType.LEVEL)) {
			player.play(R.raw.success_level);
		}
	}

	public int successLevel() {
		return player.play(R.raw.success_level);
	}

	public int successChallengeProgress() {
		return player.play(R.raw.success_level_challenge);
	}

	public int successChallengeCompleted() {
		return player.play(R.raw.success_challenge);
	}

	/**
	 * Same fallback pattern with the STICKER asset; the fallback is success_challenge, the sound
	 * successChallengeCompleted also plays.
	 */
	public void successSticker() {
		if (!eventPlayer.play(EventAssetLoader.SoundAssetType.STICKER)) {
			player.play(R.raw.success_challenge);
		}
	}

	public int collectCoins() {
		return player.play(R.raw.success_collect_coins);
	}

	public int wrongWord() {
		return player.play(R.raw.wrong_word);
	}

	public int firstDailyReward() {
		return player.play(R.raw.first_daily_reward);
	}

	public int unlockDailyPuzzle() {
		return player.play(R.raw.unlock_daily_puzzle);
	}

	public int moreDailyCoins() {
		return player.play(R.raw.more_daily_coins);
	}

	public int mpStarBonus() {
		return player.play(R.raw.mp_star_bonus);
	}

	public int mpStarGlow() {
		return player.play(R.raw.mp_star_glow);
	}

	public int mpSuccess() {
		return player.play(R.raw.mp_success);
	}

	public int mpSuccessPoint() {
		return player.play(R.raw.mp_success_point);
	}

	public int mpSuccessNoPoint() {
		return player.play(R.raw.mp_success_no_point);
	}

	public int mpTictac() {
		return player.play(R.raw.mp_tictac);
	}

	/**
	 * round is a zero-based index, so round 2 plays mp_time_comparison_3. Values outside 0..4
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public int mpTimeComparison(int round) {
		return player.play(timeComparisonResIds[round]);
	}

	public int mpWon() {
		return player.play(R.raw.mp_won);
	}

	public int mpDraw() {
		return player.play(R.raw.mp_draw);
	}

	public int mpLost() {
		return player.play(R.raw.mp_lost);
	}

	public int mpTimeUp() {
		return player.play(R.raw.mp_time_up);
	}

	public int mpDuelUnlocked() {
		return player.play(R.raw.mp_duel_unlocked);
	}

	public int mpMatchCountDown() {
		return player.play(R.raw.mp_match_countdown);
	}

	public int mpMatchPlayer() {
		return player.play(R.raw.mp_match_player);
	}

	public int mpNotification() {
		return player.play(R.raw.mp_notification);
	}

	/**
	 * Accepts any raw resource, but only those loaded in preload have a SoundPool id; any other
	 * resource resolves to 0.
	 */
	public int play(@RawRes int resId) {
		return player.play(resId);
	}

	/**
	 * Takes a stream id returned by a play method, such as from mpTictac, to cut a running sound
	 * short.
	 */
	public void stop(int streamId) {
		player.stop(streamId);
	}
}
