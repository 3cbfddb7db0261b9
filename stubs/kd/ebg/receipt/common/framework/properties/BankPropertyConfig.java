package kd.ebg.receipt.common.framework.properties;

// Stand-in for the host's type of a bank's business property config.
public interface BankPropertyConfig {
}
