/*
 * A process-wide singleton that binds to WindowAlertService, tracks the alerts it has shown by id,
 * and handles the draw-over-other-apps permission. Callers go through beginTransaction, which
 * checks permission, binds the service if needed and calls onReady once connected. addAlert only
 * shows an alert while the binding is live, and drops it otherwise. The service reports back
 * through the drag listener, so alerts dismissed by dragging leave the map. Alerts are removed
 * through removeAlert, either directly or from the timer that addAlert sets up.
 */
package com.veldaren.rocketl.windowalert;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.base.BaseBoundService;
import com.veldaren.rocketl.util.Utils;

import java.util.HashMap;

import timber.log.Timber;

public class WindowAlertManager implements WindowAlertService.OnWindowAlertDragListener {

    /**
     * Created on the first getInstance call and then reused.
     */
    private static WindowAlertManager instance;

    /**
     * Holds only the alerts that addAlert accepted, one per id.
     */
    private HashMap<String, WindowAlert> windowAlertMap = new HashMap<>();
    private WindowAlertService windowAlertService;
    /**
     * Set only by the binding callbacks. This differs from isRunning(), which asks ActivityManager
     * whether the service process runs at all.
     */
    private boolean isRunning;
    private boolean permissionRequested;
    /**
     * Only the most recent caller's connection is kept and forwarded.
     */
    private ServiceConnection connectionCallback;
    private Activity mActivity = null;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Other binder types are ignored, leaving the state unbound.
            if (service instanceof BaseBoundService.NotificationServiceBinder) {
                isRunning = true;
                windowAlertService = (WindowAlertService) ((BaseBoundService.NotificationServiceBinder) service).getService();
                // Registers the manager so drag dismissals and side snaps reach it.
                windowAlertService.setOnWindowAlertDragListener(WindowAlertManager.this);
                if (connectionCallback != null) {
                    connectionCallback.onServiceConnected(name, service);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isRunning = false;
            windowAlertService = null;
            if (connectionCallback != null) {
                connectionCallback.onServiceDisconnected(name);
            }
        }
    };

    private SharedPreferences sharedPreferences;

    private WindowAlertManager() {
        isRunning = false;
        // These preferences supply the optional-alerts toggle.
        this.sharedPreferences = LauncherApp.application.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);
    }

    public static WindowAlertManager getInstance() {
        if (instance == null) {
            instance = new WindowAlertManager();
        }
        return instance;
    }


    public void startWindowAlertService(ServiceConnection connection) {
        // When the service already runs, no bind happens and the callback gets null arguments at
        // once, so callbacks must not use them.
        if (isRunning()) {
            connection.onServiceConnected(null, null);
            return;
        }
        // Stored before binding so that mServiceConnection can forward to it.
        this.connectionCallback = connection;
        try {
            Intent intent = new Intent(LauncherApp.application, WindowAlertService.class);
            //bind to it
            LauncherApp.servicesManager.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // A failed bind is only logged, and the callback is never called.
            Timber.e(e);
        }
    }

    public boolean hasPermissions() {
        // Below API 23 the overlay permission comes with installation, so this returns true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(LauncherApp.application);
    }

    public void requestPermission(Activity mActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        this.mActivity = mActivity;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
        // The request code must match the check in onActivityResult.
        mActivity.startActivityForResult(intent, 235);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity has to forward its result here. The service is bound only if the
        // permission is now granted.
        if (requestCode == 235) {
            if (hasPermissions()) {
                trackPermission();
                setPermissionRequested(false);
                startWindowAlertService(new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                });
            }
        }
    }

    private void trackPermission() {
        // The event is tracked only when requestPermission set mActivity.
        if (mActivity != null) {
            Timber.d("onActivityResult from trackPermission method permission was given for the layout");
            Utils.trackEvent("window_overlay_permission_given");
        }
    }

    public boolean isRunning() {
        ActivityManager manager = (ActivityManager) LauncherApp.application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Scans every running service by class name. This can be true while this manager holds
            // no binding.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (WindowAlertService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOptionalAlertsEnabled() {
        // Defaults to true when the key has never been written.
        return sharedPreferences.getBoolean("pref_email_window_overlay", true);
    }

    public void beginTransaction(WindowAlertTransaction alertTransaction) {
        // Without permission, only onError is called, with a SecurityException.
        if (!hasPermissions()) {
            if (alertTransaction != null) {
                alertTransaction.onError(new SecurityException("Missing Permission to Draw over other apps"));
            }
            return;
        }

        // Already bound: onReady runs at once, on the caller's thread.
        if (isRunning() && windowAlertService != null) {
            if (alertTransaction != null) {
                alertTransaction.onReady();
            }
        } else {
            startWindowAlertService(new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    if (alertTransaction != null) {
                        alertTransaction.onReady();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            });
        }

    }

    public void addAlert(final WindowAlert windowAlert) {
        // Checks the binding flag, so an alert added before the connection is dropped without
        // notice.
        if (this.isRunning && windowAlertService != null) {
            if (windowAlert.isOptional() && !isOptionalAlertsEnabled()) {
                return;
            }

            // A duplicate id is ignored; the first alert stays until it is removed or dismissed.
            if (windowAlertMap.containsKey(windowAlert.id)) {
                return;
            }


            windowAlertMap.put(windowAlert.id, windowAlert);
            windowAlertService.addOverlay(windowAlert);

            // Duration is in milliseconds. The alert is removed on the main looper, where the map
            // and the service's binding change too.
            if (windowAlert.duration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by id when the timer fires. If the alert is already gone, this
                        // does nothing, and if a new alert reused the id, that one is removed.
                        removeAlert(windowAlert.id);
                    }
                }, windowAlert.duration);
            }
        }
    }

    public WindowAlert getAlert(String id) {
        return windowAlertMap.get(id);
    }

    public boolean removeAlert(String id) {
        // The map entry goes first, so true is returned even when the service is gone and no view
        // is touched.
        WindowAlert windowAlert = windowAlertMap.remove(id);
        if (windowAlert != null) {
            if (windowAlertService != null && isRunning()) {
                windowAlertService.removeAlert(windowAlert);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onAlertDismissed(WindowAlert alert) {
        // Only the map is updated here, because the service has already started removing the view.
        windowAlertMap.remove(alert.getId());
    }

    @Override
    public void onAlertSticked(WindowAlert alert, int gravity) {
        // Passes the snap side on to the alert's view, but only if that view implements the
        // listener.
        if(alert.getView() instanceof WindowAlertService.OnWindowAlertDragListener) {
            ((WindowAlertService.OnWindowAlertDragListener) alert.getView()).onAlertSticked(alert, gravity);
        }
    }

    /**
     * Only stored here; onActivityResult clears it once the permission is granted.
     */
    public void setPermissionRequested(boolean permissionRequested) {
        this.permissionRequested = permissionRequested;
    }

    public boolean isPermissionRequested() {
        return permissionRequested;
    }

    /**
     * beginTransaction reports through these callbacks.
     */
    public interface WindowAlertTransaction {
        void onReady();

        void onError(Throwable error);
    }
}
