package kd.ebg.receipt.common.framework.services.receipt;

// Stand-in for the host's receipt-info service bean; the plug-in calls none of its members.
public class EBCReceiptInfoJsonService {
}
