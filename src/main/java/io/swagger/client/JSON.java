package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.gsonfire.GsonFireBuilder;

import java.lang.reflect.Type;

/**
 * The Gson set-up of the client. The models carry their times as numbers, so no date adapters are
 * registered.
 */
public class JSON {
    private Gson gson;

    public static GsonBuilder createGson() {
        GsonFireBuilder fireBuilder = new GsonFireBuilder();
        return fireBuilder.createGsonBuilder();
    }

    public JSON() {
        gson = createGson().create();
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Decodes body as returnType. Text that is no JSON of that type throws JsonParseException,
     * except when a String is asked for: then the body itself is returned.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String body, Type returnType) {
        try {
            return gson.fromJson(body, returnType);
        } catch (JsonParseException e) {
            if (returnType.equals(String.class)) {
                return (T) body;
            }
            throw e;
        }
    }
}
