/*
 * Lays icons out on a fixed grid whose size comes from the device profile, and keeps an occupancy
 * table in step with its children. addViewToCellLayout marks cells when a child is added with cell
 * LayoutParams, and onViewRemoved frees them, so the find methods and isVacant see the current
 * grid. Every cell shares one width and height: the page's size divided by the column and row
 * counts.
 */
package com.veldaren.rocketl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the home screen: a grid of cells that holds icons.
 */
public class CellLayout extends ViewGroup {

    private final int mCountX;
    private final int mCountY;
    /**
     * Indexed [column][row]; true means a child covers that cell.
     */
    private final boolean[][] mOccupied;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InvariantDeviceProfile idp = LauncherAppState.getInstance().getInvariantDeviceProfile();
        mCountX = idp.numColumns;
        mCountY = idp.numRows;
        mOccupied = new boolean[mCountX][mCountY];
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** The first free place for the span, row by row from the top; false when there is none. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // On a 4-column, 5-row grid with a 2x1 span, rows 0 to 4 and columns 0 to 2 are tried, so
        // a span never starts where it would run off the right or bottom edge.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isVacant(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The last free place for the span, row by row from the bottom; false when there is none. */
    public boolean findLastCellForSpan(int[] cellXY, int spanX, int spanY) {
        // The scan begins at the last start that still fits, column mCountX - spanX of row mCountY
        // - spanY, and moves left, then up.
        for (int y = mCountY - spanY; y >= 0; y--) {
            for (int x = mCountX - spanX; x >= 0; x--) {
                if (isVacant(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVacant(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                // Bounds are checked before the table is read, so a span running past the grid is
                // reported as not vacant instead of throwing; negative starts are not checked here
                // and are rejected by addViewToCellLayout.
                if (x >= mCountX || y >= mCountY || mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean addViewToCellLayout(View child, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || !isVacant(cellX, cellY, spanX, spanY)) {
            return false;
        }
        // Cells are marked only after addView, from the params the child now holds.
        addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
        markCells((LayoutParams) child.getLayoutParams(), true);
        return true;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child.getLayoutParams() instanceof LayoutParams) {
            // Children without cell params hold no cells, so nothing is freed for them.
            markCells((LayoutParams) child.getLayoutParams(), false);
        }
    }

    private void markCells(LayoutParams lp, boolean occupied) {
        // Both loops stop at the grid edge as well as at the span's end.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                mOccupied[x][y] = occupied;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: 1082 px over 4 columns gives 270 px cells, and the 2 leftover pixels
        // stay empty at the right; a 2-wide child is measured at exactly 540 px.
        int cellW = width / mCountX;
        int cellH = height / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellW * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / mCountX;
        int cellH = (b - t) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellW;
            int top = lp.cellY * cellH;
            // Each child is placed at its cell index times the cell size, with the same exact span
            // size it was given in onMeasure.
            child.layout(left, top, left + cellW * lp.cellHSpan, top + cellH * lp.cellVSpan);
        }
    }

    /**
     * The base size is always MATCH_PARENT; the child's real size comes from its spans in
     * onMeasure.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;
        public final int cellHSpan;
        public final int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
