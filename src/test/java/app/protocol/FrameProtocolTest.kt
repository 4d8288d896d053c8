package app.protocol

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The frames the display sends with the values of the subscribed parameters. */
@RunWith(RobolectricTestRunner::class)
class FrameProtocolTest {
    private val values = mutableListOf<Pair<String, String>>()
    private val sink = object : FrameSink {
        override fun writeData(data: ByteArray) {}
        override fun writeCommand(data: ByteArray) {}
        override fun writeRequest(data: ByteArray) {}
        override fun writeFrame(data: ByteArray) {}
        override fun onParameterValue(param: String, value: String) { values += param to value }
        override fun writeEncoded(data: ByteArray, wait: Boolean) {}
    }

    /** An error-free frame: its header, then the payload padded with zeros. */
    private fun frame(header: Int, payload: String) = ByteArray(20).also {
        it[1] = header.toByte()
        payload.toByteArray().copyInto(it, 2)
    }

    @Test
    fun valuesSentInMoreThan64FramesAllArrive() {
        val protocol = FrameProtocol(sink)
        val names = (0 until 70).map { "p$it" }
        protocol.setParamNames(names)
        protocol.subscribeParams()

        // one value per frame; the position in the header counts on from 63 to 0
        for (i in 0 until 70) {
            val header = (if (i == 0) 0x40 else 0) + (if (i == 69) 0x80 else 0) + i % 64
            protocol.onDataFrame(frame(header, if (i == 69) "$i" else "$i,"))
        }

        assertEquals(names.mapIndexed { i, name -> name to "$i" }, values)
    }
}
