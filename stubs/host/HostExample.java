package host;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import kd.ebg.receipt.banks.bcs.cmp.BcsCmpMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.bank.BankRequestContext;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

// The start: an example doing the host's part. It loads the bank, prints what it registers, then
// runs a PROCESSING and a DOWNLOADING task. Arguments: accNo, yyyyMMdd, bank login id.
public class HostExample {
    static {
        new AnnotationConfigApplicationContext(SpringContextUtil.class, DownloadListDetailService.class, EBCReceiptInfoJsonService.class);
    }

    public static BcsCmpMetaDataImpl register() {
        BcsCmpMetaDataImpl bank = new BcsCmpMetaDataImpl();
        bank.baseConfigInit();
        bank.metaDataInit();
        BankRequestContext.setMetaData(bank);
        return bank;
    }

    /** Runs the task through the handler whose match accepts it; a list is kept under the task id. */
    public static BankReceiptHandleResponseEB run(BcsCmpMetaDataImpl bank, BankReceiptHandleRequest task) throws ReflectiveOperationException {
        for (Class<?> type : bank.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handle.match(task)) {
                    BankRequestContext.setBankLoginId(task.getBankLoginId());
                    BankReceiptHandleResponseEB response = handle.doBiz(task);
                    if (task.getTaskStatus() == TaskStatus.PROCESSING.getId()) {
                        SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getTaskId(), response.getDetails());
                    }
                    return response;
                }
            }
        }
        throw new IllegalStateException("no handler matches task status " + task.getTaskStatus());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        BcsCmpMetaDataImpl bank = register();
        System.out.println(bank + "\n" + bank.getBizImplClasses() + "\n" + bank.getBankLoginExtraConfig());
        LocalDate date = LocalDate.parse(args[1], DateTimeFormatter.BASIC_ISO_DATE);
        for (TaskStatus status : TaskStatus.values()) {
            BankReceiptHandleRequest task = new BankReceiptHandleRequest(1L, status.getId(), args[0], date, bank.getBankVersionID(), args[2]);
            System.out.println(status + ": " + run(bank, task).getDetails());
        }
        String backup = FileStorageUtil.getFileBakPathByAccNoAndDate(bank.getBankVersionID(), args[0], args[1]);
        System.out.println(backup + ": " + Arrays.toString(new File(backup).list()));
    }
}
