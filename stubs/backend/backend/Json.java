// Part of the server stand-in (see Backend): a JSON object with its keys in insertion order, and its text.
package backend;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Json extends LinkedHashMap<String, Object> {
    /** Puts and returns this, for chains: new Json().with("success", 1).with("error", 0). */
    public Json with(String key, Object value) {
        put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return text(this);
    }

    static String text(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.length() > 1) b.append(',');
                b.append(text(String.valueOf(e.getKey()))).append(':').append(text(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (v instanceof Collection) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (Collection<?>) v) {
                if (b.length() > 1) b.append(',');
                b.append(text(o));
            }
            return b.append(']').toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
