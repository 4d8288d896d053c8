package app.units

/**
 * Example: 0x80FF8000 gives FF8000, and 0xFF gives 0000FF through zero padding.
 */
object HexColorFormatter {

    // Formats the RGB part of the color as six hex digits, dropping the alpha channel
    fun toHexString(color: Int) = String.format("%06X", 0xFFFFFF and color)
}
