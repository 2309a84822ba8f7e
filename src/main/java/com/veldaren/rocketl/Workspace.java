package com.veldaren.rocketl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.veldaren.rocketl.util.ItemInfoMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages of icons; screen 0 is the one shown.
 */
public class Workspace extends FrameLayout {

    /** Evaluates an item of the workspace with its view; true stops the search. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    private final LongSparseArray<CellLayout> mScreens = new LongSparseArray<>();

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        insertNewWorkspaceScreen(0L);
    }

    public LongSparseArray<CellLayout> getScreens() {
        return mScreens;
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout screen = new CellLayout(getContext());
        mScreens.put(screenId, screen);
        screen.setVisibility(mScreens.size() == 1 ? VISIBLE : GONE);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return screen;
    }

    /** Puts the view of an item in the cell of a screen of the desktop. */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX,
            int spanY, boolean insert) {
        CellLayout screen = mScreens.get(screenId);
        if (screen == null) {
            screen = insertNewWorkspaceScreen(screenId);
        }
        if (child.getParent() != null) {
            ((android.view.ViewGroup) child.getParent()).removeView(child);
        }
        screen.addViewToCellLayout(child, x, y, spanX, spanY);
    }

    /** The view of the first item that the operator picks, or null. */
    public View getFirstMatch(ItemOperator operator) {
        for (int i = 0; i < mScreens.size(); i++) {
            CellLayout screen = mScreens.valueAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                View child = screen.getChildAt(j);
                Object tag = child.getTag();
                if (operator.evaluate(tag instanceof ItemInfo ? (ItemInfo) tag : null, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Removes the items that the matcher picks, from the screens and from the database. */
    public void removeItemsByMatcher(ItemInfoMatcher matcher) {
        for (int i = 0; i < mScreens.size(); i++) {
            CellLayout screen = mScreens.valueAt(i);
            List<View> remove = new ArrayList<>();
            for (int j = 0; j < screen.getChildCount(); j++) {
                View child = screen.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) tag;
                    if (matcher.matches(info, info.getTargetComponent())) {
                        remove.add(child);
                    }
                }
            }
            for (View child : remove) {
                screen.removeView(child);
                LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) child.getTag());
            }
        }
    }
}
