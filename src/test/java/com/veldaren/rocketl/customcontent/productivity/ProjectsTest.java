/*
 * Drives the project-creation screen under Robolectric in two steps. First it saves with only a
 * name, which must show a snackbar and keep the screen open. Then it saves with a name, a
 * description and the second type tab, after which the stored project is read back from the
 * projects database by its name. The second save completes asynchronously, so the test polls for
 * the activity finishing before it queries, and the query itself runs through offMain.
 */
package com.veldaren.rocketl.customcontent.productivity;

import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.productivity.projects.create.CreateProjectActivity;
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.ProjectsDatabase;
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    @Test
    public void aProjectNeedsANameAndADescriptionAndIsSavedWithItsType() throws Exception {
        CreateProjectActivity activity = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_activity_create_project_name)).setText("Thesis");
        activity.findViewById(R.id.cv_activity_create_project_create).performClick();
        // Idling the main looper lets the snackbar be posted and added to the view tree before its
        // text view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar's text view carries the Material library's id, not an app id, and is found
        // through the activity's views.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.activity_create_project_insert_name_description), message.getText().toString());
        // The activity not finishing is how the test sees that the first save was refused.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_activity_create_project_description)).setText("Write chapter two");
        TabLayout types = activity.findViewById(R.id.tl_activity_create_project);
        // Tab index 1 is the second tab, and select() changes the chosen type before the second
        // click on the create card.
        types.getTabAt(1).select();
        activity.findViewById(R.id.cv_activity_create_project_create).performClick();
        // A successful save finishes the activity, so polling isFinishing waits for the save
        // rather than relying on a fixed delay.
        waitFor(activity::isFinishing);

        // offMain keeps the database lookup off the main thread; getProject finds the row by the
        // name "Thesis" typed earlier.
        Project saved = offMain(() -> ProjectsDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .projectDao().getProject("Thesis"));
        assertEquals("Write chapter two", saved.getDescription());
        // the second tab is a study project
        assertEquals(11, saved.getProject_type());
    }
}
