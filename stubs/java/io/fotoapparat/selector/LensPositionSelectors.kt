// Stand-in for Fotoapparat 2.x (io.fotoapparat, not served by any registry): only the members this app calls.
package io.fotoapparat.selector

enum class LensPosition { BACK, FRONT }

/**
 * The library returns a selector over the device's lenses, not a lens.
 */
fun back(): LensPosition = LensPosition.BACK

fun front(): LensPosition = LensPosition.FRONT
