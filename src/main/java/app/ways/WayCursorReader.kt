package app.ways

import android.database.Cursor
import app.model.Way2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Converts a [Cursor] to a list of [Way2]s.
 */
object WayCursorReader {
    /**
     * @param start the index indicating where to start reading the ways. Null means start at the first row.
     * @param end   the number of read ways after which reading stops.
     * Null means that reading stops at the last row.
     * @param cursor the cursor containing the ways, closed after reading
     * @return List of [Way2]s
     */
    suspend fun readWays(cursor: Cursor, start: Int?, end: Int?): List<Way2> = try {
        withContext(Dispatchers.IO) {
            val list: MutableList<Way2> = ArrayList()
            // Positions one row before start so the next moveToNext lands on row start; start 40
            // reads rows 40 onward. Null or zero leaves the cursor before the first row.
            if (start != null && start > 0) cursor.moveToPosition(start - 1)
            var i = 0
            while (cursor.moveToNext()) {
                val way = Way2()
                way.readShortFromCursor(cursor)
                list.add(way)
                // end is a row count. Once that many rows are read, moving to the last row makes
                // the next moveToNext fail and ends the loop.
                i++
                if (end != null && i == end) cursor.moveToLast()
            }
            list
        }
    } finally {
        cursor.close()
    }
}
