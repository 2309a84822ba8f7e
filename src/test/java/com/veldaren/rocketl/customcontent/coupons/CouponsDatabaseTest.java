package com.veldaren.rocketl.customcontent.coupons;

import static com.veldaren.rocketl.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponsDatabaseTest {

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
            SimpleSQLiteQuery search = new SimpleSQLiteQuery("SELECT * FROM coupon_table JOIN coupon_table_fts "
                    + "ON coupon_table.id == coupon_table_fts.id WHERE coupon_table_fts.offer MATCH 'pizza*'");
            return ((LimitOffsetDataSource<Coupon>) db.getCouponsDao().getCouponsByRawQuery(search).create())
                    .loadRange(0, 10);
        });
        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getId());

        Merchant byName = offMain(() -> db.getMerchantsDao().getMerchantsByName("Pizza Place"));
        assertEquals("m1", byName.getId());
        assertNull(offMain(() -> db.getMerchantsDao().getMerchantsByName("Nobody")));

        Coupon first = found.get(0);
        first.setFavorite(1);
        List<Coupon> favourites = offMain(() -> {
            db.getCouponsDao().update(first);
            return ((LimitOffsetDataSource<Coupon>) db.getCouponsDao().getCouponsByRawQuery(
                    new SimpleSQLiteQuery("SELECT * FROM coupon_table WHERE favorite = 1")).create()).loadRange(0, 10);
        });
        assertEquals(1, favourites.size());
    }
}
