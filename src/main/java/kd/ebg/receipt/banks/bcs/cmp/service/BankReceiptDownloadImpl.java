/*
 * Handles receipt tasks in DOWNLOADING status. It reads the task's download list details by task
 * id and derives one backup folder from version id, account and yyyyMMdd date. It then fetches
 * each file either over SFTP or through the front-proxy API, as chosen by the configured receipt
 * achieve way, and renames the file to the detail's file name. doBiz must call init before the
 * services are used. For SFTP it opens one channel per task, passes it to every download call and
 * closes it in a finally block. The first failed file fails the whole task.
 */
package kd.ebg.receipt.banks.bcs.cmp.service;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 长沙银行下载回单文件
 * Downloads each listed receipt file for a task in DOWNLOADING status and renames it in the
 * backup folder.
 **/
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    /**
     * Both services are fetched from the Spring context by init, so they stay null until doBiz has
     * run init.
     */
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;

    public void init(BankReceiptHandleRequest request){
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    /**
     * Accepts only a non-null request whose task status is present and equals
     * TaskStatus.DOWNLOADING.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if(request == null){
            return false;
        }
        Integer status = request.getTaskStatus();
        if(status == null){
            return false;
        }
        if(status.intValue() != TaskStatus.DOWNLOADING.getId()){
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // Details are read by task id, not built here. An empty list means no downloads and a
        // success response with no items.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        String transDateStr = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String bankVersionId = request.getBankVersionId();
        // Every file of one account and day goes to this same folder.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId,accNo,transDateStr);
        String bankLogin = request.getBankLoginId();
        // The receipt achieve way in this config selects the transport. With "sftp" one channel is
        // opened here; with "bank_login" the front-proxy API is used per file; with any other
        // value every download returns false.
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class,bankLogin);

        ChannelSftp sftp = null;
        if(bankFtpProperties.getReceiptAchieveWay().equals("sftp")){
            sftp = SFTPUtils.getInstance().getSftp(bankLogin);
        }

        try {
            for(DownloadListDetail downloadListDetail:downloadListDetails){
                // The first file that returns false stops the loop with a service exception, so
                // later files are not fetched and no success response is built. The finally block
                // still closes the channel.
                if (download(downloadListDetail, bakFilePath ,accNo, transDate, bankFtpProperties, sftp)) {
                    logger.info("下载成功，文件名为{}", downloadListDetail.getFileName());
                } else {
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("下载回单文件失败。", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-bcs-cmp"));
                }
            }
        } finally {
            // The shared channel is closed once, when the whole task is done.
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        logger.info(">>>>>>>>>长沙银行-{}-{}-回单记录数量：{}",accNo,transDate,downloadListDetails.size());
        // The response carries the same detail list that was read; the downloads do not change it.
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }


    /**
     * Expects fileLink in the form dir/name: for "rcpt/a.pdf", dir is "rcpt" and fn is "a.pdf".
     * Anything after a second slash is ignored, and a link without a slash throws
     * ArrayIndexOutOfBoundsException before the try.
     */
    public boolean download(DownloadListDetail detail, String bakFilePath, String accNo, LocalDate transDate, BankFtpProperties bankFtpProperties, ChannelSftp sftp) {
        String fileName = detail.getFileLink();
        logger.info("下载的原文件名{}", fileName);
        String[] fileNameSplit = fileName.split("/");
        String dir = fileNameSplit[0];
        logger.info("目录{}", dir);
        String fn = fileNameSplit[1];
        logger.info("下载的文件名{}", fn);

        try {
            // Stays false when the achieve way is neither "sftp" nor "bank_login", which makes
            // doBiz fail the task.
            boolean flag = false;
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                String sftpPath = bankFtpProperties.getFtpPath();
                // Over SFTP, the bare name fn is fetched from the configured FTP path followed by
                // "/" and dir.
                flag = SFTPUtils.getInstance().downloadSingleFile(sftpPath+"/"+dir, fn, bakFilePath, sftp);
            } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                // A new BankReceiptApiUtil is built per file for this account and date. The file
                // is read from the front-proxy path joined with dir and written into bakFilePath.
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo,transDate);
                String frontProxyPath = bankFtpProperties.getFrontProxyPath();
                flag = bankReceiptApiUtil.downloadReceiptFileWithPath(frontProxyPath + File.separator + dir,fn,bakFilePath);
            }
            if (flag) {
                logger.info("下载成功");
                // After either transport the file is looked up as bakFilePath plus fn, then moved
                // under bakFilePath with the name from detail.getFileName().
                File file = FileCommonUtils.getFileByPath(bakFilePath  +File.separator + fn);
                logger.info("文件存在：{}",file.exists());
                FileCommonUtils.moveFile(file, bakFilePath, detail.getFileName());
            }
            return flag;
        } catch (Exception e) {
            // Any exception from transfer or move is wrapped in ReceiptException, while a false
            // flag returns normally so that doBiz raises its own error.
            throw new ReceiptException(e);
        }
    }



    /**
     * Developer, biz code and description of this handler are all empty strings.
     */
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
