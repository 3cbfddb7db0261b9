package kd.ebg.receipt.banks.bcs.cmp;

import static org.junit.jupiter.api.Assertions.*;

import bank.BcsBank;
import host.HostExample;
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
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs as the host runs them, against the bank stand-in over the sample receipts folder. */
class BcsCmpJobsTest {
    static final LocalDate DATE = LocalDate.of(2024, 1, 1);
    static BcsCmpMetaDataImpl bank;

    @BeforeAll
    static void startBankAndHost() throws Exception {
        BcsBank.start(Paths.get("stubs/receipts"), 9010, 9022, "bank", "bank123");
        bank = HostExample.register();
    }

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
        List<DownloadListDetail> list = run(1, 1, "bcs-sftp");
        assertEquals(List.of("6222001_20240101_0001.pdf", "6222001_20240101_0002.pdf"), list.stream().map(DownloadListDetail::getFileName).toList());
        assertEquals(List.of("20240101/6222001_0001.pdf", "20240101/6222001_0002.pdf"), list.stream().map(DownloadListDetail::getFileLink).toList());
    }

    @Test
    void aTaskInAnotherStatusFindsNoHandler() {
        assertThrows(IllegalStateException.class, () -> run(1, 9, "bcs-sftp"));
    }

    @Test
    void aReceiptTheBankDoesNotHoldEndsInTheBanksMessage() {
        BankRequestContext.setBankLoginId("bcs-sftp");
        BankReceiptRequest request = BankReceiptRequest.builder().accNo("6222001").transDate(DATE).requestStr("9999").build();
        assertEquals("回单不存在：20240101/6222001_9999.pdf", assertThrows(RuntimeException.class, () -> new HisReceiptDownloadImpl().doBiz(request)).getMessage());
    }
}
