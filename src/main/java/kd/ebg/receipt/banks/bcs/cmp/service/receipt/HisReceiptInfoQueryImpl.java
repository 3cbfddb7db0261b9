package kd.ebg.receipt.banks.bcs.cmp.service.receipt;

import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.banks.bcs.cmp.BcsCmpMetaDataImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.bank.BankRequestContext;

/**
 * Asks the bank's front machine for the history receipts of an account on a date; one serial
 * number comes back per receipt.
 */
public class HisReceiptInfoQueryImpl {

    public List<String> process(BankReceiptRequest request) {
        String receipts = exchange("hisReceiptInfo", request).get("receipts");
        // An empty string gives an empty list, because splitting "" would give one empty serial
        // number.
        return receipts.isEmpty() ? List.of() : Arrays.asList(receipts.split(","));
    }

    /**
     * Sends the login values, account, date and request string as key=value lines; a reply whose
     * code is not 0 throws the bank's message.
     */
    static Map<String, String> exchange(String trCode, BankReceiptRequest request) {
        // The transaction code is always the first line, ahead of the login values.
        StringBuilder message = new StringBuilder("trCode=" + trCode);
        for (String key : new String[]{BcsCmpMetaDataImpl.CST_NO, BcsCmpMetaDataImpl.USER_NO, BcsCmpMetaDataImpl.USER_ID, BcsCmpMetaDataImpl.CONST_ID}) {
            message.append('\n').append(key).append('=').append(BankRequestContext.getParameter(key));
        }
        message.append("\naccNo=").append(request.getAccNo())
                .append("\ntransDate=").append(request.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE))
                .append("\nrequestStr=").append(request.getRequestStr());
        // Each line splits at its first '=' only, so a value may itself hold '='; a key that comes
        // twice makes toMap throw IllegalStateException.
        Map<String, String> reply = BankRequestContext.send(message.toString()).lines()
                .map(line -> line.split("=", 2)).collect(Collectors.toMap(pair -> pair[0], pair -> pair[1]));
        // A reply with no code line counts as a failure too.
        if (!"0".equals(reply.get("code"))) {
            throw EBExceiptionUtil.serviceException(reply.get("msg"));
        }
        return reply;
    }
}
