/*
 * Runs the BCS_CMP receipt jobs end to end against BcsBank, which answers trade codes on TCP port
 * 9010 and serves the sample folder stubs/receipts over SFTP on port 9022. The bank is started and
 * registered once for the class, and every test then drives tasks through HostExample.run, which
 * picks the handler whose match accepts the task's status. A PROCESSING task (status 1) builds the
 * receipt list and saves it under the task id. A DOWNLOADING task (status 2) with the same id
 * copies the files into the backup folder for the account and date.
 */
package kd.ebg.receipt.banks.bcs.cmp;

import static org.junit.jupiter.api.Assertions.*;

import bank.BcsBank;
import host.HostExample;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bcs.cmp.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.cmp.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bcs.cmp.service.receipt.HisReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.BankRequestContext;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.util.FileSystemUtils;

/** The jobs as the host runs them, against the bank stand-in over the sample receipts folder. */
class BcsCmpJobsTest {
    /**
     * Formatted with BASIC_ISO_DATE, this date gives "20240101", which is both the transDate sent
     * to the bank and the name of the bank's day folder.
     */
    static final LocalDate DATE = LocalDate.of(2024, 1, 1);
    static BcsCmpMetaDataImpl bank;
    static SshServer sftp;

    @BeforeAll
    static void startBankAndHost() throws Exception {
        sftp = BcsBank.start(Paths.get("stubs/receipts"), 9010, 9022, "bank", "bank123");
        // Registering also hands the metadata to BankRequestContext, whose send reads the timeout
        // and charset from it, so this must run before any exchange.
        bank = HostExample.register();
    }

    /**
     * Every task is for account 6222001 on DATE; the bank login id picks the settings used for the
     * exchange and the file fetch.
     */
    static List<DownloadListDetail> run(long taskId, int status, String bankLoginId) throws Exception {
        return HostExample.run(bank, new BankReceiptHandleRequest(taskId, status, "6222001", DATE, "BCS_CMP", bankLoginId)).getDetails();
    }

    @Test
    void registersTheBank() {
        assertEquals("BCS_CMP", bank.getBankVersionID());
        assertEquals(List.of(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class), bank.getBizImplClasses());
        List<BankLoginConfig> extra = bank.getBankLoginExtraConfig();
        assertEquals(List.of("signPort", "signProtocol", "cstNo", "userId", "userNo", "constid"), extra.stream().map(BankLoginConfig::getKey).toList());
        assertEquals("TCP", extra.get(1).getDefaultValue());
    }

    @Test
    void buildsTheReceiptList() throws Exception {
        // The bank lists serial numbers 0001 and 0002. Each then gives the file name
        // account_date_serial.pdf and the link day/account_serial.pdf.
        List<DownloadListDetail> list = run(1, 1, "bcs-sftp");
        assertEquals(List.of("6222001_20240101_0001.pdf", "6222001_20240101_0002.pdf"), list.stream().map(DownloadListDetail::getFileName).toList());
        assertEquals(List.of("20240101/6222001_0001.pdf", "20240101/6222001_0002.pdf"), list.stream().map(DownloadListDetail::getFileLink).toList());
    }

    @Test
    void aTaskInAnotherStatusFindsNoHandler() {
        // Status 9 is neither PROCESSING nor DOWNLOADING, so no handler matches and
        // HostExample.run throws.
        assertThrows(IllegalStateException.class, () -> run(1, 9, "bcs-sftp"));
    }

    @Test
    void aReceiptTheBankDoesNotHoldEndsInTheBanksMessage() {
        // This test calls the service without HostExample.run, so the login id must be set on this
        // thread first, for getParameter to find the login settings.
        BankRequestContext.setBankLoginId("bcs-sftp");
        BankReceiptRequest request = BankReceiptRequest.builder().accNo("6222001").transDate(DATE).requestStr("9999").build();
        // Serial 9999 has no file in the day folder, so the bank answers code=1 with this message,
        // and exchange throws it unchanged.
        assertEquals("回单不存在：20240101/6222001_9999.pdf", assertThrows(RuntimeException.class, () -> new HisReceiptDownloadImpl().doBiz(request)).getMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = {"bcs-sftp", "bcs-proxy"})
    void downloadsTheReceiptFiles(String bankLoginId) throws Exception {
        Path backup = Paths.get(FileStorageUtil.getFileBakPathByAccNoAndDate("BCS_CMP", "6222001", "20240101"));
        // Both parameter runs write to the same folder, so it is emptied first to make the count
        // of 2 hold for this run only.
        FileSystemUtils.deleteRecursively(backup);
        // The same task id 2 lets the DOWNLOADING run find the list that the PROCESSING run saved.
        run(2, 1, bankLoginId);
        run(2, 2, bankLoginId);
        assertEquals(2, backup.toFile().list().length);
        for (String lsh : List.of("0001", "0002")) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/receipts/20240101/6222001_" + lsh + ".pdf")), Files.readAllBytes(backup.resolve("6222001_20240101_" + lsh + ".pdf")));
        }
    }

    @Test
    void anEmptySftpTaskClosesItsSession() throws Exception {
        // No PROCESSING run used id 4, so no list is saved under it and the download works on an
        // empty list.
        run(4, 2, "bcs-sftp");
        // Session teardown on the server can lag the client's disconnect, so this polls for up to
        // 50 × 100 ms = 5 s before asserting.
        for (int i = 0; i < 50 && !sftp.getActiveSessions().isEmpty(); i++) Thread.sleep(100);
        assertEquals(0, sftp.getActiveSessions().size());
    }

    @Test
    void anotherAchieveWayFailsTheDownload() throws Exception {
        // The list is built over the SFTP login, then downloaded with a login that fetches files
        // another way, which must fail with the handler's message.
        run(3, 1, "bcs-sftp");
        assertEquals("下载回单文件失败。", assertThrows(RuntimeException.class, () -> run(3, 2, "bcs-ftp")).getMessage());
    }
}
