// Platform stand-in: names an H2 in-memory database.
package kd.bos.db;

public class DBRoute {
    final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }
}
