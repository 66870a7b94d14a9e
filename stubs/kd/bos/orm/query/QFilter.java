// Platform stand-in: =, != or in, joined with and/or left to right as chained.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.*;
import java.util.function.*;

public class QFilter {
    private Predicate<Function<String, Object>> predicate;

    public QFilter(String property, String cp, Object value) {
        predicate = values -> {
            Object actual = values.apply(property);
            // Any operator other than in and = is tested as not-equal in this stub, unlike the
            // platform's QFilter, which also supports ordered and pattern comparisons.
            return "in".equals(cp) ? ((Collection<?>) value).stream().anyMatch(v -> same(actual, v))
                    : "=".equals(cp) == same(actual, value);
        };
    }

    public QFilter and(QFilter filter) {
        predicate = predicate.and(filter::test);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        predicate = predicate.or(filter::test);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(Function<String, Object> values) {
        return predicate.test(values);
    }

    private static boolean same(Object a, Object b) {
        return a instanceof Number && b instanceof Number
                ? new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0 : Objects.equals(a, b);
    }
}
