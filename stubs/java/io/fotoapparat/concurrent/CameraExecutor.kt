// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the thread that the camera's
// work runs on.
package io.fotoapparat.concurrent

import java.util.concurrent.Executors

class CameraExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(work: () -> Unit) {
        executor.execute(work)
    }
}
