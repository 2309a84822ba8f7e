package com.veldaren.rocketl.customcontent.coupons;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.ui.CouponsMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CouponsPanelTest {

    /** The view under root that shows exactly this text, or null. */
    private static TextView text(View root, String text) {
        if (root instanceof RecyclerView) laidOut(root);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theCouponsPanelListsACategorysCouponsAndACouponsPageCopiesItsCode() throws Exception {
        CombinedDatabase db = CombinedDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        Executors.newSingleThreadExecutor().submit(() -> db.getCouponsDao().insertCoupons(List.of(
                new Coupon("p1", "food", "PIZZA50", "code", "2999-01-01", "", "Pizza Place", "m1",
                        "Half price pizza", "Dine in only", "2020-01-01", "https://pizza.example/p1", 0)))).get();

        // Robolectric does not start the manifest's providers: the Facebook SDK's, which the share
        // button needs, is started here as the device would
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.mobi.sportshub.FacebookInitProvider");
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_COUPONS")).setup().get();
        assertTrue(launcher.getShownPanel() instanceof CouponsMainView);
        View panel = launcher.getShownPanel();
        // the start page shows the first category's list (another test's "Food" may come first);
        // the chip picks "food"
        waitFor(() -> text(panel, "Food Coupons") != null);
        text(panel, "Categories").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int food = -1;
        for (int i = 0; i < categories.getCount(); i++) if ("food".equals(categories.getItemAtPosition(i))) food = i;
        categories.performItemClick(categories.getAdapter().getView(food, null, categories), food, food);
        waitFor(() -> text(panel, "Half price pizza") != null);

        text(panel, "Half price pizza").performClick();
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip() && text(panel, "PIZZA50") != null);
        assertEquals("PIZZA50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(text(panel, "Dine in only").isShown());
    }
}
