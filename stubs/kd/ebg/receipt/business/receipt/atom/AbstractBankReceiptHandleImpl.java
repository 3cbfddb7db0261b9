package kd.ebg.receipt.business.receipt.atom;

// Stand-in for the host's base class of receipt handlers.
public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
