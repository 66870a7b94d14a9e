// Platform stand-in: deletes the stored objects that pass all filters.
package kd.bos.servicehelper.operation;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {
    public static void delete(String entityName, QFilter[] filters) {
        BusinessDataServiceHelper.entity(entityName).values()
                .removeIf(obj -> Arrays.stream(filters).allMatch(f -> f.test(obj::get)));
    }
}
