// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the view that shows the
// preview. The stand-in has no sensor; its preview is a plain colour for each lens.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.ScaleType

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    internal fun showPreview(lens: LensPosition, scaleType: ScaleType) {
        setBackgroundColor(if (lens == LensPosition.Back) Color.DKGRAY else Color.GRAY)
    }
}
