/*
 * Checks the deal reminder. Coupons are put in the shared coupon database, the service's reminder
 * task is run by hand, and the two notifications it posts are read back for their counts of
 * today's new coupons and of favourites counted as ending today. The task runs again after the
 * favourite flag is cleared, to check that the expiring notice is removed. Database work goes
 * through offMain, and the after-method empties the tables.
 */
package com.veldaren.rocketl.services;

import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DealsServiceTest {

    /**
     * Builds a coupon from fixed filler values. Only the id, start date, end date and favourite
     * flag (1 for a favourite, 0 otherwise) differ between the test's coupons.
     */
    private static Coupon coupon(String id, String startDate, String endDate, int favorite) {
        return new Coupon(id, "Food", "CODE" + id, "code", endDate, "", "Pizza Place", "m1",
                "Deal " + id, "", startDate, "https://pizza.example/" + id, favorite);
    }

    private static String text(Notification notification) {
        Application app = RuntimeEnvironment.getApplication();
        // The notification's custom view is inflated against a throwaway parent, so its
        // content_text can be read as shown to the user.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.content_text)).getText().toString();
    }

    /** The database outlives the test's app: its coupons are not left to the other tests. */
    @After
    public void clearCoupons() throws Exception {
        offMain(() -> {
            CombinedDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
    }

    @Test
    public void theDealCheckTellsOfTodaysNewCouponsAndOfFavouritesThatEndToday() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Dates come from the service's own clock, so "today" means the same day here and in the
        // service.
        long now = DealsService.Companion.getNOW();
        String today = day.format(new Date(now));
        // 86400000 ms is one day, so this is the next calendar date.
        String tomorrow = day.format(new Date(now + 86400000L));
        Application app = RuntimeEnvironment.getApplication();
        offMain(() -> {
            // Coupons 1 and 2 start today and count as new (2). Coupon 3 is a favourite whose end
            // date is tomorrow, and it is the one counted as expiring (1).
            CombinedDatabase.Companion.getInstance(app).getCouponsDao().insertCoupons(Arrays.asList(
                    coupon("1", today, "2999-01-01", 0), coupon("2", today, "2999-01-01", 0),
                    coupon("3", "2020-01-01", tomorrow, 1),
                    // a favourite that ends another day, and an old coupon, are not told of
                    coupon("4", "2020-01-01", "2999-01-01", 1), coupon("5", "2020-01-01", tomorrow, 0)));
            return null;
        });
        // the manifest's provider starts the process lifecycle on a device; Robolectric starts no providers
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(MainLauncher.class).setup();

        DealsService service = Robolectric.buildService(DealsService.class).create().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // the service's timer runs the check every three hours
        waitFor(() -> {
            // The task is run again on every poll until both notifications are present.
            service.new ReminderTimerTask().run();
            // 54321 is the new-coupons notification and 12345 the expiring one, as the text
            // assertions below show.
            return shadowOf(notifications).getNotification(54321) != null && shadowOf(notifications).getNotification(12345) != null;
        });
        // The "2" comes from coupons 1 and 2, and the "1" below from coupon 3.
        assertEquals("2 new coupons just arrived!!!", text(shadowOf(notifications).getNotification(54321)));
        assertEquals("Hurry 1 coupons expire today!!!", text(shadowOf(notifications).getNotification(12345)));

        offMain(() -> {
            // Coupon 3 is written back with favourite 0, so no favourite is counted as expiring
            // any more.
            CombinedDatabase.Companion.getInstance(app).getCouponsDao().update(coupon("3", "2020-01-01", tomorrow, 0));
            return null;
        });
        waitFor(() -> {
            service.new ReminderTimerTask().run();
            // With nothing expiring, a later check removes the 12345 notification instead of
            // leaving the old one up.
            return shadowOf(notifications).getNotification(12345) == null;
        });
    }
}
