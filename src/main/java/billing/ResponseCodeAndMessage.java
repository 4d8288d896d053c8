/*
 * Holds an int response code and a debug message, both fixed in the constructor.
 */
package billing;

public final class ResponseCodeAndMessage {
  private final int responseCode;
  private final String debugMessage;

  public ResponseCodeAndMessage(int i, String string){
    this.responseCode = i;
    this.debugMessage = string;
  }

}
