/*
 * Builds a ConcurrentHashMap using size as its initial capacity hint and returns it as a raw Map.
 */
package app.util;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class MapFactory {

  public static final Map newConcurrentMap(int size) {
    return new ConcurrentHashMap<>(size);
  }
}
