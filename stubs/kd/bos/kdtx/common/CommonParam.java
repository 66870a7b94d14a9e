// Platform stand-in.
package kd.bos.kdtx.common;

import java.util.*;

public class CommonParam {
    private final Map<Object, Object> params = new HashMap<>();

    public void put(Object key, Object value) {
        params.put(key, value);
    }

    public Map getAll() {
        return params;
    }
}
