package com.ixtavio.mob.template.dynamic.engine.util;

import android.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Renders maps, lists and pairs as readable text for the log.
 */
public class DataFormatter {
    public static String format(Object data) {
        StringBuilder sb = new StringBuilder();
        append(sb, data);
        return sb.toString();
    }

    private static void append(StringBuilder sb, Object data) {
        if (data instanceof Map) {
            sb.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) data).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                sb.append(e.getKey()).append('=');
                append(sb, e.getValue());
                if (it.hasNext()) sb.append(", ");
            }
            sb.append('}');
        } else if (data instanceof List) {
            sb.append('[');
            List<?> list = (List<?>) data;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(", ");
                append(sb, list.get(i));
            }
            sb.append(']');
        } else if (data instanceof Pair) {
            sb.append('(');
            append(sb, ((Pair<?, ?>) data).first);
            sb.append(", ");
            append(sb, ((Pair<?, ?>) data).second);
            sb.append(')');
        } else {
            sb.append(data);
        }
    }
}
