/*
 * Collects a service reply in one JSON object under code, success, data and errorMsg; each setter
 * overwrites its key, and toJSONString returns that same live object, not a string.
 */
package kd.occ.ocbase.common.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * @description 服务返回结果
 **/
public class ServiceResult {
    private final JSONObject json = new JSONObject();

    public void setCode(int code) {
        json.put("code", code);
    }

    public void setSuccess(boolean success) {
        json.put("success", success);
    }

    public void setData(Object data) {
        json.put("data", data);
    }

    public void setErrorMsg(String errorMsg) {
        json.put("errorMsg", errorMsg);
    }

    public JSONObject toJSONString() {
        return json;
    }
}
