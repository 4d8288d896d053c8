/*
 * Gives Glance one DataStore per widget file key, holding a ContestRankingInfo as JSON text under
 * "contextRankingInfo/<fileKey>". getDataStore and getLocation build the same path, so both refer
 * to one file. The nested serializer turns bytes into the sealed type and back. A file that does
 * not exist yet reads as Loading, and content that fails to decode reads as Unavailable.
 */
package org.mibevel.lib.widgets.contest

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import logging.Logger
import java.io.File
import java.io.InputStream
import java.io.OutputStream

internal object ContestRankingInfoSerializer : GlanceStateDefinition<ContestRankingInfo> {

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<ContestRankingInfo> {
        return DataStoreFactory.create(
            serializer = ContestRankingInfoFileSerializer,
            produceFile = { context.dataStoreFile("contextRankingInfo/$fileKey") }
        )
    }

    /**
     * Must name the same file that getDataStore's produceFile opens, or the two would point at
     * different data.
     */
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile("contextRankingInfo/$fileKey")
    }

    object ContestRankingInfoFileSerializer: Serializer<ContestRankingInfo> {
        /**
         * DataStore returns this value when the file does not exist yet, so a new widget starts as
         * Loading.
         */
        override val defaultValue: ContestRankingInfo = ContestRankingInfo.Loading

        override suspend fun readFrom(input: InputStream): ContestRankingInfo {
            return try {
                // Reads the whole stream and decodes it as UTF-8; only SerializationException is
                // caught, so other failures reach the caller.
                Json.decodeFromString(
                    deserializer = ContestRankingInfo.serializer(),
                    string = input.readBytes().decodeToString()
                )
            } catch (exception: SerializationException) {
                // Stored content that cannot be decoded is treated as unavailable
                Logger.debug(exception)
                ContestRankingInfo.Unavailable
            }
        }

        override suspend fun writeTo(t: ContestRankingInfo, output: OutputStream) {
            // Writes the full JSON text as UTF-8 bytes in one call, then use closes the stream.
            output.use {
                it.write(
                    Json.encodeToString(
                        serializer = ContestRankingInfo.serializer(),
                        value = t
                    ).encodeToByteArray()
                )
            }
        }
    }
}
