/*
 * Renders bytes as uppercase two-digit hex, e.g. [10, -1] becomes "0AFF".
 */
package app.common2

fun Byte.byteToHex(): String = "%02X".format(this).uppercase()
fun ByteArray.bytesToHex(): String = joinToString("") { it.byteToHex() }
