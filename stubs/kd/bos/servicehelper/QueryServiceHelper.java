// Platform stand-in: rows keyed by the selected fields; a selected entry.prop gives a row per entry row, on which
// entry.prop filters are tested.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.function.Function;

import kd.bos.dataentity.entity.*;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        String[] fields = selectFields.split(",");
        int dot = selectFields.indexOf('.');
        // Only the first dotted field names an entry here, and its prefix is always taken as an
        // entry, whereas the platform also follows dotted paths through referenced base data.
        String entry = dot < 0 ? null : selectFields.substring(selectFields.lastIndexOf(',', dot) + 1, dot);
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject obj : BusinessDataServiceHelper.entity(entityName).values()) {
            for (DynamicObject entryRow : entry == null ? Arrays.asList(obj) : obj.getDynamicObjectCollection(entry)) {
                Function<String, Object> values = p -> p.startsWith(entry + ".")
                        ? entryRow.get(p.substring(entry.length() + 1)) : obj.get(p);
                if (Arrays.stream(filters).allMatch(f -> f.test(values))) {
                    DynamicObject row = rows.addNew();
                    Arrays.stream(fields).forEach(f -> row.set(f, values.apply(f)));
                }
            }
        }
        return rows;
    }
}
