/*
 * Walks the older task-reminder flow. NewTaskReminderActivity validates the text, takes a date and
 * time from platform pickers, saves the reminder to Realm and schedules an alarm at that instant.
 * Passing the alarm's saved intent straight to AlarmReceiver shows a notification and removes the
 * Realm record, so a second delivery shows nothing. The notification opens
 * DummyRemindersIconActivity, which starts MainLauncher and finishes, and the launcher opens the
 * productivity panel on its reminders page.
 */
package com.veldaren.rocketl.customcontent.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.laidOut;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.productivity.ProductivityCustomContentView;
import com.veldaren.rocketl.customcontent.tasks.model.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TaskReminderTest {

    @Test
    public void aNewReminderIsSavedWithItsAlarmWhichNotifiesOnceAndOpensTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        NewTaskReminderActivity activity = Robolectric.buildActivity(NewTaskReminderActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.reminderTextEditText);
        text.setText("Call the dentist");
        // a reminder without text is refused
        text.setText("");
        assertEquals("Reminder is Empty", text.getError().toString());
        text.setText("Call the dentist");

        activity.findViewById(R.id.dateEditText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, and Calendar.MARCH is 2.
        date.updateDate(2031, Calendar.MARCH, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A date alone keeps the create button disabled; a time is needed too.
        assertFalse(activity.findViewById(R.id.createButton).isEnabled());
        activity.findViewById(R.id.timetEditText).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date shows as month/day/year, so March 4 gives 03/04/2031, and the time uses 24-hour
        // form.
        assertEquals("03/04/2031", ((EditText) activity.findViewById(R.id.dateEditText)).getText().toString());
        assertEquals("09:30", ((EditText) activity.findViewById(R.id.timetEditText)).getText().toString());

        activity.findViewById(R.id.createButton).performClick();
        assertEquals("Reminder created!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Reminder saved = Realm.getDefaultInstance().where(Reminder.class).equalTo("reminder", "Call the dentist").findFirst();
        Calendar when = Calendar.getInstance();
        // The expected instant is built in the default zone with seconds and milliseconds zeroed,
        // to match the stored date exactly.
        when.set(2031, Calendar.MARCH, 4, 9, 30, 0);
        when.set(Calendar.MILLISECOND, 0);
        assertEquals(when.getTime(), saved.getDate());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm triggers at the same millisecond as the saved date.
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the saved intent, with no broadcast.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Call the dentist", shown.extras.getString(Notification.EXTRA_TEXT));
        // After notifying, the reminder is gone from Realm.
        assertNull(Realm.getDefaultInstance().where(Reminder.class).equalTo("reminder", "Call the dentist").findFirst());
        // a second delivery of the same alarm finds no reminder and shows nothing more
        notifications.cancelAll();
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(0, shadowOf(notifications).size());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Built from the notification's saved content intent, so the trampoline sees the same
        // extras the tap would deliver.
        DummyRemindersIconActivity trampoline = Robolectric.buildActivity(DummyRemindersIconActivity.class, open).setup().get();
        Intent launcher = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(MainLauncher.class.getName(), launcher.getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
        // the launcher opens with its reminders: the email panel's Personal Hub on its reminders page
        MainLauncher home = Robolectric.buildActivity(MainLauncher.class, launcher).setup().get();
        assertTrue(home.getShownPanel() instanceof ProductivityCustomContentView);
        // laidOut is applied both before and after idling the looper, so views created by posted
        // work are laid out too before the pager is read.
        laidOut(home.getShownPanel());
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(home.getShownPanel());
        // Item 2 is the pager's third page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_personal_hub)).getCurrentItem());
    }
}
