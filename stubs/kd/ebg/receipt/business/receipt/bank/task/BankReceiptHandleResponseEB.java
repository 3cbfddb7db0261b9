package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.Value;

// Stand-in for the host's result of a receipt handler: the task's receipt details.
@Value
public class BankReceiptHandleResponseEB {
    List<DownloadListDetail> details;

    public static BankReceiptHandleResponseEB success(List<DownloadListDetail> details) {
        return new BankReceiptHandleResponseEB(details);
    }
}
