/*
 * Builds the receipt list for a task in PROCESSING status. One query call returns receipt info
 * strings. Each string is passed to a download call whose response map supplies "lsh" and
 * "filename", and each pair becomes a DownloadListDetail. The detail's file link keeps the
 * returned file name. Its file name is the local name built from account, date and lsh, which
 * BankReceiptDownloadImpl later gives the fetched file.
 */
package kd.ebg.receipt.banks.bcs.cmp.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.bcs.cmp.service.receipt.HisReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.cmp.service.receipt.HisReceiptInfoQueryImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    /**
     * Separator between account, date and lsh in newFileName.
     */
    private static final String RECEIPT_SEPARATOR = "_";

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }

        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }

        // Only PROCESSING tasks match; a null request or a null status is rejected before this
        // comparison.
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);

        String transDateStr = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        List<DownloadListDetail> result = new ArrayList<>(8);
        BankReceiptRequest req = BankReceiptRequest.builder()
                .accNo(accNo)
                .transDate(transDate)
                .requestStr("1")
                .build();

        // The query result drives the loop, so an empty list yields a success response with no
        // details.
        List<String> info = new HisReceiptInfoQueryImpl().process(req);
        for (String receiptInfo : info) {
            BankReceiptRequest downloadReq = BankReceiptRequest.builder()
                    .accNo(accNo)
                    .transDate(transDate)
                    .requestStr(receiptInfo)
                    .build();

            // A new download implementation is created per receipt. Its response data is cast
            // unchecked to a String map, and only the "lsh" and "filename" entries are read.
            BankReceiptResponseEB resp = new HisReceiptDownloadImpl().doBiz(downloadReq);
            Map<String,String> data = (Map<String,String>) resp.getData();
            String lsh = data.get("lsh");
            String filename = data.get("filename");
            DownloadListDetail detail = new DownloadListDetail();

            // For account A, date string D and lsh L the name is A_D_L.pdf; a missing lsh becomes
            // the text null.
            detail.setFileName(newFileName(accNo, transDateStr, lsh));

            // Kept as returned, because the download step splits it at "/" into directory and file
            // name.
            detail.setFileLink(filename);
            result.add(detail);
        }

        logger.info("获取电子回单请求信息：\n accNo = " + accNo + " and transDate = " + transDateStr + "\n");

        logger.info(">>>>>>>>>长沙银行-{}-{}-回单记录数量：{}", accNo, transDate, result.size());
        return BankReceiptHandleResponseEB.success(result);
    }


    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取回单文件列表。", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-bcs-cmp");
    }


    /**
     * Joins any number of parts with "_" and appends ".pdf"; with no arguments the result is just
     * ".pdf".
     */
    public String newFileName(String... args) {
        return String.join(RECEIPT_SEPARATOR, args)+".pdf";
    }
}
