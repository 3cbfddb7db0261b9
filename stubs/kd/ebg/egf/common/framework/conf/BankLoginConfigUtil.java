package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

// Stand-in for the host's factory of extra bank-login fields.
public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean required, boolean sensitive) {
        return new BankLoginConfig().setKey(key).setName(name).setDefaultValue(defaultValue).setRequired(required).setSensitive(sensitive);
    }
}
