/*
 * Shows a dialog with a three-column grid of the stickers earned across events. createContentView
 * injects the loader and database adapter, loads events with stickers and turns each reached goal
 * into a Sticker holding asset URIs. Goals one to three give a plain image, and goal four also
 * carries two sparkle frame URIs. The private Adapter binds each Sticker into a square CellView
 * through Picasso and hands sticker-plus-frame stickers to SparkleStickerLoader. onPause stops
 * cells that have frames, and onResume asks the grid to rebind its cells.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.model.loader.SparkleStickerLoader;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.widget.SpriteView;
import de.raltatia.whatsinthefoto.util.Toasts;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerAlbumDialogFragment extends DarkAlertFragment {

    @Inject
    EventAssetLoader loader;
    @Inject
    EventAdapter eventAdapter;

    GridView gridView;
    Adapter stickerAdapter;

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        final TextView v = (TextView) li.inflate(R.layout.view_alert_title_normal, container, false);
        v.setText(R.string.mySticker);
        return v;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // Injection has to run before eventAdapter and loader are read just below, so it sits at
        // the top of this method.
        Components.getApplicationComponent().inject(this);

        final List<Event> events = eventAdapter.loadEventsWithStickers();
        // Capacity is four per event because each event yields at most four stickers.
        List<Sticker> stickers = new ArrayList<>(events.size() * 4);

        for (Event e : events) {
            String eventId = e.getId();
            String eventName = e.getName();

            // Goals above four add nothing, so reachedGoals 5 gives stickers for goals 1 to 4, and
            // reachedGoals 0 gives none.
            for (int i = 1; i <= e.getReachedGoals(); i++) {
                if (i < 4) {
                    final Uri uri = loader.getAssetUri(eventId, EventAssetLoader.AssetType.forSticker(i));
                    stickers.add(new Sticker(eventName, uri, null, null));
                } else if (i == 4) {
                    final Uri uri = loader.getAssetUri(eventId, EventAssetLoader.AssetType.forSticker(i));
                    final Uri uri2 = loader.getAssetUri(eventId, EventAssetLoader.AssetType.forSparkleStickerFrame(1));
                    final Uri uri3 = loader.getAssetUri(eventId, EventAssetLoader.AssetType.forSparkleStickerFrame(2));
                    stickers.add(new Sticker(eventName, uri, uri2, uri3));
                }
            }
        }

        gridView = new GridView(container.getContext());
        gridView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        gridView.setNumColumns(3);
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sound.click();
                // Items come from Adapter.getItem, so the cast holds; the toast shows the event
                // name the sticker belongs to.
                Sticker s = (Sticker) parent.getItemAtPosition(position);
                Toasts.showLong(getContext(), s.name);
            }
        });

        stickerAdapter = new Adapter(getContext(), stickers);
        gridView.setAdapter(stickerAdapter);

        return gridView;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        final TextView v = (TextView) li.inflate(R.layout.view_alert_sticker_footer, container, false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only cells currently attached to the grid are visited. Each child is a CellView from the
        // adapter, so the cast to SpriteView holds.
        for (int i=0; i<gridView.getChildCount(); i++) {
            SpriteView sticker = (SpriteView) gridView.getChildAt(i);

            // A frame count of zero means the cell was bound as a plain sticker, so there is
            // nothing to stop.
            if (sticker != null && sticker.getFrameCount() != 0) {
                sticker.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding runs getView again, which clears each cell and reapplies the sparkle loader to
        // the stickers stopped in onPause.
        stickerAdapter.notifyDataSetChanged();
    }

    private class Sticker {

        final String name;
        final Uri uri;
        @Nullable
        final Uri uri2;
        @Nullable
        final Uri uri3;

        /**
         * uri2 and uri3 are either both set (fourth-goal sticker) or both null (plain sticker).
         */
        public Sticker(String name, Uri uri, @Nullable Uri uri2, @Nullable Uri uri3) {
            this.name = name;
            this.uri = uri;
            this.uri2 = uri2;
            this.uri3 = uri3;
        }
    }

    private class Adapter extends BaseAdapter {

        private final Context context;
        private final List<Sticker> stickers;

        public Adapter(Context context, List<Sticker> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Sticker getItem(int position) {
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list never changes after construction, so the position works as a stable id.
            return position;
        }

        @Override
        public SpriteView getView(int position, View convertView, ViewGroup parent) {
            SpriteView view;
            if (convertView == null) {
                view = new CellView(context);
            } else {
                // Recycled views are always CellViews created above, so the cast holds.
                view = (CellView) convertView;
            }

            // A recycled cell may still hold frames from a sparkle sticker bound earlier; clearing
            // them keeps a plain sticker from showing old frames.
            view.clearFrames();

            final Sticker s = getItem(position);

            Picasso.with(context).load(getItem(position).uri).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Both frame URIs are required; a sticker with only one is shown as a plain image.
            if (s.uri2 != null && s.uri3 != null) {
                new SparkleStickerLoader(context, s.uri, s.uri2, s.uri3).toSparklingSticker(view);
            }

            return view;
        }
    }

    private class CellView extends SpriteView {

        public CellView(Context context) {
            super(context);

            final int padding = context.getResources().getDimensionPixelOffset(R.dimen.gapSmall);
            setPadding(padding, padding, padding, padding);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Cells are forced square using the larger offered size. For example, width 300 and
            // height 0 measure as 300 by 300, so the stretched column width sets the row height.
            int spec = MeasureSpec.makeMeasureSpec(
                    Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)),
                    MeasureSpec.EXACTLY);

            setMeasuredDimension(spec, spec);
        }
    }
}
