/*
 * Collects the name of every given category and each distinct non-null solrCore, then hands both
 * lists with the tile to a SolrPoiProvider on every loadPois call.
 */
package app.poi

import android.content.Context
import app.poi2.PoiProvider
import app.poi2.SolrPoiProvider
import app.poi2.Waypoint
import org.mibevel.lib.offlinemaps.model.GridTileEntity

class CategoryPoiSource(categories: List<PoiCategory>, context: Context) : PoiSource {
    private val solrCores = mutableListOf<String>()
    private val names = mutableListOf<String>()
    private val source: PoiProvider = SolrPoiProvider(context)

    init {
        categories.forEach {
            names.add(it.name)

            // Duplicate cores are skipped so each core is passed once, while categories without a
            // core still add their name.
            it.solrCore?.let { solr ->
                if (!solrCores.contains(solr))
                    solrCores.add(solr)
            }
        }

    }

    override suspend fun loadPois(entity: GridTileEntity): List<Waypoint> {
        // With no categories there is nothing to query, so the provider is never called.
        if (names.isEmpty()) return emptyList()

        return source.findMapPois(entity, names, solrCores).waypointList.ifEmpty {
            emptyList()
        }
    }
}
