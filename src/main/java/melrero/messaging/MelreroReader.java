package melrero.messaging;

import app.ble.HexLogger;

import android.os.CountDownTimer;

import java.nio.ByteBuffer;

import logging.Logger;

import org.mibevel.lib.externaldevices.technical.melrero.MelreroException;

/**
 * Reassembles incoming packets by header type (0 short, 1 first long, 2 follow) and answers each
 * long-message packet with a status.
 */
public abstract class MelreroReader {
	protected final MelreroListener listener;
	private final CountDownTimer timeoutTimer;
	
	private ByteBuffer buffer;
	private int bytesRemaining;
	
	// Currently received seq nr
	private int seqNr;
	
	public MelreroReader(MelreroListener listener) {
		this.listener = listener;
		timeoutTimer = new PacketTimeout();
		buffer = null;
		bytesRemaining = 0;
		seqNr = 0;
	}
	
	public void receive(byte[] bytes) {
		try{
			HexLogger.logRaw(bytes, true);
			processPacket(bytes);
		} catch(Exception e){
			Logger.error(e, "Error while processing income data");
			HexLogger.dumpBytes(bytes, true);
			// Report the error to the sender
			sendStatus(1, 0);
		}
	}
	
	
	private void processPacket(byte[] packet) throws MelreroException {
		// The high nibble is the type. The low nibble is the length for types 0 and 1, or the
		// sequence number for type 2. Example: 0x1A gives type 1, nibble 0xA.
		int header = packet[0] & 0xFF;
		int type = (header >>> 4);
		int length = header & 0x0F;
				
		if(type < 0 || type > 2) {
			throw new MelreroException("Invalid TYPE data.");
		}
				
		// SHORT MSG 1..15 bytes - no ack required
		if(type == 0) {
			ByteBuffer msg = ByteBuffer.wrap(packet, 1, length);
			deliverMessage(msg);
		}

		// LONG MSG 1st Packet - ack required
		if(type == 1) {
			// The total length is 12 bits, with the header nibble high and the second byte low.
			// Example: nibble 0x1 and byte 0x20 give 288.
			int totalLength = ( (packet[1] & 0xFF) | length << 8 );

			int maxBytes = packet.length - 2;

			// The whole message is collected in a buffer of its total length, so the follow
			// packets have room after this packet's payload.
			this.buffer = ByteBuffer.allocate(totalLength);
			this.buffer.put(packet, 2, Math.min(maxBytes, totalLength));
			
			// bytesRemaining counts what follow packets must still supply after this packet's
			// payload.
			this.bytesRemaining = totalLength - maxBytes;
			
			// Send ACK!
			sendStatus(0, 0);
			
			this.seqNr = 0;
			if (bytesRemaining > 0){
				// More to receive!
				timeoutTimer.start();
			} else {
				// Received everything
				buffer.flip();
				deliverMessage(buffer);
			}
		}
		
		
		// FOLLOW PACKET OF TRANSMISSION
		// ------------------------------
		// TYPE = 2 means following packet!
		if(type == 2) {
			// skip header byte
			byte[] frameData = new byte[packet.length - 1];
			System.arraycopy(packet, 1, frameData, 0, frameData.length);
			
			buffer.put(frameData);
			this.bytesRemaining -= frameData.length;
			
			// Cancel timeout timer as soon as we receive the next packet
			timeoutTimer.cancel();
			
			// Send ACK!
			sendStatus(0, length);
			
			// Kept so that a timeout can report seqNr+1 as the first missing packet.
			this.seqNr = length; // == current seq.nr.
			if (bytesRemaining > 0){
				// More to receive!
				timeoutTimer.start();
			} else {
				// Received everything
				buffer.flip();
				deliverMessage(buffer);
			}
		}
	}
	
	private class PacketTimeout extends CountDownTimer {
		public PacketTimeout() {
			// Waits 500 ms for the next follow packet. Each start() after cancel() restarts the
			// full window.
			super(500, 100);
		}
		
		@Override
		public void onFinish() {
			Logger.info("Did not receive next packet. Send Error StatusInfo.");
			
			// Next record number which is corrupted
			sendStatus(1, seqNr+1);
			MelreroReader.this.seqNr=0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Ignore
		}
	}

	// Reads type, length and data from the buffer and hands the message to the listener
	private void deliverMessage(ByteBuffer msg) {
		int type = msg.get();
		int length = msg.get() & 0xFF;

		byte[] data = new byte[length];
		msg.get(data);
		
		MelreroMessage message = new MelreroMessage(type, data);
		listener.onMessage(message);
		
		msg.remaining();
	}

	private void sendStatus(int status, int seq) {
		try{
			MelreroStatus melreroStatus = new MelreroStatus(status, seq);
			listener.onStatusReceived(melreroStatus);
		} catch (MelreroException e) {
			Logger.error(e);
		}
	}

}
