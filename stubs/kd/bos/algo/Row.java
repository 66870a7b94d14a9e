// Platform stand-in: a row, by column names in any case.
package kd.bos.algo;

import java.util.HashMap;

public class Row extends HashMap<String, Object> {
    public Long getLong(String column) {
        return ((Number) get(column.toUpperCase())).longValue();
    }

    public String getString(String column) {
        return (String) get(column.toUpperCase());
    }
}
