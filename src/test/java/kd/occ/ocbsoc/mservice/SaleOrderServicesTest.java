/*
 * Checks the order services against the data from Example.putData, which each test gets fresh. The
 * rebate tests read account 7, which starts at 10; the count, quantity and stock tests use order
 * 1's rows 11, 12 and 13 and order 2's row 21.
 */
package kd.occ.ocbsoc.mservice;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

import org.junit.jupiter.api.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbsoc.example.Example;
import kd.occ.ocbsoc.mservice.b2b.MobSaleOrderServiceImpl;

class SaleOrderServicesTest {
    private final MobSaleOrderServiceImpl service = new MobSaleOrderServiceImpl();
    private DynamicObject[] orders;

    @BeforeEach
    void putData() {
        // Re-saving the same ids resets account 7 to 10 and restores all three delivery records
        // before every test.
        orders = Example.putData();
    }

    @Test
    void unauditDeletesTheBillsDeliveryRecords() throws Exception {
        // Bills 500 and 501 are passed, so only 502's record should remain; an empty list must
        // give result false with its message.
        CommonParam commonParam = new CommonParam();
        commonParam.put(500L, "");
        commonParam.put(501L, "");
        OCBSOCBosExtendEventualServiceImpl eventualService = new OCBSOCBosExtendEventualServiceImpl();
        eventualService.execute(commonParam, null);
        assertEquals("[{saloutbillid=502}]",
                QueryServiceHelper.query("ocbsoc_deliveryrecord", "saloutbillid", new QFilter[0]).toString());
        Map<String, Object> result = eventualService.isSaloutbillUnaudit(Collections.emptyList());
        assertEquals(false, result.get("result"));
        assertEquals("销售出库单id为空", result.get("msg"));
    }

    @Test
    void upgradeGivesBlankOrdersTheirBillTypesTradeType() {
        assertTrue(new PurSaleModelUpgradeServiceImpl().beforeExecuteSqlWithResult("", "", "", "").isSuccess());
        // Order 1's 100 matches the saved param with tradetype A, order 2's 200 matches none, and
        // order 3 keeps its B.
        assertEquals(Arrays.asList("A", "", "B"), Example.modes());
    }

    @Test
    void closeGivesTheRebateBack() {
        // Order 1 gives 3 + 0 + 2 = 5, so 10 becomes 15; order 2's account does not exist, yet the
        // order is still listed.
        OperationResult result = SaleOrderRebateAccountServiceImpl.releaseRebateAccountBySaleOrderBizClose(orders, "c");
        assertEquals(Arrays.asList(1L, 2L), result.getSuccessPkIds());
        assertEquals(15, Example.balance());
    }

    @Test
    void uncloseTakesTheChosenRowsRebate() {
        // Row 11 takes 3, leaving 7; row 21's order has no account, and the null row list must
        // then move nothing.
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountByRowUnClose(orders, Arrays.asList(11L, 21L), "u");
        SaleOrderRebateAccountServiceImpl.releaseRebateAccountByRowUnClose(orders, null, "u");
        assertEquals(7, Example.balance());
    }

    @Test
    void uncloseBelowZeroFailsThatBill() {
        for (int i = 0; i < 2; i++) {
            assertTrue(SaleOrderRebateAccountServiceImpl.releaseRebateAccountBySaleOrderUnBizClose(orders, "u").isSuccess());
        }
        // Two unclosings of 5 leave 0, so a third would reach -5: order 1 fails, order 2 still
        // succeeds, and the balance stays 0.
        OperationResult result = SaleOrderRebateAccountServiceImpl.releaseRebateAccountBySaleOrderUnBizClose(orders, "u");
        assertFalse(result.isSuccess());
        assertTrue(result.getMessage().endsWith("[1]"));
        assertEquals(Collections.singletonList(2L), result.getSuccessPkIds());
        assertEquals(0, Example.balance());
    }

    @Test
    void itemsCountLeavesCombinationParentsOut() {
        // Row 13 names row 12 as its parent, so row 12's qty 3 is left out: 2 + 4 = 6; an unknown
        // order gives null.
        assertEquals("{1=6, 2=1}", service.getOrderItemsCount(Arrays.asList(1L, 2L)).toString());
        assertNull(service.getOrderItemsCount(Collections.singletonList(9L)));
    }

    @Test
    void itemsQtySumsPerOrder() {
        // Aux qty sums the same rows: 1 + 2 = 3.
        assertEquals("{1={auxqty=3, qty=6}, 2={auxqty=1, qty=1}}", service.getOrderItemsQty(Arrays.asList(1L, 2L)).toString());
        assertNull(service.getOrderItemsQty(Collections.singletonList(9L)));
    }

    @Test
    void getSaleOrderLoadsItsRows() {
        assertEquals(3, service.getSaleOrder(1L).getDynamicObjectCollection("itementry").size());
    }

    @Test
    void inventoryMatchSumsTheStockOfTheRowsMaterialAndWarehouse() {
        List<DynamicObject> rows = orders[0].getDynamicObjectCollection("itementry");
        // rows.get(2) is row 13, which wants 4 against 5 in stock; row 11 lies in warehouse 801,
        // which has no stock.
        JSONObject match = service.inventoryMatch(orders[0], rows.get(2));
        assertEquals(5, match.getIntValue("avbqty"));
        assertTrue(match.getBooleanValue("matched"));
        assertFalse(service.inventoryMatch(orders[0], rows.get(0)).getBooleanValue("matched"));
    }
}
