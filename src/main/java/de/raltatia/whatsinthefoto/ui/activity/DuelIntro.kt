/*
 * Shows the screen before a competition duel. It either resumes an already started duel or loads a
 * new one on an IO thread, while a timer decides whether to show an interstitial. Two
 * BehaviorSubjects, duelLoaded and interstitialFinished, are rebuilt for each intent and combined
 * in onResume, so the screen moves on only after the load result and the interstitial signal have
 * both arrived. The interstitial wait gives up after 15 seconds. The result then leads to the
 * lobby, an error dialog, or a possible rank-change animation and a countdown before QuizDuel
 * opens.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import com.trello.rxlifecycle.kotlin.bindToLifecycle
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.model.UserReporter
import de.raltatia.whatsinthefoto.model.loader.ContentAwareResponse
import de.raltatia.whatsinthefoto.model.loader.DuelLoader
import de.raltatia.whatsinthefoto.model.loader.DuelResponse
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage
import de.raltatia.whatsinthefoto.tracking.DuelInterstitialTracker
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.StartCountdown
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.controller.interstitials.DuelInterstitialController
import de.raltatia.whatsinthefoto.ui.widget.DuelIntroLayout
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class DuelIntro : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener, DuelInterstitialController.Listener {

    companion object {
        const val MINIMUM_SECONDS_ON_SCREEN = 2L
        const val INTERSTITIAL_TIMEOUT_MILLIS = 3000L

        const val EXTRA_SUPPRESS_INTERSTITIAL = "suppressInterstitial"
        const val TAG = "DuelIntro"

        /**
         * CLEAR_TOP with SINGLE_TOP sends the intent to an existing instance at the top of the
         * task through onNewIntent, which runs initialize again instead of creating a second
         * screen.
         */
        fun start(origin: Context, suppressInterstitial: Boolean) {
            val starter = Intent(origin, DuelIntro::class.java)
            starter.putExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial)
            starter.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            origin.startActivity(starter)
        }
    }

    @Inject internal lateinit var db: DatabaseAdapter
    @Inject internal lateinit var duelLoader: DuelLoader
    @Inject internal lateinit var settings: SettingsStorage
    @Inject internal lateinit var userStorage: UserStorage
    @Inject internal lateinit var userReporter: UserReporter
    @Inject internal lateinit var duelStorage: DuelStorage

    private val layout by lazy { DuelIntroLayout(this) }
    private val interstitialController by lazy {
        // The tracker must be a DuelInterstitialTracker, or this cast throws on first use.
        DuelInterstitialController(this, this, tracker as DuelInterstitialTracker)
    }

    /**
     * BehaviorSubject replays its latest value to later subscribers, so a load that finishes
     * before onResume subscribes is not lost.
     */
    private lateinit var duelLoaded: BehaviorSubject<FailableResponse>
    private lateinit var interstitialFinished: BehaviorSubject<Void?>
    private var interstitialStarting = false
    private var suppressInterstitial = false
    /**
     * Set when initialize has already launched QuizDuel, so the next onResume does nothing.
     */
    private var skipOnResume: Boolean = false

    private val user: User get() = userStorage.user

    override fun createContentBackgroundDrawable(): Drawable? = null

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setContentView(layout)
        // Premium users never see an interstitial, so none is preloaded.
        if (!settings.isPremium()) {
            interstitialController.startLoading()
        }

        playableFriendGameController.applyConsumer(PlayableFriendGameController.StoreConsumer())

        initialize(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initialize(intent)
    }

    private fun initialize(intent: Intent?) {
        layout.setHeadline(user.season.getDisplayName(this))
        layout.setUser(user)
        // Falls back to false when the intent is null or lacks the extra.
        suppressInterstitial = intent?.getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, false) ?: false
        // New subjects keep a result or signal from an earlier intent from starting this round at
        // once.
        duelLoaded = BehaviorSubject.create<FailableResponse>()
        interstitialFinished = BehaviorSubject.create<Void?>()
        interstitialStarting = false
        skipOnResume = false
        val resumeDuel = duelStorage.loadCurrentDuel(Duel.Mode.COMPETITION)
        // A duel that was already started is continued directly, skipping the load, the
        // interstitial and the countdown.
        if (resumeDuel != null && resumeDuel.isStarted) {
            QuizDuel.startWithDuel(this, resumeDuel)
            skipOnResume = true
        } else {
            loadDuel()
        }
    }

    private fun loadDuel() {
        layout.setStateToFindingOpponent()
        // Errors are turned into a FailableResponse, so the subscriber always receives a value and
        // the subject never receives onError.
        Observable.fromCallable { duelLoader.load(user, this) }
                .map<FailableResponse> { FailableResponse(Response(it, user)) }
                .onErrorReturn { FailableResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { failableResponse ->
                    val response = failableResponse.response
                    if(response == null) {
                        duelLoaded.onNext(failableResponse)
                    } else {
                        // User and duel are stored only when the game will start directly. The
                        // lobby branches, a last season result or pools to download, store nothing
                        // here.
                        if(response.apiResponse.lastSeasonResult == null
                                && response.poolsToDownload.isEmpty()) {
                            userStorage.setUser(response.apiResponse.user)
                            duelStorage.saveDuel(response.apiResponse.duel)
                        }

                        duelLoaded.onNext(failableResponse)
                    }
                }
    }

    /**
     * Called by the interstitial controller. Together with the timer branch, this is one of two
     * sources of the interstitial signal.
     */
    override fun onInterstitialFinished() = interstitialFinished.onNext(null)

    override fun onResume() {
        super.onResume()

        // The flag is cleared here, so only the first resume after launching QuizDuel is skipped.
        if (skipOnResume) {
            skipOnResume = false
            return
        }

        // Once the timer has fired, later resumes do not show the interstitial again, for example
        // when returning from it. The timer is bound to the lifecycle, so a pause within two
        // seconds cancels it and the next resume starts it again.
        if (!interstitialStarting) {
            Observable.timer(MINIMUM_SECONDS_ON_SCREEN, TimeUnit.SECONDS)
                    .bindToLifecycle(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The interstitial is shown only when all four conditions hold; otherwise
                        // the signal is sent at once.
                        interstitialStarting = true
                        if (!settings.isPremium()
                                && !user.isInTutorialLeague
                                && !duelLoader.hasPreviousRequestFailed()
                                && !suppressInterstitial) {
                            interstitialController.show(Duel.Mode.COMPETITION, INTERSTITIAL_TIMEOUT_MILLIS)
                        } else {
                            interstitialFinished.onNext(null)
                        }
                    }
        }
        // This subscribes on every resume; bindToLifecycle ends the subscription on the matching
        // pause.
        startWhenDuelLoadedAndInterstitialFinished()
    }

    private fun startWhenDuelLoadedAndInterstitialFinished() {
        // take(1) keeps only the first signal. The 15-second timeout is logged as an exception and
        // replaced by a null signal, so the screen cannot wait forever for an interstitial.
        val interstitialFinishedOrTimeout =
                interstitialFinished
                        .take(1)
                        .timeout(15, TimeUnit.SECONDS)
                        .doOnError {
                            Log.d(TAG, "interstitial timeout")
                            tracker.logException(IllegalStateException("interstitial dead end"))
                        }
                        .onErrorResumeNext { Observable.just<Void?>(null) }

        // combineLatest emits only after both sources have emitted. Because the interstitial side
        // emits once, this gives one emission per duelLoaded value.
        Observable.combineLatest(duelLoaded, interstitialFinishedOrTimeout, { result, ignore -> result })
                .bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if(it.throwable != null) {
                        ErrorDialogFragment.showThrowable(this, it.throwable!!)
                    } else {
                        // The two FailableResponse constructors guarantee that response is set
                        // whenever throwable is null.
                        val response = it.response!!
                        val duelResponse = response.apiResponse
                        val lastSeasonResult = duelResponse.lastSeasonResult
                        // The checks run in order: a finished season goes first, then missing
                        // pools, and only then is the game started.
                        when {
                            lastSeasonResult != null -> DuelLobby.start(this, lastSeasonResult, duelResponse.user)
                            response.poolsToDownload.isNotEmpty() -> DuelLobby.start(this, response.poolsToDownload)
                            else -> updateRankAndStartGame(duelResponse.duel, response.oldUser, response.apiResponse.user)
                        }
                    }
                }
    }

    private fun updateRankAndStartGame(duel: Duel, oldUser: User, newUser: User) {
        sound.mpMatchPlayer()
        // oldUser is the user before the load, so a changed ranking means this duel response moved
        // the player. The game starts when the animation calls back.
        if (oldUser.ranking != newUser.ranking) {
            layout.setStateToRankChange()
            layout.animateRankChange(newUser) { startGame(duel) }
        } else {
            startGame(duel)
        }
    }

    /**
     * The opponent is passed through userReporter.sanitized before it is shown.
     */
    private fun startGame(duel: Duel) {
        val opponent = userReporter.sanitized(duel.opponent)
        layout.setOpponent(opponent)
        layout.setStateToCountdown()
        StartCountdown(this, sound, layout.countdownTextView).start {
            // The duel is stored before QuizDuel opens, so that loadCurrentDuel can find it later.
            duelStorage.saveDuel(duel)
            QuizDuel.startWithDuel(this, duel)
        }
    }

    /**
     * Confirming an error dialog sends the player to the lobby instead of retrying.
     */
    override fun onConfirmError() {
        DuelLobby.start(this)
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen
    }

    /**
     * The loader result is paired with the user from before the load, for the rank comparison.
     */
    private class Response(
            response: ContentAwareResponse<DuelResponse>,
            val oldUser: User) {

        val apiResponse: DuelResponse = response.response
        val poolsToDownload: Set<Int> = response.poolsToDownload
    }

    /**
     * The private main constructor and the two public ones ensure that exactly one of response and
     * throwable is set.
     */
    private class FailableResponse private constructor(val response: Response?, val throwable: Throwable?) {
        constructor(response: Response) : this(response, null)

        constructor(throwable: Throwable) : this(null, throwable)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy controller is created here if it was not created before, for example for
        // premium users.
        interstitialController.destroy()
    }
}
