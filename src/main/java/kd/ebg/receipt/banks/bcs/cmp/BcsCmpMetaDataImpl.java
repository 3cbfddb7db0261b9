/*
 * Describes the bank's cash-management receipt variant to the receipt framework: its connection
 * defaults, display names and version id, the three service classes it runs, empty sequence-id
 * creator lists, its property config and the extra login fields an operator fills in. The
 * framework calls these overrides. The class keeps no state beyond the four public key constants,
 * which name login fields registered in getBankLoginExtraConfig.
 */
package kd.ebg.receipt.banks.bcs.cmp;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bcs.cmp.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.cmp.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class BcsCmpMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of extra login fields; each string is passed as the first argument of a
     * getMlBankLoginConfig call below, so renaming one changes the key that field is registered
     * under.
     */
    public static final String CST_NO = "cstNo";
    public static final String USER_NO = "userNo";
    public static final String USER_ID = "userId";
    public static final String CONST_ID = "constid";


    /**
     * Transport defaults: TCP exchange, a timeout of 3 given to setTimeOut, and the GBK character
     * set.
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }


    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("长沙银行","", ""));
        // BCS_CMP is the version id of this variant; the display strings around it go through
        // ResManager.loadKDString with empty resource keys.
        setBankVersionID("BCS_CMP");
        setBankShortName("BCS");
        setBankVersionName(ResManager.loadKDString("长沙银行现金管理版","", ""));
        setDescription(ResManager.loadKDString("长沙银行","", ""));
        setKeyNames(Lists.newArrayList(
                ResManager.loadKDString("长沙银行","", "")

        ));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Registers the handlers. BankReceiptFetchListImpl matches PROCESSING tasks and
        // BankReceiptDownloadImpl matches DOWNLOADING tasks, so a task's status decides which of
        // the two runs.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                BankReceiptDownloadImpl.class,
                BankReceiptFetchListImpl.class
        );
    }

    /**
     * Neither batch nor detail sequence-id creators are used; both methods return a new empty list
     * on every call.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * A new BankBusinessConfig is built on every call.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Six extra login fields. Each entry gives a key, a multi-language label with its resource
        // id and project, a default value and two flags. Only signProtocol has a default (TCP) and
        // a true first flag, and only userNo carries a description.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("signPort", new MultiLangEnumBridge("前置机签名端口号", "BcsCmpMetaDataImpl_1", "ebg-receipt-banks-bcs-cmp"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("signProtocol", new MultiLangEnumBridge("签名协议", "BcsCmpMetaDataImpl_2", "ebg-receipt-banks-bcs-cmp"), "TCP", true, false),
                BankLoginConfigUtil.getMlBankLoginConfig(CST_NO, new MultiLangEnumBridge("客户号", "BcsCmpMetaDataImpl_3", "ebg-receipt-banks-bcs-cmp"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(USER_ID,new MultiLangEnumBridge("客户ID标识","BcsCmpMetaDataImpl_4","ebg-receipt-banks-bcs-cmp"),"", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(USER_NO,new MultiLangEnumBridge("企业操作员号","BcsCmpMetaDataImpl_5","ebg-receipt-banks-bcs-cmp"),"", false, false).setDesc(new MultiLangEnumBridge("网银中合法的企业操作员号","BcsCmpMetaDataImpl_6","ebg-receipt-banks-bcs-cmp")),
                BankLoginConfigUtil.getMlBankLoginConfig(CONST_ID,new MultiLangEnumBridge("银行提供的固定编号","BcsCmpMetaDataImpl_7","ebg-receipt-banks-bcs-cmp"),"", false, false)

        );
    }
}
