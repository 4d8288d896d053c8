// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataMap,
// typed key/value pairs that travel as a data item's bytes (toByteArray / fromByteArray).
package com.google.android.gms.wearable;

import android.util.Log;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only strings, ints, floats, doubles and booleans; the library's DataMap also takes longs,
 * byte arrays, string and integer lists, assets, nested DataMaps and more, none of which this stub
 * has.
 */
public class DataMap {
    private static final String TAG = "DataMap";
    private static final byte STRING = 's';
    private static final byte INT = 'i';
    private static final byte FLOAT = 'f';
    private static final byte DOUBLE = 'd';
    private static final byte BOOLEAN = 'b';

    private final Map<String, Object> map = new LinkedHashMap<>();

    public DataMap() {
    }

    /**
     * Reads only the layout that toByteArray here writes (an int count, then a UTF key, a one-byte
     * type tag and the value for each entry), not the library's own encoding, so bytes written by
     * the real library are not read correctly here.
     */
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case STRING:
                        dataMap.putString(key, in.readBoolean() ? in.readUTF() : null);
                        break;
                    case INT:
                        dataMap.putInt(key, in.readInt());
                        break;
                    case FLOAT:
                        dataMap.putFloat(key, in.readFloat());
                        break;
                    case DOUBLE:
                        dataMap.putDouble(key, in.readDouble());
                        break;
                    case BOOLEAN:
                        dataMap.putBoolean(key, in.readBoolean());
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown DataMap value type: " + type);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse datamap from byte[]", e);
        }
        return dataMap;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value == null || value instanceof String) {
                    out.writeByte(STRING);
                    out.writeBoolean(value != null);
                    if (value != null) {
                        out.writeUTF((String) value);
                    }
                } else if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Double) {
                    out.writeByte(DOUBLE);
                    out.writeDouble((Double) value);
                } else {
                    out.writeByte(BOOLEAN);
                    out.writeBoolean((Boolean) value);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    // As in the library, a missing key or a value of another type gives the default.
    private <T> T typed(String key, Class<T> type, T defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (!type.isInstance(value)) {
            Log.w(TAG, "Key " + key + " expected " + type.getSimpleName() + " but value was a " + value.getClass().getName());
            return defaultValue;
        }
        return type.cast(value);
    }

    public String getString(String key) {
        return typed(key, String.class, null);
    }

    public int getInt(String key) {
        return typed(key, Integer.class, 0);
    }

    public float getFloat(String key) {
        return typed(key, Float.class, 0f);
    }

    public double getDouble(String key) {
        return typed(key, Double.class, 0.0);
    }

    public boolean getBoolean(String key) {
        return typed(key, Boolean.class, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataMap && map.equals(((DataMap) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
