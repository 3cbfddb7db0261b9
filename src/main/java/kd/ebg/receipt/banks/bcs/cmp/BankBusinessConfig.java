package kd.ebg.receipt.banks.bcs.cmp;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * Business properties of the BCS_CMP version; this bank needs none beyond the login fields.
 */
public class BankBusinessConfig implements BankPropertyConfig {
}
