/*
 * Checks the emoji store against a local folder that FirebaseStorage.BUCKET_DIR points at, laid
 * out as pack directories under messenger_home/emoji_store. The view model from Injection lists
 * every pack's emojis, copies their files to external storage, keeps a purchased row that starts
 * with the animojis, and filters by search text.
 */
package com.veldaren.rocketl.emojistore;

import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.google.firebase.storage.FirebaseStorage;
import com.veldaren.rocketl.emojistore.model.Emoji;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class EmojiStoreTest {

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @After
    public void emptyBucket() {
        // The field is static and the rule deletes the folder after each test, so it is cleared
        // here.
        FirebaseStorage.BUCKET_DIR = null;
    }

    private void file(String path) throws IOException {
        // Each file holds its own path as content, enough for its copy to be checked.
        File file = new File(bucket.getRoot(), "messenger_home/emoji_store/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
    }

    /** The names in the list once it holds the given number of emojis. */
    private static Set<String> names(LiveData<PagedList<Emoji>> live, int count) throws InterruptedException {
        List<PagedList<Emoji>> last = new ArrayList<>();
        // Each new list goes to the front, so index 0 is always the latest emission.
        live.observeForever(list -> last.add(0, list));
        // Polls until the latest list holds exactly count emojis.
        waitFor(() -> !last.isEmpty() && last.get(0).size() == count);
        // The names are gathered into a set, so the result compares with Set.of whatever the list
        // order.
        Set<String> names = new TreeSet<>();
        for (Emoji emoji : last.get(0)) names.add(emoji.getName());
        return names;
    }

    @Test
    public void theStoreListsThePacksEmojisAndShowsThoseBoughtWithTheAnimojis() throws Exception {
        file("01_a_seasonal/smile.png");
        file("05_party/party.png");
        file("animoji/dance.gif");
        file("pack_logos/party_logo.png");
        FirebaseStorage.BUCKET_DIR = bucket.getRoot();
        Context app = RuntimeEnvironment.getApplication();

        EmojiViewModel store = Injection.INSTANCE.provideViewModelFactory(app).create(EmojiViewModel.class);
        // every pack's emojis are in the store (the pack logos are no pack), and their files are copied down
        store.searchEmoji("");
        // Three emoji files give three entries; the pack_logos folder adds none.
        assertEquals(Set.of("dance.gif", "party.png", "smile.png"), names(store.getEmojiList(), 3));
        assertTrue(new File(app.getExternalFilesDir(null), "emojis/05_party/party.png").exists());
        // nothing is bought yet: the keyboard's row holds the animojis alone
        assertEquals(Set.of("dance.gif"), names(store.getPurchasedAndTopEmojis(), 1));

        store.updatePurchaseStatusByType(true, "paid");
        // Marking the "paid" type as purchased adds party.png to the row beside dance.gif.
        assertEquals(Set.of("dance.gif", "party.png"), names(store.getPurchasedAndTopEmojis(), 2));

        store.searchEmoji("par");
        // Only party.png contains "par".
        assertEquals(Set.of("party.png"), names(store.getEmojiList(), 1));
    }
}
