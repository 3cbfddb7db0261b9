package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.Value;

// Stand-in for the host's answer from a bank's front machine.
@Value
public class BankReceiptResponseEB {
    Object data;
}
