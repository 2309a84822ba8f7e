/*
 * Runs a local store server with four items and points the store client at it. It then walks from
 * the icon pack chooser to the store front and checks the grouped listing, the featured row and
 * the prices. Finally it opens one listing's detail, its screenshot gallery and its download link.
 * A fresh server is started before each test and closed after it.
 */
package com.veldaren.rocketl.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;
import com.veldaren.rocketl.views.gallery.FullScreenGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import example.store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = new StoreServer(0);
        // The number after the developer name is the price in cents, so 199 shows as "$1.99" and 0
        // as "Free". Dark is the only item with a non-null seventh argument and the only one in
        // the featured row. Pixel Pack's two extra URLs are the screenshots its detail screen
        // shows.
        store.item("icon_pack", "Dark", "Night Owl", 0, "https://play.google.com/store/apps/details?id=com.example.dark",
                "https://img.example/dark.png", "https://img.example/dark-feature.png");
        store.item("food_and_drink", "Noodles", "Chef", 0, "https://play.google.com/store/apps/details?id=com.example.noodles",
                "https://img.example/noodles.png", null);
        // the store's JSON may leave the category out: such an item is not listed
        store.item(null, "Lost", "Nobody", 0, "https://play.google.com/store/apps/details?id=com.example.lost",
                "https://img.example/lost.png", null);
        store.item("icon_pack", "Pixel Pack", "Pixel Works", 199, "https://play.google.com/store/apps/details?id=com.example.pack",
                "https://img.example/icon.png", null, "https://img.example/1.png", "https://img.example/2.png");
        // Points the store client's host at this server, so the screens below load these items.
        StoreDataImpl.Companion.setSTORE_HOST(store.url());
    }

    @After
    public void stopStore() {
        store.close();
    }

    @Test
    public void theStoreFrontListsTheServersItemsByCategoryAndAListingShowsItsDetailAndScreenshots() throws Exception {
        IconPackChooserActivity chooser = Robolectric.buildActivity(IconPackChooserActivity.class).setup().get();
        // Tapping the chooser's backdrop starts the store front.
        chooser.findViewById(R.id.icon_pack_backdrop).performClick();
        Intent storeIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), storeIntent.getComponent().getClassName());
        StoreActivity front = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup().get();

        RecyclerView listings = front.findViewById(R.id.storeFrontRecyclerView);
        // Seven entries are expected: 0 header "Icon pack", 1 Dark, 2 Pixel Pack, 3 ad slot, 4
        // header "Food and drink", 5 Noodles, 6 ad slot. The item with no category adds nothing.
        waitFor(() -> listings.getAdapter().getItemCount() == 7);
        // The key food_and_drink is shown as "Food and drink". Items within a group keep the order
        // the server was given them.
        assertEquals(List.of("Icon pack", "Food and drink"), rowTexts(listings, R.id.headerTextView));
        assertEquals(List.of("Dark", "Pixel Pack", "Noodles"), rowTexts(listings, R.id.appTitle));
        assertEquals(List.of("Free", "$1.99", "Free"), rowTexts(listings, R.id.appPricing));
        // an ad slot after each group
        assertEquals(2, listings.getAdapter().getItemViewType(3));
        assertEquals(2, listings.getAdapter().getItemViewType(6));
        RecyclerView featured = front.findViewById(R.id.storeFeatureRecyclerView);
        waitFor(() -> featured.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Dark"), rowTexts(featured, R.id.storeFeatureNameTextView));

        // Position 2 is Pixel Pack in the layout above.
        listings.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detailIntent = shadowOf(front).getNextStartedActivity();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        assertEquals("Pixel Pack", ((TextView) detail.findViewById(R.id.storeDetailTitle)).getText().toString());
        assertEquals("$1.99", ((Button) detail.findViewById(R.id.storeDetailPricingButton)).getText().toString());
        // The bottom button puts "Download for " in front of the same price text.
        assertEquals("Download for $1.99", ((Button) detail.findViewById(R.id.bottomDownloadButton)).getText().toString());

        RecyclerView screenshots = laidOut(detail.findViewById(R.id.appScreenshotsRecyclerView));
        assertEquals(2, screenshots.getAdapter().getItemCount());
        // Tapping the second screenshot opens the gallery on that image, page 1 of 2.
        screenshots.getChildAt(1).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        FullScreenGalleryActivity pager = Robolectric.buildActivity(FullScreenGalleryActivity.class, gallery).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());

        detail.findViewById(R.id.bottomDownloadButton).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download button opens the item's store link exactly as it was given to the server.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pack", download.getDataString());
    }
}
