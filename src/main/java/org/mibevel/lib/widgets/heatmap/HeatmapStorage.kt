/*
 * Gives Glance a DataStore for each widget that keeps one Heatmap in a file under heatmap/ named
 * by fileKey. Reads and writes go through HeatmapSerializer, which turns the sealed type into JSON
 * text stored as bytes and back again.
 */
package org.mibevel.lib.widgets.heatmap

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import logging.Logger
import kotlinx.serialization.SerializationException
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import androidx.glance.state.GlanceStateDefinition
import kotlinx.serialization.json.Json

object HeatmapStorage : GlanceStateDefinition<Heatmap> {
    override suspend fun getDataStore(context: Context, fileKey: String) = DataStoreFactory.create(
        serializer = HeatmapSerializer,
        produceFile = { context.dataStoreFile("heatmap/$fileKey") },
    )

    /**
     * Must resolve the same path as produceFile in getDataStore; Glance deletes this file when the
     * widget is removed.
     */
    override fun getLocation(context: Context, fileKey: String): File = context.dataStoreFile("heatmap/$fileKey")

    object HeatmapSerializer : Serializer<Heatmap> {
        // A store with no file yet yields Loading, so a new widget shows loading until some
        // Heatmap has been written.
        override val defaultValue: Heatmap
            get() = Heatmap.Loading

        override suspend fun readFrom(stream: InputStream): Heatmap {
            return try {
                // The bytes are decoded as UTF-8, matching encodeToByteArray in writeTo.
                Json.decodeFromString(
                    deserializer = Heatmap.serializer(),
                    string = stream.readBytes().decodeToString(),
                )
            } catch (e: SerializationException) {
                Logger.debug(e)
                Heatmap.Unavailable
            }
        }

        override suspend fun writeTo(heatmap: Heatmap, stream: OutputStream) {
            // The stream is closed once the whole JSON byte array has been written.
            stream.use {
                it.write(
                    Json
                        .encodeToString(
                            serializer = Heatmap.serializer(),
                            value = heatmap,
                        ).encodeToByteArray(),
                )
            }
        }
    }
}
