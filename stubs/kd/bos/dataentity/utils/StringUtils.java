// Platform stand-in.
package kd.bos.dataentity.utils;

import java.util.Collection;
import java.util.stream.Collectors;

public class StringUtils {
    public static String join(Collection<?> items, String separator) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
