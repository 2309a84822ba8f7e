// Stand-in for the photo editor library's kinds of added view (see PhotoEditor).
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    TEXT, IMAGE
}
