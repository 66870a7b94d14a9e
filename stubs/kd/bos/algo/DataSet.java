// Platform stand-in: the rows of one query.
package kd.bos.algo;

import java.util.Iterator;

public class DataSet {
    private final Iterator<Row> rows;

    public DataSet(Iterator<Row> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return rows.next();
    }

    /**
     * Does nothing in this stub, whereas the platform's close releases the query's resources.
     */
    public void close() {
    }
}
