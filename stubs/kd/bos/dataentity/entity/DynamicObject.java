// Platform stand-in: a business object, the property values of an entity.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.*;

public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Object get(String prop) {
        return values.get(prop);
    }

    public void set(String prop, Object value) {
        values.put(prop, value);
    }

    public long getLong(String prop) {
        return ((Number) get(prop)).longValue();
    }

    public BigDecimal getBigDecimal(String prop) {
        return new BigDecimal(get(prop).toString());
    }

    public DynamicObjectCollection getDynamicObjectCollection(String entry) {
        return (DynamicObjectCollection) values.computeIfAbsent(entry, k -> new DynamicObjectCollection());
    }

    public Object getPkValue() {
        return get("id");
    }

    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(entityName);
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
