package org.mibevel.lib.interferer;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.Interferer;

import java.util.List;

/**
 * Type Token for Gson parsing of Interferer-List.
 */
public final class InterfererListTypeToken
        extends TypeToken<List<? extends Interferer>> {

    InterfererListTypeToken() {}
}
