// Stand-in for the SDK's repackaged fastjson: bean <-> JSON text through gson, honouring @JSONField names and switches.
package com.elravo.external.fastjson;

import com.elravo.external.fastjson.annotation.JSONField;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public abstract class JSON {
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(f -> {
                JSONField a = f.getAnnotation(JSONField.class);
                return a != null && a.name().length() > 0 ? a.name() : f.getName();
            })
            .addSerializationExclusionStrategy(new Skip(true))
            .addDeserializationExclusionStrategy(new Skip(false))
            .registerTypeAdapter(String.class, new TextAdapter())
            .create();

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return GSON.fromJson(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return GSON.fromJson(text, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return GSON.toJson(object);
    }

    static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (java.util.Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.put(en.getKey(), toPlain(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(toPlain(x));
            }
            return a;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return e.getAsNumber();
        }
        return e.getAsString();
    }

    static Object parse(String text) {
        return toPlain(JsonParser.parseString(text));
    }

    /** As in fastjson, a String field takes any JSON value: an object or array as its JSON text. */
    private static final class TextAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            return in.nextString();
        }
    }

    private static final class Skip implements ExclusionStrategy {
        private final boolean serializing;

        Skip(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField a = f.getAnnotation(JSONField.class);
            return a != null && !(serializing ? a.serialize() : a.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
