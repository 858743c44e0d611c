/*
 * Drives the solution-entry UI for one puzzle at a time. Each puzzle emitted by the level-loaded
 * stream gets a new slot listener, its solution and its scrambled keys, and the keyboard is
 * re-enabled. Tapping a key moves its letter into the next free slot and hides that key. Clearing
 * a slot shows the key again. A correct answer disables the keyboard and publishes the puzzle
 * manager on `solutionEntered()`.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SolutionInputController
{
	private final SolutionView solutionView;
	private final KeyboardView keyboard;
	/**
	 * Being a BehaviorSubject, it replays the last solved puzzle to anyone who subscribes later.
	 */
	private final BehaviorSubject<IPuzzleManager> solutionEntered = BehaviorSubject.create();

	public SolutionInputController( SolutionView solutionView, KeyboardView keyboard, Observable<IPuzzleManager> levelLoaded )
	{
		this.solutionView = solutionView;
		this.keyboard = keyboard;

		levelLoaded.subscribe( new Action1<IPuzzleManager>()
		{
			@Override
			public void call( IPuzzleManager puzzleManager )
			{
				onPuzzleChanged( puzzleManager );
			}
		} );

		keyboard.setOnKeyClickListener( new KeyboardView.OnKeyClickListener()
		{
			@Override
			public void onKeyClick( String key, int index )
			{
				// Only the first character of the key label is used, so each key stands for one
				// letter.
				solutionView.fillNextSlot( key.charAt( 0 ) );
				// The key is hidden by its position rather than its label, so duplicate letters
				// each keep their own key.
				SolutionInputController.this.keyboard.hide( index );
			}
		} );
	}

	public Observable<IPuzzleManager> solutionEntered()
	{
		return solutionEntered;
	}

	private void onPuzzleChanged( IPuzzleManager puzzleManager )
	{
		initKeys( puzzleManager );
	}

	private void initKeys( IPuzzleManager puzzleManager )
	{
		// A fresh listener per puzzle binds the callbacks to this puzzle's manager, so the
		// correct-solution event reports the current puzzle and not an earlier one.
		solutionView.setSolutionInputListener( new SlotInputListener( keyboard, solutionEntered, puzzleManager ) );
		solutionView.setSolution( puzzleManager.getSolution() );
		keyboard.setKeys( puzzleManager.getKeyPermutation() );
		// Re-enables input, because a correct or wrong answer on the previous puzzle left the
		// keyboard disabled.
		keyboard.setEnabled( true );
	}

	/**
	 * Restores letters by slot position: index i of the array goes into slot i. A letter is placed
	 * only if a matching key is still visible, and that key is then hidden, so no key is used
	 * twice.
	 */
	public void enterInitialLetters( @Nullable char[] letters )
	{
		if( letters == null )
			return;

		for( int i = 0; i < letters.length; i++ )
		{
			// A '\0' entry marks an empty slot and is skipped.
			if( letters[i] == '\0' )
				continue;

			int index = keyboard.getVisibleKeyIndex( String.valueOf( letters[i] ) );

			if( index >= 0 )
			{
				keyboard.hide( index );
				solutionView.fillUnfilledSlot( i, letters[i] );
			}
		}
	}

	/**
	 * Links slot events back to the keyboard. A wrong answer locks the keyboard until a slot is
	 * cleared.
	 */
	private static class SlotInputListener implements SolutionView.SolutionInputListener
	{
		private final KeyboardView keyboard;
		private final BehaviorSubject<IPuzzleManager> solutionEntered;
		private final IPuzzleManager puzzleManager;

		SlotInputListener( KeyboardView keyboard, BehaviorSubject<IPuzzleManager> solutionEntered, IPuzzleManager puzzleManager )
		{
			this.keyboard = keyboard;
			this.solutionEntered = solutionEntered;
			this.puzzleManager = puzzleManager;
		}

		@Override
		public void onSlotCleared( String slotContent, int slotIndex )
		{
			// Returns the cleared letter to the keyboard, so the player can use it again.
			keyboard.showKey( slotContent );
			keyboard.setEnabled( true );
		}

		@Override
		public void onCorrectSolution()
		{
			keyboard.setEnabled( false );
			solutionEntered.onNext( puzzleManager );
		}

		@Override
		public void onWrongSolution()
		{
			keyboard.setEnabled( false );
		}

	}
}
