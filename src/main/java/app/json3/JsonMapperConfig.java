/*
 * Adds a JsonSerializer getter and a readNode method returning a JsonNode to its two parent
 * interfaces.
 */
package app.json3;

public interface JsonMapperConfig extends q5.e_2, q5.c_2 {

    JsonSerializer getSerializer();

    JsonNode readNode();
}
