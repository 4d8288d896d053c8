/*
 * Adds a getter for a JsonSerializer to its two parent interfaces.
 */
package app.json3;

public interface JsonEncoderConfig extends q5.f_2, q5.d_2 {

    JsonSerializer getSerializer();
}
