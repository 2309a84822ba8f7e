// Stand-in for the video SDK's ad timer on a handler: it counts only the time while it runs, so
// a pause keeps the time left for the resume.
package com.garrobex.mobile.sdk;

import android.os.Handler;
import android.os.SystemClock;

public class HandlerAdTimer implements AdTimer {
    private final Handler handler;
    private Runnable task;
    private long remainingMillis;
    private long dueAt = -1;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            Runnable due = task;
            task = null;
            dueAt = -1;
            due.run();
        }
    };

    public HandlerAdTimer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void schedule(long delayMillis, Runnable task) {
        if (this.task == null) {
            this.task = task;
            remainingMillis = delayMillis;
        }
        resume();
    }

    @Override
    public void pause() {
        if (dueAt < 0) return;
        handler.removeCallbacks(fire);
        remainingMillis = Math.max(0, dueAt - SystemClock.uptimeMillis());
        dueAt = -1;
    }

    @Override
    public void resume() {
        if (task == null || dueAt >= 0) return;
        dueAt = SystemClock.uptimeMillis() + remainingMillis;
        handler.postAtTime(fire, dueAt);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(fire);
        task = null;
        dueAt = -1;
    }
}
