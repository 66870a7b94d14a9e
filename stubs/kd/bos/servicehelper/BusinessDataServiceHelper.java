// Platform stand-in: one in-memory store of business objects, by entity and id.
package kd.bos.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {
    private static final Map<String, Map<String, DynamicObject>> STORE = new HashMap<>();

    public static Map<String, DynamicObject> entity(String entityName) {
        return STORE.computeIfAbsent(entityName, k -> new HashMap<>());
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        DynamicObject obj = entity(entityName).get(String.valueOf(pk));
        return obj == null ? null : obj.copy();
    }
}
