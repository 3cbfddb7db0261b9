package kd.ebg.egf.common.exception;

// Stand-in for the host's exception factory.
public class EBExceiptionUtil {
    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }
}
