// Stand-in for the photo editor library's save settings (see PhotoEditor).
package ja.burhanrashid52.photoeditor;

public class SaveSettings {
    final boolean clearViewsEnabled;
    final boolean transparencyEnabled;

    private SaveSettings(Builder builder) {
        clearViewsEnabled = builder.clearViewsEnabled;
        transparencyEnabled = builder.transparencyEnabled;
    }

    /**
     * Both options start false here; the library's builder starts them true.
     */
    public static class Builder {
        private boolean clearViewsEnabled;
        private boolean transparencyEnabled;

        public Builder setClearViewsEnabled(boolean enabled) {
            clearViewsEnabled = enabled;
            return this;
        }

        public Builder setTransparencyEnabled(boolean enabled) {
            transparencyEnabled = enabled;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
