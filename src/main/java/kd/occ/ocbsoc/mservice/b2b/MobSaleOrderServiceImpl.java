/*
 * Order queries and inventory matching for mobile order callers. Both quantity methods query sale
 * order entries as flat rows, one per entry with the order id repeated. They keep entries whose
 * combinationid is 0, or whose combinationid and combineparentid are both nonzero, so a
 * combination entry with combineparentid 0 is left out. They then sum approved quantities per
 * order. getSaleOrder loads a full order, and inventoryMatch builds an inventory request from a
 * bill and one of its entries and forwards it through SaleOrderHelper. The private builders wrap
 * data or error text in a ServiceResult.
 */
package kd.occ.ocbsoc.mservice.b2b;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.entity.ServiceResult;
import kd.occ.ocbase.common.util.DynamicObjectUtils;
import kd.occ.ocbsoc.business.helper.SaleOrderHelper;
import kd.occ.ocbsoc.mservice.api.b2b.MobSaleOrderService;

/**
 * @description 移动订单调用外部插件接口
 **/
public class MobSaleOrderServiceImpl implements MobSaleOrderService {
    /**
     * log
     */
    private static Log logger = LogFactory.getLog(MobSaleOrderServiceImpl.class);

    /**
     * 查询订单有效商品数
     *
     * @param orderIds 订单id
     * @return 订单id为key,商品数为value的 MAP
     */
    @Override
    public Map<Long, BigDecimal> getOrderItemsCount(List<Long> orderIds) {
        // Selecting an entry field makes the query return one row per entry rather than one per
        // order.
        String selectField = String.join(",", "id",
                String.join(".", "itementry", "approveqty"));
        QFilter filter = new QFilter("id", "in", orderIds);
        // 父 child 都取出来
        filter.and(new QFilter(String.join(".", "itementry", "combinationid"), "=", 0L)
                .or(new QFilter(String.join(".", "itementry", "combinationid"), "!=", 0L)
                        .and(String.join(".", "itementry", "combineparentid"), "!=", 0L)));
        DynamicObjectCollection orders = QueryServiceHelper.query("ocbsoc_saleorder", selectField,
                filter.toArray());
        // With no matching rows the method returns null, not an empty map, so callers must check
        // for null.
        if (orders.isEmpty()) {
            return null;
        }
        // 计算
        HashMap<Long, BigDecimal> map = new HashMap<>();
        for (DynamicObject order : orders) {
            long key = order.getLong("id");
            // Running sum per order: an order with entries of approved qty 2 and 3 stores 2 on the
            // first row, then 5 on the second.
            BigDecimal qty = map.get(key);
            if (qty == null) {
                qty = order.getBigDecimal(String.join(".", "itementry", "approveqty"));
            } else {
                qty = qty.add(order.getBigDecimal(String.join(".", "itementry", "approveqty")));
            }
            map.put(key, qty);
        }
        return map;
    }

    /**
     * 查询有效商品的 qty auxqty
     *
     * @param orderIds 单据id
     * @return 订单 id key，value：map——qty key为 qty ，value为数量
     */
    @Override
    public Map<Long, Map<String, BigDecimal>> getOrderItemsQty(List<Long> orderIds) {
        // Stays empty only if there are rows; the no-row case returns null below instead.
        Map<Long, Map<String, BigDecimal>> orderQtyMap = new HashMap<>(0);
        String selectField = String.join(",", "id",
                String.join(".", "itementry", "approveqty"),
                String.join(".", "itementry", "approveassistqty"));
        QFilter filter = new QFilter("id", "in", orderIds);
        // 父 child 都取出来
        filter.and(new QFilter(String.join(".", "itementry", "combinationid"), "=", 0L)
                .or(new QFilter(String.join(".", "itementry", "combinationid"), "!=", 0L)
                        .and(String.join(".", "itementry", "combineparentid"), "!=", 0L)));
        DynamicObjectCollection orders = QueryServiceHelper.query("ocbsoc_saleorder", selectField,
                filter.toArray());
        if (orders.isEmpty()) {
            return null;
        }
        // Groups the flat entry rows by order id, so each list holds all kept entries of one
        // order.
        Map<Long, List<DynamicObject>> ordersMap = orders.stream().collect(Collectors.groupingBy(x -> DynamicObjectUtils.getLong(x, "id")));

        for (Map.Entry<Long, List<DynamicObject>> mapEntry : ordersMap.entrySet()) {
            // 该订单下的商品基本数量
            BigDecimal qty = mapEntry.getValue().stream().map(x -> DynamicObjectUtils.getBigDecimal(x, String.join(".", "itementry", "approveqty"))).reduce(BigDecimal.ZERO, BigDecimal::add);
            // 该订单下有商品的辅助数量
            BigDecimal auxQty = mapEntry.getValue().stream().map(x -> DynamicObjectUtils.getBigDecimal(x, String.join(".", "itementry", "approveassistqty"))).reduce(BigDecimal.ZERO, BigDecimal::add);

            // Each order maps to exactly two keys: "qty" for the summed approved base quantity and
            // "auxqty" for the summed approved assist quantity, both reduced from zero.
            Map<String, BigDecimal> map = new HashMap<>(0);
            map.put("qty", qty);
            map.put("auxqty", auxQty);
            orderQtyMap.put(mapEntry.getKey(), map);
        }
        return orderQtyMap;

    }

    /**
     * 查询订单详情
     *
     * @param orderId 订单id
     * @return 订单动态对象
     */
    @Override
    public DynamicObject getSaleOrder(Object orderId) {
        // Loads the whole order with all its fields by primary key, unlike the field-limited
        // queries above.
        return BusinessDataServiceHelper.loadSingle(orderId, "ocbsoc_saleorder");
    }

    /**
     * 单据行：库存指令确认
     *
     * @param bill              单据
     * @param parentEntryDynObj 单据行
     * @return 单据行：库存指令
     */
    @Override
    public JSONObject inventoryMatch(DynamicObject bill, DynamicObject parentEntryDynObj) {
        // The request is built from the bill header and the given entry, then sent in a separate
        // matching call whose JSON reply is returned unchanged.
        JSONObject param = SaleOrderHelper.buildInventoryParamByEntry(bill, parentEntryDynObj);
        return SaleOrderHelper.inventoryMatch(param);
    }

    /**
     * Wraps data as a successful ServiceResult with code 200 and returns its JSON form.
     */
    private JSONObject buildServiceResultSuccessJson(Object data) {
        ServiceResult serviceResult = buildSuccessServiceResult(data);
        return serviceResult.toJSONString();
    }

    private ServiceResult buildSuccessServiceResult(Object data) {
        ServiceResult serviceResult = new ServiceResult();
        serviceResult.setCode(200);
        serviceResult.setData(data);
        serviceResult.setSuccess(true);
        return serviceResult;
    }

    /**
     * Wraps an error message as a failed ServiceResult with code 500 and returns its JSON form.
     */
    private JSONObject buildErrorResult(String errorMsg) {
        ServiceResult serviceResult = buildErrorServiceResult(errorMsg);
        return serviceResult.toJSONString();
    }

    /**
     * No data is set on error results; only code, flag and message are filled.
     */
    private ServiceResult buildErrorServiceResult(String errorMsg) {
        ServiceResult serviceResult = new ServiceResult();
        serviceResult.setCode(500);
        serviceResult.setSuccess(false);
        serviceResult.setErrorMsg(errorMsg);
        return serviceResult;
    }


}
