package kd.ebg.receipt.common.framework.receipt.exception;

// Stand-in for the host's unchecked receipt exception.
public class ReceiptException extends RuntimeException {
    public ReceiptException(Throwable cause) {
        super(cause);
    }
}
