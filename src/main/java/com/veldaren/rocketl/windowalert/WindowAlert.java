/*
 * Holds the settings for one overlay alert: its view, id, window position, horizontal gravity,
 * lifetime and drag, dismiss and optional flags. A nested Builder collects them and copies them
 * into a new instance. An alert always has a non-null id (checked in the constructor) and a
 * non-null view (checked in build). Only the position changes after build: the service rewrites it
 * while the alert is dragged or snapped, and the dismiss view reads it to hit-test.
 */
package com.veldaren.rocketl.windowalert;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class WindowAlert {
    /**
     * Key for the manager's map, which ignores a second alert with the same id.
     */
    String id;
    View.OnClickListener onClickListener;
    boolean isDismissable;
    boolean isDraggable;
    /**
     * Any value of 0 or below means the manager schedules no automatic removal.
     */
    int duration;
    private View view;
    private int posX = 0;
    /**
     * The build step overwrites both starting values with the Builder's x and y.
     */
    private int posY = 500;
    private boolean isOptional = true;
    private int gravity;

    /**
     * Only the Builder calls this, and build then replaces every default set here.
     */
    private WindowAlert(String id) {
        if(id == null) {
            throw new IllegalArgumentException("WindowAlert id cannot be null");
        }
        this.duration = -1;
        this.isDismissable = true;
        this.isDraggable = true;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public View getView() {
        return view;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * Only records the offset. Moving the window itself needs the service's updateViewLayout.
     */
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public boolean isDraggable() {
        return isDraggable;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public int getGravity() {
        return gravity;
    }

    public static class Builder {

        String id;
        int x = 0;
        int y = 0;
        int duration;
        boolean dismissable;
        boolean draggable;
        boolean optional;
        int gravity;
        View.OnClickListener onClickListener;
        View view;
        Context context;

        public Builder(Context context, String id) {
            this.optional = true;
            this.draggable = true;
            // The service ORs this with Gravity.TOP when placing the window.
            this.gravity = Gravity.LEFT | Gravity.START;
            this.duration = -1;
            // The Builder defaults to false, unlike the constructor's true, and build copies this
            // value, so an alert is dismissable only if set.
            this.dismissable = false;
            this.context = context;
            this.id = id;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDuration(int duration){
            this.duration = duration;
            return this;
        }

        public Builder setDismissable(boolean dismissable) {
            this.dismissable = dismissable;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setOptional(boolean optional) {
            this.optional = optional;
            return this;
        }



        public WindowAlert build() {
            // The service wraps this view in its own window, so an alert cannot be built without
            // one.
            if(view == null) {
                throw new IllegalArgumentException("View cannot be null for Window Alert");
            }
            // Throws IllegalArgumentException if no id was given.
            WindowAlert windowAlert = new WindowAlert(id);
            windowAlert.view = view;
            windowAlert.posX = x;
            windowAlert.posY = y;
            windowAlert.duration = duration;
            windowAlert.onClickListener = onClickListener;
            windowAlert.isDismissable = dismissable;
            windowAlert.isDraggable = draggable;
            windowAlert.isOptional = optional;
            windowAlert.gravity = gravity;
            return windowAlert;
        }
    }
}
