// Part of the server stand-in (see Backend): its data in memory, as named tables of rows of text fields.
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** One stored record; every row gets an "id" when added. */
    public static class Row extends LinkedHashMap<String, String> {
        public String get(String key, String otherwise) {
            String v = get(key);
            return v == null ? otherwise : v;
        }
    }

    private final Map<String, List<Row>> tables = new HashMap<>();
    private int lastId = 100; // ids are unique across tables and never "1", the owner's own staff id

    public List<Row> all(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** Adds a row of key, value pairs and gives it the next id. */
    public Row add(String table, String... keyValues) {
        Row r = new Row();
        r.put("id", String.valueOf(++lastId));
        for (int i = 0; i + 1 < keyValues.length; i += 2) r.put(keyValues[i], keyValues[i + 1]);
        all(table).add(r);
        return r;
    }

    /** The rows whose fields equal all the given key, value pairs. */
    public List<Row> where(String table, String... keyValues) {
        List<Row> out = new ArrayList<>();
        for (Row r : all(table)) {
            boolean ok = true;
            for (int i = 0; i + 1 < keyValues.length && ok; i += 2) ok = keyValues[i + 1].equals(r.get(keyValues[i]));
            if (ok) out.add(r);
        }
        return out;
    }

    public Row first(String table, String... keyValues) {
        List<Row> l = where(table, keyValues);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The lines of one [section] of catalog.txt, the provider's catalogues (blank lines and # comments left out). */
    public static List<String> catalog(String section) {
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Store.class.getResourceAsStream("/catalog.txt"), StandardCharsets.UTF_8))) {
            boolean in = false;
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("[")) in = line.equals("[" + section + "]");
                else if (in && !line.isBlank() && !line.startsWith("#")) out.add(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
