// Platform stand-in.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    public DynamicObject addNew() {
        // The new row gets no entity name here, unlike the platform, which creates it with the
        // collection's entry type.
        DynamicObject obj = new DynamicObject(null);
        add(obj);
        return obj;
    }
}
