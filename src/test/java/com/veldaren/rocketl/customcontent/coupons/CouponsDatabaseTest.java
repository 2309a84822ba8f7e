/*
 * Robolectric tests for the coupons Room database and the worker that syncs it. The first test
 * stores coupons and a merchant, finds a coupon through the full-text table, looks merchants up by
 * name and reads starred coupons back. The second points the deals service at a local test server
 * and runs the sync worker once. It then checks the stored rows, including that a coupon starred
 * beforehand stays starred. DAO calls go through offMain, which returns the block's result.
 */
package com.veldaren.rocketl.customcontent.coupons;

import static com.veldaren.rocketl.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.work.ListenableWorker;

import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.data.network.DealsAdpService;
import com.veldaren.rocketl.customcontent.coupons.data.workers.CouponDatabaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.deals.DealsServer;

@RunWith(RobolectricTestRunner.class)
public class CouponsDatabaseTest {

    /**
     * Builds a coupon with the given id, offer and merchant. The code is "CODE" plus the id, and
     * the favourite flag starts at 0.
     */
    private static Coupon coupon(String id, String offer, String merchantId) {
        return new Coupon(id, "Food", "CODE" + id, "code", "2999-01-01", "", "Pizza Place", merchantId,
                offer, "", "2020-01-01", "https://pizza.example/" + id, 0);
    }

    @Test
    public void couponsAndMerchantsAreStoredAndFoundByTextAndWebsite() throws Exception {
        CombinedDatabase db = CombinedDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        List<Coupon> found = offMain(() -> {
            db.getCouponsDao().insertCoupons(Arrays.asList(
                    coupon("1", "Half price pizza", "m1"), coupon("2", "Free delivery", "m1")));
            db.getMerchantsDao().insertMerchants(Arrays.asList(new Merchant("m1", "Pizza Place",
                    "pizza.example", "pizza", "https://pizza.example", "US", "", "Food", 0)));
            // A prefix match on the full-text offer column. 'pizza*' matches "Half price pizza"
            // but not "Free delivery", so one coupon comes back, and the join on id supplies the
            // full coupon columns.
            SimpleSQLiteQuery search = new SimpleSQLiteQuery("SELECT * FROM coupon_table JOIN coupon_table_fts "
                    + "ON coupon_table.id == coupon_table_fts.id WHERE coupon_table_fts.offer MATCH 'pizza*'");
            // The DAO returns a paging source factory. Its data source is cast to Room's
            // LimitOffsetDataSource so loadRange can read up to ten rows from position 0 in one
            // call.
            return ((LimitOffsetDataSource<Coupon>) db.getCouponsDao().getCouponsByRawQuery(search).create())
                    .loadRange(0, 10);
        });
        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getId());

        Merchant byName = offMain(() -> db.getMerchantsDao().getMerchantsByName("Pizza Place"));
        assertEquals("m1", byName.getId());
        // An unknown name yields null rather than an exception.
        assertNull(offMain(() -> db.getMerchantsDao().getMerchantsByName("Nobody")));

        Coupon first = found.get(0);
        // The favourite flag is set on the loaded object and written back with update. It is then
        // read through a plain query on the flag.
        first.setFavorite(1);
        List<Coupon> favourites = offMain(() -> {
            db.getCouponsDao().update(first);
            return ((LimitOffsetDataSource<Coupon>) db.getCouponsDao().getCouponsByRawQuery(
                    new SimpleSQLiteQuery("SELECT * FROM coupon_table WHERE favorite = 1")).create()).loadRange(0, 10);
        });
        assertEquals(1, favourites.size());
    }

    @Test
    public void theSyncFillsTheDatabaseFromTheDealsServerAndKeepsTheUsersFavourites() throws Exception {
        try (DealsServer deals = new DealsServer(0)) {
            // Serves two coupons of one merchant, the second with an empty code, plus that
            // merchant's record.
            deals.coupon("sync1", "sm1", "Shoe Shop", "shoes", "10% off boots", "BOOTS10", "2026-11-01", "2099-01-01",
                    "https://shoes.example/1");
            deals.coupon("sync2", "sm1", "Shoe Shop", "shoes", "Free socks", "", "2026-12-01", "2099-01-01",
                    "https://shoes.example/2");
            deals.merchant("sm1", "Shoe Shop", "shoes.example", "shoes");
            DealsAdpService.Companion.setDEALS_HOST(deals.url());
            CombinedDatabase db = CombinedDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
            // the user starred the first coupon before this sync
            Coupon starred = coupon("sync1", "10% off boots", "sm1");
            starred.setFavorite(1);
            // The starred copy is stored before the worker runs, so the sync must keep its
            // favourite flag while taking the server's data.
            offMain(() -> {
                db.getCouponsDao().insertCoupons(List.of(starred));
                return null;
            });

            // The worker is built through runWork and must report success.
            assertEquals(ListenableWorker.Result.success(), TestSupport.runWork(CouponDatabaseWorker::new));

            List<String> rows = offMain(() -> {
                List<String> found = new ArrayList<>();
                // Each coupon becomes "offer code favourite". sync2's empty code leaves two
                // spaces, as in "Free socks  0", and ordering by id puts sync1 first.
                try (Cursor c = db.getOpenHelper().getReadableDatabase().query(
                        "SELECT offer, code, favorite FROM coupon_table WHERE merchantid = 'sm1' ORDER BY id")) {
                    while (c.moveToNext()) found.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
                }
                // The merchant's name is added last, after the coupon lines.
                try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT merchant FROM merchant_table WHERE id = 'sm1'")) {
                    while (c.moveToNext()) found.add(c.getString(0));
                }
                return found;
            });
            assertEquals(List.of("10% off boots BOOTS10 1", "Free socks  0", "Shoe Shop"), rows);
            // the database outlives the test: the star goes
            starred.setFavorite(0);
            offMain(() -> {
                db.getCouponsDao().update(starred);
                return null;
            });
        }
    }
}
