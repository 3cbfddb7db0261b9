package kd.ebg.egf.common.framework.lang;

import lombok.Value;

// Stand-in for the host's multi-language text: the default text with its resource id and system.
@Value
public class MultiLangEnumBridge {
    String text;
    String resourceId;
    String system;
}
