/*
 * Declares the mobile order reads: item counts and quantity sums for a list of order ids, loading
 * one order, and matching one order row against stock as JSON.
 */
package kd.occ.ocbsoc.mservice.api.b2b;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @description 移动订单服务接口
 **/
public interface MobSaleOrderService {

    Map<Long, BigDecimal> getOrderItemsCount(List<Long> orderIds);
    Map<Long, Map<String, BigDecimal>> getOrderItemsQty(List<Long> orderIds);
    DynamicObject getSaleOrder(Object orderId);
    JSONObject inventoryMatch(DynamicObject bill, DynamicObject parentEntryDynObj);
}
