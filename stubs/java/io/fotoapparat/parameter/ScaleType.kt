// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): how the preview fills its view.
package io.fotoapparat.parameter

sealed class ScaleType {
    object CenterCrop : ScaleType()
    object CenterInside : ScaleType()
}
