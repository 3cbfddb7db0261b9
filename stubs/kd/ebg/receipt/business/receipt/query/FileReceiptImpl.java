package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

// Stand-in for the host's own file-receipt query service, which banks list among their services.
public abstract class FileReceiptImpl implements IBankService {
}
