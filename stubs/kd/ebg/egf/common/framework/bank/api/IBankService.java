package kd.ebg.egf.common.framework.bank.api;

// Stand-in for the host's interface of a bank service registered by a plug-in.
public interface IBankService {
    String getDeveloper();
    String getBizCode();
    String getBizDesc();
}
