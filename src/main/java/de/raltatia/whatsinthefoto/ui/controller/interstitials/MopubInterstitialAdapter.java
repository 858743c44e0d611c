/*
 * Wraps one MoPub interstitial and publishes its LOADING, READY or SHOWING state through a
 * BehaviorSubject. `startLoading` always creates a new interstitial, and it is called again after
 * every dismissal, failure or stale callback. A load or failure callback that arrives while
 * SHOWING is treated as a dismissal, and loading restarts. `ready()` emits once each time the
 * state becomes READY, and at once on subscribe if it already is. `destroy` stops pending retries
 * and releases the current ad.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.ads.MoPubAdsId;
import de.raltatia.whatsinthefoto.tracking.ErrorTracker;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

class MopubInterstitialAdapter
{
	private static final int RETRY_COOL_DOWN_MILLIS = 5 * 1000;
	/**
	 * Before any `startLoading`, the subject has no value, so `isReady` is false and `ready()`
	 * waits.
	 */
	private final BehaviorSubject<State> state = BehaviorSubject.create();
	private final Activity activity;
	private final ErrorTracker tracker;
	private final Listener listener;
	private final Handler retryHandler;
	@Nullable private MoPubInterstitial mopubInterstitial;

	private final MoPubInterstitial.InterstitialAdListener interstitialAdListener = new DefaultInterstitialAdListener()
	{
		@Override
		public void onInterstitialFailed( MoPubInterstitial interstitial, MoPubErrorCode errorCode )
		{
			// A callback while SHOWING means the shown ad went away without a dismiss event. The
			// owner is notified as if dismissed, and a new load starts.
			if( checkForDismiss() )
			{
				startLoading();
				return;
			}

			// Failures are retried after 5 s until the adapter is destroyed.
			retryHandler.postDelayed( new Runnable()
			{
				@Override
				public void run()
				{
					startLoading();
				}
			}, RETRY_COOL_DOWN_MILLIS );
		}

		@Override
		public void onInterstitialLoaded( final MoPubInterstitial interstitial )
		{
			if( checkForDismiss() )
			{
				startLoading();
				return;
			}

			state.onNext( State.READY );
		}

		@Override
		public void onInterstitialDismissed( MoPubInterstitial interstitial )
		{
			listener.onInterstitialDismissed();

			startLoading();
		}
	};

	private enum State
	{
		LOADING,
		READY,
		SHOWING
	}

	public interface Listener
	{
		void onInterstitialDismissed();
	}

	public MopubInterstitialAdapter( Activity activity, ErrorTracker tracker, Listener listener )
	{
		this.activity = activity;
		this.tracker = tracker;
		this.listener = listener;
		this.retryHandler = new Handler();
	}

	private boolean checkForDismiss()
	{
		if( state.getValue() == State.SHOWING )
		{
			listener.onInterstitialDismissed();
			return true;
		}
		return false;
	}

	public void startLoading()
	{
		// Set to LOADING first, so `isReady` turns false before the old instance is destroyed.
		state.onNext( State.LOADING );

		if( mopubInterstitial != null )
			mopubInterstitial.destroy();

		mopubInterstitial = new MoPubInterstitial( activity, MoPubAdsId.forInterstitial() );
		mopubInterstitial.setTesting( false );
		mopubInterstitial.setInterstitialAdListener( interstitialAdListener );
		mopubInterstitial.load();
	}

	public void show()
	{
		// Set to SHOWING even when there is no instance, so the `checkForDismiss` logic applies to
		// any callback that arrives afterwards.
		state.onNext( State.SHOWING );

		if( mopubInterstitial == null )
		{
			tracker.logException( new IllegalStateException( "mopubInterstitial is null when trying to show" ) );
			startLoading();
			return;
		}

		mopubInterstitial.show();
	}

	public boolean isReady()
	{
		return state.getValue() == State.READY;
	}

	public Observable<Void> ready()
	{
		return state.filter( new Func1<State, Boolean>()
		{
			@Override
			public Boolean call( State state )
			{
				return state == State.READY;
			}
		} ).map( new Func1<State, Void>()
		{
			@Override
			public Void call( State state )
			{
				return null;
			}
		} );
	}

	public void destroy()
	{
		// Removes queued retries so no new interstitial is created after destruction.
		retryHandler.removeCallbacksAndMessages( null );
		if( mopubInterstitial != null )
			mopubInterstitial.destroy();
	}
}
