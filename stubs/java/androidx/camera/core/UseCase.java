// Stand-in for androidx.camera:camera-core, which the registry does not serve (the camera is a device
// that is not rebuilt): the base of the preview and capture use cases.
package androidx.camera.core;

public abstract class UseCase {
}
