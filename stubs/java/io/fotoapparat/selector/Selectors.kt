// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the selectors that pick a lens
// or a setting among those the camera offers.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

enum class Flash { Off, On, Auto }

enum class FocusMode { Fixed, Auto, ContinuousFocusPicture }

data class FpsRange(val min: Int, val max: Int)

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}

/** A preview frame handed to the frame processor. */
class Frame(val size: Resolution)

/** The back lens, else the first there is. */
fun back(): (Iterable<LensPosition>) -> LensPosition = { lenses -> lenses.firstOrNull { it == LensPosition.Back } ?: lenses.first() }

/** The front lens, else the first there is. */
fun front(): (Iterable<LensPosition>) -> LensPosition = { lenses -> lenses.firstOrNull { it == LensPosition.Front } ?: lenses.first() }

fun off(): (Iterable<Flash>) -> Flash? = { modes -> modes.firstOrNull { it == Flash.Off } }

fun fixed(): (Iterable<FocusMode>) -> FocusMode? = { modes -> modes.firstOrNull { it == FocusMode.Fixed } }

fun autoFocus(): (Iterable<FocusMode>) -> FocusMode? = { modes -> modes.firstOrNull { it == FocusMode.Auto } }

fun continuousFocusPicture(): (Iterable<FocusMode>) -> FocusMode? =
        { modes -> modes.firstOrNull { it == FocusMode.ContinuousFocusPicture } }

fun highestFps(): (Iterable<FpsRange>) -> FpsRange? = { ranges -> ranges.maxByOrNull { it.max } }

fun highestResolution(): (Iterable<Resolution>) -> Resolution? = { sizes -> sizes.maxByOrNull { it.area } }

/** Among the 16:9 sizes, the one that [selector] picks. */
fun wideRatio(selector: (Iterable<Resolution>) -> Resolution?): (Iterable<Resolution>) -> Resolution? =
        { sizes -> selector(sizes.filter { it.width * 9 == it.height * 16 }) }

/** Among the 4:3 sizes, the one that [selector] picks. */
fun standardRatio(selector: (Iterable<Resolution>) -> Resolution?): (Iterable<Resolution>) -> Resolution? =
        { sizes -> selector(sizes.filter { it.width * 3 == it.height * 4 }) }

/** What the first selector to pick something picks. */
fun <T> firstAvailable(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? =
        { options -> selectors.asSequence().mapNotNull { it(options) }.firstOrNull() }
