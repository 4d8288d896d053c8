/*
 * Sink for chars, strings, names and long numbers, one value per call.
 */
package app.util;

public interface JsonValueWriter {

    void writeChar(char c);

    void writeString(String v);

    void writeName(String name);

    void writeLong(long value);
}
