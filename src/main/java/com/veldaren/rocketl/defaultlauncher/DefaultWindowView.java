/*
 * A floating view that inflates its layout into itself and is measured to the full display width,
 * while keeping the height spec its parent gives. It implements the window-alert drag callbacks
 * with empty bodies, so sticking or dismissing an alert changes nothing here.
 */
package com.veldaren.rocketl.defaultlauncher;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.windowalert.WindowAlert;
import com.veldaren.rocketl.windowalert.WindowAlertService;

public class DefaultWindowView extends FrameLayout implements WindowAlertService.OnWindowAlertDragListener {

    public DefaultWindowView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.float_default_window_view, this, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Width is forced to the display width in pixels, e.g. exactly 1080 on a 1080-pixel-wide
        // display, whatever width the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onAlertSticked(WindowAlert alert, int yPosition) {

    }

    @Override
    public void onAlertDismissed(WindowAlert alert) {

    }
}
