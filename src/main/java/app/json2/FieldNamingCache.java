/*
 * Reads the FieldNamingStrategy of the given Gson once, at construction, and keeps it next to a
 * concurrent map; a null Gson throws NullPointerException in resolveNamingStrategy.
 */
package app.json2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentMap;

public final class FieldNamingCache {

  private final FieldNamingStrategy fieldNamingStrategy;
  private final ConcurrentMap cache = new ConcurrentHashMap();

  public FieldNamingCache(final Gson gson) {
    this.fieldNamingStrategy = this.resolveNamingStrategy(gson);
  }

  private FieldNamingStrategy resolveNamingStrategy(final Gson gson) {
    return gson.fieldNamingStrategy();
  }

}
