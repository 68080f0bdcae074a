/*
 * Defines the JMX open composite type for a Business Service's operational settings and builds
 * values of it. The type takes the four common items (enabled, monitoring-configuration,
 * sla-alerting-enabled and message-tracing-configuration) from CommonOperationalSettingsType and
 * adds throttling-configuration, which has the composite type of ThrottlingConfigurationType, for
 * five items in all. One shared instance is built in the static initializer. newInstance joins the
 * parent's value map with this class's entry so that the keys match the type's item names.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * Composite data type describing the operational settings for a Business Service
 * 
 */
public final class BusinessServiceOperationalSettingsType extends CommonOperationalSettingsType {

    public static final String ATTR_THROTTLING_CONFIGURATION = "throttling-configuration";
    public static final String DESC_THROTTLING_CONFIGURATION = "Throttling configuration";
    /**
     * Reading ThrottlingConfigurationType.THIS_TYPE here initializes that class first. This field
     * must be set before the static block below runs, because the constructor reads it.
     */
    public static final OpenType TYPE_THROTTLING_CONFIGURATION = ThrottlingConfigurationType.THIS_TYPE
            .getCompositeType();

    public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();

    public static final String THIS_TYPENAME = "BusinessServiceOperationalSettingsType";
    public static final String THIS_DESCRIPTION = "Operational Settings for Business Service";

    public static final CompositeTypeModel THIS_TYPE;

    static {
        try {
            THIS_TYPE = new BusinessServiceOperationalSettingsType();
        } catch (OpenDataException e) {
            // Any OpenDataException, such as one for a duplicate item name, makes class
            // initialization fail, so every later use of this class fails as well.
            throw new RuntimeException();
        }
    }

    private BusinessServiceOperationalSettingsType() throws OpenDataException {
        super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_THROTTLING_CONFIGURATION },
                new String[] { DESC_THROTTLING_CONFIGURATION }, new OpenType[] { TYPE_THROTTLING_CONFIGURATION },
                ABSTRACT_TYPES);
    }

    public static CompositeData newInstance(boolean enabled, CompositeData monitoringConfiguration,
            boolean slaAlertingEnabled, CompositeData messageTracingConfiguration,
            CompositeData throttlingConfiguration) throws OpenDataException {

        Map<String, Object> parentValueMap = CommonOperationalSettingsType.getValueMap(enabled, monitoringConfiguration,
                slaAlertingEnabled, messageTracingConfiguration);
        Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_THROTTLING_CONFIGURATION },
                new Object[] { throttlingConfiguration });
        // CompositeDataSupport throws OpenDataException unless the merged keys equal the five item
        // names and each value fits its item type. Null values are accepted.
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));

    }
}
