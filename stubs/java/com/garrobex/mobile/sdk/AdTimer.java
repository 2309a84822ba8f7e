// Stand-in for the video SDK's ad timer (see HandlerAdTimer).
package com.garrobex.mobile.sdk;

public interface AdTimer {
    /** Arms the timer with the task to run after delayMillis of running time; if it is armed already, it runs on. */
    void schedule(long delayMillis, Runnable task);

    void pause();

    void resume();

    void cancel();
}
