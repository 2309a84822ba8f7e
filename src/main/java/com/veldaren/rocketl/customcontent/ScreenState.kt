package com.veldaren.rocketl.customcontent

/**
 * What a screen shows: loading, an error, or a state to render.
 */
sealed class ScreenState<out T> {
    object Loading : ScreenState<Nothing>()
    object Error : ScreenState<Nothing>()
    class Render<T>(val renderState: T) : ScreenState<T>()
}
