/*
 * Chained add calls fill a Gson JsonArray. build hands the array to JsonTrees.deepCopy and returns
 * the result viewed as a JsonArray.
 */
package app.json;

import app.json2.JsonTrees;

import com.google.gson.JsonArray;

/** Builds a {@link JsonArray}. */
public final class JsonArrayBuilder {

  private final JsonArray values = new JsonArray();

  public JsonArrayBuilder addNumber(Number value) {
    values.add(value);
    return this;
  }

  public JsonArrayBuilder addString(String value) {
    values.add(value);
    return this;
  }

  public JsonArray build() {
    return JsonTrees.deepCopy(values).getAsJsonArray();
  }
}
