package com.veldaren.rocketl.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.laidOut;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.store.model.StoreItem;
import com.veldaren.rocketl.store.ui.NativeAdItem;
import com.veldaren.rocketl.store.ui.StoreFeatureItem;
import com.veldaren.rocketl.store.ui.StoreFrontItem;
import com.veldaren.rocketl.store.ui.StoreHeader;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;
import com.veldaren.rocketl.views.gallery.FullScreenGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static StoreItem item(String title, String category, double priceInCents, String screenshots) {
        StoreItem item = new StoreItem(title, "Bold icons.\nFor every app.", "Pixel Works", priceInCents,
                "https://play.google.com/store/apps/details?id=com.example.pack", "https://img.example/icon.png",
                null, screenshots);
        // The category comes from the store's JSON, which may leave it out; Gson sets the field.
        try {
            java.lang.reflect.Field field = StoreItem.class.getDeclaredField("category");
            field.setAccessible(true);
            field.set(item, category);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return item;
    }

    @Test
    public void theStoreOpensFromTheChooserAndAListingShowsItsDetailAndScreenshots() {
        IconPackChooserActivity chooser = Robolectric.buildActivity(IconPackChooserActivity.class).setup().get();
        chooser.findViewById(R.id.icon_pack_backdrop).performClick();
        Intent store = shadowOf(chooser).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        Robolectric.buildActivity(StoreActivity.class, store).setup();

        Intent detailIntent = new Intent().putExtra("extra_store_item",
                item("Pixel Pack", "icon_pack", 199.0, "https://img.example/1.png,https://img.example/2.png"));
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        assertEquals("Pixel Pack", ((TextView) detail.findViewById(R.id.storeDetailTitle)).getText().toString());
        assertEquals("$1.99", ((Button) detail.findViewById(R.id.storeDetailPricingButton)).getText().toString());
        assertEquals("Download for $1.99", ((Button) detail.findViewById(R.id.bottomDownloadButton)).getText().toString());

        RecyclerView screenshots = laidOut(detail.findViewById(R.id.appScreenshotsRecyclerView));
        assertEquals(2, screenshots.getAdapter().getItemCount());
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
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pack", download.getDataString());
    }

    @Test
    public void theStoreFrontGroupsListingsByCategoryInFirstSeenOrderWithAnAdSlotAfterEachGroup() {
        List<StoreItem> listings = new ArrayList<>();
        listings.add(item("Dark", "icon_pack", 0, null));
        listings.add(item("Noodles", "food_and_drink", 0, null));
        listings.add(item("Lost", null, 0, null));
        listings.add(item("Light", "icon_pack", 0, null));
        StoreFrontPresenterImpl presenter = new StoreFrontPresenterImpl(new StoreData() {
            @Override
            public Observable<List<StoreFeatureItem>> fetchFeaturedItems() {
                return Observable.just(new ArrayList<>());
            }

            @Override
            public Observable<List<StoreItem>> fetchItems(String type) {
                return Observable.just(listings);
            }
        });
        presenter.fetchStoreItems();
        List<StoreFrontItem> rows = presenter.getStoreItems();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        List<String> shown = new ArrayList<>();
        for (StoreFrontItem row : rows) {
            shown.add(row instanceof StoreHeader ? "# " + ((StoreHeader) row).getTitle()
                    : row instanceof NativeAdItem ? "ad" : ((StoreItem) row).getTitle());
        }
        assertEquals(List.of("# Icon pack", "Dark", "Light", "ad", "# Food and drink", "Noodles", "ad"), shown);
        assertTrue(rows.get(3) instanceof NativeAdItem);
    }
}
