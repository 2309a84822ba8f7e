/*
 * Robolectric tests that drive FanCameraActivity with the camera permission granted, press capture
 * and then work in the PhotoEditingFragment it shows. The first adds text through the text editor
 * dialog, checks that the text lands on the photo, saves, and expects the success toast and one
 * non-empty PNG in the activity's output directory. The second opens the sticker sheet, recreates
 * the activity, finds the sheet again from the new fragment manager and checks that tapping a
 * sticker adds one layer to the photo. Each click is followed by idle, because fragment
 * transactions and dialogs are run from the main looper and the lookups that follow need them
 * done.
 */
package com.veldaren.rocketl.customcontent.sports;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.sports.ui.fancam.camera.FanCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** Native graphics, as the saved photo is decoded again to be shown. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FanCamTest {

    /**
     * Runs every task queued on the paused main looper, so the clicks' posted work has finished
     * before the test looks for its results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhotoTakenWithTheFanCameraGetsTextAndIsSavedAsAPng() {
        // Granted before setup so the camera can start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FanCameraActivity activity = Robolectric.buildActivity(FanCameraActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.camera_capture_button).performClick();
        idle();
        Fragment editing = activity.getSupportFragmentManager().findFragmentByTag("PhotoEditingFragment");
        View editor = editing.requireView();

        editor.findViewById(R.id.text_btn).performClick();
        idle();
        DialogFragment text = (DialogFragment) editing.getChildFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        ((EditText) text.requireView().findViewById(R.id.edit_text)).setText("Go team");
        text.requireView().findViewById(R.id.done_textview).performClick();
        idle();
        PhotoEditorView photo = editor.findViewById(R.id.photo_editor);
        // The added text is expected as the last child of the photo view.
        assertEquals("Go team", ((TextView) photo.getChildAt(photo.getChildCount() - 1)).getText().toString());

        editor.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals("Image saved!", ShadowToast.getTextOfLatestToast());
        // Only .png names are counted, so the directory holds exactly one saved PNG.
        File[] saved = FanCameraActivity.Companion.getOutputDirectory(activity).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void theStickerSheetOutlivesARotationAndItsStickerGoesOnThePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FanCameraActivity> camera = Robolectric.buildActivity(FanCameraActivity.class).setup();
        idle();
        camera.get().findViewById(R.id.camera_capture_button).performClick();
        idle();
        camera.get().getSupportFragmentManager().findFragmentByTag("PhotoEditingFragment").requireView()
                .findViewById(R.id.stickers_btn).performClick();
        idle();

        // Destroys and rebuilds the activity; the fragments are fetched again below because the
        // earlier references belong to the destroyed one.
        camera.recreate();
        idle();
        Fragment editing = camera.get().getSupportFragmentManager().findFragmentByTag("PhotoEditingFragment");
        PhotoEditorView photo = editing.requireView().findViewById(R.id.photo_editor);
        // Counted after recreation and before the tap, so the assertion checks exactly one new
        // layer.
        int layers = photo.getChildCount();
        DialogFragment sheet = (DialogFragment) editing.getChildFragmentManager().findFragmentByTag("StickersFragment");
        // The grid must be laid out to have a first child view to click.
        RecyclerView grid = laidOut((RecyclerView) sheet.requireView().findViewById(R.id.recycler_view));
        grid.getChildAt(0).findViewById(R.id.sticker).performClick();
        idle();
        assertEquals(layers + 1, photo.getChildCount());
    }
}
