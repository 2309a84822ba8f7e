/*
 * A Robolectric test of StickerKeyboardLayout with no sticker packs, hosted in a bare
 * AppCompatActivity. A local GifServer serves four GIFs of known sizes, and ApiService.API_HOST is
 * pointed at its /v1/ path before the keyboard is built. The test waits for the trending list,
 * taps every row and compares the titles that reach the selection listener. It then types a search
 * and repeats the check, and finally closes the keyboard through its close button.
 */
package elvatia.com.stickerlibrary;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarex.android.core.network.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elvatia.com.stickerlibrary.model.Gif;
import elvatia.com.stickerlibrary.picker.StickerKeyboardLayout;
import example.gifs.GifServer;

@RunWith(RobolectricTestRunner.class)
public class StickerKeyboardTest {

    private GifServer server;

    @Before
    public void startGifHost() throws Exception {
        // Port 0 lets the system pick a free port; url() gives the address that was chosen.
        server = new GifServer(0);
        server.gif("Happy cat", 2048);
        server.gif("Dancing cat", 4096);
        // too large for the keyboard (500 KiB and more)
        server.gif("Huge cat", 600 * 1024);
        server.gif("Sad dog", 2048);
        // API_HOST is a static field, so it must be set before the keyboard is built, and it keeps
        // this value after the test.
        ApiService.API_HOST = server.url() + "/v1/";
    }

    @After
    public void stopGifHost() {
        server.close();
    }

    /** Taps each GIF on the keyboard and gives the titles that reach its listener. */
    private static Set<String> titles(RecyclerView list, List<Gif> chosen) {
        // Cleared first, so only this call's taps are counted; only rows laid out on screen are
        // tapped, and the Set makes order and repeats irrelevant.
        chosen.clear();
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).performClick();
        Set<String> titles = new HashSet<>();
        for (Gif gif : chosen) titles.add(gif.getTitle());
        return titles;
    }

    @Test
    public void withoutStickerPacksTheKeyboardShowsTrendingGifsUnder500KiBAndFindsTheSearchedOnes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StickerKeyboardLayout keyboard = new StickerKeyboardLayout(activity);
        activity.setContentView(keyboard);
        List<Gif> chosen = new ArrayList<>();
        keyboard.setOnGifSelectedListener(chosen::add);
        boolean[] closed = {false};
        keyboard.setOnCloseClickListener(v -> closed[0] = true);
        keyboard.show();
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        RecyclerView list = keyboard.findViewById(R.id.recyclerView);
        // Three rows: the four GIFs less the 600 KiB one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Set.of("Happy cat", "Dancing cat", "Sad dog"), titles(list, chosen));

        ((EditText) keyboard.findViewById(R.id.searchEditText)).setText("dog");
        // The indicator shows at once on the text change, before the search result arrives; the
        // test then waits for it to hide.
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.loadingIndicator).getVisibility());
        waitFor(() -> keyboard.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
        assertEquals(Set.of("Sad dog"), titles(list, chosen));
        // After the search only one row is tapped, so index 0 is the dog GIF, whose media URL is
        // served by the same local server.
        assertTrue(chosen.get(0).getUrl().startsWith(server.url() + "/media/"));

        keyboard.findViewById(R.id.closeButton).performClick();
        assertTrue(closed[0]);
        // The keyboard hides asynchronously after the close click.
        waitFor(() -> keyboard.getVisibility() == View.GONE);
    }
}
