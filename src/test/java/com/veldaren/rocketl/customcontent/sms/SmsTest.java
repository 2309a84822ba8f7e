/*
 * Runs the SMS inbox panel, the chat screen, the blocked-contacts screen and the emoji store sheet
 * against one TelephonyProvider. The provider is registered under the sms, mms, blocked-number and
 * contacts authorities, so every query and insert these screens make reaches the same store.
 * Before each test, messageStore() seeds two received messages, one an hour old and one a minute
 * old. grantAll() grants the permissions the screens check, and inbox() opens the launcher on the
 * SMS panel. phoneSmsService() registers a proxy ISms binder, and chatWith() opens a chat on an
 * existing thread. Assertions mostly poll through waitFor, since the lists fill asynchronously.
 */
package com.veldaren.rocketl.customcontent.sms;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity;
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxView;
import com.veldaren.rocketl.customcontent.sms.model.SMSThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    @org.junit.Rule
    public org.junit.rules.TemporaryFolder bucket = new org.junit.rules.TemporaryFolder();

    private TelephonyProvider messages;
    private long now;

    @Before
    public void messageStore() {
        // Created under the authority "mms-sms", then mapped under four more, so one instance
        // answers all of them.
        messages = Robolectric.buildContentProvider(TelephonyProvider.class).create("mms-sms").get();
        for (String authority : new String[]{"sms", "mms", "com.android.blockednumber", "com.android.contacts"}) {
            ShadowContentResolver.registerProviderInternal(authority, messages);
        }
        // now is fixed once so all seeded times share a clock: 3_600_000 ms is one hour back and
        // 60_000 ms one minute back, making the second message the newer one.
        now = System.currentTimeMillis();
        messages.receive("5550100101", "See you at noon", now - 3_600_000);
        messages.receive("5550100202", "Your code is 1234", now - 60_000);
    }

    private static Application grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // The application is returned so callers can use it as a context.
        return app;
    }

    private static SMSInboxView inbox() {
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_SMS")).setup().get();
        return (SMSInboxView) laidOut(launcher.getShownPanel());
    }

    @Test
    public void inboxListsTheThreadsNewestFirstAndOpensOneInTheChat() throws Exception {
        messages.contact("Ann Lee", "5550100101");
        grantAll();
        SMSInboxView panel = inbox();
        RecyclerView threads = panel.findViewById(R.id.sms_inbox_rv);
        waitFor(() -> rowTexts(threads, R.id.snippet).size() == 2);
        // Newest first: the minute-old snippet comes before the hour-old one.
        assertEquals(java.util.List.of("Your code is 1234", "See you at noon"), rowTexts(threads, R.id.snippet));
        // a contact without a photo is among the favourites with its letter tile
        RecyclerView favorites = panel.findViewById(R.id.sms_inbox_favorites_rv);
        waitFor(() -> rowTexts(favorites, R.id.fav_contact_name_tv).equals(java.util.List.of("Ann Lee")));
        waitFor(() -> ((android.widget.ImageView) favorites.getChildAt(0).findViewById(R.id.fav_contact_icon_iv)).getDrawable() != null);

        // The first row is the newer thread, so the chat intent carries its address.
        threads.getChildAt(0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SMSChatActivity.class.getName(), chat.getComponent().getClassName());
        SMSThread thread = chat.getParcelableExtra("thread");
        assertEquals("5550100202", thread.getAddress());
    }

    @Test
    public void withoutThePermissionsTheInboxAsksForThemAndListsTheThreadsOnceGranted() throws Exception {
        SMSInboxView panel = inbox();
        RecyclerView threads = panel.findViewById(R.id.sms_inbox_rv);
        // With no permissions granted the list stays empty, and the launcher has asked for a set
        // of permissions that includes READ_SMS.
        assertEquals(0, rowTexts(threads, R.id.snippet).size());
        MainLauncher launcher = (MainLauncher) panel.getContext();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_SMS));

        grantAll();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted. The grant through the shadow comes first so
        // later permission checks agree.
        int[] granted = new int[asked.requestedPermissions.length];
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitFor(() -> rowTexts(threads, R.id.snippet).size() == 2);
    }

    @Test
    public void longPressAndDeleteRemovesTheThread() throws Exception {
        grantAll();
        SMSInboxView panel = inbox();
        RecyclerView threads = panel.findViewById(R.id.sms_inbox_rv);
        waitFor(() -> rowTexts(threads, R.id.snippet).size() == 2);

        // Row 1 is the older thread; a long press shows the delete button.
        threads.getChildAt(1).performLongClick();
        View delete = panel.findViewById(R.id.sms_inbox_delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> rowTexts(threads, R.id.snippet).equals(java.util.List.of("Your code is 1234")));
    }

    @Test
    public void withAnAdOnTopDeletingTheOlderThreadKeepsTheNewerListed() throws Exception {
        grantAll();
        SMSInboxView panel = inbox();
        RecyclerView threads = panel.findViewById(R.id.sms_inbox_rv);
        waitFor(() -> rowTexts(threads, R.id.snippet).size() == 2);
        // An ad unit built from an empty JSON object is handed to the panel, which adds one
        // sponsored row.
        panel.onAdFetched(new com.veldaren.rocketl.ads.AdpAdUnit(new org.json.JSONObject(),
                new com.veldaren.rocketl.ads.AdpAdManager(panel.getContext(), com.veldaren.rocketl.ads.Placement.UNIQUE_CONTENT)));
        waitFor(() -> rowTexts(threads, R.id.spon_ad_label).size() == 1);

        // With the ad row on top, the rows are ad at 0, newer thread at 1 and older thread at 2,
        // so index 2 deletes the older thread and only the newer must remain.
        laidOut(threads).getChildAt(2).performLongClick();
        panel.findViewById(R.id.sms_inbox_delete_btn).performClick();
        waitFor(() -> rowTexts(threads, R.id.snippet).size() == 1);
        assertEquals(java.util.List.of("Your code is 1234"), rowTexts(laidOut(threads), R.id.snippet));
    }

    /** The phone's SMS service, which answers every call with its default value. */
    private static void phoneSmsService() {
        // asBinder returns one shared Binder so the service manager can register the proxy. Every
        // other method returns false, 0, 0L or null by return type. The (Object) casts keep the
        // conditional from being typed long; otherwise the null branch would be unboxed and throw
        // NullPointerException.
        android.os.Binder binder = new android.os.Binder();
        Object service = java.lang.reflect.Proxy.newProxyInstance(SmsTest.class.getClassLoader(),
                new Class<?>[]{com.android.internal.telephony.ISms.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return binder;
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return Boolean.FALSE;
                    return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                });
        org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class,
                (com.android.internal.telephony.ISms) service);
    }

    @Test
    public void theChatShowsTheThreadAndSendsTheReply() throws Exception {
        Application app = grantAll();
        // Sets what Telephony.Sms.getDefaultSmsPackage reports to this app's package.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        phoneSmsService();
        // The thread id is the provider's id for the seeded address; the SMSThread is given only
        // that id and the address.
        long threadId = messages.threadOf("5550100101");
        SMSThread thread = new SMSThread();
        thread.setId(String.valueOf(threadId));
        thread.setAddress("5550100101");
        ActivityController<SMSChatActivity> controller = Robolectric.buildActivity(SMSChatActivity.class,
                new Intent(app, SMSChatActivity.class).putExtra("thread", thread)).setup();
        SMSChatActivity chat = controller.get();
        RecyclerView list = chat.findViewById(R.id.sms_chat_rv);
        waitFor(() -> rowTexts(list, R.id.sms_thread_msg_body_tv).contains("See you at noon"));

        EditText reply = chat.findViewById(R.id.smsReplyEditText);
        reply.setText("On my way");
        chat.findViewById(R.id.smsReplySendButton).performClick();
        // the sending library stores it in the thread as it hands it to the phone
        try (android.database.Cursor sent = app.getContentResolver().query(android.provider.Telephony.Sms.CONTENT_URI,
                new String[]{"address", "thread_id"}, "body = ?", new String[]{"On my way"}, null)) {
            // The row is found by body, and its address and thread id must match the seeded
            // thread, so the reply was stored in the existing thread rather than a new one.
            assertTrue(sent.moveToFirst());
            assertEquals("5550100101", sent.getString(0));
            assertEquals(threadId, sent.getLong(1));
        }
        waitFor(() -> rowTexts(list, R.id.sms_thread_msg_body_tv).contains("On my way"));
        // The reply field is emptied once the message is sent.
        assertTrue(reply.getText().toString().isEmpty());
        // once the phone reports it sent, the thread's own copy is the only one
        app.sendBroadcast(new Intent(app.getPackageName() + ".SMS_SENT"));
        waitFor(() -> java.util.Collections.frequency(rowTexts(list, R.id.sms_thread_msg_body_tv), "On my way") == 1);

        // the chat's observer of the MMS inbox has the list read again when a message comes in
        Intent observer;
        // Drains the started-services queue until MmsObserverService turns up, skipping other
        // services started first. A null ends the loop and fails the assertNotNull.
        do {
            observer = shadowOf(app).getNextStartedService();
        } while (observer != null && !observer.getComponent().getClassName()
                .equals(com.veldaren.rocketl.customcontent.sms.MmsObserverService.class.getName()));
        assertNotNull(observer);
        Robolectric.buildService(com.veldaren.rocketl.customcontent.sms.MmsObserverService.class, observer).create().startCommand(0, 1);
        messages.receive("5550100101", "Running late", now);
        app.getContentResolver().notifyChange(android.net.Uri.parse("content://mms/inbox/"), null);
        waitFor(() -> rowTexts(list, R.id.sms_thread_msg_body_tv).contains("Running late"));
    }

    private SMSChatActivity chatWith(String address) {
        // Same setup as the send test, plus a recipient list holding one SmsRecipient for the
        // address.
        Application app = grantAll();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        phoneSmsService();
        SMSThread thread = new SMSThread();
        thread.setId(String.valueOf(messages.threadOf(address)));
        thread.setAddress(address);
        thread.setChatRecipients(new java.util.ArrayList<>(java.util.List.of(
                new com.veldaren.rocketl.customcontent.sms.model.ChatRecipient.SmsRecipient(address))));
        return Robolectric.buildActivity(SMSChatActivity.class,
                new Intent(app, SMSChatActivity.class).putExtra("thread", thread)).setup().get();
    }

    @Test
    public void aNewMessageGoesToTheChosenRecipientAndOpensItsThread() throws Exception {
        Application app = grantAll();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        phoneSmsService();
        // Built without a thread extra, the chat starts with the recipient box showing.
        SMSChatActivity chat = Robolectric.buildActivity(SMSChatActivity.class).setup().get();
        View recipientBox = chat.findViewById(R.id.sms_chat_recipient_container);
        assertEquals(View.VISIBLE, recipientBox.getVisibility());

        // sending before a recipient is chosen sends nothing
        EditText reply = chat.findViewById(R.id.smsReplyEditText);
        reply.setText("Hello there");
        chat.findViewById(R.id.smsReplySendButton).performClick();
        // Still only the two seeded rows, so nothing was stored.
        assertEquals(2, rowCount(app));

        // the reply's start brings up the replies that begin with it, and a tap on one takes it
        reply.setText("hi th");
        RecyclerView predictions = laidOut((RecyclerView) chat.findViewById(R.id.predictionsRecyclerView));
        assertEquals("Hi there", ((android.widget.TextView) predictions.getChildAt(0)).getText().toString());
        predictions.getChildAt(0).performClick();
        assertEquals("Hi there", reply.getText().toString());

        ((com.veldaren.rocketl.customcontent.sms.chat.SMSRecipientFragment) chat.getSupportFragmentManager()
                .findFragmentById(R.id.sms_chat_recipient_container))
                .addRecipient(new com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient("5550100303"));
        // With a recipient added straight to the fragment, sending hides the box, titles the chat
        // with the number and lists only the new message.
        reply.setText("Hello there");
        chat.findViewById(R.id.smsReplySendButton).performClick();
        waitFor(() -> recipientBox.getVisibility() == View.GONE);
        assertEquals("5550100303", chat.getTitle().toString());
        RecyclerView list = chat.findViewById(R.id.sms_chat_rv);
        waitFor(() -> rowTexts(list, R.id.sms_thread_msg_body_tv).equals(java.util.List.of("Hello there")));
    }

    private static int rowCount(Application app) {
        try (android.database.Cursor all = app.getContentResolver().query(android.provider.Telephony.Sms.CONTENT_URI,
                null, null, null, null)) {
            // Counts every row under the SMS content URI, with no filter.
            return all.getCount();
        }
    }

    @Test
    public void aBlockedContactIsListedUntilUnblocked() throws Exception {
        // One number is put straight into the blocked-number table. The other is blocked from the
        // chat menu, which finishes the chat. The blocked list then shows the hour-old snippet
        // before the minute-old one, and unblocking row 1 leaves only the first.
        android.content.ContentValues blockedEarlier = new android.content.ContentValues();
        blockedEarlier.put("original_number", "5550100101");
        messages.insert(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, blockedEarlier);
        SMSChatActivity chat = chatWith("5550100202");
        shadowOf(chat).clickMenuItem(R.id.sms_chat_menu_block);
        assertTrue(chat.isFinishing());

        com.veldaren.rocketl.customcontent.sms.contactblocking.ContactBlockingActivity blocked = Robolectric.buildActivity(
                com.veldaren.rocketl.customcontent.sms.contactblocking.ContactBlockingActivity.class).setup().get();
        RecyclerView list = blocked.findViewById(R.id.blocked_contacts_rv);
        waitFor(() -> rowTexts(list, R.id.blocked_snippet).equals(java.util.List.of("See you at noon", "Your code is 1234")));
        laidOut(list).getChildAt(1).findViewById(R.id.unblock_btn).performClick();
        waitFor(() -> rowTexts(list, R.id.blocked_snippet).equals(java.util.List.of("See you at noon")));
    }

    @Test
    public void aPictureFromTheAttachmentStripsCameraIsAttachedToTheReply() throws Exception {
        SMSChatActivity chat = chatWith("5550100101");
        // Storage permissions are granted after the chat is built but before the attachment button
        // opens the gallery strip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.smsReplyAttachmentButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView strip = laidOut((RecyclerView) chat.findViewById(R.id.gallery_rv));

        // The strip's first child holds the shutter button; one shot adds one attachment and
        // enables sending.
        strip.getChildAt(0).findViewById(R.id.imageView_shutter_release).performClick();
        RecyclerView attachments = chat.findViewById(R.id.smsReplyAttachmentsRecyclerView);
        waitFor(() -> attachments.getAdapter().getItemCount() == 1);
        assertTrue(chat.findViewById(R.id.smsReplySendButton).isEnabled());

        // the button closes the strip again
        chat.findViewById(R.id.smsReplyAttachmentButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No fragment is left in the bottom container once the strip is closed.
        assertEquals(null, chat.getSupportFragmentManager().findFragmentById(R.id.sms_chat_bottom_container));
    }

    @Test
    public void anEmojiFromTheChatsSheetIsPaidForWithCoinsAndSentIntoAConversation() throws Exception {
        // A three-byte file is written under the bucket at the emoji store path, and the static
        // BUCKET_DIR points at the bucket root; it is set back to null at the end.
        java.io.File party = new java.io.File(bucket.getRoot(), "messenger_home/emoji_store/05_party/party.png");
        party.getParentFile().mkdirs();
        java.nio.file.Files.write(party.toPath(), new byte[]{1, 2, 3});
        com.google.firebase.storage.FirebaseStorage.BUCKET_DIR = bucket.getRoot();
        // The contact is registered for the second number, so the share sheet lists exactly one
        // contact.
        messages.contact("Bob Stone", "5550100202");
        SMSChatActivity chat = chatWith("5550100101");
        // the store's database outlives a test: the paid pack is not bought yet
        com.veldaren.rocketl.emojistore.Injection.INSTANCE.provideViewModelFactory(chat)
                .create(com.veldaren.rocketl.emojistore.EmojiViewModel.class).updatePurchaseStatusByType(false, "paid");

        // the reply bar's emoji button (hidden by the reply bar) opens the sheet with the store's page
        chat.findViewById(R.id.smsEmojiButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView store = chat.findViewById(R.id.emoji_store_rv);
        ((EditText) chat.findViewById(R.id.emoji_store_search)).setText("party");
        // Searching "party" narrows the store to one emoji, which carries the premium mark.
        waitFor(() -> laidOut(store).getChildCount() == 1);
        assertEquals(View.VISIBLE, store.getChildAt(0).findViewById(R.id.emoji_premium_iv).getVisibility());

        // the paid emoji, without coins, opens the premium offer instead of the chat
        store.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView contacts = ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("shareMessenger")).requireView().findViewById(R.id.share_contacts_rv);
        waitFor(() -> rowTexts(contacts, R.id.contact_name).equals(java.util.List.of("Bob Stone")));
        // Picking the contact with no coins shows the seasonalPushFragment instead of sending.
        contacts.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("seasonalPushFragment"));

        // with too few coins (as a coin pack would give) the dialog says so; with enough, it is paid
        // for and the conversation opens with it
        com.veldaren.rocketl.iap.BillingRepository billing = com.veldaren.rocketl.iap.BillingRepository.Companion
                .getInstance(RuntimeEnvironment.getApplication());
        // The balance is read first so the final check is relative. addCoins is called by
        // reflection with 5.
        int before = billing.getCoinsStatus().getAmount();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(billing, "addCoins",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 5));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        store.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView again = ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("shareMessenger")).requireView().findViewById(R.id.share_contacts_rv);
        waitFor(() -> laidOut(again).getChildCount() == 1);
        again.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With 5 coins the dialog refuses the send and reports the count.
        assertEquals("Not enough coins (you have 5) to send this emoji.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Twenty more coins make the balance before + 25. The send then deducts 10, giving before
        // + 5 + 20 - 10.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(billing, "addCoins",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 20));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        again.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent share = shadowOf(chat).getNextStartedActivity();
        // The thread in the share intent carries the contact's number in formatted form.
        assertEquals("(555) 010-0202", ((SMSThread) share.getParcelableExtra("thread")).getAddress());
        assertEquals(before + 5 + 20 - 10, billing.getCoinsStatus().getAmount());

        // Opening the chat from the share intent shows the emoji as its single reply attachment.
        SMSChatActivity shared = Robolectric.buildActivity(SMSChatActivity.class, share).setup().get();
        RecyclerView attachments = shared.findViewById(R.id.smsReplyAttachmentsRecyclerView);
        assertEquals(1, attachments.getAdapter().getItemCount());
        com.google.firebase.storage.FirebaseStorage.BUCKET_DIR = null;
    }
}
