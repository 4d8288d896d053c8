package org.mibevel.lib.widgets.heatmap

import android.content.Context
import C1.f_2
import C1.j_2
import logging.Logger
import kotlinx.serialization.SerializationException
import java.io.InputStream
import java.io.OutputStream
import W1.c_2

object HeatmapStorage : c_2<Heatmap> {
    override suspend fun a(context: Context, fileKey: String) = f_2.a(
        serializer = HeatmapSerializer,
        produceFile = { B1.a_2.a(context, "heatmap/$fileKey") },
    )

    object HeatmapSerializer : j_2<Heatmap> {
        // Read as Loading while no value has been stored.
        override val defaultValue: Heatmap
            get() = Heatmap.Loading

        override suspend fun b(stream: InputStream): Heatmap {
            return try {
                s5.b_2.d.a(
                    deserializer = Heatmap.serializer(),
                    string = stream.readBytes().decodeToString(),
                )
            } catch (e: SerializationException) {
                Logger.log(e)
                Heatmap.Unavailable
            }
        }

        override suspend fun a(heatmap: Heatmap, stream: OutputStream) {
            // The stream is closed once the encoded bytes are written.
            stream.use {
                it.write(
                    s5.b_2.d
                        .b(
                            serializer = Heatmap.serializer(),
                            value = heatmap,
                        ).encodeToByteArray(),
                )
            }
        }
    }
}
