/*
 * Declares a speedometer view that inherits all drawing and behaviour from PointerSpeedometer;
 * @JvmOverloads generates the constructors that XML inflation calls.
 */
package com.veldaren.rocketl.speedtest

import android.content.Context
import android.util.AttributeSet

import com.github.anastr.speedviewlib.PointerSpeedometer

class SpeedTestSpeedView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PointerSpeedometer(context, attributeSet, defStyleAttr)
