/*
 * Plays a frame sequence in an ImageView by posting a runnable on the main looper. The runnable
 * shows the current frame's drawable and posts itself again after that frame's duration. The first
 * frame added is shown at once. pause and stop only set flags, which the next posted run acts on,
 * reporting to one replaceable SpriteStateListener. With transitioning enabled, all frames are
 * wrapped in one looping AnimationDrawable that fades between frames and is shown in place of
 * single frames. setImageDrawable and requestLayout work as a pair to skip layout when a new frame
 * keeps the same intrinsic size.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SpriteView extends ImageView {

    private final List<Frame> frames = new ArrayList<>();
    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private final PlayRunnable playRunnable = new PlayRunnable();
    private final SpriteStateChangedEvent spriteStateChanged = new SpriteStateChangedEvent();

    private boolean isNextRequestLayoutIgnored;

    public SpriteView(Context context) {
        this(context, null);
    }

    public SpriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the replacement has the same intrinsic size as the current drawable, a requestLayout
     * made while it is set is skipped. This saves a layout pass on every frame change.
     */
    @Override
    public void setImageDrawable(Drawable newDrawable) {
        final Drawable oldDrawable = getDrawable();
        if (oldDrawable != newDrawable) {
            if (oldDrawable != null && newDrawable != null) {
                int oldWidth = oldDrawable.getIntrinsicWidth();
                int oldHeight = oldDrawable.getIntrinsicHeight();
                isNextRequestLayoutIgnored = oldHeight == newDrawable.getIntrinsicHeight() && oldWidth == newDrawable.getIntrinsicWidth();
            }
            // A requestLayout made inside the superclass call is swallowed while the flag is set.
            // The flag is cleared afterwards so that a later request still goes through.
            super.setImageDrawable(newDrawable);
            isNextRequestLayoutIgnored = false;
        }
    }

    @Override
    public void requestLayout() {
        if (!isNextRequestLayoutIgnored) {
            super.requestLayout();
        }
        // The flag is cleared after any call, so at most one request is skipped.
        isNextRequestLayoutIgnored = false;
    }

    public void addFrame(Drawable drawable, int duration) {
        frames.add(new Frame(drawable, duration));
        // The first frame added becomes the visible image before playback starts.
        if (frames.size() == 1) {
            setImageDrawable(drawable);
        }
    }

    public void addFrame(int drawableResId, int duration) {
        addFrame(getResources().getDrawable(drawableResId), duration);
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * Does not stop playback. The frame index is reset to the first frame. The next run finds no
     * frame and posts nothing more.
     */
    public void clearFrames() {
        frames.clear();
        playRunnable.frameIndex = 0;
    }

    /**
     * Returns the state changed event for this sprite. Use this to be notified of state changes
     * for this sprite, like when the playback started or ended.
     * @return the event
     */
    public SpriteStateChangedEvent spriteStateChanged() {
        return spriteStateChanged;
    }

    public void play() {
        playRunnable.start();
    }

    public void stop() {
        playRunnable.stop();
    }

    public void pause() {
        playRunnable.pause();
    }

    public void setLooping(boolean isLooping) {
        playRunnable.setLooping(isLooping);
    }

    public void enableTransitioning() {
        playRunnable.enableTransitioning();
    }

    private static class Frame {

        private final Drawable drawable;
        private final int duration;

        private Frame(Drawable drawable, int milliseconds) {
            this.drawable = drawable;
            duration = milliseconds;
        }
    }

    private class PlayRunnable implements Runnable {

        private AnimationDrawable animationDrawable;
        private int frameIndex;
        private boolean isLooping;
        private boolean isPausing;
        private boolean isStopping;
        private boolean isTransitioningEnabled;

        @Override
        public void run() {
            // Pause is checked before stop, so if both are set the pause is reported and the stop
            // waits for a later run.
            if (isPausing) {
                isPausing = false;
                spriteStateChanged.notifyPause();
                return;
            }

            if (isStopping) {
                reset();
                spriteStateChanged.notifyStop();
                return;
            }

            // With 3 frames, the run after the third finds index 3 and wraps it to 0. Without
            // looping it reports the end and posts nothing, leaving the last frame shown; with
            // looping it reports a loop and shows frame 0. The index > 0 guard lets an empty list
            // at index 0 fall through to a null frame instead.
            if (frameIndex > 0 && frameIndex >= frames.size()) {
                frameIndex = 0;
                if (!isLooping) {
                    spriteStateChanged.notifyEnd();
                    return;
                } else {
                    spriteStateChanged.notifyLoop();
                }
            }

            Frame currentFrame = getCurrentFrame();
            if (currentFrame != null) {
                Drawable currentDrawable = currentFrame.drawable;
                // The AnimationDrawable is built once, using the current frame's duration as its
                // exit fade, and then cycles on its own. The runnable keeps posting at each
                // frame's duration so that end and loop are still reported.
                if (isTransitioningEnabled) {
                    if (animationDrawable == null) {
                        initAnimationDrawable(currentFrame.duration);
                    }
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.run();
                    }
                    currentDrawable = animationDrawable;
                }
                setImageDrawable(currentDrawable);
                proceedToNextFrame(currentFrame.duration);
            }
        }

        public void start() {
            // Pending runs are removed first so that a repeated play does not start a second
            // chain. Playback resumes from the current index and runs at once on the calling
            // thread, before start is reported.
            frameHandler.removeCallbacks(this);
            isStopping = false;
            isPausing = false;
            run();
            spriteStateChanged().notifyStart();
        }

        public void stop() {
            // Takes effect only when the next posted run executes: that run returns to the first
            // frame and reports the stop.
            isStopping = true;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        private void pause() {
            // The next posted run reports the pause and posts nothing more; the frame index is
            // kept for a later play.
            isPausing = true;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        private void setLooping(boolean isLooping) {
            this.isLooping = isLooping;
        }

        private void enableTransitioning() {
            isTransitioningEnabled = true;
        }

        private void initAnimationDrawable(int fadeOutDuration) {
            animationDrawable = new AnimationDrawable();
            for (Frame frame : frames) {
                animationDrawable.addFrame(frame.drawable, frame.duration);
            }
            animationDrawable.setExitFadeDuration(fadeOutDuration);
            // Not one-shot, so the wrapped sequence keeps repeating.
            animationDrawable.setOneShot(false);
        }

        private void reset() {
            isStopping = false;
            isPausing = false;
            frameIndex = 0;
            if (frames.size() > 0) {
                setImageDrawable(frames.get(0).drawable);
            }
        }

        private void proceedToNextFrame(int duration) {
            // The index is advanced now, so the delayed run shows the following frame.
            frameIndex++;
            frameHandler.postDelayed(this, duration);
        }

        @Nullable
        private Frame getCurrentFrame() {
            // Null when the index is past the end, which includes an empty frame list.
            return frameIndex >= frames.size() ? null : frames.get(frameIndex);
        }
    }

    public static class SpriteStateListener {

        public void onStart() {

        }

        public void onPause() {

        }

        public void onStop() {

        }

        public void onEnd() {

        }

        public void onLoop() {

        }
    }

    public static class SpriteStateChangedEvent {

        /**
         * Starts with a no-op listener, so notifications can be sent before any listener is set.
         */
        private SpriteStateListener spriteStateListener = new SpriteStateListener();

        public SpriteStateChangedEvent() {

        }

        public void setListener(SpriteStateListener spriteStateListener) {
            this.spriteStateListener = spriteStateListener;
        }

        private void notifyStart() {
            spriteStateListener.onStart();
        }

        private void notifyStop() {
            spriteStateListener.onStop();
        }

        private void notifyPause() {
            spriteStateListener.onPause();
        }

        private void notifyEnd() {
            spriteStateListener.onEnd();
        }

        private void notifyLoop() {
            spriteStateListener.onLoop();
        }
    }
}
