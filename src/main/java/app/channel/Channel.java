/*
 * Joins SendChannel and ReceiveChannel into one type. Its companion singleton exposes the default
 * buffer size that Channels.createChannel uses for capacity -2 with SUSPEND.
 */
package app.channel;

import app.coroutine.D_2;

public interface Channel extends SendChannel, ReceiveChannel {

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {

        static final Companion INSTANCE = new Companion();

        // Default buffer capacity: 64 unless configured under the given key, bounded to 1..2147483646.
        private static final int DEFAULT_BUFFER_SIZE = D_2
            .b("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

        private Companion() {
        }

        public final int getDefaultBufferSize() {
            return DEFAULT_BUFFER_SIZE;
        }
    }
}
