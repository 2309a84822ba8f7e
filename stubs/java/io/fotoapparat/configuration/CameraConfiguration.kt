// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): how the camera is set up,
// each setting a selector among what the camera offers.
package io.fotoapparat.configuration

import io.fotoapparat.selector.Flash
import io.fotoapparat.selector.FocusMode
import io.fotoapparat.selector.FpsRange
import io.fotoapparat.selector.Frame
import io.fotoapparat.selector.Resolution
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

data class CameraConfiguration(
        val flashMode: (Iterable<Flash>) -> Flash? = off(),
        val focusMode: (Iterable<FocusMode>) -> FocusMode? = autoFocus(),
        val frameProcessor: ((Frame) -> Unit)? = null,
        val previewFpsRange: (Iterable<FpsRange>) -> FpsRange? = highestFps(),
        val pictureResolution: (Iterable<Resolution>) -> Resolution? = highestResolution()
) {
    companion object {
        fun default() = CameraConfiguration()
    }
}
