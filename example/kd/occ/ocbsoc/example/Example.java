/*
 * Builds a small sales data set and runs each order service over it in one pass, printing every
 * result. putData writes fixed rows into the order table on the drp route and into the
 * business-object store, then returns the two sale orders it built. main calls the services in a
 * fixed order on that one data set, so each step sees what earlier steps deleted or changed. The
 * tests use putData, modes and balance for their own setup and checks.
 */
package kd.occ.ocbsoc.example;

import java.util.*;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.*;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.*;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbsoc.mservice.*;
import kd.occ.ocbsoc.mservice.api.b2b.MobSaleOrderService;
import kd.occ.ocbsoc.mservice.b2b.MobSaleOrderServiceImpl;

/**
 * @description Does the platform's part: puts data in, calls each service, prints what comes back.
 **/
public class Example {
    /**
     * The route of the order table that putData fills and modes reads.
     */
    private static final DBRoute DRP = new DBRoute("drp");

    /**
     * Pairs the comma-separated names with the values by position: fewer values than names throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    private static DynamicObject set(DynamicObject obj, String props, Object... values) {
        String[] names = props.split(",");
        for (int i = 0; i < names.length; i++) {
            obj.set(names[i], values[i]);
        }
        return obj;
    }

    private static void save(String entityName, String props, Object... values) {
        SaveServiceHelper.save(new DynamicObject[] {set(new DynamicObject(entityName), props, values)});
    }

    /**
     * The values follow these names in order; for example, row 13 is id 13, qty 4, aux qty 2,
     * combination 5, parent row 12, material 900, warehouse 800 and rebate 2.
     */
    private static void row(DynamicObject order, Object... values) {
        set(order.getDynamicObjectCollection("itementry").addNew(),
                "id,approveqty,approveassistqty,combinationid,combineparentid,material,warehouse,rebateamount", values);
    }

    /** Puts the data in anew: order 1, on rebate account 7, its row 12 a combination parent of row 13; order 2. */
    public static DynamicObject[] putData() {
        DB.execute(DRP, "RUNSCRIPT FROM 'classpath:/T_OCBSOC_ORDER.sql'");
        // FID comes first; the middle value 100 of orders 1 and 3 equals the id of the
        // ocbsoc_saleorder_param saved next, 200 matches none, and only order 3 starts with a
        // non-blank mode.
        DB.execute(DRP, "MERGE INTO T_OCBSOC_ORDER VALUES (1, 100, ' '), (2, 200, ' '), (3, 100, 'B')");
        save("ocbsoc_saleorder_param", "id,tradetype", 100L, "A");
        save("ocbsoc_rebateaccount", "id,balance", 7L, 10);
        // Delivery records 1 to 3 get sale-out bills 500 to 502; stock rows 1 to 3 hold qty 2, 3
        // and 4, all in warehouse 800, the first two of material 900 and the third of 901.
        for (long id = 1; id <= 3; id++) {
            save("ocbsoc_deliveryrecord", "id,saloutbillid", id, 499 + id);
            save("im_inventory", "id,material,warehouse,qty", id, id == 3 ? 901L : 900L, 800L, id + 1);
        }
        // Order 2 names account 0, which matches no saved account.
        DynamicObject[] orders = {set(new DynamicObject("ocbsoc_saleorder"), "id,rebateaccount", 1L, 7L),
                set(new DynamicObject("ocbsoc_saleorder"), "id,rebateaccount", 2L, 0L)};
        // Row 11 lies in warehouse 801, where no stock was saved; row 13 names row 12 as its
        // combineparentid.
        row(orders[0], 11L, 2, 1, 0L, 0L, 900L, 801L, 3);
        row(orders[0], 12L, 3, 1, 5L, 0L, 900L, 800L, 0);
        row(orders[0], 13L, 4, 2, 5L, 12L, 900L, 800L, 2);
        row(orders[1], 21L, 1, 1, 0L, 0L, 900L, 800L, 1);
        SaveServiceHelper.save(orders);
        return orders;
    }

    public static List<String> modes() {
        List<String> modes = new ArrayList<>();
        // ORDER BY FID keeps the list in order-id order: 1, 2, 3.
        DataSet dataSet = DB.queryDataSet("", DRP, "SELECT FPURSALEMODEL FROM T_OCBSOC_ORDER ORDER BY FID");
        while (dataSet.hasNext()) {
            modes.add(dataSet.next().getString("FPURSALEMODEL"));
        }
        return modes;
    }

    public static int balance() {
        // Reloads account 7 on each call; intValue drops any fraction.
        return BusinessDataServiceHelper.loadSingle(7L, "ocbsoc_rebateaccount").getBigDecimal("balance").intValue();
    }

    public static void main(String[] args) throws Exception {
        DynamicObject[] orders = putData();
        CommonParam commonParam = new CommonParam();
        // The keys are sale-out bill ids; when 500 and 501 are passed, the tests expect only bill
        // 502's record to remain.
        commonParam.put(500L, "");
        new OCBSOCBosExtendEventualServiceImpl().execute(commonParam, null);
        print("1 records left", QueryServiceHelper.query("ocbsoc_deliveryrecord", "saloutbillid", new QFilter[0]));
        new PurSaleModelUpgradeServiceImpl().beforeExecuteSqlWithResult("", "", "", "");
        print("2 modes", modes());
        List<Long> row11 = Collections.singletonList(11L);
        // The rebate steps all act on account 7, so each printed balance builds on the one before;
        // the tests expect closing both orders to take it from 10 to 15.
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountBySaleOrderBizClose(orders, "c");
        print("3 close orders, balance", balance());
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountByRowUnClose(orders, row11, "u");
        print("4 unclose row 11, balance", balance());
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountByRowClose(orders, row11, "c");
        print("3 close row 11, balance", balance());
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountBySaleOrderUnBizClose(orders, "u");
        print("4 unclose orders, balance", balance());
        MobSaleOrderService service = new MobSaleOrderServiceImpl();
        print("5 items count", service.getOrderItemsCount(Arrays.asList(1L, 2L)));
        print("6 items qty", service.getOrderItemsQty(Arrays.asList(1L, 2L)));
        DynamicObject order = service.getSaleOrder(1L);
        print("7 order 1", order);
        for (DynamicObject row : order.getDynamicObjectCollection("itementry")) {
            print("8 inventory match", service.inventoryMatch(order, row));
        }
    }

    private static void print(String what, Object result) {
        System.out.println(what + ": " + result);
    }
}
