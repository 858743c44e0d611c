/*
 * Turns a SpriteView into a looping animation built from three images. The images are loaded on
 * the I/O scheduler with Picasso and wrapped as BitmapDrawables. On the main thread they are added
 * as frames in the order uri1, uri2, uri3, then transitioning and looping are enabled and playback
 * starts.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.ui.widget.SpriteView;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SparkleStickerLoader {

  private final Context context;
  private final Uri uri1;
  private final Uri uri2;
  private final Uri uri3;

  public SparkleStickerLoader(Context context, Uri uri1, Uri uri2, Uri uri3) {
    this.context = context;
    this.uri1 = uri1;
    this.uri2 = uri2;
    this.uri3 = uri3;
  }

  public void toSparklingSticker(final SpriteView sticker) {
    // The frames are cleared synchronously before the load starts, so a reused view never shows
    // frames from an earlier sticker. If the load fails, the view stays without frames.
    sticker.clearFrames();
    Observable.fromCallable(new Callable<BitmapDrawable[]>() {
      @Override
      public BitmapDrawable[] call() throws Exception {
        // Picasso's get() blocks until the bitmap is ready, which is why this callable runs on
        // Schedulers.io(). If any one of the three loads throws, the whole array fails and the
        // error handler runs instead.
        return new BitmapDrawable[]{
            new BitmapDrawable(context.getResources(), Picasso.with(context).load(uri1).get()),
            new BitmapDrawable(context.getResources(), Picasso.with(context).load(uri2).get()),
            new BitmapDrawable(context.getResources(), Picasso.with(context).load(uri3).get())
            };
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<BitmapDrawable[]>() {
        @Override
        public void call(BitmapDrawable[] sparkles) {
          configureSparkleView(sticker, sparkles);
          sticker.play();
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
          // A failed load leaves the sticker without frames.
        }
      });
  }

  private void configureSparkleView(final SpriteView sticker, final BitmapDrawable[] sparkles) {
    for (Drawable sparkle : sparkles) {
      // Every frame gets the same value of 450, so the three images are shown for equal times in
      // array order.
      sticker.addFrame(sparkle, 450);
    }
    sticker.enableTransitioning();
    sticker.setLooping(true);
  }

}
