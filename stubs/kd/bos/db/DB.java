// Platform stand-in: JDBC on an H2 in-memory database per route, open as long as the process.
package kd.bos.db;

import java.sql.*;
import java.util.*;

import kd.bos.algo.*;

public class DB {
    private static Connection connect(DBRoute route) throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:" + route.routeKey + ";DB_CLOSE_DELAY=-1");
    }

    public static void execute(DBRoute route, String sql) {
        executeBatch(route, sql, Collections.singletonList(new Object[0]));
    }

    public static void executeBatch(DBRoute route, String sql, List<Object[]> params) {
        try (Connection conn = connect(route); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (Object[] param : params) {
                for (int i = 0; i < param.length; i++) {
                    ps.setObject(i + 1, param[i]);
                }
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The algoKey argument is ignored in this stub.
     */
    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        List<Row> rows = new ArrayList<>();
        try (Connection conn = connect(route); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                Row row = new Row();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return new DataSet(rows.iterator());
    }
}
