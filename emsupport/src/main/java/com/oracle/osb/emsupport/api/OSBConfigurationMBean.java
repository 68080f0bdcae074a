package com.oracle.osb.emsupport.api;

import javax.management.openmbean.CompositeData;

/**
 * OSB Configuration
 * 
 */
public interface OSBConfigurationMBean {
	
	/**
	 * The MBean type 
	 */
	public static final String TYPE = "OSBConfigurationMBean";
	
	/**
	 * The MBean name
	 */
	public static final String NAME = "OSBConfigurationMBean";
	
	/**
	 * Get configuration information for the OSB service
	 * @return Configuration information for the OSB service
	 */
    public CompositeData getOSBConfiguration() throws Exception;

    /**
     * Get configuration information for the platform running the OSB
     * @return Configuration information for the platform running the OSB
     */
    public CompositeData getPlatformConfiguration() throws Exception;

}
