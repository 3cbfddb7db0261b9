package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

// Stand-in for the host's SFTP helper: JSch, connecting with the bank login's settings.
public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp(String bankLoginId) {
        BankFtpProperties settings = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        try {
            Session session = new JSch().getSession(settings.getFtpUsername(), settings.getFtpIp(), settings.getFtpPort());
            session.setPassword(settings.getFtpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException(e);
        }
    }

    public boolean downloadSingleFile(String remoteDir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            sftp.get(remoteDir + "/" + fileName, localDir + File.separator + fileName);
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            sftp.getSession().disconnect();
        } catch (JSchException e) {
            throw new ReceiptException(e);
        }
    }
}
