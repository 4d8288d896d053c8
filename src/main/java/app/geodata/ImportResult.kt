/*
 * Holds an import outcome: the stored way, or null with the error message and code.
 */
package app.geodata

import app.model.Way2

class ImportResult(track: Way2?, errorMessage: String, errorCode: Int) {
    val track: Way2? = track

    val errorMessage: String = errorMessage

    val errorCode: Int = errorCode
}
