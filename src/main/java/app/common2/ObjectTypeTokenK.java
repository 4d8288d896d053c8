/*
 * A Gson type token that captures Object through its generic superclass.
 */
package app.common2;

import com.google.gson.reflect.TypeToken;

public final class ObjectTypeTokenK extends TypeToken<Object> {}
