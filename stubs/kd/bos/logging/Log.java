// Platform stand-in: hands on to java.util.logging.
package kd.bos.logging;

import java.util.logging.Logger;

public class Log extends Logger {
    Log(String name) {
        super(name, null);
        setParent(getLogger(""));
    }

    public void error(String msg) {
        severe(msg);
    }
}
