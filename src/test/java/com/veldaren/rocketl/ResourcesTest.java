/*
 * Robolectric checks that an app layout inflates with views found through both R classes, and that
 * some id values stay fixed.
 */
package com.veldaren.rocketl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobi.sportshub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void projectLayoutInflatesAndItsViewsAreFoundThroughR() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_access_favorite_contacts_picker, parent, false);
        // The icon id comes from the com.garrobex.mobile.sdk R class and the rest from the app's;
        // all four must be found in the inflated row.
        assertNotNull((ImageView) row.findViewById(com.garrobex.mobile.sdk.R.id.icon));
        assertNotNull((ImageView) row.findViewById(R.id.check_mark));
        assertNotNull((TextView) row.findViewById(R.id.name));
        assertNotNull((TextView) row.findViewById(R.id.number));
    }

    @Test
    public void idsNamedInRIdKeepTheirValues() {
        // the values that src/main/java/com/veldaren/rocketl/R$id.java gives, pinned by public.xml
        assertEquals(2131363152, R.id.key_6);
        assertEquals(2131364490, R.id.youtube_player_view);
        // Both R classes are expected to give key_6 the same value.
        assertEquals(com.veldaren.rocketl.R.id.key_6, R.id.key_6);
    }
}
