// Stand-in for camera-core's camera control (see UseCase): the torch state is kept.
package androidx.camera.core;

public final class CameraControl {
    private boolean torch;

    public void enableTorch(boolean torch) {
        this.torch = torch;
    }
}
