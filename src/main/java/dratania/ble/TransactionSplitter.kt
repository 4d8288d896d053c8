package dratania.ble

import no.nordicsemi.android.ble.data.DataSplitter
import kotlin.math.min

/**
 * Cuts an encoded message into packets of at most maxLength bytes, each with the header that
 * [Transaction] reads: transaction id and flags, then the fragment index. The last packet carries
 * [Transaction.LAST]; with acknowledge set, every packet asks for a status with [Transaction.ACK].
 */
class TransactionSplitter(
    private val transactionId: Int,
    private val acknowledge: Boolean
) : DataSplitter {

    override fun chunk(message: ByteArray, index: Int, maxLength: Int): ByteArray? {
        val payloadSize = maxLength - Transaction.HEADER_SIZE
        val offset = index * payloadSize
        // An empty message still goes out as one packet, so the display sees the transaction.
        if (offset > message.size || (offset == message.size && index > 0)) return null
        // The index travels in one byte.
        if (index > 0xFF) return null

        val end = min(message.size, offset + payloadSize)
        var header = (transactionId and 0xF) shl 4
        if (end == message.size) header = header or Transaction.LAST
        if (acknowledge) header = header or Transaction.ACK

        return byteArrayOf(header.toByte(), index.toByte()) + message.copyOfRange(offset, end)
    }
}
