package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

// Stand-in for the host's bank-login settings: read from <bankLoginId>.properties on the class path.
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public Properties load(String bankLoginId) {
        Properties settings = new Properties();
        try (InputStream in = EBConfigBuilder.class.getResourceAsStream("/" + bankLoginId + ".properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
        return settings;
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        BeanWrapperImpl config = new BeanWrapperImpl(type);
        config.setPropertyValues(new MutablePropertyValues(load(bankLoginId)), true);
        return type.cast(config.getWrappedInstance());
    }
}
