package kd.ebg.receipt.common.framework.receipt.bank;

import lombok.Data;

// Stand-in for the host's bank-login settings of how receipt files are fetched.
@Data
public class BankFtpProperties {
    private String receiptAchieveWay;
    private String ftpPath;
    private String frontProxyPath;
    private String ftpIp;
    private int ftpPort;
    private String ftpUsername;
    private String ftpPassword;
}
