// Stand-in for androidx.camera:camera-lifecycle, which the registry does not serve (see
// androidx.camera.core.UseCase): binds use cases to a camera; the device's camera features say which
// lenses there are.
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private final PackageManager packageManager;

    private ProcessCameraProvider(Context context) {
        packageManager = context.getPackageManager();
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider(context));
    }

    public boolean hasCamera(CameraSelector selector) {
        return packageManager.hasSystemFeature(selector == CameraSelector.DEFAULT_FRONT_CAMERA
                ? PackageManager.FEATURE_CAMERA_FRONT : PackageManager.FEATURE_CAMERA);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return new Camera();
    }

    public void unbindAll() {
    }
}
