package melrero.messaging;

import org.mibevel.lib.externaldevices.technical.melrero.MelreroException;

public class MelreroStatus{
	private final byte value;
	
	/**
	 * Generate from scratch and use following layout:
	 * 
	 * 
	 * b7 b6 b5 b4 b3 b2 b1 b0
	 * |--|--|--|--|--|--|--|--->
	 * |.isOK       .sid          
	 * 
	 */
	public MelreroStatus(int isOK, int recNr) throws MelreroException {
		this.value = encode(isOK, recNr);
	}
	
	/**
	 * Stores a received byte without checks. Invalid values surface only when getStatus or
	 * getSeqNr decode them.
	 */
	public MelreroStatus(byte byteValue) {
		this.value = byteValue;
	}
	
	// Calculate encoded data
	private byte encode(int isOK, int recNr) throws MelreroException{
		if (isOK < 0 || isOK > 1){
			throw new MelreroException("Invalid status.");
		}
		
		// Sequence id is a 4 bit unsigned value
		if (recNr < 0 || recNr > 15){
			throw new MelreroException("Seq. Nr out of range.");
		}
		
		// Example: isOK 1 and recNr 5 encode to 0x15.
		return (byte) ((byte) ((byte) isOK << 4) | (byte) recNr);
	}
	
	// Access
	public byte getValue() {
		return value;
	}
	
	public int getSeqNr() throws MelreroException {
		byte b1b2b3b4 = (byte) (value & 0x0F); // keep lower 4 bits
		int seqNr = (int) b1b2b3b4;
		
		if (seqNr < 0 || seqNr > 15){
			throw new MelreroException("Seq. Nr out of range.");
		}
		
		return seqNr;
	}
	
	public int getStatus() throws MelreroException {
		// Status is the upper nibble; any value other than 0 or 1 is rejected.
		byte b1 = (byte) (value >>> 4);
		int status = b1;
		
		if (status < 0 || status > 1){
			throw new MelreroException("Invalid status.");
		}
		
		return status;
	}
}
