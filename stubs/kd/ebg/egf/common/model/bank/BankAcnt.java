package kd.ebg.egf.common.model.bank;

import lombok.Data;

// Stand-in for the host's bank account model.
@Data
public class BankAcnt {
    private String accNo;
}
