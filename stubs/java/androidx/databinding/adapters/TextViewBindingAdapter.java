// Stand-in for the data binding adapters' TextView adapter (androidx.databinding:databinding-adapters,
// not served here): sets the text only when it differs, so that a rebind keeps the cursor.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text == null || !TextUtils.equals(text, old)) {
            view.setText(text);
        }
    }
}
