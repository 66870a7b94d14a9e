/*
 * Upgrade hook that, before SQL scripts run, fills in the purchase-sale model of sale orders in
 * the drp database. It reads every order whose FPURSALEMODEL is a single blank and looks up the
 * sale order bill type parameter for that order's bill type. It then writes the parameter's
 * tradetype back to the order in one batch update. Parameters are cached per bill type id, so each
 * type is loaded once per run.
 */
package kd.occ.ocbsoc.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.occ.ocbase.common.util.BillTypeParameterHelper;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * @description 升级脚本，处理订单采销模式为空
**/
public class PurSaleModelUpgradeServiceImpl implements IUpgradeService {

    private final DBRoute drpRoute = new DBRoute("drp");

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        // Only rows whose model equals a single-space string are selected.
        String selectSql = "SELECT FID,FBILLTYPEID,FPURSALEMODEL FROM T_OCBSOC_ORDER WHERE FPURSALEMODEL=' '";
        DataSet dataSet = DB.queryDataSet(this.getClass().getName(), drpRoute, selectSql);
        List<Object[]> paramList = new ArrayList<>(1000);
        try {
            // key是单据类型id，value是单据类型
            Map<Long, DynamicObject> billTypeMap = new HashMap<>(16);
            DynamicObject billTypeParam = null;
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                // Slot order matches the update placeholders: model first, then FID.
                Object[] paramObj = new Object[2];
                Long billTypeId = row.getLong("FBILLTYPEID");

                // 赋值采销模式
                if (!billTypeMap.containsKey(billTypeId)) {
                    billTypeParam = BillTypeParameterHelper
                        .getBillTypeParameterByConstants("ocbsoc_saleorder", billTypeId);
                    billTypeMap.put(billTypeId, billTypeParam);
                } else {
                    billTypeParam = billTypeMap.get(billTypeId);
                }
                String tradeType = DynamicObjectUtils.getString(billTypeParam, "tradetype");
                // 采销模式
                paramObj[0] = tradeType;
                paramObj[1] = row.getLong("FID");
                paramList.add(paramObj);
            }
        } finally {
            // Closed in finally so the cursor is released even if a parameter lookup throws.
            dataSet.close();
        }
        // No batch is sent when no orders need fixing.
        if (!paramList.isEmpty()) {
            String updateSql = "UPDATE T_OCBSOC_ORDER SET FPURSALEMODEL=? WHERE FID=?";
            DB.executeBatch(drpRoute, updateSql, paramList);
        }
        // Success is reported unconditionally; failures surface only as exceptions thrown above.
        result.setSuccess(true);
        return result;
    }
}
