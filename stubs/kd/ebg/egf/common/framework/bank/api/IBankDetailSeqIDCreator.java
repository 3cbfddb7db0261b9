package kd.ebg.egf.common.framework.bank.api;

// Stand-in for the host's detail sequence ID creator type; this bank registers none.
public interface IBankDetailSeqIDCreator {
}
