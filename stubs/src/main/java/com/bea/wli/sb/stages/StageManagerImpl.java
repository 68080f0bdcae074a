// Stand-in for the host server's stage manager: XMLBeans reads a configuration as a given type.
package com.bea.wli.sb.stages;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public final class StageManagerImpl {
    private static final StageManagerImpl INSTANCE = new StageManagerImpl();

    private StageManagerImpl() {
    }

    public static StageManagerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The content of config, read as the given type.
     */
    public XmlObject parseConfig(XmlObject config, SchemaType type, XmlOptions options) {
        try {
            return XmlBeans.getContextTypeLoader().parse(config.xmlText(), type, options);
        } catch (XmlException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
