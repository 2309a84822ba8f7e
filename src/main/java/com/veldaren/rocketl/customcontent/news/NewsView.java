/*
 * Right-swipe content page that shows a news ad feed. Construction reads the display size,
 * inflates layout_newsview, applies notch padding to the top bar and adds an AdFeedView for the
 * NEWS_TAB placement with a single category. The host drives the page through onContentShown and
 * onActivityResult_2. onInterceptTouchEvent decides, gesture by gesture, when the parent may take
 * over a horizontal swipe.
 */
package com.veldaren.rocketl.customcontent.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.Placement;
import com.veldaren.rocketl.base.RxRightSwipeContentView;
import com.veldaren.rocketl.util.DisplayCutoutSupport;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.views.adfeed.AdFeedView;

import java.util.ArrayList;
import java.util.List;

public class NewsView extends RxRightSwipeContentView {
    /**
     * Created in initViews during construction, so it is non-null once a constructor returns; the
     * show, move and result handlers dereference it without checks.
     */
    public AdFeedView adFeedView;
    private Context context;
    private float originX;
    /**
     * Display size with its top-left corner at 0,0. It stays an empty rect if no WindowManager was
     * available, and then no touch point counts as inside it.
     */
    private Rect screenSize;
    /**
     * Captured at ACTION_DOWN and reused for every ACTION_MOVE of the same gesture.
     */
    private boolean isFirstTab;


    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public boolean onContentShown(boolean firstShow) {
        Utils.trackEvent("app_impression", "news_tab", false);
        adFeedView.onAdFeedShown();
        return super.onContentShown(firstShow);
    }

    @Override
    public boolean onContentHidden() {
        return super.onContentHidden();
    }

    @Override
    public boolean shouldHideNavBar() {
        return false;
    }

    /**
     * Always returns false, so this view never takes the gesture itself; it only toggles whether
     * ancestors may intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                originX = x;
                if (adFeedView != null)
                    isFirstTab = adFeedView.isFirstTab();
                // A touch inside the display rect keeps the parent from intercepting, so the feed
                // gets the gesture. The coordinates are relative to this view.
                if (screenSize.contains((int) x, (int) y))
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // A negative delta means the finger moved left; for example, a touch down at x=300
                // that moves to x=260 gives -40. Only on the first tab does the parent regain
                // interception and the feed release its focus.
                if ((x - originX) < 0 && isFirstTab) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    adFeedView.releaseFocus();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger restores normal interception for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }

        return false;
    }

    /**
     * Both constructors call this, so screenSize is set before onInterceptTouchEvent can read it.
     */
    void init() {
        WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Rect();
        if (window != null) {
            window.getDefaultDisplay().getRectSize(screenSize);
        }
        List<String> categories = loadCategories();
        initViews(categories);
    }

    private void initViews(List<String> categories) {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_newsview, this, true);

        View topBar = findViewById(R.id.view_top_bar_ad_feed);
        DisplayCutoutSupport.INSTANCE.notchSupport(rootView, topBar);

        adFeedView = new AdFeedView(context, Placement.NEWS_TAB, categories, null);
        FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout_newsView_container);
        frameLayout.addView(adFeedView);
    }

    private List<String> loadCategories() {
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Trending");
        return categories;
    }

    /**
     * The override has an empty body, so calling invalidate() on this view does not schedule a
     * redraw.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public String getType() {
        return "news";
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Only request code 122 goes to the feed. Any other code returns false, which marks the
        // result as not handled here.
        if (requestCode == 122) {
            return adFeedView.onActivityResult_2(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public long getCustomScreenId() {
        return -304L;
    }
}
