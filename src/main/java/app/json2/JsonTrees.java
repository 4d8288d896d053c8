/*
 * Static helpers for Gson trees: one renders an object through a TypeAdapter into a JsonElement,
 * and the other copies a tree recursively.
 */
package app.json2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Utility for json trees
 */
public abstract class JsonTrees {

  public static JsonElement toJsonTree(final TypeAdapter typeAdapter, final JsonWriter originalJsonWriter, final Object src) throws IOException {
    final JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
    // The tree writer takes the original writer's lenient, HTML-safe and serialize-nulls settings
    // before writing, so the tree matches what the adapter would stream; nothing is written to the
    // original writer.
    jsonTreeWriter.setLenient(originalJsonWriter.isLenient());
    jsonTreeWriter.setHtmlSafe(originalJsonWriter.isHtmlSafe());
    jsonTreeWriter.setSerializeNulls(originalJsonWriter.getSerializeNulls());
    typeAdapter.write(jsonTreeWriter, src);
    return jsonTreeWriter.get();
  }

  public static JsonElement deepCopy( final JsonElement element ) {

    // Objects and arrays are rebuilt, while primitives and JsonNull are reused; e.g. {"a":[1]}
    // yields a new object and a new array that share the primitive 1. A null element throws
    // NullPointerException, and very deep nesting can overflow the stack.
    if ( element.isJsonObject() ) {
      final JsonObject result = new JsonObject();
      for ( final Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet() ) {
        result.add( entry.getKey(), deepCopy( entry.getValue() ) );
      }
      return result;
    }

    if ( element.isJsonArray() ) {
      final JsonArray result = new JsonArray();
      for ( final JsonElement arrayElement : element.getAsJsonArray() ) {
        result.add( deepCopy( arrayElement ) );
      }
      return result;
    }

    if ( element.isJsonPrimitive() ) {
      return element;
    }

    if ( element.isJsonNull() ) {
      return element;
    }

    return JsonNull.INSTANCE;
  }

}
