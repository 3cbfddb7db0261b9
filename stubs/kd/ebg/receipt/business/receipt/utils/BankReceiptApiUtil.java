package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

// Stand-in for the host's front-proxy client: the proxy's folder is on this machine, so a fetch is a copy.
public class BankReceiptApiUtil {
    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    public boolean downloadReceiptFileWithPath(String dir, String fileName, String localDir) throws IOException {
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return false;
        }
        Files.copy(file.toPath(), Paths.get(localDir, fileName), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
