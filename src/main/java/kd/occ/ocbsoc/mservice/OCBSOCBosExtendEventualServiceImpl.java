/*
 * Receives an eventual-consistency transaction callback, treats the keys of the passed parameter
 * map as sale-out bill ids, and hands them to DeliveryRecordHandler, which the log describes as
 * deleting delivery records. The second argument of execute is ignored. The result map built by
 * isSaloutbillUnaudit is discarded, and execute returns null.
 */
package kd.occ.ocbsoc.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.kdtx.common.invoke.DtxResponse;
import kd.bos.kdtx.sdk.api.EventualConsistencyService;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.occ.ocbsoc.business.handle.DeliveryRecordHandler;

/**
* @Description: 扩展服务
*/  
public class OCBSOCBosExtendEventualServiceImpl extends EventualConsistencyService {
    /**
     * log
     */
    private static Log logger = LogFactory.getLog(OCBSOCBosExtendEventualServiceImpl.class);

    @Override
    public DtxResponse execute(Object obj, Object o) throws Exception {
        // The first argument must be a CommonParam, otherwise the cast throws ClassCastException
        // before anything is logged.
        CommonParam commonParam = (CommonParam)obj;
        Map<Long,String> paramMap = commonParam.getAll();
        // Only the map keys carry bill ids; the String values are not used.
        List<Long> imSaleOutBillIdList = new ArrayList<>(paramMap.keySet());
        // 全渠道云同步传入的imsaloutbill的id
        isSaloutbillUnaudit(imSaleOutBillIdList);
        return null;
    }

    public Map<String,Object> isSaloutbillUnaudit(List<Long> imSaleOutBillIds){
        // Starts as a failure result; it is returned only when no ids were given, because the
        // handler's own result replaces it otherwise.
        Map<String,Object> result = new HashMap<>(2);
        result.put("result",false);
        // A null or empty list skips the handler and yields result=false plus a localized message.
        if(imSaleOutBillIds!=null && imSaleOutBillIds.size()>0) {
            logger.info("occ全渠道云删除发货记录开始:" + StringUtils.join(imSaleOutBillIds,","));
            return DeliveryRecordHandler.isSaloutbillUnaudit(imSaleOutBillIds);
        }
        logger.error("销售出库单id为空");
        result.put("msg",
                ResManager.loadKDString("销售出库单id为空","OCBSOCBosExtendEventualServiceImpl_0", "occ-ocbsoc-mservice",
                        new Object[0]));
        return result;
    }
}
