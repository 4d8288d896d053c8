package dratania.ble

import app.proto.ConfigStatusData
import app.proto.ErrorCode
import com.google.protobuf.InvalidProtocolBufferException
import com.ixvibex.dratania.DrataniaException
import java.io.ByteArrayOutputStream

/**
 * Reassembles one transaction from the packets the display notifies. Every packet, in both
 * directions, starts with a header byte (transaction id in the high nibble, then the flags
 * [LAST], [ACK] and [STATUS]) and a fragment index byte; the rest is payload. A STATUS packet
 * carries the [ErrorCode] of the transaction in its first payload byte. Otherwise the payloads of
 * fragments 0, 1, 2, … up to the one flagged LAST make up a ConfigStatusData message.
 */
class Transaction {

    enum class State { CONTINUE, DONE, FAILED }

    /**
     * How a finished transaction ended: a status report (isError true, errorCode the reported
     * code) or a response message.
     */
    class Outcome(
        val isError: Boolean,
        val errorCode: ErrorCode,
        private val payload: ByteArray
    ) {
        @Throws(InvalidProtocolBufferException::class)
        fun response(): ConfigStatusData = ConfigStatusData.parseFrom(payload)
    }

    private var id = -1
    private var nextIndex = 0
    private val payload = ByteArrayOutputStream()
    private var outcome: Outcome? = null

    /**
     * Adds one packet. A packet of another transaction, or one whose index is not the next
     * expected one, fails the transaction.
     */
    @Throws(DrataniaException::class)
    fun feed(data: ByteArray): State {
        if (data.size < HEADER_SIZE) throw DrataniaException("Packet too short: ${data.size} bytes")
        if (outcome != null) throw DrataniaException("Transaction already finished")

        val packetId = transactionId(data)
        if (id != -1 && packetId != id) return State.FAILED
        id = packetId
        val index = data[1].toInt() and 0xFF
        if (index != nextIndex) return State.FAILED
        nextIndex++

        val flags = data[0].toInt()
        if (flags and STATUS != 0) {
            if (data.size < HEADER_SIZE + 1) return State.FAILED
            val code = ErrorCode.forNumber(data[HEADER_SIZE].toInt() and 0xFF) ?: ErrorCode.UNRECOGNIZED
            outcome = Outcome(true, code, ByteArray(0))
            return State.DONE
        }

        payload.write(data, HEADER_SIZE, data.size - HEADER_SIZE)
        if (flags and LAST == 0) return State.CONTINUE
        outcome = Outcome(false, ErrorCode.BLE_PB_ERR_PACKET_COMPLETE, payload.toByteArray())
        return State.DONE
    }

    /**
     * Only valid once feed returned DONE.
     */
    fun outcome(): Outcome = outcome ?: throw IllegalStateException("Transaction not finished")

    companion object {
        const val HEADER_SIZE = 2

        /** Last fragment of a transaction. */
        const val LAST = 0x08
        /** The sender wants the transaction acknowledged with a status. */
        const val ACK = 0x04
        /** The payload is a status report. */
        const val STATUS = 0x02

        /**
         * The 4-bit transaction id of a packet; -1 for an empty packet.
         */
        fun transactionId(data: ByteArray): Int =
            if (data.isEmpty()) -1 else (data[0].toInt() shr 4) and 0xF
    }
}
