package melrero.messaging;

import app.ble.HexLogger;
import app.ble.ThreadUtils;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;

import org.mibevel.lib.externaldevices.technical.melrero.MelreroException;

/**
 * Sends queued messages one at a time. current is the message in flight and stays set until it is
 * acknowledged, dropped or fully sent.
 */
public class MelreroSender extends MelreroReader{
	
	private final Queue<MelreroMessage> queue = new ConcurrentLinkedQueue<MelreroMessage>();

	/**
	 * Started after each long-message packet. If no status arrives within 1000 ms, the message
	 * goes through retryOrDrop.
	 */
	private final StatusTimeout ackTimer = new StatusTimeout();

	private volatile MelreroMessage current = null;
	private volatile SendLoop sendThread = null;
	
	
	public MelreroSender(MelreroListener listener) {
		super(listener);
	}
	
	private class StatusTimeout extends CountDownTimer {
		public StatusTimeout() {
			super(1000, 100);
		}
		
		@Override
		public void onFinish() {
			
			// Make sure sending thread is running / alive
			if (sendThread == null || !sendThread.isAlive()){
				return;
			}
			
			// ACK not received!
			String msgId = (current!=null)? String.format(Locale.US, "%02X  ", current.getType()):"unknown";
			Logger.info("Did not receive StatusInfo for msg of ID: "+msgId+" Resend Message.");
			retryOrDrop();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Ignore
		}
	}
	

	/**
	 * Enqueue message
	 */
	public void enqueue(MelreroMessage m){
		// Holds at most 10 pending messages; the oldest one is discarded to make room.
		if(queue.size() >= 10){
			queue.poll(); // throw oldest out 
		}
		queue.add(m);
	}
	
	public void onDataWritten(boolean isSuccess){
		HexLogger.log("Data was written");
		if( current!=null && current.isNeedsAck()){
			current = null; // single-packet messages get no status response
		}
	}
	
	
	public void onStatus(MelreroStatus status) {
		// Regardless what happens, we cancel the timeout as soon as we receive a status response
		ackTimer.cancel();
		
		// nothing to do here
		if (current == null){
			return;
		}
		
		try {
			// BAD condition
			if (status.getStatus() == 1){
				HexLogger.log("Got MelreroStatus: ERROR with seqNr "+status.getSeqNr());
				
				retryOrDrop();
			}
			
			// Looks good
			if (status.getStatus() == 0){
				HexLogger.log("Got MelreroStatus: OK with seqNr "+status.getSeqNr());
				
				// The peer echoes the seqNr of the packet it accepted, and the next follow packet
				// uses the one after it. Example: status seq 3 sends packet 4.
				int nextSeqNr = status.getSeqNr() + 1;
				sendNextChunk(current, nextSeqNr);
			}
		} catch (MelreroException e) {
			Logger.error(e, "Could not read income melrero status.");
		}
	}
	

	private void sendNextChunk(MelreroMessage currentMsg, int nextSeqNr){
		final int total = currentMsg.getLength() - currentMsg.getSentCount();
		int numToSend = Math.min(total, 15);
		
		// NOTHING to send anymore
		if (numToSend < 1){
			current = null;
			return;
		}
		
		
		byte[] packet = new byte[numToSend+1]; // +1 for header
		
		// Header: TYPE=2 (follow packet) and sequence number
		byte header = (byte) ((byte) (2 << 4) | (byte) nextSeqNr);
		packet[0] = header;
		
		// Payload
		System.arraycopy(currentMsg.getData(), currentMsg.getSentCount(), packet, 1, numToSend);
		
		boolean success = listener.writeBytes(packet);
		
		if (success){
			currentMsg.setSentCount(currentMsg.getSentCount() + numToSend);
		
			// Got to wait for ack to send next part of message!
			ackTimer.start();
		} else {
			// Wait to avoid HW errors
			ThreadUtils.sleep(50);
			retryOrDrop();
		}
	}
	
	private void transmit(MelreroMessage currentMsg){
		final int total = currentMsg.getLength() + 2; // +2 for data type and data length
		final int numDataToSend = currentMsg.getLength() ;

		// Messages are created with needsAck false, so their first transmission always uses the
		// long form. needsAck is true here only after an earlier short send.
		final boolean singlePacketCandidate = ( total < 16 && currentMsg.isNeedsAck() );
		
		if (!singlePacketCandidate){
			// num data must be smaller than 14 bytes!
			int numDataToSend2 = Math.min(total, 14);
			byte[] packet = new byte[2 + numDataToSend2];
			
			// Index 0+1: Header (FirstByte |= SecondByte)
			packet[0] = (byte) ((byte) (1 << 4) | (byte) (total >>> 8)); // byte 1			
			packet[1] = (byte) (total & 0xFF); // byte 2
			
			// Index 2: Payload Start 
			packet[2] = (byte) (currentMsg.getType() & 0xFF); // byte 1
			packet[3] = (byte) (numDataToSend & 0xFF); // byte 2
			
			// Index 4 - ...: Rest of msg containing data
			int byteCount = Math.min(numDataToSend, packet.length - 4); // -4 because 2 bytes payload and 2 bytes header
			System.arraycopy(currentMsg.getData(), 0, packet, 2+2, byteCount);
			
			// Transmit TYPE=1 msg
			currentMsg.setNeedsAck(false);
			
			boolean success = listener.writeBytes(packet);
			
			if (success){
				// sentCount counts data bytes only, so follow packets resume at data index
				// byteCount.
				currentMsg.setSentCount(byteCount);
				// Got to wait for ack to send next part of message!
				ackTimer.start();
			} else {
				// Wait to avoid HW errors
				ThreadUtils.sleep(50);
				retryOrDrop();
			}
		} else {
			byte[] packet = new byte[3 + numDataToSend];
			
			// Index 0: Header
			packet[0] = (byte) ((byte) (0 << 4) | (byte) (total & 0x0F));
			
			// Index 1: Payload 1
			packet[1] = (byte) (currentMsg.getType() & 0xFF);
			
			// Index 2: Data length
			packet[2] = (byte) (numDataToSend & 0xFF);
			
			// Index 3 - ...: Rest of msg containing data
			System.arraycopy(currentMsg.getData(), 0, packet, 3, numDataToSend);
			
			// Transmit TYPE=0 msg
			currentMsg.setNeedsAck(true);
			
			boolean success = listener.writeBytes(packet);
			
			if (success){
				currentMsg.setSentCount(numDataToSend);

				// Nothing more to do
			} else {
				current = null;
			}
		}
	}

	// Resends the current message or drops it after 5 attempts
	private void retryOrDrop(){
		if(current == null){
			return;
		}
		
		current.incrementRetries();

		// skip message when MAX shots reached
		if(current.getRetries() < 5){
			transmit(current);
		} else {
			current = null;
		}
	}
	
	/**
	 * Start loop works the queue.
	 */
	public synchronized void startSending(){
		// Just in case
		if (sendThread != null){
			// The old loop stops at its next check but may still be sleeping. When it exits, it
			// leaves the shared queue and current to the new loop.
			sendThread.requestStop();
		}
		
		// Create new 
		sendThread = new SendLoop();
		sendThread.start();
	}
	
	/**
	 * Stop loop.
	 */
	public synchronized void stopSending(){
		if (sendThread != null){
			sendThread.requestStop();
		}
		
		sendThread = null;
	}
	
	
	private class SendLoop extends Thread{
		private volatile boolean running = true;
		
		public void requestStop() {
			running = false;
		}
		
		@Override
		public void run() {
			// Wait a bit before beginning to send anything to new device
			ThreadUtils.sleep(1000);
			
			while (running) {
				if (current == null){
					// try to get a new message...
					current = queue.poll();

					// got new message to send!
					if (current != null) {
						transmit(current);
						continue;
					}
				}
				
				HexLogger.log("Nothing to send...wait");
				
				// wait a bit before polling queue again
				ThreadUtils.sleep(200);
			}

			// cleanup before exit, unless a newer loop has taken over
			synchronized (MelreroSender.this) {
				if (sendThread == null || sendThread == this) {
					queue.clear();
					current = null;
				}
			}
		}
	}
}
