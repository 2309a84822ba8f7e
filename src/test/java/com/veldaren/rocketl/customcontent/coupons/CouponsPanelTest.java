/*
 * Robolectric tests for the coupons panel that the launcher shows for its VIEW_COUPONS action. The
 * store helpers put rows into the Room database before the panel opens. Cases that add many rows
 * delete them again in finally blocks, so later cases still see their own coupons first. Views are
 * found by exact text with the text helper, and openFood picks the food category from the
 * categories dialog. The cases cover a coupon's page and Back, favourites and search, the ad row,
 * paging in search results, the merchants index and the top merchants dialog.
 */
package com.veldaren.rocketl.customcontent.coupons;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.ads.AdpAdUnit;
import com.veldaren.rocketl.customcontent.coupons.data.repository.NativeAdRepository;
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.CouponListAdapter;
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.SearchListAdapter;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.ui.CouponsMainView;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponsPanelTest {

    /** The view under root that shows exactly this text, or null. */
    private static TextView text(View root, String text) {
        // RecyclerView rows exist as child views only after layout, so each RecyclerView met is
        // laid out before the search goes into it.
        if (root instanceof RecyclerView) laidOut(root);
        // Matches exactly with contentEquals. The search is depth first and returns the first
        // match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static CombinedDatabase database() {
        return CombinedDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Both store overloads run the insert through offMain and return nothing.
     */
    private static void store(Coupon... coupons) throws Exception {
        offMain(() -> {
            database().getCouponsDao().insertCoupons(List.of(coupons));
            return null;
        });
    }

    private static void store(Merchant merchant) throws Exception {
        offMain(() -> {
            database().getMerchantsDao().insertMerchants(List.of(merchant));
            return null;
        });
    }

    private static Merchant merchant(String id, String name, String slug, String category, int favorite) {
        return new Merchant(id, name, slug + ".example", slug, "https://" + slug + ".example", "US", "", category, favorite);
    }

    /**
     * Every coupon from this helper is in the "food" category and belongs to merchant m1, whatever
     * its offer.
     */
    private static Coupon coupon(String id, String code, String offer, String restriction) {
        return new Coupon(id, "food", code, "code", "2999-01-01", "", "Pizza Place", "m1", offer, restriction,
                "2020-01-01", "https://pizza.example/" + id, 0);
    }

    /** Opens the coupons panel on the "food" category. */
    private static View openFood() throws Exception {
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_COUPONS")).setup().get();
        // The panel shown must be the coupons view before its contents are searched.
        assertTrue(launcher.getShownPanel() instanceof CouponsMainView);
        View panel = launcher.getShownPanel();
        // the start page shows the first category's list (another test's "Food" may come first);
        // the chip picks "food"
        waitFor(() -> text(panel, "Food Coupons") != null);
        text(panel, "Categories").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The categories dialog is the latest one shown, and its list is scanned for the "food"
        // entry.
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int food = -1;
        // Keeps the last matching index. If "food" is not listed, the index stays -1.
        for (int i = 0; i < categories.getCount(); i++) if ("food".equals(categories.getItemAtPosition(i))) food = i;
        // performItemClick needs the row's view, built here from the adapter at that position.
        categories.performItemClick(categories.getAdapter().getView(food, null, categories), food, food);
        return panel;
    }

    @Test
    public void theCouponsPanelListsACategorysCouponsACouponsPageCopiesItsCodeAndBackReturnsToTheList() throws Exception {
        // Stored before the panel opens, with a restriction text that the coupon's page must show.
        store(coupon("p1", "PIZZA50", "Half price pizza", "Dine in only"));

        // Robolectric does not start the manifest's providers: the Facebook SDK's, which the share
        // button needs, is started here as the device would
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.mobi.sportshub.FacebookInitProvider");
        View panel = openFood();
        waitFor(() -> text(panel, "Half price pizza") != null);

        // Opening a coupon copies its code to the clipboard. The wait also covers the page showing
        // the code.
        text(panel, "Half price pizza").performClick();
        ClipboardManager clipboard = (ClipboardManager) panel.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip() && text(panel, "PIZZA50") != null);
        assertEquals("PIZZA50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(text(panel, "Dine in only").isShown());

        // Back returns to the list, and from there closes the panel
        MainLauncher launcher = (MainLauncher) panel.getContext();
        // The first Back leaves the coupon page for the list. The second closes the panel, so no
        // panel is shown.
        launcher.onBackPressed();
        waitFor(() -> text(panel, "PIZZA50") == null && text(panel, "Half price pizza") != null);
        launcher.onBackPressed();
        assertNull(launcher.getShownPanel());
    }

    @Test
    public void aStarredCouponIsAmongTheFavouritesAndTheSearchFindsCouponsByTheirOffer() throws Exception {
        store(coupon("t1", "TACO", "Two for one tacos", ""), coupon("t2", "BOWL", "Burrito bowl deal", ""));
        // a favourite merchant comes first in the favourites, ahead of the coupons
        store(merchant("m3", "Taco Town", "taco", "food", 1));
        View panel = openFood();
        waitFor(() -> text(panel, "Two for one tacos") != null);
        // Climbs from the offer text to its card, which holds the star button.
        View row = text(panel, "Two for one tacos");
        while (row.getId() != R.id.maskedCouponCardView) row = (View) row.getParent();
        row.findViewById(R.id.image_view_coupon_item_favorite).performClick();

        // Favourites must show the starred coupon and the favourite merchant, but not the
        // unstarred coupon.
        text(panel, "Favorites").performClick();
        waitFor(() -> text(panel, "Taco Town") != null && text(panel, "Two for one tacos") != null
                && text(panel, "Burrito bowl deal") == null);

        ArrayList<View> search = new ArrayList<>();
        // The search button is found by its content description, and the search field is the first
        // child of the same parent.
        panel.findViewsWithText(search, "Search results", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        EditText term = (EditText) ((ViewGroup) search.get(0).getParent()).getChildAt(0);
        term.setText("burrito");
        search.get(0).performClick();
        // Searching for "burrito" matches only the second coupon's offer.
        waitFor(() -> text(panel, "Burrito bowl deal") != null && text(panel, "Two for one tacos") == null);
    }

    @Test
    public void anAdRowComesAfterTwelveCouponsAndMovesTheRestDown() throws Exception {
        // Thirteen coupons, one more than the twelve that come before the ad row.
        for (int i = 0; i < 13; i++) store(coupon("d" + i, "DEAL" + i, "Deal number " + i, ""));
        try {
            listsAnAdRowAfterTwelveCoupons();
        } finally {
            // the coupons go again, so that the other cases' coupons come first in the list
            offMain(() -> database().getOpenHelper().getWritableDatabase().delete("coupon_table", "id LIKE ?", new Object[]{"d%"}));
        }
    }

    private static void listsAnAdRowAfterTwelveCoupons() throws Exception {
        View panel = openFood();
        waitFor(() -> text(panel, "Deal number 0") != null);
        View found = text(panel, "Deal number 0");
        while (!(found instanceof RecyclerView)) found = (View) found.getParent();
        RecyclerView list = (RecyclerView) found;
        CouponListAdapter adapter = (CouponListAdapter) list.getAdapter();
        // The list may also hold coupons from other cases, so the count is read rather than
        // assumed to be 13.
        int coupons = adapter.getCurrentList().size();

        adapter.addAdpNativeAd(new AdpAdUnit(new JSONObject().put("EmailContent", new JSONObject().put("From", "Acme Ads")),
                NativeAdRepository.Companion.getInstance().getAdpAdManager()));
        // One ad row is added per eleven coupons after the first. With 13 coupons that is 13 + (13
        // - 1) / 11 = 13 + 1 = 14 rows; with 23 it is 23 + 22 / 11 = 25.
        assertEquals(coupons + (coupons - 1) / 11, adapter.getItemCount());
        // Position 12 is the ad row, view type 2, and position 13 is a coupon again, view type 0.
        assertEquals(2, adapter.getItemViewType(12));
        assertEquals(0, adapter.getItemViewType(13));
        // Rows are bound only near the scroll position, so the list is scrolled to the ad before
        // its text is checked.
        list.scrollToPosition(12);
        assertTrue(text(list, "Acme Ads").isShown());
        // the thirteenth coupon is still listed, in the row after the ad
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(text(list, adapter.getCurrentList().get(coupons - 1).getOffer()).isShown());
    }

    @Test
    public void aSearchWithAMerchantShowsTheCouponsOfALaterPageInTheirRows() throws Exception {
        // Seventy matching coupons, so the last ones come with a later page.
        for (int i = 0; i < 70; i++) store(coupon("s" + i, "PASTA" + i, "Pasta deal " + i, ""));
        store(merchant("m9", "Pasta Palace", "pasta", "food", 0));
        try {
            View panel = openFood();
            ArrayList<View> search = new ArrayList<>();
            panel.findViewsWithText(search, "Search results", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            ((EditText) ((ViewGroup) search.get(0).getParent()).getChildAt(0)).setText("pasta");
            search.get(0).performClick();
            waitFor(() -> text(panel, "Pasta Palace") != null);
            // Climbs from the matching merchant's name to the RecyclerView, which also lists the
            // coupons.
            View found = text(panel, "Pasta Palace");
            while (!(found instanceof RecyclerView)) found = (View) found.getParent();
            RecyclerView list = (RecyclerView) found;
            SearchListAdapter adapter = (SearchListAdapter) list.getAdapter();
            waitFor(() -> adapter.getCurrentList() != null && adapter.getCurrentList().size() == 70);
            // the last coupon comes with a later page than the first rows
            list.scrollToPosition(adapter.getItemCount() - 1);
            PagedList<Coupon> coupons = adapter.getCurrentList();
            // A PagedList holds null placeholders for positions not yet loaded. The wait therefore
            // lasts until the last coupon's page has loaded and its row shows the offer.
            waitFor(() -> coupons.get(69) != null && text(list, coupons.get(69).getOffer()) != null);
        } finally {
            // Deletes this case's coupons and merchant. The two counts are added only so the block
            // returns a value.
            offMain(() -> database().getOpenHelper().getWritableDatabase().delete("coupon_table", "id LIKE ?", new Object[]{"s%"})
                    + database().getOpenHelper().getWritableDatabase().delete("merchant_table", "id = ?", new Object[]{"m9"}));
        }
    }

    @Test
    public void aMerchantUnderItsLetterOpensItsPageWithItsCoupons() throws Exception {
        store(coupon("r1", "RAMEN", "Free ramen topping", ""));
        store(merchant("m1", "Pizza Place", "pizza", "food", 0));
        View panel = openFood();
        waitFor(() -> text(panel, "Free ramen topping") != null);

        text(panel, "Merchants").performClick();
        // Clicks the row holding the letter P, then the Pizza Place card listed under it.
        waitFor(() -> text(panel, "P") != null);
        ((View) text(panel, "P").getParent()).performClick();
        waitFor(() -> text(panel, "Pizza Place") != null);
        View row = text(panel, "Pizza Place");
        while (!(row instanceof MaskedCardView)) row = (View) row.getParent();
        // The helper's coupons all belong to m1, so Pizza Place's page lists the ramen coupon.
        row.performClick();

        // the merchant's page replaces the start page with its chips
        waitFor(() -> text(panel, "Merchants") == null && text(panel, "Free ramen topping") != null);
    }

    @Test
    public void theTopMerchantsOfferedOnceTheCouponsAreInAreTickedAsFavourites() throws Exception {
        store(coupon("s1", "SAVE", "Ten percent off", ""));
        store(merchant("m2", "Target", "target", "home", 0));
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_COUPONS")).setup().get();
        // With coupons stored, opening the panel brings up the top merchants dialog. The wait
        // covers both the dialog and the merchant's row in it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Target") != null);
        Dialog topMerchants = ShadowDialog.getLatestDialog();
        View row = text(topMerchants.getWindow().getDecorView(), "Target");
        ((View) row.getParent()).findViewById(R.id.favorite_cb).performClick();
        // Polls the database until the ticked merchant's favourite flag is 1. The lambda cannot
        // throw checked exceptions, so failures are rethrown as AssertionError.
        waitFor(() -> {
            try {
                return offMain(() -> database().getMerchantsDao().getMerchantsByName("Target").getFavorite()) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Closing the dialog hides it and records that the top merchants were shown.
        topMerchants.findViewById(R.id.close_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(topMerchants.isShowing());
        assertTrue(SettingsItemPresenter.getInstance(launcher).hasTopMerchantsBeenShown());
    }
}
