/*
 * Supplies the four items shared by service operational settings types: enabled,
 * monitoring-configuration, sla-alerting-enabled and message-tracing-configuration. Subclasses
 * pass their own item names, descriptions and types, which the constructor merges with these four
 * before building the composite type. getValueMap returns values for the same four names. Both
 * lists must stay in step: a name added to the constructor but not to getValueMap makes every
 * subclass's newInstance throw OpenDataException.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Common Composite data type describing the operational settings for a Business
 * or Proxy Service
 * 
 */
public abstract class CommonOperationalSettingsType extends CompositeTypeModel {

    public static final String ATTR_ENABLED = "enabled";
    public static final String DESC_ENABLED = "Service enabled";

    public static final OpenType TYPE_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_MONITORING_CONFIGURATION = "monitoring-configuration";
    public static final String DESC_MONITORING_CONFIGURATION = "Monitoring configuration";
    /**
     * Reading these THIS_TYPE fields initializes MonitoringConfigurationType and
     * MessageTracingConfigurationType when this class is initialized.
     */
    public static final OpenType TYPE_MONITORING_CONFIGURATION = MonitoringConfigurationType.THIS_TYPE
            .getCompositeType();

    public static final String ATTR_SLA_ALERTING_ENABLED = "sla-alerting-enabled";
    public static final String DESC_SLA_ALERTING_ENABLED = "SLA alerting enabled";
    public static final OpenType TYPE_SLA_ALERTING_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_MESSAGE_TRACING_CONFIGURATION = "message-tracing-configuration";
    public static final String DESC_MESSAGE_TRACING_CONFIGURATION = "Message tracing configuration";
    public static final OpenType TYPE_MESSAGE_TRACING_CONFIGURATION = MessageTracingConfigurationType.THIS_TYPE
            .getCompositeType();

    /**
     * The three arrays from the subclass must have equal lengths and matching order, because
     * names, descriptions and types are joined by position. A subclass item with the same name as
     * one of the four common items makes CompositeType throw OpenDataException for the duplicate.
     */
    protected CommonOperationalSettingsType(String typeName, String description, String[] itemNames,
            String[] itemDescriptions, OpenType[] itemTypes, Map<String, OpenType> dynamicTypeMap)
                    throws OpenDataException {

        super(typeName, description,
                Helper.merge(
                        new String[] { ATTR_ENABLED, ATTR_MONITORING_CONFIGURATION, ATTR_SLA_ALERTING_ENABLED,
                                ATTR_MESSAGE_TRACING_CONFIGURATION },
                        itemNames),
                Helper.merge(
                        new String[] { DESC_ENABLED, DESC_MONITORING_CONFIGURATION, DESC_SLA_ALERTING_ENABLED,
                                DESC_MESSAGE_TRACING_CONFIGURATION },
                        itemDescriptions),
                Helper.merge(
                        new OpenType[] { TYPE_ENABLED, TYPE_MONITORING_CONFIGURATION, TYPE_SLA_ALERTING_ENABLED,
                                TYPE_MESSAGE_TRACING_CONFIGURATION },
                        itemTypes));

    }
 
    /**
     * The two booleans are boxed to Boolean to match SimpleType.BOOLEAN. The CompositeData
     * arguments may be null, which CompositeDataSupport accepts as an item value.
     */
    public static Map<String, Object> getValueMap(boolean enabled, CompositeData monitoringConfiguration,
            boolean slaAlertingEnabled, CompositeData messageTracingConfiguration) {

        return Helper.mkmap(new String[] { ATTR_ENABLED, ATTR_MONITORING_CONFIGURATION, ATTR_SLA_ALERTING_ENABLED,
                ATTR_MESSAGE_TRACING_CONFIGURATION },
                new Object[] { enabled, monitoringConfiguration, slaAlertingEnabled, messageTracingConfiguration });

    }

}
