package kd.ebg.receipt.common.framework.bank;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

// Stand-in for the host's request context: the task's bank and bank login, and the TCP exchange with the front machine.
public class BankRequestContext {
    private static final ThreadLocal<String> BANK_LOGIN_ID = new ThreadLocal<>();
    private static FBEMetaDataTemplate metaData;

    public static void setMetaData(FBEMetaDataTemplate bank) {
        metaData = bank;
    }

    public static void setBankLoginId(String bankLoginId) {
        BANK_LOGIN_ID.set(bankLoginId);
    }

    public static String getParameter(String key) {
        return EBConfigBuilder.getInstance().load(BANK_LOGIN_ID.get()).getProperty(key, "");
    }

    public static String send(String request) {
        int timeout = metaData.getTimeOut() * 1000;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(getParameter("ip"), Integer.parseInt(getParameter("port"))), timeout);
            socket.setSoTimeout(timeout);
            socket.getOutputStream().write(request.getBytes(metaData.getCharSet()));
            socket.shutdownOutput();
            return new String(socket.getInputStream().readAllBytes(), metaData.getCharSet());
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
    }
}
