package com.veldaren.rocketl.customcontent.productivity;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.google.gmail.GmailServer;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.productivity.email.api.GmailService;
import com.veldaren.rocketl.customcontent.productivity.email.db.InboxDatabase;
import com.veldaren.rocketl.customcontent.productivity.email.repository.InboxRepository;
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult;
import com.veldaren.rocketl.customcontent.productivity.email.ui.compose.EmailComposerActivity;
import com.veldaren.rocketl.customcontent.productivity.email.ui.detail.EmailDetailActivity;
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail;
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email;
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment;
import com.veldaren.rocketl.customcontent.productivity.email.ui.setting.EmailSettingActivity;
import com.veldaren.rocketl.iap.walkthrough.EmailIapPremiumFragment;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    /**
     * The single account used everywhere: it owns the server's mailbox, the AccountManager entry
     * and the stored accountName preference.
     */
    private static final String ME = "me@example.com";

    private GmailServer gmail;
    private Application app;

    @Before
    public void mailbox() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the mailbox and its cache are kept per process; each test starts from a new app's
        for (Object[] field : new Object[][]{{GmailService.class, "gmailCredentials", GmailService.INSTANCE},
                {InboxRepository.class, "instance", null}, {InboxDatabase.class, "INSTANCE", null}}) {
            // Each row gives a class, a field name and the object that holds the field. The
            // credentials are an instance field, so their row gives GmailService.INSTANCE; the
            // other two fields are static, so their rows give null.
            java.lang.reflect.Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(field[2], null);
        }
        // so are the file provider's folders, and each test's app has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        gmail = new GmailServer(0, ME);
        // The root URL is static, so each test points it at its own server again.
        GmailService.setROOT_URL(gmail.url());
        shadowOf(AccountManager.get(app)).addAccount(new Account(ME, "com.google"));
        // Ann's lunch message is delivered first and Bob's report second, so the report is the
        // newer of the two. The report's last argument, name=content, gives it an attachment
        // report.txt whose text the first test reads back from disk.
        gmail.deliver("INBOX", "Ann <ann@example.com>", "Lunch", "<p>At noon?</p>");
        gmail.deliver("CATEGORY_SOCIAL", "Bob <bob@example.com>", "Report", "See attached", "report.txt=Q3 figures");
    }

    @After
    public void closeMailbox() {
        gmail.close();
    }

    private static RecyclerView list(Activity activity, int id) {
        // Rows are read through the list's children, so the list is passed through laidOut first.
        return laidOut((RecyclerView) activity.findViewById(id));
    }

    private MainLauncher emailPanel() {
        // An intent with the VIEW_INBOX action makes the launcher show the productivity panel as
        // it starts.
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_INBOX")).setup().get();
        assertTrue(launcher.getShownPanel() instanceof ProductivityCustomContentView);
        laidOut(launcher.getShownPanel());
        // Runs the panel's queued fragment transactions now, so the views of its fragments can be
        // found by id.
        launcher.getSupportFragmentManager().executePendingTransactions();
        return launcher;
    }

    /** The account chosen and the inbox cached, as the panel leaves them; gives the id of the report's message. */
    @SuppressWarnings("unchecked")
    private String signedIn() throws Exception {
        // commit() writes the account name at once, before the repository reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("accountName", ME).commit();
        InboxRepository repository = InboxRepository.Companion.getRepository(app);
        // Fetches up to 20 inbox messages into a new cache entry, off the main thread. The inbox
        // is newest first, so index 0 is Bob's report, which was delivered last in setup.
        InboxApiResult.Success<java.util.List<Email>> inbox = (InboxApiResult.Success<java.util.List<Email>>) offMain(() ->
                repository.getEmailsFromApi(repository.createCache().getId(), "INBOX", null, 20, null));
        return inbox.getData().get(0).getEmailId();
    }

    private java.util.List<String> blocked() {
        // A failed database read is rethrown as an AssertionError. This lets the method be called
        // inside waitFor conditions and asserts without declaring exceptions.
        try {
            return offMain(() -> {
                java.util.List<String> senders = new java.util.ArrayList<>();
                for (BlockedEmail sender : InboxRepository.Companion.getRepository(app).getBlockedSenderList()) senders.add(sender.getEmailSender());
                return senders;
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theMessageShowsItsSenderOpensItsAttachmentAndBlocksTheSender() throws Exception {
        String report = signedIn();
        // The detail screen loads the message named by the "emailId" extra.
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class,
                new Intent(app, EmailDetailActivity.class).putExtra("emailId", report)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_from_text)).getText().toString().equals("From: Bob <bob@example.com>"));
        ViewGroup attachments = detail.findViewById(R.id.ll_email_detail_attachments_container);
        waitFor(() -> attachments.getChildCount() == 1);

        // Opening the attachment saves it under email_attachments in the files directory. It then
        // starts a viewer for a content URI from the app's email FileProvider.
        attachments.getChildAt(0).findViewById(R.id.cv_email_attachment).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.veldaren.rocketl.emailfileprovider", open.getData().getAuthority());
        java.io.File saved = new java.io.File(app.getFilesDir(), "email_attachments/report.txt");
        assertEquals("Q3 figures", new String(java.nio.file.Files.readAllBytes(saved.toPath())));

        // The block button stores the sender as the full From text, name and address together.
        detail.findViewById(R.id.iv_block).performClick();
        waitFor(() -> blocked().equals(java.util.List.of("Bob <bob@example.com>")));
    }

    @Test
    public void anAttachmentWhoseDownloadFailsGivesNothingToOpen() throws Exception {
        String report = signedIn();
        InboxRepository repository = InboxRepository.Companion.getRepository(app);
        EmailAttachment attachment = offMain(() -> repository.getEmailAttachments(report).get(0));
        // The server is closed before the download, so downloadAttachment gives null rather than a
        // file.
        gmail.close();
        assertNull(offMain(() -> repository.downloadAttachment(attachment)));
    }

    @Test
    public void aReplyGoesToTheSenderAndTheReadReceiptNeedsPremium() throws Exception {
        signedIn();
        // The extras a reply opens with. The From text decides the recipient, and the sent subject
        // gets "RE: " in front.
        Bundle reply = new Bundle();
        reply.putString("from", "Ann <ann@example.com>");
        reply.putString("subject", "Lunch");
        reply.putString("emailId", "1001");
        EmailComposerActivity composer = Robolectric.buildActivity(EmailComposerActivity.class,
                new Intent(app, EmailComposerActivity.class).putExtras(reply)).setup().get();

        // Read receipts need premium, so tapping them adds the purchase fragment under the tag
        // "EmailPremiumIapFragment".
        composer.findViewById(R.id.cv_read_receipt_container).performClick();
        composer.getSupportFragmentManager().executePendingTransactions();
        assertTrue(composer.getSupportFragmentManager().findFragmentByTag("EmailPremiumIapFragment") instanceof EmailIapPremiumFragment);

        ((EditText) composer.findViewById(R.id.et_activity_email_composer_body)).setText("Yes, noon works.");
        // Sending finishes the composer, and the server then holds exactly one sent message, "RE:
        // Lunch", addressed to Ann.
        composer.findViewById(R.id.iv_activity_email_composer_send).performClick();
        waitFor(composer::isFinishing);
        assertEquals(java.util.List.of("RE: Lunch"), gmail.subjects("SENT"));
        assertTrue(gmail.recipients("SENT").get(0).contains("ann@example.com"));
    }

    @Test
    public void aMessageWithoutRecipientsIsNotSentAndTheComposerStays() throws Exception {
        signedIn();
        EmailComposerActivity composer = Robolectric.buildActivity(EmailComposerActivity.class).setup().get();
        // With no recipient the send is refused: the send button shows again, nothing reaches SENT
        // and the composer stays open.
        composer.findViewById(R.id.iv_activity_email_composer_send).performClick();
        waitFor(() -> composer.findViewById(R.id.iv_activity_email_composer_send).getVisibility() == View.VISIBLE);
        assertTrue(gmail.subjects("SENT").isEmpty());
        assertTrue(!composer.isFinishing());
    }

    @Test
    public void settingsSwitchTheClockAndUnblockASender() throws Exception {
        signedIn();
        // Two senders are blocked directly in the repository, off the main thread, so the settings
        // list starts with two rows.
        offMain(() -> {
            InboxRepository.Companion.getRepository(app).blockSender("Bob <bob@example.com>");
            InboxRepository.Companion.getRepository(app).blockSender("Cy <cy@example.com>");
            return null;
        });
        EmailSettingActivity settings = Robolectric.buildActivity(EmailSettingActivity.class).setup().get();
        // Picking the 24-hour option stores false for the 12-hour email time format.
        settings.findViewById(R.id.radia_24).performClick();
        assertEquals(Boolean.FALSE, SettingsItemPresenter.getInstance(app).getEmailTimeFormateIs12());

        settings.findViewById(R.id.tv_edit_block_email_account).performClick();
        settings.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> rowTexts(list(settings, R.id.rv_blocked_email_detail), R.id.tv_item_blocked_sender).size() == 2);
        // The first row's sender is read before it is deleted, so the check does not rely on the
        // order of the rows.
        String first = rowTexts(list(settings, R.id.rv_blocked_email_detail), R.id.tv_item_blocked_sender).get(0);
        list(settings, R.id.rv_blocked_email_detail).getChildAt(0).findViewById(R.id.ic_delete).performClick();
        waitFor(() -> rowTexts(list(settings, R.id.rv_blocked_email_detail), R.id.tv_item_blocked_sender).size() == 1);
        assertEquals(1, blocked().size());
        assertTrue(!blocked().contains(first));
    }

    @Test
    public void aScheduledReminderOpensTheMessageAndLeavingItUnansweredSetsAResponseReminder() throws Exception {
        String report = signedIn();
        ActivityController<EmailDetailActivity> opened = Robolectric.buildActivity(EmailDetailActivity.class,
                new Intent(app, EmailDetailActivity.class).putExtra("emailId", report)).setup();
        EmailDetailActivity detail = opened.get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_from_text)).getText().length() > 0);
        // The reminder dialog is opened and confirmed twice, and each pass sets its own reminder.
        for (int reminder = 0; reminder < 2; reminder++) {
            detail.findViewById(R.id.iv_set_reminder).performClick();
            detail.getSupportFragmentManager().executePendingTransactions();
            DialogFragment when = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("scheduled_response_reminder");
            when.getDialog().findViewById(R.id.cv_fragment_scheduled_response_add_reminder).performClick();
            detail.getSupportFragmentManager().executePendingTransactions();
        }

        // each reminder has its own alarm
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        // getNextScheduledAlarm removes the alarm it returns. These two calls therefore empty the
        // shadow's list, and any alarm counted later was set after this point.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarms.getNextScheduledAlarm();
        // The reminder is due more than 50 minutes ahead: 50 * 60,000 ms = 3,000,000 ms past now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50 * 60_000L);
        // Broadcasting the alarm's saved intent makes it fire at once, which posts the reminder
        // notification.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Reminder to respond to: Bob <bob@example.com>", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent opens the message again by its emailId and carries the id
        // of the stored reminder, which is above zero.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(report, open.getStringExtra("emailId"));
        assertTrue(open.getLongExtra("email_reminder_id", -1) > 0);

        // Destroying the detail screen with the message unanswered sets two new alarms, one of
        // them with the action action_response_reminder_create. Firing that one posts a second
        // notification asking for a reply to Bob.
        opened.pause().stop().destroy();
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        Intent due = null;
        for (ShadowAlarmManager.ScheduledAlarm set : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(set.operation).getSavedIntent();
            if ("action_response_reminder_create".equals(intent.getAction())) due = intent;
        }
        app.sendBroadcast(due);
        waitFor(() -> shadowOf(notifications).size() == 2);
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(shown ->
                "Remember to send a reply to Bob <bob@example.com>".equals(shown.extras.getString(Notification.EXTRA_TEXT))));
    }

    @Test
    public void thePersonalHubShowsTheChosenCategorysMailAndReachesTheReminders() throws Exception {
        // Only the account name is stored here; signedIn is not called before the hub is opened.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("accountName", ME).commit();
        MainLauncher launcher = emailPanel();
        ((BottomNavigationView) launcher.findViewById(R.id.bn_productivity_custom_content)).setSelectedItemId(R.id.prod_bottom_nav_personal_hub);
        laidOut(launcher.getShownPanel());
        launcher.getSupportFragmentManager().executePendingTransactions();
        TabLayout categories = launcher.findViewById(R.id.tl_personal_hub_categories);
        // The tab at index 2 lists only the message delivered under CATEGORY_SOCIAL, which is
        // Bob's report.
        categories.getTabAt(2).select();
        waitFor(() -> rowTexts(list(launcher, R.id.rv_personal_hub_inbox), R.id.subject).equals(java.util.List.of("Report")));

        ViewPager pages = launcher.findViewById(R.id.vp_personal_hub);
        // Page 2 of the hub's pager holds the reminders calendar. The panel is laid out again
        // before that calendar is looked up.
        pages.setCurrentItem(2, false);
        laidOut(launcher.getShownPanel());
        assertNotNull(launcher.findViewById(R.id.cal_personal_hub_reminders));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSentMessageOpensWithoutItsReadReceiptPixel() throws Exception {
        signedIn();
        // A sent message whose HTML ends in a hidden read-receipt image.
        gmail.deliver("SENT", ME, "Offer", "<p>Deal?</p><img src=\"https://cloud-functions.example/sendReadReceipt?pixelId=7\" style=\"display:none\"/>");
        InboxRepository repository = InboxRepository.Companion.getRepository(app);
        String sent = ((InboxApiResult.Success<java.util.List<Email>>) offMain(() ->
                repository.getEmailsFromApi(repository.createCache().getId(), "SENT", null, 20, null))).getData().get(0).getEmailId();
        // With "fromSent" set, the detail screen opens the sent message and leaves the hidden
        // image out of its HTML.
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class,
                new Intent(app, EmailDetailActivity.class).putExtra("emailId", sent).putExtra("fromSent", true)).setup().get();
        android.webkit.WebView body = detail.findViewById(R.id.message_web_view);
        waitFor(() -> shadowOf(body).getLastLoadData() != null);
        // The shadow keeps the data given to loadData, which here is Base64-encoded. Decoded, it
        // is only the paragraph, with the image removed.
        String html = new String(android.util.Base64.decode(shadowOf(body).getLastLoadData().data, android.util.Base64.DEFAULT));
        assertEquals("<p>Deal?</p>", html);
        // a sender's scripts do not run in the message's view
        assertFalse(body.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void choosingTheAccountListsItsInboxNewestFirstAndARowOpensTheMessage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        MainLauncher launcher = emailPanel();
        launcher.findViewById(R.id.cv_fragment_inbox_select_acc).performClick();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // The picker's result is returned as though ME had been chosen. The panel then stores it
        // as accountName and loads that inbox.
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ME));

        assertEquals(ME, PreferenceManager.getDefaultSharedPreferences(app).getString("accountName", null));
        waitFor(() -> rowTexts(list(launcher, R.id.erv_fragment_inbox), R.id.subject).size() == 2);
        // Newest first: the report, delivered second, comes before the lunch message.
        assertEquals(java.util.List.of("Report", "Lunch"), rowTexts(list(launcher, R.id.erv_fragment_inbox), R.id.subject));

        // Row 1 is the lunch message, and tapping its wrapper starts EmailDetailActivity.
        list(launcher, R.id.erv_fragment_inbox).getChildAt(1).findViewById(R.id.rl_adapter_inbox_wrapper).performClick();
        Intent detail = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EmailDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
