/*
 * Chained put calls fill a Gson JsonObject and each returns this builder. Gson replaces a member
 * that has the same name, so the last put for a name wins. build returns the JsonTrees.deepCopy
 * result viewed as a JsonObject.
 */
package app.json;

import app.json2.JsonTrees;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Builds a JsonObject. */
public final class JsonObjectBuilder {

  private final JsonObject values = new JsonObject();

  public JsonObject build() {
    return JsonTrees.deepCopy(values).getAsJsonObject();
  }

  public JsonObjectBuilder put(String name, JsonElement value) {
    values.add(name, value);
    return this;
  }

  public JsonObjectBuilder putNumber(String name, Number value) {
    values.addProperty(name, value);
    return this;
  }

  public JsonObjectBuilder putString(String name, String value) {
    values.addProperty(name, value);
    return this;
  }
}
