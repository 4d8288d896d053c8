/*
 * Output and callback target for FrameProtocol: frame writes by kind, plus decoded parameter
 * values.
 */
package app.protocol;

public interface FrameSink {
    void writeData(byte[] data);
    void writeCommand(byte[] data);
    void writeRequest(byte[] data);
    void writeFrame(byte[] data);
    void onParameterValue(String param, String value);
    void writeEncoded(byte[] data, boolean wait);
}
