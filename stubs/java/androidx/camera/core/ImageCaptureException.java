// Stand-in for camera-core's capture failure (see UseCase).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
}
