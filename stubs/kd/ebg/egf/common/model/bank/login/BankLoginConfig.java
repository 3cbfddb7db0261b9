package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Data;
import lombok.experimental.Accessors;

// Stand-in for the host's description of one extra bank-login field.
@Data
@Accessors(chain = true)
public class BankLoginConfig {
    private String key;
    private MultiLangEnumBridge name;
    private String defaultValue;
    private boolean required;
    private boolean sensitive;
    private MultiLangEnumBridge desc;
}
