// Platform stand-in.
package kd.bos.kdtx.common.invoke;

public class DtxResponse {
}
