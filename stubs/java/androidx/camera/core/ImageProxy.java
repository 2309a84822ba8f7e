// Stand-in for camera-core's captured image (see UseCase): a JPEG in one plane.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    interface ImageInfo {
        int getRotationDegrees();
    }

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();
}
