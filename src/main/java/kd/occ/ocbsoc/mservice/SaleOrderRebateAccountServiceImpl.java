package kd.occ.ocbsoc.mservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.occ.ocbsoc.business.helper.SaleOrderHelper;

/**
 * @description 返利服务实现
**/
public class SaleOrderRebateAccountServiceImpl {


    /**
     * 【订单整单关闭时】
     *
     * @param billDynObjs      单据数据包集合
     * @param operationKey     操作标识
     * @return OperationResult
     */
    public static OperationResult releaseRebateAccountBySaleOrderBizClose(DynamicObject[] billDynObjs,
                                                                          String operationKey) {
        // Each method here is a static pass-through to the SaleOrderHelper method of the same
        // name. The arguments are passed unchanged, and no checks or state are added.
        return SaleOrderHelper.releaseRebateAccountBySaleOrderBizClose(billDynObjs, operationKey);
    }

    /**
     * 【订单整单反关闭时】
     *
     * @param billDynObjs      单据数据包集合
     * @param operationKey     操作标识
     * @return OperationResult
     */
    public static OperationResult releaseRebateAccountBySaleOrderUnBizClose(DynamicObject[] billDynObjs,
                                                                            String operationKey) {
        return SaleOrderHelper.releaseRebateAccountBySaleOrderUnBizClose(billDynObjs, operationKey);
    }

    /**
     * 【订单行关闭时】
     *
     * @param billDynObjs      单据数据包集合
     * @param orderEntryIdList 有效的行分录id
     * @param operationKey     操作标识
     * @return OperationResult
     */
    public static OperationResult releaseRebateAccountByRowClose(DynamicObject[] billDynObjs,
                                                                 List<Long> orderEntryIdList, String operationKey) {
        // The row-level variants also pass the entry id list, which the whole-bill variants do not
        // take. An empty or null list reaches the helper as given.
        return SaleOrderHelper.releaseRebateAccountByRowClose(billDynObjs, orderEntryIdList, operationKey);
    }

    /**
     * 【订单行反关闭时】
     *
     * @param billDynObjs      单据数据包集合
     * @param orderEntryIdList 有效的行分录id
     * @param operationKey     操作标识
     * @return OperationResult
     */
    public static OperationResult releaseRebateAccountByRowUnClose(DynamicObject[] billDynObjs,
                                                                   List<Long> orderEntryIdList, String operationKey) {
        return SaleOrderHelper.releaseRebateAccountByRowUnClose(billDynObjs, orderEntryIdList, operationKey);
    }
}
