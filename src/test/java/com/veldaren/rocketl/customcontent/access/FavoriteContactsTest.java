/*
 * Robolectric tests for the favourite contacts screen, backed by a fake contacts provider and a
 * stored set of phone numbers. Picking a contact in the picker dialog adds it to the list. It also
 * saves the number with its punctuation removed and lets the call button dial it. A stored number
 * is matched to a contact and shown by name, and removing it empties both the list and the stored
 * set.
 */
package com.veldaren.rocketl.customcontent.access;

import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper;
import com.veldaren.rocketl.customcontent.access.phone.AccessFavoriteContactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FavoriteContactsTest {

    /** The phone's contacts: the rows of the phone numbers table, in name order. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with the same four rows, whatever the URI, projection, selection or
         * order. The picker is expected to show only Ann and Bob from them.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.LOOKUP_KEY});
            // The first two rows share the digits 5550100199 once punctuation and the leading 1
            // are dropped, and the picker expects one entry for them. The #Voicemail row is not
            // expected to appear.
            rows.addRow(new Object[]{1L, "Ann", "+1 (555) 010-0199", "ann"});
            rows.addRow(new Object[]{2L, "Ann Work", "1-555-010-0199", "annw"});
            rows.addRow(new Object[]{3L, "Bob", "555 020 0300", "bob"});
            rows.addRow(new Object[]{4L, "#Voicemail", "555 999", "vm"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contacts() {
        // Before each test, registers the fake under the contacts authority and grants
        // READ_CONTACTS, so the screens may read these rows.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Reads the stored favourite numbers back, to check what the screens saved.
     */
    private static Set<String> saved() {
        return AccessPreferenceHelper.INSTANCE.getAccessPreferenceManager(RuntimeEnvironment.getApplication())
                .getFavoriteContactsData();
    }

    @Test
    public void aContactPickedFromThePhoneBecomesAFavouriteToCall() throws Exception {
        AccessFavoriteContactsActivity activity = Robolectric.buildActivity(AccessFavoriteContactsActivity.class).setup().get();
        RecyclerView favourites = activity.findViewById(R.id.rv_favorite_contacts);
        // The screen is expected to start with its empty message showing.
        waitFor(() -> activity.findViewById(R.id.tv_favorite_contacts_empty).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btn_pick_favorite_contacts).performClick();
        // Runs the main looper so the picker dialog fragment is added before it is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("favorite_contacts_picker");
        RecyclerView all = picker.requireView().findViewById(R.id.rv_favorite_contacts_picker);
        waitFor(() -> rowTexts(all, R.id.name).size() == 2);
        assertEquals(List.of("Ann", "Bob"), rowTexts(all, R.id.name));
        // Row 1 is Bob. Clicking it selects him before the add button confirms.
        all.getChildAt(1).performClick();
        picker.requireView().findViewById(R.id.btn_add_favorite_contacts).performClick();

        waitFor(() -> rowTexts(favourites, R.id.name).equals(List.of("Bob")));
        // "555 020 0300" is saved as its digits, 5550200300, and the call button dials that same
        // number.
        assertEquals(Set.of("5550200300"), saved());
        favourites.getChildAt(0).findViewById(R.id.call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550200300", dial.getDataString());
    }

    @Test
    public void aFavouriteIsMatchedWithoutItsLeadingOneAndRemovedFromTheList() throws Exception {
        // Stores the number without its leading 1. The screen must still match it to Ann, whose
        // number is +1 (555) 010-0199, and list only her even though Ann Work has the same digits.
        AccessPreferenceHelper.INSTANCE.getAccessPreferenceManager(RuntimeEnvironment.getApplication())
                .setFavoriteContactsData(Set.of("5550100199"));
        AccessFavoriteContactsActivity activity = Robolectric.buildActivity(AccessFavoriteContactsActivity.class).setup().get();
        RecyclerView favourites = activity.findViewById(R.id.rv_favorite_contacts);
        waitFor(() -> rowTexts(favourites, R.id.name).equals(List.of("Ann")));

        // Removing the favourite drops it from both the list and the stored set, and the empty
        // message returns.
        favourites.getChildAt(0).findViewById(R.id.remove_favorite).performClick();
        waitFor(() -> rowTexts(favourites, R.id.name).isEmpty());
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_favorite_contacts_empty).getVisibility());
    }
}
