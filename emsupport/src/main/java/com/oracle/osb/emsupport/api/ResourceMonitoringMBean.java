package com.oracle.osb.emsupport.api;

import javax.management.openmbean.CompositeData;

/**
 * The ResourceMonitoring MBean represent a monitored item in the OSB system
 * 
 * e.g. a Business Service
 * 
 */
public interface ResourceMonitoringMBean {

    /**
     * Like ResourceConfigurationMBean, this declares only TYPE. Each instance names its monitored
     * resource through getName, so there is no fixed NAME constant. Every getter but getName may
     * throw Exception.
     */
    public static final String TYPE = "ResourceMonitoringMBean";

    /**
     * Get the name of the resource monitored by this MBean
     * 
     * @return The name of the monitored resource
     */
    public String getName();
    
    /**
     * Report if monitoring is enabled for the resource represented by this Mbean
     * 
     * @return true if monitoring is enabled for the resource.
     * @throws Exception
     */
    public boolean isMonitoringEnabled() throws Exception;

    /**
     * Get the monitoring configuration information for the monitored resource
     * 
     * @return The monitoring configuration for the resource
     * @throws Exception
     */
    public CompositeData getMonitoringConfiguration() throws Exception;

    /**
     * Get the statistics information for the resource
     * 
     * @return The statistics for the resource
     * @throws Exception
     */
    public CompositeData getStatistics() throws Exception;

}
