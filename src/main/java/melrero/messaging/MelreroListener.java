package melrero.messaging;

/**
 * MelreroSender treats a false return from writeBytes as a failed send and retries or drops the
 * message.
 */
public abstract interface MelreroListener {
	public abstract void onMessage(MelreroMessage melreroMessage);
	public abstract boolean writeBytes(byte[] bytes);
	
	public abstract boolean onStatusReceived(MelreroStatus melreroStatus);
}
