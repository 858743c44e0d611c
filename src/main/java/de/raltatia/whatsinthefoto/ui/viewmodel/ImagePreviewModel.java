/*
 * Publishes four picture URIs for a puzzle preview, together with the image loader to draw them
 * with. update uses the current puzzle, or the first-pool puzzle when the current one has no
 * puzzle or its pictures are not stored locally. The Preview goes into a BehaviorSubject, so a
 * subscriber that arrives later still gets the latest one.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.content.Context;
import android.net.Uri;

import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ImagePreviewModel {

	private final PuzzleImageLoader imageLoader;
	private final BehaviorSubject<Preview> puzzleChanges;

	public ImagePreviewModel(PuzzleImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.puzzleChanges = BehaviorSubject.create();
	}

	public Observable<Preview> observePuzzleChanges() {
		return puzzleChanges.asObservable();
	}

	public void update(DatabaseAdapter da, Context c) {
		IPuzzleManager pm = new DefaultPuzzleManager(da.getCurrentPuzzle());
		if (!pm.hasPuzzle() || !pm.hasLocalPictures(c))
			pm = new DefaultPuzzleManager(da.getPuzzleFromFirstPool());

		// Indexes 0 to 3 are read, so the chosen puzzle must return at least four paths.
		final String[] paths = pm.getPicturePaths(c);
		puzzleChanges.onNext(
				new Preview(imageLoader,
						Uri.parse(paths[0]), Uri.parse(paths[1]),
						Uri.parse(paths[2]), Uri.parse(paths[3])));
	}

	public static final class Preview {

		public final PuzzleImageLoader imageLoader;
		/**
		 * Four slots, filled in the order the constructor receives the URIs.
		 */
		public final Uri[] uris = new Uri[4];

		private Preview(PuzzleImageLoader imageLoader, Uri uri0, Uri uri1, Uri uri2, Uri uri3) {
			this.imageLoader = imageLoader;
			uris[0] = uri0;
			uris[1] = uri1;
			uris[2] = uri2;
			uris[3] = uri3;
		}

	}
}
