/*
 * Defines the open composite type for the global operational settings and builds values of it.
 * Because it extends CommonResourceType, the type holds description plus six boolean switches:
 * monitoring, SLA alerting, pipeline alerting, reporting, logging and result caching, for seven
 * items in all. The single shared type is built in the static initializer. newInstance merges the
 * description entry with the six flags so that the keys line up with the item names.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Composite data type describing the global operational settings
 * 
 */
public final class GlobalOperationalSettingsResourceType extends CommonResourceType {

    public static final String ATTR_MONITORING_ENABLED = "monitoring-enabled";
    public static final String DESC_MONITORING_ENABLED = "Monitoring enabled";
    public static final OpenType TYPE_MONITORING_ENABLED = SimpleType.BOOLEAN;

    /**
     * Has the same string as the matching item in CommonOperationalSettingsType but is a separate
     * constant, since this class does not extend that one.
     */
    public static final String ATTR_SLA_ALERTING_ENABLED = "sla-alerting-enabled";
    public static final String DESC_SLA_ALERTING_ENABLED = "SLA alerting enabled";
    public static final OpenType TYPE_SLA_ALERTING_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_PIPELINE_ALERTING_ENABLED = "pipeline-alerting-enabled";
    public static final String DESC_PIPELINE_ALERTING_ENABLED = "Pipeline alerting enabled";
    public static final OpenType TYPE_PIPELINE_ALERTING_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_REPORTING_ENABLED = "reporting-enabled";
    public static final String DESC_REPORTING_ENABLED = "Reporting enabled";
    public static final OpenType TYPE_REPORTING_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_LOGGING_ENABLED = "logging-enabled";
    public static final String DESC_LOGGING_ENABLED = "Logging enabled";
    public static final OpenType TYPE_LOGGING_ENABLED = SimpleType.BOOLEAN;

    public static final String ATTR_RESULT_CACHING_ENABLED = "result-caching-enabled";
    public static final String DESC_RESULT_CACHING_ENABLED = "Result caching enabled";
    public static final OpenType TYPE_RESULT_CACHING_ENABLED = SimpleType.BOOLEAN;

    /**
     * Empty because every item type is given directly and none is looked up by name.
     */
    public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();

    public static final String THIS_TYPENAME = "GlobalOperationalSettingsResourceType";
    public static final String THIS_DESCRIPTION = "GlobalOperationalSettingsResourceType";

    public static final CompositeTypeModel THIS_TYPE;

    static {
        try {
            THIS_TYPE = new GlobalOperationalSettingsResourceType();
        } catch (OpenDataException e) {
            // An OpenDataException while building the type makes class initialization fail, so
            // every later use of this class fails too.
            throw new RuntimeException();
        }
    }

    /**
     * The six names, descriptions and types must keep the same positions across the three arrays.
     * Swapping two names would attach the wrong description and type to each.
     */
    private GlobalOperationalSettingsResourceType() throws OpenDataException {
        super(THIS_TYPENAME, THIS_DESCRIPTION,
                new String[] { ATTR_MONITORING_ENABLED, ATTR_SLA_ALERTING_ENABLED, ATTR_PIPELINE_ALERTING_ENABLED,
                        ATTR_REPORTING_ENABLED, ATTR_LOGGING_ENABLED, ATTR_RESULT_CACHING_ENABLED },
                new String[] { DESC_MONITORING_ENABLED, DESC_SLA_ALERTING_ENABLED, DESC_PIPELINE_ALERTING_ENABLED,
                        DESC_REPORTING_ENABLED, DESC_LOGGING_ENABLED, DESC_RESULT_CACHING_ENABLED },
                new OpenType[] { TYPE_MONITORING_ENABLED, TYPE_SLA_ALERTING_ENABLED, TYPE_PIPELINE_ALERTING_ENABLED,
                        TYPE_REPORTING_ENABLED, TYPE_LOGGING_ENABLED, TYPE_RESULT_CACHING_ENABLED },
                ABSTRACT_TYPES);
    }

    /**
     * Each boolean is boxed to Boolean, matching the BOOLEAN item types. For example, newInstance
     * with description "global" and the flags true, false, false, true, true, false yields seven
     * items: the description string, monitoring-enabled true, and so on through
     * result-caching-enabled false.
     */
    public static CompositeData newInstance(String description, boolean monitoringEnabled, boolean slaAlertingEnabled,
            boolean pipelineAlertingEnabled, boolean reportingEnabled, boolean loggingEnabled,
            boolean resultCachingEnabled) throws OpenDataException {

        Map<String, Object> parentValueMap = CommonResourceType.getValueMap(description);
        Map<String, Object> thisValueMap = Helper.mkmap(
                new String[] { ATTR_MONITORING_ENABLED, ATTR_SLA_ALERTING_ENABLED, ATTR_PIPELINE_ALERTING_ENABLED,
                        ATTR_REPORTING_ENABLED, ATTR_LOGGING_ENABLED, ATTR_RESULT_CACHING_ENABLED },
                new Object[] { monitoringEnabled, slaAlertingEnabled, pipelineAlertingEnabled, reportingEnabled,
                        loggingEnabled, resultCachingEnabled });
        // Throws OpenDataException if the merged map's keys differ from the seven item names.
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));

    }

}
