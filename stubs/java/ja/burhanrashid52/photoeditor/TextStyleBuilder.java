// Stand-in for the photo editor library's text style (see PhotoEditor): the text colour.
package ja.burhanrashid52.photoeditor;

import android.widget.TextView;

public class TextStyleBuilder {
    private Integer textColor;

    public void withTextColor(int color) {
        textColor = color;
    }

    void applyTo(TextView view) {
        if (textColor != null) view.setTextColor(textColor);
    }
}
