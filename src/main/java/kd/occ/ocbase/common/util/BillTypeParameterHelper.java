/*
 * Loads one parameter object by id from the entity named formId plus _param.
 */
package kd.occ.ocbase.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * @description The bill type's parameter, of entity formId_param, or null.
 **/
public class BillTypeParameterHelper {

    /**
     * Given ocbsoc_saleorder and 100, the example data yields the object whose tradetype is A.
     */
    public static DynamicObject getBillTypeParameterByConstants(String formId, Long billTypeId) {
        return BusinessDataServiceHelper.loadSingle(billTypeId, formId + "_param");
    }
}
