package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

// Stand-in for the host's interface through which it loads a bank plug-in's metadata.
public interface BankMetaDataCollector {
    void baseConfigInit();
    void metaDataInit();
    List<Class<? extends IBankService>> getBizImplClasses();
    List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();
    List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();
    BankPropertyConfig getPropertyConfig();
    List<BankLoginConfig> getBankLoginExtraConfig();
}
