/*
 * Encodes and decodes 20-byte frames for a comma-separated parameter exchange, with all output
 * going through a FrameSink. setParamNames cuts the joined name list into header-prefixed 19-byte
 * chunks and stores the list; subscribeParams then makes that list the one that incoming values
 * are matched against. onDataFrame reads byte 0 as an error code, byte 1 as a header and 18
 * payload bytes, and collects text across frames until the final one, reporting each value under
 * the name at the same index. Queued strings are sent one at a time, and each command response is
 * paired with the queue's head. All public methods are synchronized because they share the
 * sequence counter, the buffer and the lists.
 */
package app.protocol;

import logging.Logger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameProtocol {

    /**
     * Strings waiting for a response; sendNextQueued sends the head without removing it, and
     * onCommandResponse removes it.
     */
    private final Queue queue;
    private StringBuilder pendingBuffer;
    /**
     * Expected sequence number of the next data frame, kept in the 6-bit range 0..63.
     */
    private byte sequence;
    /**
     * Names from the last setParamNames call, which become the subscription only when
     * subscribeParams runs.
     */
    private List pendingParams;
    private List subscribedParams;
    private final FrameSink sink;
    private static final Charset ASCII_CHARSET = StandardCharsets.US_ASCII;

    public FrameProtocol(FrameSink sink) {
        this.sink = sink;
        queue = new ConcurrentLinkedQueue<>();
        sequence = 0x00;
        pendingParams = null;
        subscribedParams = null;
    }

    /**
     * Only frames of exactly 20 bytes are accepted, and null counts as invalid.
     */
    private boolean isValidFrame(byte[] frame) {
        if (frame == null) {
            return false;
        }

        return frame.length == 20;
    }

    private boolean isErrorFree(byte error) {
        return error == 0x00;
    }

    /**
     * Header byte: 0x40 marks the first frame, 0x80 the last, and the low 6 bits carry the
     * position modulo 64. For example, a lone frame at position 0 gives 0xC0, and a last frame at
     * position 65 gives 0x81.
     */
    private byte buildHeader(boolean beginOfListOfFrames, boolean endOfListOfFrames, int position) {
        byte result = 0;
        if (beginOfListOfFrames) {
            result += 0x40;
        }
        if (endOfListOfFrames) {
            result += 0x80;
        }
        return (byte) (result + (position % 64));
    }

    private byte getSequence(byte frameHeader) {
        return (byte) (frameHeader & 0x3F); // Lower 6 bits (0011 1111)
    }

    private boolean isFirstFrame(byte frameHeader) {
        return (frameHeader & 0x40) == 0x40;
    }

    private boolean isFinalFrame(byte frameHeader) {
        return (frameHeader & 0x80) == 0x80;
    }

    /**
     * Sends the queue head as one frame, with header 0xC0 followed by its ASCII bytes, and leaves
     * it in the queue so it can be paired with the response. Returns false when nothing is queued.
     */
    private synchronized boolean sendNextQueued() {
        if (queue.size() > 0) {
            String current = (String) queue.peek();

            byte[] frame = new byte[20];

            byte header = buildHeader(true, true, 0);
            int index = 0;
            frame[index++] = header;

            for (byte data : current.getBytes(StandardCharsets.US_ASCII)) {
                frame[index++] = data;
            }

            sink.writeFrame(frame);
            return true;
        }
        return false;
    }

    /**
     * Frames that are not error-free 20-byte frames are dropped without touching the partial
     * buffer.
     */
    public synchronized void onDataFrame(byte[] frame) {
        if (!isValidFrame(frame)) {
            return;
        }

        if (!isErrorFree(frame[0])) {
            return;
        }

        byte header = frame[1];
        boolean isFirstFrame = isFirstFrame(header);
        boolean isFinalFrame = isFinalFrame(header);
        byte sequenceNumber = getSequence(header);

        // A new first frame, or a sequence number other than the expected one, discards any
        // partial text and restarts the count; this frame's payload then begins the new buffer.
        if (isFirstFrame || sequenceNumber != sequence) { // first frame
            pendingBuffer = new StringBuilder();
            sequence = 0x00;
        }

        byte[] payload = new byte[18];
        System.arraycopy(frame, 2, payload, 0, 18);

        // trim drops leading and trailing characters up to U+0020, which covers both the zero
        // bytes padding a short payload and spaces.
        String payloadString = new String(payload, StandardCharsets.US_ASCII).trim();

        pendingBuffer.append(payloadString);
        // Wraps from 63 back to 0 to match the 6-bit header field.
        sequence = (byte) ((sequence + 1) & 0x3F);

        if (isFinalFrame) {
            if (subscribedParams != null && subscribedParams.size() > 0) {
                String bufferValue = pendingBuffer.toString();
                // String.split drops trailing empty strings, so "1,2," gives two parts. Such a
                // count then differs from the subscription size, and nothing is reported.
                String[] parts = bufferValue.split(",");
                int count = parts.length;

                if (subscribedParams.size() != count) {
                    Logger.debug("Error in subscription: sizes of parameter ids and results are different");
                } else {
                    for (int i = 0; i < count; i++) {
                        String key = (String) subscribedParams.get(i);
                        String value = parts[i];
                        sink.onParameterValue(key, value);
                    }
                }
            } else {
                Logger.debug("Warning: no parameters subscribed. subscribeDriveData() to subscribe parameters.");
            }
        }
    }

    public synchronized void onCommandResponse(byte[] frame) {
        // The head is removed before the frame is checked, so even an invalid or erroring response
        // uses up one queued entry, and the next entry is sent right after.
        String current = (String) queue.poll();
        if (current == null) {
            return;
        }

        sendNextQueued();

        if (!isValidFrame(frame)) {
            return;
        }

        if (!isErrorFree(frame[0])) {
            return;
        }

        byte header = frame[1];
        boolean isFirstFrame = isFirstFrame(header);
        boolean isFinalFrame = isFinalFrame(header);
        byte sequenceNumber = getSequence(header);

        // Only a single-frame reply (first and final flags set, sequence 0) is reported, keyed by
        // the string that was polled.
        if (isFirstFrame && isFinalFrame && sequenceNumber == 0x00) {
            byte[] payload = new byte[18];
            System.arraycopy(frame, 2, payload, 0, 18);
            String payloadString = new String(payload, StandardCharsets.US_ASCII);
            String trimmed = payloadString.trim();
            sink.onParameterValue(current, trimmed);
        }
    }

    public synchronized void subscribeParams() {
        byte[] frame = new byte[20];

        // Request frame: 0xFF in byte 0, and all other bytes zero.
        frame[0] = (byte) 0xFF;

        // Takes whatever list setParamNames stored last, so setParamNames must run first; if that
        // list is null, later data frames only log a warning.
        subscribedParams = pendingParams;

        sink.writeRequest(frame);
    }

    public synchronized void clearQueue() {
        queue.clear();
    }

    /**
     * A ping is a 20-byte command frame of zeros.
     */
    public synchronized void sendPing() {
        sink.writeCommand(new byte[20]);
    }

    public synchronized void requestParam(int id) {
        byte[] frame = new byte[20];

        // Command 0x01 followed by the id's low 16 bits in big-endian order; id 0x1234 gives bytes
        // 0x12 0x34, and any higher bits are dropped.
        frame[0] = 0x01;
        frame[1] = (byte) ((id >> 8) & 0xFF);
        frame[2] = (byte) (id & 0xFF);

        sink.writeCommand(frame);
    }

    /**
     * Layout: bytes 0-1 hold the id, byte 2 a one-character ASCII name and byte 3 the type code.
     * Min, max and precision follow as 4-byte big-endian ints in bytes 4-15, and bytes 16-19 stay
     * zero. Nothing is sent unless name is exactly one character.
     */
    public synchronized void sendParamDefinition(int id, String name, byte typeCode, int min, int max, int prec, boolean wait) {
        byte[] frame = new byte[20];
        ByteBuffer buf;

        frame[0] = (byte) ((id >> 8) & 0xFF);
        frame[1] = (byte) (id & 0xFF);

        if (name == null || name.length() != 1) {
            return;
        }

        frame[2] = name.getBytes(ASCII_CHARSET)[0];
        frame[3] = typeCode;

        // Each int needs a fresh 4-byte buffer because putInt advances the position, so a second
        // putInt on the same buffer would overflow. For example, min 300 gives 00 00 01 2C.
        buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.BIG_ENDIAN);
        byte[] minBytes = buf.putInt(min).array();

        frame[4] = minBytes[0];
        frame[5] = minBytes[1];
        frame[6] = minBytes[2];
        frame[7] = minBytes[3];

        buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.BIG_ENDIAN);
        byte[] maxBytes = buf.putInt(max).array();

        frame[8] = maxBytes[0];
        frame[9] = maxBytes[1];
        frame[10] = maxBytes[2];
        frame[11] = maxBytes[3];

        buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.BIG_ENDIAN);
        byte[] precisionBytes = buf.putInt(prec).array();

        frame[12] = precisionBytes[0];
        frame[13] = precisionBytes[1];
        frame[14] = precisionBytes[2];
        frame[15] = precisionBytes[3];

        sink.writeEncoded(frame, wait);
    }

    /**
     * Stores the list for a later subscribeParams and sends the names as data frames.
     */
    public synchronized void setParamNames(List paramNames) {
        pendingParams = paramNames;

        if (pendingParams != null && pendingParams.size() >= 1) {
            StringBuilder buffer = new StringBuilder();
            int count = 0;

            for (Object item : pendingParams) {
                String current = (String) item;
                if (count > 0) {
                    buffer.append(",");
                }
                buffer.append(current);
                count++;
            }

            String data = buffer.toString();

            // Names joined as "a,b" are cut into 19-byte payloads that follow the header byte. A
            // 40-byte string gives lastPayloadIndex 2, so the frames carry 19, 19 and 2 bytes,
            // with headers 0x40, 0x01 and 0x82.
            int lastPayloadIndex = data.getBytes(ASCII_CHARSET).length / 19;
            int offset = 0;

            for (int i = 0; i <= lastPayloadIndex; i++) {
                byte header = buildHeader(i == 0, i == lastPayloadIndex, i);
                // Only the last chunk takes the remainder; offset advances by the same count,
                // which keeps the substring bounds inside the string.
                int payloadLength = i == lastPayloadIndex ? data.getBytes(ASCII_CHARSET).length - offset : 19;
                String payload = data.substring(offset, offset + payloadLength);
                byte[] frame = new byte[20];
                int frameIndex = 0;
                frame[frameIndex++] = header;

                for (byte byteOfData : payload.getBytes(ASCII_CHARSET)) {
                    frame[frameIndex++] = byteOfData;
                }

                sink.writeData(frame);
                offset += payloadLength;
            }
        } else {
            // A null or empty list clears the stored names, so a later subscribeParams clears the
            // subscription; a single 0xC0 header frame with an empty payload is sent instead.
            pendingParams = null;

            byte header = buildHeader(true, true, 0);
            byte[] frame = new byte[20];
            int frameIndex = 0;

            frame[frameIndex++] = header;

            sink.writeData(frame);
        }
    }
}
