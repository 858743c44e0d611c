/*
 * Shows the shop list inside a dark alert dialog and passes clicked products back to the hosting
 * Shop activity. Once the activity exists, the fragment combines the activity's product list with
 * the stored premium flag. When premium is on, it drops the premium product, then pushes the
 * result into ShopAdapter, which picks one of three row styles per product. Row clicks go through
 * a throttled subject that the Shop consumes. onDetach completes that subject and ends the list
 * subscription, and dismissing the dialog finishes the activity.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

/**
 * The shop view.
 * Offers premium mode & coins.
 */
public class ShopFragment extends DarkAlertFragment implements AdapterView.OnItemClickListener {

    /**
     * Filled by the application component in onCreate; its premium preference decides whether the
     * premium product is listed.
     */
    @Inject
    SettingsStorage settings;

    /**
     * Holds the combined product-list subscription started in onActivityCreated; released in
     * onDetach.
     */
    private Subscription subscription;
    /**
     * Emits each clicked product; created in onActivityCreated, so onItemClick and onDetach rely
     * on that having run first.
     */
    private PublishSubject<Product> productItemClicks;
    /**
     * Null until createContentView runs, which is why the list subscriber checks it before use.
     */
    private View waitingView;
    private ShopAdapter adapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on any other host, because onActivityCreated casts the activity to Shop.
        if (!(context instanceof Shop)) {
            throw new RuntimeException("ShopFragment must be start from Shop.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onActivityCreated reads settings.
        Components.getApplicationComponent().inject(this);
        FragmentActivity activity = getActivity();
        // The adapter exists before createContentView attaches it to the list and stays empty
        // until the first product list arrives.
        adapter = new ShopAdapter(LayoutInflater.from(activity), getResources(), activity.getPackageName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Shop shop = (Shop) getActivity();
        productItemClicks = PublishSubject.create();
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so
        // taps at 0 ms and 200 ms yield one emission, while a tap at 600 ms passes again.
        shop.consumeProductClicks(productItemClicks.throttleFirst(500, TimeUnit.MILLISECONDS));
        // combineLatest emits once both sources have produced a value and again whenever either
        // changes, so switching premium on re-filters the current list.
        subscription = Observable.combineLatest(shop.observeProductListAssignment(), settings.premium().asObservable(),
                new Func2<List<Product>, Boolean, List<Product>>() {
                    @Override
                    public List<Product> call(List<Product> products, Boolean isPremium) {
                        // Only the first premium product is removed; the list passed in is changed
                        // in place and returned.
                        if (isPremium) {
                            // Remove the premium product if premium is already active.
                            for (Iterator<Product> iter = products.iterator(); iter.hasNext(); ) {
                                if (iter.next().isPremiumProduct()) {
                                    iter.remove();
                                    break;
                                }
                            }
                        }
                        return products;
                    }
                })
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        if (waitingView != null) {
                            // An empty list shows the waiting view; a non-empty one hides it while
                            // keeping its layout space.
                            waitingView.setVisibility(products.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                        }
                        adapter.setData(products);
                    }
                });
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, FrameLayout container) {
        TextView view = (TextView) inflater.inflate(R.layout.view_alert_shop_title, container, false);
        view.setText(R.string.shopTitelBuyCoins);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_alert_shop_content, container, false);
        waitingView = UiHelper.findById(view, de.raltatia.whatsinthefoto.fr.R.id.waitingView);
        ListView listView = UiHelper.findById(view, R.id.listView);
        // Row clicks reach onItemClick on this fragment.
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        return view;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater inflater, FrameLayout container) {
        // not available
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sound.click();
        // Positions index the adapter's own copy of the list, the same list the clicked row was
        // drawn from.
        productItemClicks.onNext(adapter.getItem(position));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Completing the subject ends the throttled stream handed to the Shop, and unsubscribing
        // stops later list or premium changes from reaching this detached fragment's adapter.
        productItemClicks.onCompleted();
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, in which case finishing is
        // skipped.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Keeps its own copy of the products and renders every row from one shared layout, choosing
     * icon and texts by row type.
     */
    private static class ShopAdapter extends BaseAdapter {

        /**
         * View type ids; ListView requires them to lie in 0..getViewTypeCount()-1, here 0..2.
         */
        private static final int ITEM_PREMIUM = 0;
        private static final int ITEM_DEFAULT = 1;
        private static final int ITEM_SPONSOR_PAY = 2;

        private final List<Product> products = new ArrayList<>();
        private final LayoutInflater inflater;
        private final Resources resources;
        private final String packageName;

        public ShopAdapter(LayoutInflater inflater, Resources resources, String packageName) {
            this.inflater = inflater;
            this.resources = resources;
            this.packageName = packageName;
        }

        /**
         * Copies the elements, so later changes to the caller's list only show after the next
         * setData; notifyDataSetChanged redraws the list.
         */
        public void setData(List<Product> data) {
            products.clear();
            products.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Product getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions and shift whenever the list changes, which is why
            // hasStableIds returns false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Sponsor pay is tested first, so a product flagged as both sponsor pay and premium
            // renders as sponsor pay.
            return isSponsorPayItem(position) ? ITEM_SPONSOR_PAY : isPremium(position) ? ITEM_PREMIUM : ITEM_DEFAULT;
        }

        private boolean isPremium(int position) {
            return getItem(position).isPremiumProduct();
        }

        private boolean isSponsorPayItem(int position) {
            return getItem(position).isSponsorPay();
        }

        @Nullable
        private String getPrice(Product product) {
            // For packages with this prefix the price comes from a bundled string resource;
            // otherwise the product's own price string is used, which may be null.
            return packageName.startsWith("de.raltatia.whatsinthefoto.amzn.") ?
                    resources.getString(product.getDefaultPriceStringId())
                    : product.getPriceString();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            final ViewHolder viewHolder;
            // New rows inflate the single item layout and cache their three child views in a
            // ViewHolder tag; recycled rows read the tag back instead of looking the views up
            // again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_alert_shop_item, parent, false);
                viewHolder = new ViewHolder(
                        UiHelper.<ImageView>findById(convertView, R.id.imageView),
                        UiHelper.<TextView>findById(convertView, R.id.textView),
                        UiHelper.<ShadowTextView>findById(convertView, R.id.shadowTextView)
                );
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Product product = getItem(position);
            final String price = getPrice(product);

            switch (itemType) {
                case ITEM_SPONSOR_PAY:
                    viewHolder.imageView.setImageResource(R.drawable.ic_shop_01_free);
                    viewHolder.textView.setText(R.string.earnCoins);
                    // Sponsor pay rows ignore the computed price and show a fixed string.
                    viewHolder.shadowTextView.setText(R.string.shopSponsorpayPrice);
                    break;

                case ITEM_PREMIUM:
                    viewHolder.imageView.setImageResource(R.drawable.ic_shop_02_premium);
                    viewHolder.textView.setText(R.string.premium);
                    viewHolder.shadowTextView.setText(price);
                    break;

                case ITEM_DEFAULT:
                    viewHolder.imageView.setImageResource(R.drawable.level_coins);
                    // The image level is set to the coin count, e.g. 100 coins gives level 100, so
                    // the drawable can vary its picture by amount.
                    viewHolder.imageView.setImageLevel(product.getCoins());
                    viewHolder.textView.setText(String.valueOf(product.getCoins()));
                    viewHolder.shadowTextView.setText(price);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Caches the three child views of a shop row; stored as the row view's tag.
     */
    private static class ViewHolder {
        public final ImageView imageView;
        public final TextView textView;
        public final ShadowTextView shadowTextView;

        private ViewHolder(ImageView imageView, TextView textView, ShadowTextView shadowTextView) {
            this.imageView = imageView;
            this.textView = textView;
            this.shadowTextView = shadowTextView;
        }
    }
}
