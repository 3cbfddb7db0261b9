package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Value;

// Stand-in for the host's request to a bank's front machine.
@Value
@Builder
public class BankReceiptRequest {
    String accNo;
    LocalDate transDate;
    String requestStr;
}
