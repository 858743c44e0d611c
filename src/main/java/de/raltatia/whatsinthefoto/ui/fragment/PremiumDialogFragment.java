/*
 * Shows a dialog that advertises a purchase and hands the buy click to the host activity. A
 * promotion image is picked at random when the view stubs are inflated, and that choice decides
 * which header and text layouts are inflated and whether the image rotates. The price text and buy
 * button stay locked once the dialog is created, until setPrice supplies a price. Closing the
 * dialog also finishes the host activity.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.photon.core.locker.Locker;
import de.raltatia.photon.core.locker.LockerList;
import de.raltatia.photon.ui.locker.TextViewProgressLocker;
import de.raltatia.photon.ui.locker.ViewLocker;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import java.util.Random;

public class PremiumDialogFragment extends DarkAlertFragment
{
    /**
     * Candidate promotion images. The index drawn from this array also selects the layouts in
     * inflateViewStubs and turns on rotation in initViews.
     */
    private static final int[] RES_PROMOTION = {
            R.drawable.premium_01,
            R.drawable.premium_02,
            R.drawable.premium_05,
            R.drawable.premium_06,
            R.drawable.premium_07,
    };

    /**
     * Drawable chosen in inflateViewStubs and read again by initViews, so those two must see the
     * same value.
     */
    private int resIdPromotion;
    /**
     * Created in onDialogCreated, so setPrice must not be called before the dialog exists.
     */
    private Locker priceLocker;
    private View llbtnBuy;
    private TextView tvPrice;
    private ImageView ivPromotion;
    private Listener listener;

    public interface Listener
    {
        void onBuyClicked();
    }

    /**
     * The type bound makes the caller pass an activity that is also a Listener, which onCreate
     * relies on when it casts getActivity().
     */
    public static <TActivity extends WhatsInTheFotoActivity & Listener> PremiumDialogFragment show(TActivity activity)
    {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets Back pop the dialog like any other
        // fragment entry.
        ft.addToBackStack(null);

        final PremiumDialogFragment premiumDialogFragment = new PremiumDialogFragment();
        premiumDialogFragment.show(ft, null);
        return premiumDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement Listener.
        this.listener = (Listener) getActivity();
    }

    @Override
    protected void inflateViewStubs()
    {
        super.inflateViewStubs();

        // nextInt(5) yields 0 to 4, so each of the five images can be drawn; for example 4 picks
        // premium_07.
        resIdPromotion = RES_PROMOTION[new Random().nextInt(RES_PROMOTION.length)];

        final ViewStub vsPromotion = findById(R.id.vsPromotion);
        // Only premium_07 gets the layout with a header; the other four share the default layout.
        if (resIdPromotion == R.drawable.premium_07)
            vsPromotion.setLayoutResource(R.layout.view_alert_premium_content_promo_with_header);
        else
            vsPromotion.setLayoutResource(R.layout.view_alert_premium_content_promo_default);
        vsPromotion.inflate();

        final ViewStub vsPromotionText = findById(R.id.vsPromotionText);
        // Each of the five array entries has a case, so a text layout is always set before
        // inflate; premium_01 and premium_02 share the default text.
        switch (resIdPromotion)
        {
            case R.drawable.premium_01:
            case R.drawable.premium_02:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_default);
                break;
            case R.drawable.premium_05:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_support);
                break;
            case R.drawable.premium_06:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_no_ads);
                break;
            case R.drawable.premium_07:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_stats);
                break;
        }
        vsPromotionText.inflate();
    }

    @Override
    protected void bindViews()
    {
        super.bindViews();

        llbtnBuy = findById(R.id.llbtnBuy);
        tvPrice = findById(R.id.tvPrice);
        ivPromotion = findById(R.id.ivPromotion);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        // Uses the drawable chosen in inflateViewStubs, which must already have run for this to
        // show the right image.
        ivPromotion.setImageResource(resIdPromotion);

        if (resIdPromotion == R.drawable.premium_02)
            rotatePremium2Promotions();
    }

    private void rotatePremium2Promotions()
    {
        // The text colour is read before tvNoAds is highlighted, so it is the colour restored on
        // the other entries later.
        final TextView tvNoAds = findById(R.id.tvNoAds);
        final int defaultTextColor = tvNoAds.getCurrentTextColor();
        final int highlightTextColor = getResources().getColor(R.color.premiumHighlight);

        // Index 0 reuses the image already shown, so the cycle starts on the current state with
        // tvNoAds highlighted.
        final Pair<Drawable, TextView>[] promoImgsAndTexts = new Pair[] {
                new Pair<>((Drawable) ivPromotion.getDrawable(),  tvNoAds),
                new Pair<>(getResources().getDrawable(R.drawable.premium_03), (TextView) findById(R.id.tvMoreCoins)),
                new Pair<>(getResources().getDrawable(R.drawable.premium_04), (TextView) findById(R.id.tvSupportTeam))
        };

        tvNoAds.setTextColor(highlightTextColor);
        postPromoRotation(new Runnable() {
            private int iPromotion = 0;
            @Override
            public void run() {
                if (getActivity() == null)
                    return; // Fragment is dead.

                resetTextColors();
                // With three entries the index goes 0, 1, 2, 0; all texts are reset first so only
                // the new entry stays highlighted.
                iPromotion = (iPromotion + 1) % promoImgsAndTexts.length;

                ivPromotion.setImageDrawable(promoImgsAndTexts[iPromotion].first);
                promoImgsAndTexts[iPromotion].second.setTextColor(highlightTextColor);
            }

            private void resetTextColors()
            {
                for (int i = 0; i < promoImgsAndTexts.length; i++)
                    promoImgsAndTexts[i].second.setTextColor(defaultTextColor);
            }
        });
    }

    /**
     * Runs rotateRunnable every 2000 ms on the Handler of the thread that calls it, rescheduling
     * after each run only while the fragment still has an activity.
     */
    private void postPromoRotation(final Runnable rotateRunnable)
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateRunnable.run();

                if (getActivity() != null)
                    postPromoRotation(rotateRunnable);
            }
        }, 2000);
    }

    @Override
    protected void wireEvents()
    {
        super.wireEvents();

        llbtnBuy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Plays the click sound before handing the purchase to the host activity.
                sound.click();
                listener.onBuyClicked();
            }
        });
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container)
    {
        return li.inflate(R.layout.view_alert_premium_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container)
    {
        return li.inflate(R.layout.view_alert_premium_content, container, false);
    }

    @Override
    @Nullable
    protected View createButtonView(LayoutInflater li, FrameLayout container)
    {
        return li.inflate(R.layout.view_alert_premium_footer, container, false);
    }

    @Override
    protected void onDialogCreated(Dialog dialog)
    {
        super.onDialogCreated(dialog);

        // Initialize price locker.
        this.priceLocker = new LockerList(
                new TextViewProgressLocker(tvPrice, -1),
                new ViewLocker<>(llbtnBuy)
        );
        // Locks right away so the price area shows progress and the buy button is locked until a
        // price arrives.
        this.priceLocker.lock();
    }

    /**
     * Must be called after onDialogCreated, because tvPrice and priceLocker are only set by then.
     */
    public void setPrice(String price)
    {
        this.tvPrice.setText(price);
        this.priceLocker.unlock();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        final FragmentActivity activity = getActivity();
        // Finishing the activity here means any dismissal of the dialog also ends the screen that
        // showed it.
        if (activity != null)
            activity.finish();
    }
}
