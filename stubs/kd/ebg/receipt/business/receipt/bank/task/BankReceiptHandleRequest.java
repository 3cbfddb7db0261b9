package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Value;

// Stand-in for the host's receipt task handed to a handler.
@Value
public class BankReceiptHandleRequest {
    long taskId;
    Integer taskStatus;
    String accNo;
    LocalDate transDate;
    String bankVersionId;
    String bankLoginId;
}
