/*
 * Shows the current level number from a stream of level changes and ties its subscription to the
 * window. A subscription is made when a model is set or when the view attaches, whichever first
 * finds a stream and no existing subscription. It is dropped on detach, so the next attach
 * subscribes again.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.util.ResourcesHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class LevelCountView extends FittingTextView {

    /**
     * Once set, this is never cleared, so the text shrinks at most once.
     */
    private boolean isScaledDownTextSize = false;
    private Observable<Integer> levelChanges;
    private Subscription levelChangeSubscription;

    public LevelCountView(Context context) {
        this(context, null);
    }

    public LevelCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        setTextSizePercent(ResourcesHelper.getFloatValue(getResources(), R.dimen.relTextSizeFrom65pt));
    }

    public void setViewModel(LevelCountModel levelData) {
        levelChanges = levelData.levelChanges();
        subscribeIfNeeded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribe();
    }

    private void scaleDownTextSizeForLevelsOver1000(String levelText) {
        // For example, level 1000 gives "1000", four characters, so the size becomes 0.8 of the
        // current size; levels 0 to 999 leave it unchanged.
        if(!isScaledDownTextSize && levelText.length() > 3) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,  getTextSize() * 0.8f);
            isScaledDownTextSize = true;
        }
    }

    private void subscribeIfNeeded() {
        // An existing subscription blocks a new one, so a model set while subscribed is picked up
        // only after a detach and a reattach.
        if (levelChangeSubscription == null && levelChanges != null) {
            levelChangeSubscription = levelChanges.subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer level) {
                    String levelText = String.valueOf(level);
                    scaleDownTextSizeForLevelsOver1000(levelText);
                    setText(levelText);
                }
            });
        }
    }

    private void unsubscribe() {
        if (levelChangeSubscription != null && !levelChangeSubscription.isUnsubscribed()) {
            levelChangeSubscription.unsubscribe();
        }
        // Clearing the field lets subscribeIfNeeded subscribe again on the next attach.
        levelChangeSubscription = null;
    }
}
