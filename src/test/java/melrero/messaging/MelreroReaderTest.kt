/*
 * Checks how MelreroReader turns received packets into messages and status replies, through a
 * listener that records each delivered message and each status as a pair of status and sequence
 * number. Each test feeds raw packets through `receive` and compares both lists. The expected
 * statuses show which packets are acknowledged, which are answered with an error, and which get no
 * status at all.
 */
package melrero.messaging

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MelreroReaderTest {
    /**
     * Every message the reader delivers, in order of delivery.
     */
    private val messages = mutableListOf<MelreroMessage>()
    /**
     * Each status the reader reports, as status to seqNr, so the tests can compare whole lists at
     * once.
     */
    private val statuses = mutableListOf<Pair<Int, Int>>()
    private val reader = object : MelreroReader(object : MelreroListener {
        override fun onMessage(melreroMessage: MelreroMessage) { messages += melreroMessage }
        override fun writeBytes(bytes: ByteArray) = true
        override fun onStatusReceived(melreroStatus: MelreroStatus): Boolean {
            statuses += melreroStatus.status to melreroStatus.seqNr
            return true
        }
    }) {}

    /**
     * Builds packets from int literals; each value is cut to its low byte by `toByte`.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun longMessageIsReassembledFromItsPacketsAndEachPacketAcknowledged() {
        // message: type 5, length 6, data 1..6 = 8 bytes; the first packet carries 3 of them
        reader.receive(bytes(0x10, 8, 5, 6, 1))
        // The first packet holds only 3 of the 8 message bytes, so nothing is delivered yet.
        assertEquals(0, messages.size)
        reader.receive(bytes(0x21, 2, 3, 4, 5, 6))
        assertEquals(1, messages.size)
        assertEquals(5, messages[0].type)
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6), messages[0].data)
        // One status per packet: status 0 with sequence numbers 0 and 1.
        assertEquals(listOf(0 to 0, 0 to 1), statuses)
    }

    @Test
    fun shortMessageIsDeliveredAtOnceWithoutStatus() {
        reader.receive(bytes(0x04, 7, 2, 9, 8))
        assertEquals(7, messages.single().type)
        assertArrayEquals(bytes(9, 8), messages.single().data)
        // A message that fits one packet gets no status at all.
        assertEquals(emptyList<Pair<Int, Int>>(), statuses)
    }

    @Test
    fun packetOfUnknownTypeIsAnsweredWithAnErrorStatus() {
        reader.receive(bytes(0x30, 1, 2))
        assertEquals(0, messages.size)
        // Status 1 with sequence number 0, and no message.
        assertEquals(listOf(1 to 0), statuses)
    }
}
