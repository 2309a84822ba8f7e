/*
 * Exercises the reminders feature end to end under Robolectric. It covers the Personal Hub
 * reminders page hosted in a bare AppCompatActivity, its quick and recurring add dialogs, the
 * alarms they schedule on the shadow AlarmManager, the notifications shown when those alarms are
 * delivered, and the checklist screen a reminder opens. services() resets the view-model factory
 * and fetches the system services before each test. The private helpers build the page, open a
 * dialog by button and fragment tag, deliver a scheduled alarm as an ordered broadcast, and read a
 * day's reminders from a view model. Saves, list updates and rescheduling happen asynchronously,
 * so checks poll with waitFor instead of assuming state is ready after a click.
 */
package com.veldaren.rocketl.customcontent.productivity;

import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.reminders.PersonalHubRemindersFragment;
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.RemindersDatabase;
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.AddQuickReminderDialogFragment;
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.AddReminderDialogFragment;
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.RemindersViewModel;
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail.ReminderDetailActivity;
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail.ReminderTaskAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The test's application, used as the context for broadcasts, system services and direct
     * database reads.
     */
    private Context app;
    /**
     * Read through its shadow to count and inspect the notifications that alarms post.
     */
    private NotificationManager notifications;
    /**
     * The shadow records scheduled alarms instead of firing them, so the tests deliver each alarm
     * by hand through fire().
     */
    private ShadowAlarmManager alarms;

    @Before
    public void services() throws ReflectiveOperationException {
        // the view models' factory keeps the first Application it is given, and each test has its own
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is private and static, so reflection must make it accessible before it can be
        // cleared.
        factory.setAccessible(true);
        // The first null is the target object, since the field is static; the second is the new
        // value, so the next lookup builds a factory bound to this test's Application.
        factory.set(null, null);
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds a fresh host activity and adds a new reminders page to its content root each time, so
     * tests share no page state.
     */
    private static PersonalHubRemindersFragment remindersPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalHubRemindersFragment page = PersonalHubRemindersFragment.Companion.create();
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Clicks the page button and idles the looper so the dialog fragment is shown. It then finds
     * that fragment among the page's child fragments by tag and returns its dialog window's decor
     * view, where the form fields live. A tag that matches no fragment yields null and a
     * NullPointerException.
     */
    private static View openDialog(PersonalHubRemindersFragment page, int button, String tag) {
        page.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    /** The checklist's add-task dialog, opened by its button. */
    private static DialogFragment openAddTask(ReminderDetailActivity detail) {
        detail.findViewById(R.id.fab_reminder_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add-task dialog is looked up in the activity's own fragment manager, not a child
        // one, after idling lets the show transaction run.
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("addTask");
    }

    /** The alarm's broadcast, to the manifest's receiver, until the system counts it handled. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws InterruptedException {
        // A one-element array lets the anonymous receiver, which can only capture effectively
        // final locals, set a flag that the poller reads.
        boolean[] handled = new boolean[1];
        // getSavedIntent recovers the intent the alarm's PendingIntent was made from. The final
        // receiver of an ordered broadcast runs after the app's own receivers, so its flag marks
        // the app's turn as done.
        app.sendOrderedBroadcast(shadowOf(alarm.operation).getSavedIntent(), null, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                handled[0] = true;
            }
        }, null, 0, null, null);
        waitFor(() -> handled[0]);
    }

    /** The names of the reminders that the page's view model lists for the day. */
    private static List<String> remindersOn(RemindersViewModel viewModel, Calendar day) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Uses the same array trick as fire(). observeForever needs no lifecycle owner, and the
        // loop reads whatever list is held once the first non-null one has arrived.
        PagedList<?>[] list = new PagedList<?>[1];
        viewModel.getReminders(day).observeForever(loaded -> list[0] = loaded);
        waitFor(() -> list[0] != null);
        for (Object reminder : list[0]) names.add(((com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder) reminder).getName());
        return names;
    }

    @Test
    public void aQuickReminderIsListedNotifiesAtItsTimeAndItsChecklistKeepsTasks() throws Exception {
        PersonalHubRemindersFragment page = remindersPage();
        RecyclerView list = page.requireView().findViewById(R.id.rv_personal_hub_reminders);
        // The quick dialog's fragment tag is "addQuickReminder", and the returned form is its
        // window's view tree.
        View form = openDialog(page, R.id.btn_personal_hub_reminders_quick, "addQuickReminder");
        // the day is the page's; without a text or a time the reminder cannot be saved
        assertEquals("Reminder is empty", ((EditText) form.findViewById(R.id.et_fragment_add_reminder)).getError().toString());
        ((EditText) form.findViewById(R.id.et_fragment_add_reminder)).setText("Water the plants");
        // With text but no time, the create card stays disabled.
        assertFalse(form.findViewById(R.id.cv_fragment_add_quick_reminder).isEnabled());
        ((AddQuickReminderDialogFragment) page.getChildFragmentManager().findFragmentByTag("addQuickReminder")).onTimeSet(null, 18, 45);
        // 18:45 is shown in 12-hour form: 18 minus 12 gives 06, with PM.
        assertEquals("06:45 PM", ((EditText) form.findViewById(R.id.et_fragment_add_time_reminder)).getText().toString());
        assertTrue(form.findViewById(R.id.cv_fragment_add_quick_reminder).isEnabled());
        form.findViewById(R.id.cv_fragment_add_quick_reminder).performClick();
        // The save and the list refresh are asynchronous, so the test polls the title texts of the
        // list's rows until the new name appears.
        waitFor(() -> rowTexts(list, R.id.tv_item_reminder_title).contains("Water the plants"));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.tv_personal_hub_reminders_empty).getVisibility());
        // The position of the name in the collected texts is used as a child index, which relies
        // on the rows being collected in child order.
        View row = list.getChildAt(rowTexts(list, R.id.tv_item_reminder_title).indexOf("Water the plants"));
        assertEquals("06:45 PM", ((TextView) row.findViewById(R.id.tv_item_reminder_time)).getText().toString());

        // its alarm rings at 18:45 today and shows it
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is read back in the default zone; only the hour and minute are checked,
        // not the date.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // the receiver keeps the broadcast until its notification is out
        fire(alarm);
        // Exactly one notification, so delivering the alarm posted it once.
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Water the plants", shown.extras.getString(Notification.EXTRA_TITLE));

        // a tap on the row opens its checklist, as the notification does
        row.performClick();
        Intent open = shadowOf(page.requireActivity()).getNextStartedActivity();
        // The defaults differ (-1 against -2), so a missing extra on both sides fails the
        // comparison instead of matching.
        assertEquals(open.getLongExtra("reminder_id_extra", -1),
                shadowOf(shown.contentIntent).getSavedIntent().getLongExtra("reminder_id_extra", -2));
        // The detail screen is built from the very intent the row started, so it loads that
        // reminder.
        ReminderDetailActivity detail = Robolectric.buildActivity(ReminderDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_reminder_detail_title);
        waitFor(() -> "Water the plants".equals(title.getText().toString()));
        // A new reminder has no tasks, so the empty-state text shows once loading ends.
        waitFor(() -> detail.findViewById(R.id.tv_reminder_detail_no_tasks).getVisibility() == View.VISIBLE);

        DialogFragment add = openAddTask(detail);
        // an empty task is not added and the dialog stays
        add.requireView().findViewById(R.id.iv_fragment_tasks_add_dialog_submit).performClick();
        // Still being added means the dialog was not dismissed by the empty submit.
        assertTrue(add.isAdded());
        ((EditText) add.requireView().findViewById(R.id.et_fragment_tasks_add_dialog_task)).setText("Buy soil");
        add.requireView().findViewById(R.id.iv_fragment_tasks_add_dialog_submit).performClick();
        RecyclerView tasks = detail.findViewById(R.id.rv_reminder_detail);
        waitFor(() -> rowTexts(tasks, R.id.tv_item_reminder_task).contains("Buy soil"));
        // a second task is listed with the first
        DialogFragment second = openAddTask(detail);
        ((EditText) second.requireView().findViewById(R.id.et_fragment_tasks_add_dialog_task)).setText("Repot it");
        second.requireView().findViewById(R.id.iv_fragment_tasks_add_dialog_submit).performClick();
        // containsAll checks both names without depending on their row order.
        waitFor(() -> rowTexts(tasks, R.id.tv_item_reminder_task).containsAll(List.of("Buy soil", "Repot it")));

        // ticking one stores it done
        int soil = rowTexts(tasks, R.id.tv_item_reminder_task).indexOf("Buy soil");
        ((CheckBox) tasks.getChildAt(soil).findViewById(R.id.cb_item_reminder_task)).setChecked(true);
        // Polls the database directly until the completed column of the row named "Buy soil" reads
        // 1. The read runs off the main thread, and any exception is rethrown as an AssertionError
        // so the lambda fits waitFor's boolean condition.
        waitFor(() -> {
            try {
                return offMain(() -> {
                    try (Cursor done = RemindersDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                            .query("SELECT completed FROM reminder_task_table WHERE name = ?", new Object[]{"Buy soil"})) {
                        return done.moveToFirst() && done.getInt(0) == 1;
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // a swipe deletes each
        ReminderDetailActivity.SwipeToDeleteCallback swipe = detail.new SwipeToDeleteCallback((ReminderTaskAdapter) tasks.getAdapter());
        swipe.onSwiped(tasks.getChildViewHolder(tasks.getChildAt(0)), ItemTouchHelper.RIGHT);
        // Each swipe removes one row: two rows become one, and then the empty-state text shows.
        waitFor(() -> rowTexts(tasks, R.id.tv_item_reminder_task).size() == 1);
        swipe.onSwiped(tasks.getChildViewHolder(tasks.getChildAt(0)), ItemTouchHelper.RIGHT);
        waitFor(() -> detail.findViewById(R.id.tv_reminder_detail_no_tasks).getVisibility() == View.VISIBLE);

        // deleting the reminder cancels its alarm and takes it off the page
        detail.findViewById(R.id.iv_reminder_detail_delete).performClick();
        // Finishing happens within the click, while the alarm cancel and the list update are
        // polled because they complete later.
        assertTrue(detail.isFinishing());
        waitFor(() -> alarms.getScheduledAlarms().isEmpty());
        waitFor(() -> !rowTexts(list, R.id.tv_item_reminder_title).contains("Water the plants"));
    }

    @Test
    public void aRecurringReminderNeedsItsDaysAndRingsOnlyOnThemUntilItsLastDay() throws Exception {
        PersonalHubRemindersFragment page = remindersPage();
        View form = openDialog(page, R.id.btn_personal_hub_reminders_recurring, "addReminder");
        AddReminderDialogFragment dialog = (AddReminderDialogFragment) page.getChildFragmentManager().findFragmentByTag("addReminder");
        ((EditText) form.findViewById(R.id.et_fragment_add_reminder_name)).setText("Stretch");
        Calendar today = Calendar.getInstance();
        // Each date field opens a DatePickerDialog, which is taken from ShadowDialog, set and
        // confirmed. Start is today and end is today plus 14 days, for example the 3rd to the
        // 17th.
        for (int field : new int[]{R.id.et_fragment_add_reminder_start_date, R.id.et_fragment_add_reminder_end_date}) {
            form.findViewById(field).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar day = (Calendar) today.clone();
            if (field == R.id.et_fragment_add_reminder_end_date) day.add(Calendar.DATE, 14);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling after each confirm applies the chosen date before the next field opens its
            // own picker.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sets 07:00 directly on the dialog fragment, skipping the picker.
        dialog.onTimeSet(null, 7, 0);
        // without a weekday it is refused
        form.findViewById(R.id.cv_fragment_add_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar text is found inside the form, so the message is shown within the dialog's
        // window.
        assertEquals("Please fill out all fields", ((TextView) form.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertTrue(dialog.isAdded());

        // it repeats on the next two days of the week, not on today's
        int[] dayViews = {R.id.fragment_add_reminder_su, R.id.fragment_add_reminder_mo, R.id.fragment_add_reminder_tu,
                R.id.fragment_add_reminder_we, R.id.fragment_add_reminder_th, R.id.fragment_add_reminder_fr, R.id.fragment_add_reminder_sa};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and subtracting one gives an index
        // into dayViews, which starts at Sunday. If today is Friday (6, so index 5), the clicks
        // land on (5+1)%7=6 Saturday, (5+2)%7=0 Sunday and (5+3)%7=1 Monday.
        int todayIndex = today.get(Calendar.DAY_OF_WEEK) - 1;
        form.findViewById(dayViews[(todayIndex + 1) % 7]).performClick();
        form.findViewById(dayViews[(todayIndex + 2) % 7]).performClick();
        form.findViewById(dayViews[(todayIndex + 3) % 7]).performClick();
        // The third day is clicked twice, so it toggles on and back off, leaving two days
        // selected; this is why the day three days ahead is expected to be absent.
        form.findViewById(dayViews[(todayIndex + 3) % 7]).performClick();
        form.findViewById(R.id.cv_fragment_add_reminder).performClick();
        // A view model built directly on the application, separate from the page's own, used only
        // to query days.
        RemindersViewModel viewModel = new RemindersViewModel(RuntimeEnvironment.getApplication());
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        Calendar inTwoDays = (Calendar) today.clone();
        inTwoDays.add(Calendar.DATE, 2);
        Calendar inThreeDays = (Calendar) today.clone();
        inThreeDays.add(Calendar.DATE, 3);
        // A scheduled alarm shows that the save has gone through before the day lists are queried.
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        assertTrue(remindersOn(viewModel, tomorrow).contains("Stretch"));
        assertTrue(remindersOn(viewModel, inTwoDays).contains("Stretch"));
        assertFalse(remindersOn(viewModel, inThreeDays).contains("Stretch"));
        assertFalse(remindersOn(viewModel, today).contains("Stretch"));

        // today it stays silent and sets its alarm for the next day
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        fire(first);
        // The rescheduled trigger must be exactly 24*60*60*1000 = 86,400,000 ms after the first
        // one.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null
                && alarms.peekNextScheduledAlarm().getTriggerAtMs() == first.getTriggerAtMs() + 24 * 60 * 60 * 1000L);
        assertEquals(0, shadowOf(notifications).size());

        // one that repeats today and ends today rings and is not set again
        Calendar midnight = (Calendar) today.clone();
        // Midnight today is used as both the start and the end, so the reminder's range covers
        // only today.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Added straight through the view model, skipping the dialog, with a weekday list that
        // holds only today's DAY_OF_WEEK value.
        viewModel.addReminder(new com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder(0, "Meditate",
                midnight.getTime(), midnight.getTime(), today.getTimeInMillis(), "now", 0, true), List.of(today.get(Calendar.DAY_OF_WEEK)));
        // Two alarms: the new reminder's and the one Stretch rescheduled for tomorrow.
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        // the earlier alarm is its own; the other is the first reminder's, for tomorrow
        ShadowAlarmManager.ScheduledAlarm last = alarms.getNextScheduledAlarm();
        fire(last);
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals("Meditate", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // A fixed pause gives the receiver time to schedule again if it were going to, which a
        // poll cannot wait for because it would be waiting for something not to happen.
        Thread.sleep(200);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
