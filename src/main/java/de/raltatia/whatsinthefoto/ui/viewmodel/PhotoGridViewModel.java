/*
 * Turns a puzzle's pictures into a four-photo grid in the puzzle's display order and publishes it
 * through a BehaviorSubject, which replays the latest grid to new subscribers. setPuzzle returns
 * early when the pictures are not stored locally, so the previous grid stays current. zoomClicked
 * only plays the click sound.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.content.Context;
import android.net.Uri;

import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PhotoGridViewModel {

	public static final class PhotoGrid {

		public final Photo[] photos;

		private PhotoGrid(Photo[] photos) {
			this.photos = photos;
		}

	}

	public static class Photo {

		public final Uri path;
		public final String copyright;

		private Photo(String uri, String copyright) {
			path = Uri.parse(uri);
			this.copyright = copyright;
		}

	}

	private final SoundAdapter sound;
	private final BehaviorSubject<PhotoGrid> photoGridChanges;

	public PhotoGridViewModel(SoundAdapter sound) {
		this.sound = sound;
		this.photoGridChanges = BehaviorSubject.create();
	}

	public void setPuzzle(Context context, IPuzzleManager pm) {
		final PuzzleImageInfo imageInfo = pm.getImageInfo();
		if (!imageInfo.hasLocalPictures(context)) return;

		final String[] paths = imageInfo.getPicturePaths(context);
		Photo[] photos = new Photo[4];
		final List<Integer> imageOrder = pm.getImageOrder();

		for (int imageOrderIndex = 0; imageOrderIndex < 4; imageOrderIndex++) {

			final int imageIndex = imageOrder.get(imageOrderIndex);
			photos[imageOrderIndex] = new Photo(paths[imageIndex], pm.getCopyright(imageIndex));
		}

		photoGridChanges.onNext(new PhotoGrid(photos));
	}

	public Observable<PhotoGrid> observePhotoGridChanges() {
		return photoGridChanges.asObservable();
	}

	public void zoomClicked() {
		sound.click();
	}

}
