/*
 * Decides from boolean extras on the main activity's intent which home-screen tutorial to run,
 * then stages it with animations, hand sprites and a hint box added to the content frame.
 * triggerTutorialOnHome checks the extras in a fixed order and runs only the first one set. The
 * bonus start and end steps swap the activity's click listeners and ad visibility through one
 * lazily created BonusPuzzleTutorialHomeController. Hand sprites are added hidden, get positioned
 * once button bounds are known from layout or after a delay, and are shown only when an animation
 * ends.
 */
package de.raltatia.whatsinthefoto.ui.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.graphics.Point
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment
import de.raltatia.whatsinthefoto.ui.widget.HandSprite
import de.raltatia.whatsinthefoto.ui.widget.IconButton
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.util.UiHelper

/**
 * Controls triggering of tutorials available on home screen.
 */
class TutorialHomeTrigger(private val contentView: FrameLayout, private val mainActivity: Main) {

    /**
     * Read from the activity on every access, so it always follows the fragment the activity
     * currently holds.
     */
    private val eventStartFragment: EventStartFragment
        get() = mainActivity.eventStartFragment

    /**
     * Looked up on every access; the !! throws if the current layout has no view with this id.
     */
    private val btnDuel: IconButton
        get() = mainActivity.findViewById<IconButton>(R.id.btnDuel)!!

    /**
     * Returns true when a tutorial was started. If several extras are true, only the first in this
     * chain runs. The after-overview path first tears down the bonus tutorial state and then shows
     * the final step.
     */
    fun triggerTutorialOnHome(): Boolean {
        return if (mainActivity.intent.getBooleanExtra("withBonusPuzzleTutorial", false)) {
            startBonusPuzzleTutorial()
            true
        } else if (mainActivity.intent.getBooleanExtra("afterEventOverviewTutorial", false)) {
            endBonusPuzzleTutorial()
            startFinalBonusPuzzleTutorialStep()
            true
        } else if (mainActivity.intent.getBooleanExtra("withDuelTutorial", false)) {
            startDuelPuzzleTutorial()
            true
        } else {
            false
        }
    }

    private fun startDuelPuzzleTutorial() {
        val clickDuelSprite = createHandSprite()
        // Clearing the flag keeps a later call to triggerTutorialOnHome from starting this
        // tutorial again.
        mainActivity.intent.putExtra("withDuelTutorial", false)
        // Button bounds are reliable only after layout. The listener removes itself on its first
        // call, so the sprite is placed and the play listener is set once.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val clickDuelBounds = mainActivity.playDuelButtonBounds
                val clickDuelLocation = Point(clickDuelBounds.left, clickDuelBounds.top)
                // The tap point sits at 75% of the width and 70% of the height. For example,
                // bounds left 100, top 200, width 400, height 100 give (400, 270).
                clickDuelLocation.x += (clickDuelBounds.width() * 0.75f).toInt()
                clickDuelLocation.y += (clickDuelBounds.height() * 0.7f).toInt()
                clickDuelSprite.setCenterOfTapAnimation(clickDuelLocation)

                mainActivity.setOnClickPlayAnythingListener(object : Main.OnClickPlayAnythingListener {
                    override fun onClickPlay() {
                        clickDuelSprite.hide()
                    }
                })
                contentView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
        // The button's fade starts right away, and the sprite becomes visible only when that
        // animation ends.
        fadeInDuelPuzzleAvailability(clickDuelSprite)
    }

    private fun fadeInDuelPuzzleAvailability(clickDuelSprite: HandSprite) {
        val animation = btnDuel.createAnimationFromUnavailableToAvailable()
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                clickDuelSprite.show()
            }
        })
        animation.start()
    }

    private fun startBonusPuzzleTutorial() {
        // Every button except the daily bonus is routed to the controller's blocking listener.
        // Clicks on the event start fragment go to the controller's bonus handler.
        val blockingClickListener = bonusPuzzleTutorialController.blockingClickListener
        mainActivity.blockAnythingButDailyBonus(blockingClickListener)
        eventStartFragment.setOnClickListener(bonusPuzzleTutorialController.onClickBonusListener)

        mainActivity.setAdVisibility(View.INVISIBLE)
        mainActivity.skipBriefings()
        fadeInBonusPuzzleAvailability(bonusPuzzleTutorialController)
    }

    /**
     * Reverses startBonusPuzzleTutorial: it restores the activity's listeners and the ad and hides
     * the controller. If the controller was not yet created, this access creates it.
     */
    private fun endBonusPuzzleTutorial() {
        mainActivity.initListeners()
        eventStartFragment.setOnClickListener(mainActivity)
        mainActivity.setAdVisibility(View.VISIBLE)
        bonusPuzzleTutorialController.hide()
    }

    private fun fadeInBonusPuzzleAvailability(bonusPuzzleTutorialController: BonusPuzzleTutorialHomeController) {
        val eventBadge = eventStartFragment.eventBadge
        // The badge stays hidden through the 500 ms start delay. Without this it would show at
        // full scale before the scale animators first set it to 0.
        eventBadge.visibility = View.INVISIBLE

        val metrics = mainActivity.resources.displayMetrics
        // The pivot is converted from dp to pixels: 360dp / 3 = 120dp from the left and 229dp from
        // the top, so the badge grows out of that point.
        eventBadge.pivotX = UiHelper.dpToPx(metrics, 360f) / 3f
        eventBadge.pivotY = UiHelper.dpToPx(metrics, 229f).toFloat()

        val badgeAnimation = AnimatorSet()
        badgeAnimation.playTogether(
                ObjectAnimator.ofFloat(eventBadge, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(eventBadge, "scaleY", 0f, 1f)
        )
        // The overshoot makes the scale pass 1 briefly before it settles. The badge finishes 1500
        // ms after start() is called.
        badgeAnimation.interpolator = OvershootInterpolator()
        badgeAnimation.startDelay = 500
        badgeAnimation.duration = 1000
        badgeAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                eventBadge.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // The hand sprite appears only once the badge has finished growing.
                bonusPuzzleTutorialController.showHandSprite()
            }
        })
        eventStartFragment.getEventButton().fadeFromUnavailableToAvailable()
        badgeAnimation.start()
    }

    /**
     * Created once on first use and shared by the start, fade-in and end paths, so hide() acts on
     * the same controller that was shown.
     */
    private val bonusPuzzleTutorialController: BonusPuzzleTutorialHomeController by lazy {
        BonusPuzzleTutorialHomeController(mainActivity, contentView)
    }

    private fun startFinalBonusPuzzleTutorialStep() {
        mainActivity.skipAotd()
        // The flag is cleared before the event check, so the final step is attempted only once
        // even when no current event exists.
        mainActivity.intent.putExtra("afterEventOverviewTutorial", false)
        val event = mainActivity.eventAdapter.loadCurrentEvent()
        // With no current event, no overview, hint or sprite is shown.
        if (event != null) {
            val eventOverview = EventOverview.createInstance(event, true)
            eventOverview.show(mainActivity.supportFragmentManager, null)

            val hintBox = createFinishBonusTutorialHintBox()
            val hintBoxFadeInAnimator = createFinishBonusTutorialHintBoxFadeInAnimator(hintBox)
            val hintBoxFadeOutAnimator = createFinishBonusTutorialHintBoxFadeOutAnimator(hintBox)
            val hintBoxAnimation = AnimatorSet()
            // Both animators carry their own delays. The scaleY fade-in runs from 250 to 750 ms
            // and the alpha fade-out from 10750 to 11250 ms, so the hint stays visible for about
            // ten seconds.
            hintBoxAnimation.playTogether(hintBoxFadeInAnimator, hintBoxFadeOutAnimator)

            val clickPlaySprite = createHandSprite()
            // Tapping play hides the sprite and detaches it from the frame, which leaves its
            // parent null for the delayed check below.
            mainActivity.addPlayCoreGameListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    clickPlaySprite.hide()
                    contentView.removeView(clickPlaySprite)
                    mainActivity.resetPlayCoreGameListener()
                }
            })

            eventOverview.setOnCloseListener(object : EventOverview.OnCloseListener {
                override fun onClose() {
                    hintBoxAnimation.start()

                    // This Handler posts to the looper of the thread that runs onClose. The sprite
                    // is shown 2000 ms after the overview closes, and only if play has not been
                    // tapped in the meantime.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            synchronized(clickPlaySprite) {
                                if (clickPlaySprite.parent != null) {
                                    // Same 75% / 70% offset into the play button's bounds as for
                                    // the duel tap point.
                                    val clickPlayBounds = mainActivity.playCoreButtonBounds
                                    val clickPlayLocation = Point(
                                            clickPlayBounds.left,
                                            clickPlayBounds.top)
                                    clickPlayLocation.x += (clickPlayBounds.width() * 0.75f).toInt()
                                    clickPlayLocation.y += (clickPlayBounds.height() * 0.7f).toInt()
                                    clickPlaySprite.show(clickPlayLocation)
                                }
                            }

                        }
                    }, 2000)
                }
            })
        }
    }

    private fun createFinishBonusTutorialHintBox(): TutorialHintView {
        val hintBox = TutorialHintView(contentView.context)
        val layoutHintBox = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        // The hint spans the full width and sits at the bottom of the frame.
        layoutHintBox.gravity = Gravity.BOTTOM
        hintBox.layoutParams = layoutHintBox
        hintBox.setArrowVisibility(View.GONE)
        // It stays invisible until the fade-in starts. Its arrow is hidden because it points at no
        // particular view.
        hintBox.visibility = View.INVISIBLE
        hintBox.setHint(R.string.tutorialNextDailyPuzzleTomorrow)
        contentView.addView(hintBox)
        return hintBox
    }

    private fun createFinishBonusTutorialHintBoxFadeInAnimator(hintBox: TutorialHintView): ObjectAnimator {
        val hintBoxFadeInAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f)
        hintBoxFadeInAnimator.startDelay = 250
        hintBoxFadeInAnimator.duration = 500
        hintBoxFadeInAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The ad is hidden while the hint box occupies the bottom of the screen, and the
                // sound plays at the moment the box appears.
                mainActivity.setAdVisibility(View.INVISIBLE)
                hintBox.visibility = View.VISIBLE
                mainActivity.sound.challengeToast()
            }
        })
        return hintBoxFadeInAnimator
    }

    private fun createFinishBonusTutorialHintBoxFadeOutAnimator(hintBox: TutorialHintView): ObjectAnimator {
        val hintBoxFadeOutAnimator = ObjectAnimator.ofFloat(hintBox, "alpha", 1.0f, 0.0f)
        hintBoxFadeOutAnimator.startDelay = 10750
        hintBoxFadeOutAnimator.duration = 500
        hintBoxFadeOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Once fully transparent, the hint is removed from the frame and the ad becomes
                // visible again.
                hintBox.visibility = View.GONE
                contentView.removeView(hintBox)
                mainActivity.setAdVisibility(View.VISIBLE)
            }
        })
        return hintBoxFadeOutAnimator
    }

    private fun createHandSprite(): HandSprite {
        val clickPlaySprite = HandSprite(contentView.context)
        // Hidden before being added so it does not show at a default position. Callers position it
        // and show it later.
        clickPlaySprite.hide()
        contentView.addView(clickPlaySprite)
        return clickPlaySprite
    }
}
