/*
 * Provides static debug helpers; dumpBytes writes a header line plus decimal and hex lines for a
 * byte array through Logger.debug.
 */
package app.ble;

import logging.Logger;

import java.util.Locale;

/**
 * Used for debugging
 */
public abstract class HexLogger {

    /**
     * Decimal output uses the signed byte and hex output its two-digit unsigned form, so byte 0xFF
     * appears as -1 and FF. Each value is followed by two spaces, and EOF closes both lines.
     */
    private static void logDecAndHex(byte[] bytes, boolean receiving) {

        StringBuffer decBuf = new StringBuffer("Dec: ");
        StringBuffer hexBuf = new StringBuffer("Hex: ");

        for (byte b : bytes) {
            decBuf.append((int) b).append("  ");
            hexBuf.append(String.format(Locale.US, "%02X", b)).append("  ");
        }

        decBuf.append("EOF");
        hexBuf.append("EOF");

        Logger.debug(receiving ? "Read bytes" : "Write bytes...");
        Logger.debug(decBuf.toString());
        Logger.debug(hexBuf.toString());
    }

    public static void logRaw(byte[] bytes, boolean receiving) {
    }

    public static void log(String msg) {
    }

    public static void dumpBytes(byte[] bytes, boolean receiving) {
        logDecAndHex(bytes, receiving);
    }
}
