package com.oracle.osb.emsupport.api;

import javax.management.openmbean.CompositeData;

/**
 * The ResourceConfiguration MBean represents a configuration item in the OSB
 * system
 * 
 * e.g. a Business Service.
 * 
 */
public interface ResourceConfigurationMBean {

    /**
     * This interface declares TYPE but no NAME constant. Each instance reports the name of the
     * resource it represents through getName, unlike the fixed NAME in OSBConfigurationMBean.
     */
    public static final String TYPE = "ResourceConfigurationMBean";

    /**
     * Get the name of the resource represented by this MBean
     * 
     * @return The name of the resource
     */
    public String getName();

    /**
     * Get the metadata for the resource represented by this MBean
     * 
     * @return The metadata for the resource
     * @throws Exception
     */
    public CompositeData getMetadata() throws Exception;

    /**
     * Get the configuration for the resource represented by this MBean
     * 
     * @return The configuration for the resource
     * @throws Exception
     */
    public CompositeData getConfiguration() throws Exception;
}
