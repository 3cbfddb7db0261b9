package kd.ebg.receipt.banks.bcs.cmp.service.receipt;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/**
 * Asks the bank's front machine for one receipt, named by its serial number in the request
 * string; the data holds "lsh" (the serial number) and "filename" (the link "dir/name").
 */
public class HisReceiptDownloadImpl {

    /**
     * The whole reply map, code included, becomes the data; a reply code other than 0 throws
     * before any response is built.
     */
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        return new BankReceiptResponseEB(HisReceiptInfoQueryImpl.exchange("hisReceiptDownload", request));
    }
}
