package melrero.messaging

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MelreroSenderTest {
    private val written = CopyOnWriteArrayList<ByteArray>()
    private val sender = MelreroSender(object : MelreroListener {
        override fun onMessage(melreroMessage: MelreroMessage) {}
        override fun writeBytes(bytes: ByteArray): Boolean {
            written += bytes
            return true
        }
        override fun onStatusReceived(melreroStatus: MelreroStatus) = true
    })

    @Test
    fun messageQueuedAfterARestartIsSentByTheNewLoop() {
        // As FtmsDevice does each time the services are reported ready.
        sender.startSending()
        Thread.sleep(500)
        sender.startSending()
        sender.enqueue(MelreroMessage(0x20))
        // The first loop ends at about 1000 ms, the second starts sending at about 1500 ms.
        var waited = 0
        while (written.isEmpty() && waited < 3000) {
            Thread.sleep(50)
            waited += 50
        }
        sender.stopSending()
        assertEquals(1, written.size)
        assertEquals(0x20, written[0][4].toInt())
    }
}
