/*
 * Moves sale-order rebate between an order and its rebate account when orders or rows are closed
 * or reopened, and checks a row's requested quantity against stock. The four public release
 * methods only choose which rows count and in which direction, then share one loop. That loop sums
 * the chosen rows' rebateamount per bill and saves the account's new balance.
 * buildInventoryParamByEntry turns a row into the JSON that inventoryMatch reads.
 */
package kd.occ.ocbsoc.business.helper;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * @description 订单返利账户、库存匹配
 **/
public class SaleOrderHelper {
    private static Log logger = LogFactory.getLog(SaleOrderHelper.class);

    public static OperationResult releaseRebateAccountBySaleOrderBizClose(DynamicObject[] bills, String operationKey) {
        return releaseRebateAccount(bills, null, true, operationKey);
    }

    public static OperationResult releaseRebateAccountBySaleOrderUnBizClose(DynamicObject[] bills, String operationKey) {
        return releaseRebateAccount(bills, null, false, operationKey);
    }

    public static OperationResult releaseRebateAccountByRowClose(DynamicObject[] bills, List<Long> entryIds, String operationKey) {
        // A null list becomes an empty one, which matches no row, so it moves no rebate rather
        // than all of it.
        return releaseRebateAccount(bills, entryIds == null ? Collections.emptyList() : entryIds, true, operationKey);
    }

    public static OperationResult releaseRebateAccountByRowUnClose(DynamicObject[] bills, List<Long> entryIds, String operationKey) {
        return releaseRebateAccount(bills, entryIds == null ? Collections.emptyList() : entryIds, false, operationKey);
    }

    /** Close gives the chosen rows' (null: all) rebate back to the account; unclose takes it, never below zero. */
    private static OperationResult releaseRebateAccount(DynamicObject[] bills, List<Long> entryIds, boolean close,
                                                        String operationKey) {
        OperationResult result = new OperationResult();
        List<Object> failedIds = new ArrayList<>();
        // Each bill loads its account afresh, so two bills on one account see each other's saves
        // in turn.
        for (DynamicObject bill : bills) {
            // For example, order 1's rows 11, 12 and 13 carry 3, 0 and 2, so closing the whole
            // order adds 5 and takes account 7 from 10 to 15.
            BigDecimal rebate = bill.getDynamicObjectCollection("itementry").stream()
                    .filter(entry -> entryIds == null || entryIds.contains(entry.getLong("id")))
                    .map(entry -> DynamicObjectUtils.getBigDecimal(entry, "rebateamount")).reduce(BigDecimal.ZERO, BigDecimal::add);
            DynamicObject account = BusinessDataServiceHelper.loadSingle(bill.get("rebateaccount"), "ocbsoc_rebateaccount");
            // A bill whose account is not found, such as account 0, or whose rebate is zero saves
            // nothing but still counts as a success.
            if (account != null && rebate.signum() != 0) {
                BigDecimal balance = account.getBigDecimal("balance").add(close ? rebate : rebate.negate());
                // The check comes before the save, so a failing bill leaves its account unchanged
                // while bills already done keep their saves; unclosing order 1 at balance 0 would
                // give -5 and fail.
                if (balance.signum() < 0) {
                    failedIds.add(bill.getPkValue());
                    continue;
                }
                account.set("balance", balance);
                SaveServiceHelper.save(new DynamicObject[] {account});
                logger.info(operationKey + ": rebate account " + account.getPkValue() + " balance " + balance);
            }
            result.getSuccessPkIds().add(bill.getPkValue());
        }
        result.setSuccess(failedIds.isEmpty());
        if (!failedIds.isEmpty()) {
            // The message ends with the list of failed ids, for example [1].
            result.setMessage(ResManager.loadKDString("返利账户余额不足", "SaleOrderHelper_0", "occ-ocbsoc-business")
                    + failedIds);
        }
        return result;
    }

    /**
     * Keys the row id as entryid and copies material, warehouse and approveqty as qty, the shape
     * that inventoryMatch reads.
     */
    public static JSONObject buildInventoryParamByEntry(DynamicObject bill, DynamicObject entry) {
        JSONObject param = new JSONObject();
        param.put("entryid", entry.getPkValue());
        param.put("material", entry.get("material"));
        param.put("warehouse", entry.get("warehouse"));
        param.put("qty", entry.getBigDecimal("approveqty"));
        return param;
    }

    /** avbqty: the stock of the material in the warehouse. */
    public static JSONObject inventoryMatch(JSONObject param) {
        // Only exact matches on both material and warehouse count, and every matching stock row is
        // summed.
        QFilter filter = new QFilter("material", "=", param.get("material")).and("warehouse", "=", param.get("warehouse"));
        BigDecimal avbQty = BigDecimal.ZERO;
        for (DynamicObject inventory : QueryServiceHelper.query("im_inventory", "qty", filter.toArray())) {
            avbQty = avbQty.add(inventory.getBigDecimal("qty"));
        }
        JSONObject result = new JSONObject();
        result.put("entryid", param.get("entryid"));
        result.put("qty", param.getBigDecimal("qty"));
        result.put("avbqty", avbQty);
        // Equal stock counts as matched. For example, row 13 asks for 4 of material 900 in
        // warehouse 800, which holds 2 + 3 = 5, so true; row 11 asks for 2 in warehouse 801, which
        // holds nothing, so false.
        result.put("matched", avbQty.compareTo(param.getBigDecimal("qty")) >= 0);
        return result;
    }
}
