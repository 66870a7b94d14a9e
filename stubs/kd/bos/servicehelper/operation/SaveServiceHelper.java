// Platform stand-in: stores copies.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {
    public static void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            BusinessDataServiceHelper.entity(obj.getEntityName()).put(String.valueOf(obj.getPkValue()), obj.copy());
        }
    }
}
