package com.cyratra.android.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyratra.android.TaboolaWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks whether the wrapped widget is on screen and reports each result both to the listener and
 * as a broadcast. The widget is non-null from construction until release().
 */
public class TaboolaVisibilityManager {

    private static final String TAG = "TaboolaSDK :: TaboolaVisibilityManager";
    /**
     * Define the action of broadcast for sending updates when the visibility of the Taboola widget has changed
     */
    private final static String ACTION_IS_TABOOLA_VISIBLE = "action_taboola_visibility_event";
    /**
     * Define the argument appended to the {@link TaboolaVisibilityManager#ACTION_IS_TABOOLA_VISIBLE} action if the taboola widget actual visibility status
     */
    private final static String ARG_IS_TABOOLA_VISIBLE = "arg_taboola_visibility_event_val";
    /**
     * Define the argument appended to the {@link TaboolaVisibilityManager#ACTION_IS_TABOOLA_VISIBLE} action, containing the id of the Taboola widget its visibility has changed
     */
    private final static String ARG_ID_TABOOLA_VISIBLE_VAL = "ARG_taboola_id";
    private OnTaboolaVisibilityListener mVisibilityListener = null;
    private TaboolaWidget mTaboolaWidget;
    private boolean isSubscribed = false;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = null;
    private JSONObject mJsonBase;
    private JSONObject mJsonRects;
    /**
     * A Handler made without a Looper binds to the constructing thread's looper, so this manager
     * must be built on a looper thread, normally the main one.
     */
    private Handler mLayoutFinishedHandler = new Handler();
    private Runnable mLayoutFinishedRunnable = new Runnable() {
        @Override
        public void run() {
            // Size is checked again here because layout can change between posting and running.
            // Nothing is reported, not even the broadcast, while no listener is set.
            if (isViewDrawn(mTaboolaWidget) && null != mVisibilityListener) {
                boolean newVisibility = isVisible();
                if (newVisibility) {
                    // The listener gets a string snapshot because the JSON object behind it is
                    // reused and overwritten on every visible check.
                    mVisibilityListener.onVisible(createVisibleBoundsJsonObject().toString());
                } else {
                    mVisibilityListener.onInvisible();
                }
                Logger.d(TAG, "mLayoutFinishedRunnable :: isVisible " + newVisibility);
                sendVisibilityBroadcast(newVisibility);
            }
        }
    };

    /**
     * Counts how many percentages of a view are visible within the window bounds
     *
     * @param view The view to check its visible percentage
     * @return A number between 0 to 100 which represents how many percentages of the view is visible within the
     * window bounds (0 = none, 100 = fully visible), or -1 if the view is not shown
     */
    public static int getVisiblePercent(View view) {
        // Returns -1 when the view is not shown or no part of it lies inside the window.
        if (view.isShown()) {
            Rect r = new Rect();
            boolean isVisible = view.getGlobalVisibleRect(r);
            if (isVisible) {
                int totalViewArea = view.getWidth() * view.getHeight();
                int visibleViewArea = r.width() * r.height();
                // Multiplying by 100.0 first avoids integer division. A 200x100 view with 200x50
                // visible gives 10000 * 100.0 / 20000 = 50. The cast truncates, so 99.9 becomes
                // 99.
                double percentageVisible = (visibleViewArea * 100.0) / totalViewArea;
                Logger.d(TAG, "getVisiblePercent :: " + (int) percentageVisible);
                return (int) percentageVisible;
            }
        }

        return -1;
    }

    /**
     * Creates a JSON object that contains the view size and location on the screen
     *
     * @param view The view to process and convert to a JSON object
     * @return A JSON object that contains all the view's size and its location on the screen
     */
    public static JSONObject getViewJsonRect(View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Position and size are summed in raw pixels and converted once, so truncation happens
        // once. At 480 dpi, x = 300 and width = 600 give left 100 and right 300.
        rect.right = convertToCssPixel(location[0] + view.getWidth());
        rect.left = convertToCssPixel(location[0]);
        rect.top = convertToCssPixel(location[1]);
        rect.bottom = convertToCssPixel(location[1] + view.getHeight());
        return createRectJSON(rect);
    }

    /**
     * Creates a JSON object that contains the screen size,
     * That is suitable to pass to the "rootBounds" field data to
     *
     * @param view The view to process and convert to a JSON object
     * @return A JSON object that contains all the screen's size
     */
    public static JSONObject getScreenJsonRect(View view) {
        // Uses the system display metrics rather than the view's context. Top and left stay 0, so
        // the bounds start at the origin.
        int displayHeight = convertToCssPixel(Resources.getSystem().getDisplayMetrics().heightPixels);
        int displayWidth = convertToCssPixel(Resources.getSystem().getDisplayMetrics().widthPixels);
        Rect rect = new Rect();
        rect.bottom = displayHeight;
        rect.right = displayWidth;
        return createRectJSON(rect);
    }

    /**
     * Creates a JSON object out of a Rect object
     *
     * @param rect The rect to process and convert as a JSON object
     * @return A JSON object representing the provided rect
     */
    private static JSONObject createRectJSON(Rect rect) {
        // On a JSONException an empty object is returned, so callers always get a non-null object.
        try {
            JSONObject jsonRect = new JSONObject();
            jsonRect.put("bottom", rect.bottom);
            jsonRect.put("height", rect.height());
            jsonRect.put("left", rect.left);
            jsonRect.put("right", rect.right);
            jsonRect.put("top", rect.top);
            jsonRect.put("width", rect.width());
            jsonRect.put("x", rect.left);
            jsonRect.put("y", rect.top);
            return jsonRect;
        } catch (JSONException e) {
            Logger.e(TAG, "createRectJSON :: " + e.toString());
        }
        return new JSONObject();
    }

    /**
     * Converts a number of pixels from a dpi scaled density to CSS pixels (makes it independent from pixel density)
     *
     * @param pxValue The number of pixels to scale to CSS pixels
     * @return A scaled number of pixels to CSS pixels representation
     */
    private static int convertToCssPixel(int pxValue) {
        // Treat 160dpi as no scale of 1:1 base,
        // Since the webView returns CSS pixels which is not influenced
        // by the current device's scale factor (on the contrary to Android's pixel)
        // The pixels will be returned on base of 160 dpi density
        return (pxValue * 160) / (Resources.getSystem().getDisplayMetrics().densityDpi);
    }

    /**
     * Adds a scroll listener to the widget's ViewTree, so every scroll event starts a visibility check.
     * Subscribes only once until {@link #release()} is called.
     */
    public void subscribeForScrollEvents() {
        // Adds at most one scroll listener per subscription. After release() the widget is null,
        // so this does nothing.
        if (!isSubscribed && mTaboolaWidget != null) {
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    startVisibilityCheck();
                }
            };
            mTaboolaWidget.getViewTreeObserver()
                    .addOnScrollChangedListener(mScrollChangedListener);
            isSubscribed = true;
            Logger.d(TAG, "subscribeForScrollEvents ::");
        }
    }

    /**
     * Posts a visibility calculation of the widget, if the widget is already drawn.
     */
    public void startVisibilityCheck() {
        // Undrawn widgets are skipped because a zero-size view cannot be measured for visibility.
        if (!isViewDrawn(mTaboolaWidget)) {
            return;
        }
        if (null != mLayoutFinishedHandler) {
            mLayoutFinishedHandler.post(mLayoutFinishedRunnable);
        }
    }

    /**
     * Will remove {@link #mLayoutFinishedRunnable}
     * from the processing and drop the references held by this manager
     */
    public void release() {
        // Must run before the handler is nulled, because cancelVisibilityCheck() skips removal
        // when the handler is null.
        cancelVisibilityCheck();
        isSubscribed = false;
        mLayoutFinishedHandler = null;
        mLayoutFinishedRunnable = null;
        if (mTaboolaWidget != null && mScrollChangedListener != null) {
            ViewTreeObserver observer = mTaboolaWidget.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(mScrollChangedListener);
            }
            mScrollChangedListener = null;
        }
        mTaboolaWidget = null;
        Logger.d(TAG, "startVisibilityCheck ::");
    }

    /**
     * Will set the visibility listener that process the view final visible state and its visible bounds
     * so the caller will be able to act on the final visible state or on the visible bounds
     *
     * @param listener A callback to process the final visible state and its visible bounds
     */
    public void setVisibilityListener(OnTaboolaVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    /**
     * This method will remove the callback
     * {@link #mLayoutFinishedRunnable} from being called
     */
    private void cancelVisibilityCheck() {
        if (null != mLayoutFinishedHandler) {
            mLayoutFinishedHandler.removeCallbacks(mLayoutFinishedRunnable);
        }
    }

    /**
     * Calculates whether the view is visible inside the window viewport
     *
     * @return A boolean flag representing whether the view is visible inside the viewport or not:
     * True = the view is visible, We can see it without scrolling
     * False = the view is hidden, We can't see it without scrolling
     */
    private boolean isVisible() {
        View rootView = mTaboolaWidget.getRootView();
        int visiblePercent = getVisiblePercent(mTaboolaWidget);
        // Covers both -1 (not shown or off-window) and 0 (less than one percent visible).
        if (visiblePercent <= 0) {
            return false;
        }
        if (!mTaboolaWidget.isShown()) {
            return false;
        }
        // Both the root and the widget need a non-zero size, that is, they must have been laid
        // out.
        return isViewDrawn(rootView) && isViewDrawn(mTaboolaWidget);
    }

    /**
     * Validates that the view is already drawn (has width && height)
     *
     * @param view The view to check
     * @return whether the view is drawn (and has width && height defined) or not
     */
    private boolean isViewDrawn(View view) {
        // A view counts as undrawn while either dimension is 0, as before its first layout.
        return null != view && view.getWidth() != 0 && view.getHeight() != 0;
    }

    /**
     * Creates a JSON object containing the view's size and location, the screen bounds,
     * an intersection flag and the widget's placement:
     * <pre>
     *     {
     *         rects: {
     *             boundingClientRect: the size and location of the widget,
     *             rootBounds: the screen's size
     *         },
     *         intersection: true,
     *         placement: the widget's placement
     *     }
     * </pre>
     *
     * @return A JSON object representing the view's bounds (size and location) and that virtual viewport bounds
     */
    private JSONObject createVisibleBoundsJsonObject() {
        try {
            // Overwrites the keys of the same two objects on each call, so the returned instance
            // is shared across calls. "intersection" is always true because this only runs once
            // the widget is found visible.
            mJsonRects.put("boundingClientRect", getViewJsonRect(mTaboolaWidget));
            mJsonRects.put("rootBounds", getScreenJsonRect(mTaboolaWidget));
            mJsonBase.put("rects", mJsonRects);
            mJsonBase.put("intersection", true);
            mJsonBase.put("placement", mTaboolaWidget.getPlacement());
        } catch (JSONException e) {
            Logger.e(TAG, "createVisibleBoundsJsonObject :: " + e.toString());
        }
        Logger.d(TAG, "createVisibleBoundsJsonObject :: " + mJsonBase.toString());
        return mJsonBase;
    }

    /**
     * Sends a broadcast to indicate whether the Taboola widget is visible (on screen) or not
     */
    private void sendVisibilityBroadcast(boolean isVisible) {
        // Carries the visibility flag and the widget's view id, so receivers can tell several
        // widgets apart.
        Intent intent = new Intent(ACTION_IS_TABOOLA_VISIBLE);
        intent.putExtra(ARG_IS_TABOOLA_VISIBLE, isVisible);
        intent.putExtra(ARG_ID_TABOOLA_VISIBLE_VAL, mTaboolaWidget.getId());
        //noinspection ConstantConditions
        mTaboolaWidget.getContext().sendBroadcast(intent);
    }

    // delegation interface
    public interface OnTaboolaVisibilityListener {
        /**
         * visibleBounds is the JSON text with the widget rect, screen bounds and placement.
         */
        void onVisible(String visibleBounds);

        void onInvisible();
    }

    /**
     * @param widget A reference to the {@link TaboolaWidget} this class manages its visibility
     */
    public TaboolaVisibilityManager(TaboolaWidget widget) {
        // Rejecting null here lets the other methods use the widget without checks until
        // release().
        if (widget == null) {
            throw new IllegalArgumentException("TaboolaWidget must not be null");
        }
        this.mTaboolaWidget = widget;
        mJsonBase = new JSONObject();
        mJsonRects = new JSONObject();
    }
}
