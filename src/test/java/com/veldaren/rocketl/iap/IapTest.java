/*
 * Exercises the premium purchase screens under Robolectric, where no Play billing service is
 * reachable. One test follows the tips screen's premium card into the email offer and a failing
 * purchase. One reads the offer prices on the premium and discount screens. One feeds a purchase
 * straight into BillingRepository.onPurchasesUpdated to turn premium on. The settings presenter
 * and the billing repository persist across tests, so the teardown resets both.
 */
package com.veldaren.rocketl.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.iap.ui.IapPurchaseErrorFragment;
import com.veldaren.rocketl.iap.walkthrough.EmailIapActivity;
import com.veldaren.rocketl.settings.SettingsItemPresenter;
import com.veldaren.rocketl.tutorials.launchertips.LauncherTipsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IapTest {

    /**
     * The application context passed to both singletons.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void premiumOff() {
        // the settings and the billing repository outlive a test
        SettingsItemPresenter settings = SettingsItemPresenter.getInstance(app);
        settings.setIapIsPurchased(false);
        settings.setAdFree(false);
        // After the flags are cleared, purchases are queried again and the main looper is idled,
        // so any answer lands before the next test starts.
        BillingRepository.Companion.getInstance(app).queryPurchasesAsync();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View offerView(FragmentActivity activity, String tag) {
        // Idling first lets pending fragment transactions commit, so the tagged fragment and its
        // view exist. requireView throws if the fragment has no view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    @Test
    public void theTipsPremiumCardOpensTheEmailOfferWhosePurchaseFailsWithoutPlaySoPremiumStaysOff() {
        LauncherTipsActivity tips = Robolectric.buildActivity(LauncherTipsActivity.class).setup().get();
        ((ViewPager2) tips.findViewById(R.id.pager)).setCurrentItem(4, false);
        // Jumps to page 4 without animation and idles, so ViewPager2 attaches that page's
        // fragment, which FragmentStateAdapter tags "f4".
        shadowOf(Looper.getMainLooper()).idle();
        tips.getSupportFragmentManager().findFragmentByTag("f4").requireView()
                .findViewById(R.id.cv_tip_premium).performClick();
        Intent next = shadowOf(tips).getNextStartedActivity();
        assertEquals(EmailIapActivity.class.getName(), next.getComponent().getClassName());
        // Opening the offer also finishes the tips screen.
        assertTrue(tips.isFinishing());

        // The captured intent is replayed to build the offer activity.
        EmailIapActivity offer = Robolectric.buildActivity(EmailIapActivity.class, next).setup().get();
        View view = offerView(offer, "EmailPremiumIapFragment");
        assertEquals("$2.99/month", text(view, R.id.tv_email_iap_premium_square_normal_cost));
        // $23.88 a year is twelve months at $1.99, below the $2.99 monthly price shown beside it.
        assertEquals("$23.88/year", text(view, R.id.tv_email_iap_premium_square_special_cost));

        // no Play billing service here: the purchase fails and the error shows
        view.findViewById(R.id.cv_email_iap_premium_square_special).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment email = offer.getSupportFragmentManager().findFragmentByTag("EmailPremiumIapFragment");
        Fragment error = email.getChildFragmentManager().findFragmentByTag("iap_purchase_error");
        // The error fragment is a child of the email fragment, so it is found through that
        // fragment's child manager.
        assertTrue(error instanceof IapPurchaseErrorFragment);
        assertEquals("Try again", text(error.requireView(), R.id.try_again_button));
        SettingsItemPresenter settings = SettingsItemPresenter.getInstance(app);
        assertFalse(settings.isIapPurchased());
        // Both premium flags stay off after the failed purchase.
        assertFalse(settings.isAdFree());

        view.findViewById(R.id.iv_close).performClick();
        // The close button finishes the offer.
        assertTrue(offer.isFinishing());
    }

    @Test
    public void thePremiumAndDiscountScreensListTheirOffers() {
        // Started with an event_source extra of INBOX_MENU.
        IapActivity premium = Robolectric.buildActivity(IapActivity.class,
                new Intent().putExtra("event_source", "INBOX_MENU")).setup().get();
        ViewGroup offers = offerView(premium, "iap_fragment").findViewById(R.id.offer_container);
        assertEquals(3, offers.getChildCount());
        assertEquals("Monthly $4.99", text(offers.getChildAt(0), R.id.price_text));
        assertEquals("$35.88/year", text(offers.getChildAt(1), R.id.price_text));
        // The yearly offer's $35.88 is twelve months at $2.99.
        assertEquals("Lifetime $49.99", text(offers.getChildAt(2), R.id.price_text));

        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        ViewGroup discounts = offerView(discount, "discount_fragment").findViewById(R.id.offer_container);
        assertEquals(1, discounts.getChildCount());
        // The discount screen lists a single annual offer.
        assertEquals("billed annually $23.88/Year", text(discounts.getChildAt(0), R.id.price_text));
    }

    @Test
    public void aPremiumPurchaseThatPlayReportsTurnsOnPremiumAndAdFreeAndEndsTheOffers() throws Exception {
        // as Play's answer would come: a bought yearly subscription (set by the test alone)
        Purchase bought = new Purchase("{\"productId\":\"premium_yearly\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature");
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(bought);
        // An OK result with this one purchase is delivered directly, in the way Play's listener
        // call would arrive.
        BillingRepository.Companion.getInstance(app).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchases);

        SettingsItemPresenter settings = SettingsItemPresenter.getInstance(app);
        assertTrue(settings.isIapPurchased());
        // A single reported purchase turns on both flags.
        assertTrue(settings.isAdFree());
        IapActivity premium = Robolectric.buildActivity(IapActivity.class).setup().get();
        ViewGroup offers = offerView(premium, "iap_fragment").findViewById(R.id.offer_container);
        // With premium on, the screen lists no offers; premiumOff turns premium back off
        // afterwards.
        assertEquals(0, offers.getChildCount());
    }
}
