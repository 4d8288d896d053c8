/*
 * Runs after Gson has serialized an object. When the result is a JSON object, it calls each
 * ConflictMapping-annotated method of the object's class that the policy does not exclude, and
 * writes the result under the annotation's name. Deserialization is left alone.
 */
package gsonfire.exposed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gsonfire.PostProcessor;
import app.annotations.ConflictMapping;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

/**
 * A {@link PostProcessor} implementation that handles methods annotated with
 * the {@linkplain ConflictMapping} annotation.
 */

public final class ExposedMethodsSerializer
implements PostProcessor {

    private final io.gsonfire.gson.a_2 policy;
    /**
     * Static, so every serializer instance shares one scanner.
     */
    private static ExposedMethodScanner scanner = new ExposedMethodScanner();

    public ExposedMethodsSerializer(final io.gsonfire.gson.a_2 policy) {
        this.policy = policy;
    }

    @Override
    public void postSerialize(final JsonElement jsonTree, final Object object, final Gson gson) {
        // Arrays, primitives and JSON null are left as they are.
        if (jsonTree.isJsonObject()) {
            final JsonObject json = jsonTree.getAsJsonObject();
            final Collection<ExposedMethod> scanMethods = (Collection<ExposedMethod>) scanner.getAnnotatedMembers(object.getClass(), ConflictMapping.class);
            for (final ExposedMethod exposedMethod : scanMethods) {
                // Skip the methods excluded by the policy
                if (!this.policy.a(exposedMethod)) {
                    try {
                        // OVERWRITE always writes, replacing any existing key. SKIP writes only
                        // when the key is absent, so with {"id":1} an exposed "id" method is not
                        // even called. Any other resolution writes nothing.
                        if (exposedMethod.getConflictResolution() == ConflictMapping.ConflictResolution.OVERWRITE
                                || (exposedMethod.getConflictResolution() == ConflictMapping.ConflictResolution.SKIP && !json.has(exposedMethod.getName()))) {
                            final Object value = exposedMethod.getMethod().invoke(object);
                            json.add(exposedMethod.getName(), gson.toJsonTree(value));
                        }
                    } catch (final IllegalAccessException e) {
                        // A failed call is printed and that one method is skipped; the loop goes
                        // on with the rest.
                        e.printStackTrace();
                    } catch (final InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void postDeserialize(final Object object, final JsonElement jsonElement, final Gson gson) {
        // Nothing to be done when deserializing

    }
}
