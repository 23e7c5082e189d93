/*
 * Stand-in backend's memory (part of the stand-in server): tables of rows, each row a map of
 * field name to value, seeded from seed.json; uploaded files are kept here too.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {
    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Uploaded files by the path they are served under. */
    final Map<String, byte[]> files = new HashMap<>();

    static Db seed() {
        Db db = new Db();
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(in,
                    new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {
                    }.getType());
            db.tables.putAll(seed);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        return db;
    }

    List<Map<String, Object>> all(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : all(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : all(table)) {
            if (value != null && value.toString().equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    Map<String, Object> byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Adds the row under the next free id and returns it. */
    Map<String, Object> insert(String table, Map<String, Object> row) {
        int max = 0;
        for (Map<String, Object> r : all(table)) {
            max = Math.max(max, Integer.parseInt(r.get("id").toString()));
        }
        row.put("id", String.valueOf(max + 1));
        all(table).add(row);
        return row;
    }

    boolean delete(String table, Object id) {
        return all(table).remove(byId(table, id));
    }
}
