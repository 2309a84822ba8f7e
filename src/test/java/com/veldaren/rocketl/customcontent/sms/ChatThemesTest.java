/*
 * Checks the chat theme screen. Picking free options in the font, received colour and background
 * lists updates a preview and shows the save bar, and applying writes the picks to the app's
 * shared preferences. A premium sent colour without the purchase opens the purchase screen instead
 * of being saved. row() lays out the whole content view and returns the child at a position in one
 * list, so positions count attached rows.
 */
package com.veldaren.rocketl.customcontent.sms;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomizeThemeActivity;
import com.veldaren.rocketl.iap.IapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatThemesTest {

    private static View row(CustomizeThemeActivity activity, int list, int position) {
        // Laying out the content view gives every RecyclerView its children; getChildAt returns
        // null for a position that is not attached.
        laidOut(activity.findViewById(android.R.id.content));
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    @Test
    public void freeChoicesArePreviewedAndAppliedWhileAPremiumOneOpensTheOffer() {
        CustomizeThemeActivity activity = Robolectric.buildActivity(CustomizeThemeActivity.class).setup().get();
        // Reads back the file and keys the screen writes on apply.
        SharedPreferences saved = activity.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);
        View saveBar = activity.findViewById(R.id.customize_theme_save_bar);
        // The save bar stays hidden until a pick differs from the applied theme.
        assertEquals(View.GONE, saveBar.getVisibility());

        // a free font, a free received colour and a free background are previewed
        View quicksand = row(activity, R.id.customize_theme_fonts, 1);
        assertEquals("Quicksand", ((TextView) quicksand.findViewById(R.id.font_name)).getText().toString());
        quicksand.performClick();
        assertEquals(View.VISIBLE, saveBar.getVisibility());
        row(activity, R.id.customize_theme_received_colors, 1).performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.cs_blackish),
                ((TextView) activity.findViewById(R.id.customize_theme_received_text)).getCurrentTextColor());
        row(activity, R.id.customize_theme_backgrounds, 1).performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.cs_bg_light_blue),
                ((ColorDrawable) activity.findViewById(R.id.customize_theme_preview).getBackground()).getColor());

        // Applying hides the bar and stores display names ("Quicksand", "Blackish", "Blue Bg")
        // under the three keys.
        activity.findViewById(R.id.customize_theme_apply).performClick();
        assertEquals(View.GONE, saveBar.getVisibility());
        assertEquals("Quicksand", saved.getString("custom_theme_font_name", null));
        assertEquals("Blackish", saved.getString("custom_theme_received_text_color", null));
        assertEquals("Blue Bg", saved.getString("custom_theme_chosen_background", null));

        // a premium sent colour, without the purchase, opens the offer and is not kept
        row(activity, R.id.customize_theme_sent_colors, 2).performClick();
        assertEquals(View.VISIBLE, saveBar.getVisibility());
        activity.findViewById(R.id.customize_theme_apply).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(IapActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("CHAT_CUSTOMIZATION", offer.getStringExtra("event_source"));
        // The default "White" is returned when the key is absent, so this passes if nothing was
        // written or "White" was.
        assertEquals("White", saved.getString("custom_theme_sent_text_color", "White"));

        // tapping the applied colour again takes the change back
        row(activity, R.id.customize_theme_sent_colors, 0).performClick();
        // The preview matches the saved theme again, so the bar hides.
        assertEquals(View.GONE, saveBar.getVisibility());
    }
}
