package com.elravo.adn.domob.protobufutil;

import com.domob.sdk.protobuf.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * 把 SDK 的 protobuf 消息转成 JSON 文本：逐个读取消息的实例字段，嵌套消息、列表和 Map 递归转换。
 */
public class ProtoJsonConverter {
    private static final ProtoJsonConverter INSTANCE = new ProtoJsonConverter();

    public static ProtoJsonConverter getInstance() {
        return INSTANCE;
    }

    public String toJson(Message message) throws IllegalAccessException, JSONException {
        return toJsonObject(message).toString();
    }

    private JSONObject toJsonObject(Message message) throws IllegalAccessException, JSONException {
        JSONObject json = new JSONObject();
        for (Class<?> c = message.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = convert(field.get(message));
                if (value != null) {
                    json.put(field.getName(), value);
                }
            }
        }
        return json;
    }

    private Object convert(Object value) throws IllegalAccessException, JSONException {
        if (value instanceof Message) {
            return toJsonObject((Message) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(convert(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), convert(entry.getValue()));
            }
            return object;
        }
        if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
