/*
 * Defines the two camera setups the chat camera can switch between, front and back. Each one pairs
 * a lens selector with a Fotoapparat configuration, and CameraController.switchCamera passes both
 * together to the library.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.off
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.standardRatio
import io.fotoapparat.selector.wideRatio

sealed class Camera(
    val lensPosition: (Iterable<LensPosition>) -> LensPosition,
    val configuration: CameraConfiguration
) {

    /**
     * Prefers continuous picture focus and falls back to auto focus. For the picture it takes the
     * highest wide-ratio resolution, or else the highest standard-ratio one. The empty
     * frameProcessor does nothing with preview frames.
     */
    object Back : Camera(
        lensPosition = back(),
        configuration = CameraConfiguration(
            flashMode = off(),
            focusMode = firstAvailable(
                continuousFocusPicture(),
                autoFocus()
            ),
            frameProcessor = { },
            previewFpsRange = highestFps(),
            pictureResolution = firstAvailable(
                wideRatio(highestResolution()),
                standardRatio(highestResolution())
            )
        )
    )

    /**
     * Tries fixed focus first, then auto focus. No frameProcessor is given here, so the library
     * default applies.
     */
    object Front : Camera(
        lensPosition = front(),
        configuration = CameraConfiguration(
            flashMode = off(),
            focusMode = firstAvailable(
                fixed(),
                autoFocus()
            ),
            previewFpsRange = highestFps(),
            pictureResolution = firstAvailable(
                wideRatio(highestResolution()),
                standardRatio(highestResolution())
            )
        )
    )

}
