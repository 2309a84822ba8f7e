// Stand-in for the photo editor library, which the registry does not serve: texts and images are
// laid over the source image of a PhotoEditorView, and saving draws the whole view into a PNG.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    private final Context context;
    private final PhotoEditorView parentView;
    private final List<View> addedViews = new ArrayList<>();

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
    }

    public void addText(String text, TextStyleBuilder style) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        addView(view);
        editText(view, text, style);
    }

    public void editText(View view, String text, TextStyleBuilder style) {
        if (!(view instanceof TextView) || !addedViews.contains(view)) return;
        ((TextView) view).setText(text);
        style.applyTo((TextView) view);
    }

    public void addImage(Bitmap image) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(image);
        addView(view);
    }

    private void addView(View view) {
        parentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addedViews.add(view);
    }

    /**
     * Draws, writes and calls the listener on the calling thread before returning, unlike the
     * library, which saves in the background.
     */
    public void saveAsFile(String imagePath, SaveSettings settings, OnSaveListener listener) {
        int width = Math.max(parentView.getWidth(), 1);
        int height = Math.max(parentView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (!settings.transparencyEnabled) bitmap.eraseColor(0xFFFFFFFF);
        parentView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.onFailure(e);
            return;
        }
        if (settings.clearViewsEnabled) {
            for (View view : addedViews) parentView.removeView(view);
            addedViews.clear();
        }
        listener.onSuccess(imagePath);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }

        /**
         * Ignores its argument, unlike the library, which lets pinching scale added text.
         */
        public Builder setPinchTextScalable(boolean scalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
