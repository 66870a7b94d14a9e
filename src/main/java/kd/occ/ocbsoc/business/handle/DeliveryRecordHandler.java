/*
 * Deletes the delivery records of the given sale-out bills.
 */
package kd.occ.ocbsoc.business.handle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

/**
 * @description Delivery records of sale-out bills.
 **/
public class DeliveryRecordHandler {

    public static Map<String, Object> isSaloutbillUnaudit(List<Long> saloutBillIds) {
        // Every record whose saloutbillid is in the list is deleted; the result is true even when
        // the list is empty or nothing matched.
        DeleteServiceHelper.delete("ocbsoc_deliveryrecord", new QFilter("saloutbillid", "in", saloutBillIds).toArray());
        return Collections.singletonMap("result", true);
    }
}
