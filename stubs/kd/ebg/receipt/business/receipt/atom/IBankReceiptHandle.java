package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;

// Stand-in for the host's receipt handler: the host runs the handler whose match accepts the task.
public interface IBankReceiptHandle extends IBankService {
    boolean match(BankReceiptHandleRequest request);
    BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request);
}
