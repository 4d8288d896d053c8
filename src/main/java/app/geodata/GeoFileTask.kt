package app.geodata

import account.ApiTask
import android.content.Context
import io.swagger.client.api.UtilApi
import io.swagger.client.model.Geodata
import java.io.File

/**
 * This uses the Swagger API to send a geo file
 * and to retrieve its geometry.
 */
class GeoFileTask(
    context: Context, private val wayFile: File
) : ApiTask(context) {

    var geodata: Geodata? = null
        private set

    override fun doRequest() {
        geodata = UtilApi().getGeometryFromGeoFile(wayFile)
        // Success here means the server returned geodata, not only that the request completed.
        succeeded = geodata != null
    }
}
