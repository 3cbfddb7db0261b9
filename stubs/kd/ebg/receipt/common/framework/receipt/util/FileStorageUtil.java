package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;
import java.nio.file.Paths;

// Stand-in for the host's file storage: backup folders under the receipt.bak folder (target/receipt-bak).
public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        File dir = Paths.get(System.getProperty("receipt.bak", "target/receipt-bak"), bankVersionId, accNo, date).toFile();
        dir.mkdirs();
        return dir.getPath();
    }
}
