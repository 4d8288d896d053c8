package melrero.messaging;

import app.ble.HexLogger;

import java.nio.charset.StandardCharsets;

/**
 * 
 * We have following packet types:
 * 
 * Type = 0: Non acknowledged (i.e. short message) 1 byte msg type, 1 byte data length, 0..13 bytes data
 * Type = 1: Acknowledged, first packet. Contains the following fields: msg.type, msg.len, msg.payload
 * Type = 2: Acknowledged, following packets. Contains data only (up to 15 bytes)
 * 
 * 
 * Type, size and fields are encoded in following way (bit position, starting with byte 0, b7-b0):
 * 
 * b7 b6 b5 b4 b3 b2 b1 b0
 * |->-TYPE-<-| |->SIZE<-|
 * 
 * 
 * ---- TYPE 0 --------------------------------
 * B0B1B2B3B4.....
 * |  |  |  |  ...--> Sequence of data of any length
 * |  |  |  |----|-> Sequence has a length
 * |  |  |-------|-> Sequence has a type
 * |---|----------|-> Type 0
 * 
 * 
 * ---- TYPE 2 --------------------------------
 * B0B1B2B3B4B5
 * |  |  |  |  ...--> Frame Data
 * |  |  |  |----|-> Frame number
 * |---|----------|-> Type 2
 * 
 */
public class MelreroMessage {
	
	private final int type;
	private final byte[] data;
	private int retries;
	private int sentCount;
	/**
	 * Set by transmit: true after a short (type 0) send and false after a long first packet.
	 */
	private boolean needsAck;
	
	public MelreroMessage(int type, byte[] data) {
		this.type = type;
		this.data = data;
		this.retries = 0;
		this.sentCount = 0;
		this.needsAck = false;
	}
	
	/**
	 * Used for commands from phone to dongle to keep business logic abstracted from actual data
	 */
	public MelreroMessage(int type) {
		// The argument becomes the single data byte. The message type is always 0x01.
		this.type = (byte) 0x01;
		this.needsAck = false;
		this.data = new byte[1];
		data[0] = (byte) (type & 0xFF);
	}
	
	/**
	 * Used for texts from phone to dongle to keep business logic abstracted from actual data
	 */
	public MelreroMessage(String text) {
		this.type = (byte) 0x12;
		this.needsAck = false;
		// Text is capped at 40 chars. ISO-8859-1 gives one byte per char and turns unmappable
		// chars into '?', so data is at most 40 bytes.
		if (text.length() > 40){
			text = text.substring(0, 40);
			HexLogger.log("WARN: Text msg was too long.");
		}		
		data = text.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Code byte followed by a 32 bit value (big endian); message type 0x11 or 0x10
	 */
	public MelreroMessage(int code, int value, boolean extendedType) {
		this.type = extendedType ? 0x11 : 0x10;
		this.needsAck = false;
		this.data = new byte[5];
		data[0] = (byte) (code & 0xFF);
		// Example: value 0x01020304 gives data bytes 01 02 03 04 after the code byte.
		data[1] = (byte) ((value >> 24) & 0xFF);
		data[2] = (byte) ((value >> 16) & 0xFF);
		data[3] = (byte) ((value >> 8) & 0xFF);
		data[4] = (byte) (value & 0xFF);
	}
	
	public float getScaledValue() {
		// Reads the first two data bytes as unsigned big-endian hundredths. Example: 0x04 0xD2 is
		// 1234, which gives 12.34.
		int value = ((data[0] & 0xFF) << 8 | (data[1] & 0xFF));
		return value / 100f;
	}
	public int getRawValue() {
		return ((data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | (data[3] & 0xFF));
	}
	public int[] getShortValues() {
		// Needs at least 10 data bytes and returns five unsigned 16-bit big-endian values. Shorter
		// data throws ArrayIndexOutOfBoundsException.
		int[] values = new int[5];
		setShortValue(0, data[0], data[1], values);
		setShortValue(1, data[2], data[3], values);
		setShortValue(2, data[4], data[5], values);
		setShortValue(3, data[6], data[7], values);
		setShortValue(4, data[8], data[9], values);
		return values;
	}
	public float[] getScaledValues() {
		// Needs at least 6 data bytes and returns three unsigned 16-bit values in hundredths.
		float[] values = new float[3];
		values[0] = ((data[0] & 0xFF) << 8 | (data[1] & 0xFF)) / 100f;
		values[1] = ((data[2] & 0xFF) << 8 | (data[3] & 0xFF)) / 100f;
		values[2] = ((data[4] & 0xFF) << 8 | (data[5] & 0xFF)) / 100f;
		return values;
	}
	public int[] getIntValues() {
		// Needs at least 12 data bytes; each value is a signed 32-bit big-endian int.
		int[] values = new int[3];
		setIntValue(0, data[0], data[1], data[2], data[3], values);
		setIntValue(1, data[4], data[5], data[6], data[7], values);
		setIntValue(2, data[8], data[9], data[10], data[11], values);
		return values;
	}
	
	private void setShortValue(int index, byte byteMSB, byte byteLSB, int[] targetArray) {
		targetArray[index] = ((byteMSB & 0xFF) << 8 | (byteLSB & 0xFF));
	}
	private void setIntValue(int index, byte byteMSB, byte byteLLSB, byte byteLSB, byte byteLLLSB, int[] targetArray) {
		targetArray[index] = ((byteMSB & 0xFF) << 24 | (byteLLSB & 0xFF) << 16 | (byteLSB & 0xFF) << 8 | (byteLLLSB & 0xFF));
	}
	
	public int getSentCount() {
		return sentCount;
	}

	/**
	 * getCode, getStatus and getHeader all return the first data byte as 0..255.
	 */
	public int getCode() {
		return (data[0] & 0xFF);
	}
	public int getStatus() {
		return (data[0] & 0xFF);
	}
	
	public int getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return data.length;
	}

	public int getRetries() {
		return retries;
	}
	public int getHeader() {
		return (data[0] & 0xFF);
	}

	public void incrementRetries() {
		this.retries += 1;
	}

	public boolean isNeedsAck() {
		return needsAck;
	}
	
	public void setNeedsAck(boolean needsAck) {
		this.needsAck = needsAck;
	}
	
	public void setSentCount(int count){
		this.sentCount = count;
	}
	
}
