// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the camera's lenses.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
}
