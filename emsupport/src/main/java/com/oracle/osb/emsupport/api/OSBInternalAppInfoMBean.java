package com.oracle.osb.emsupport.api;

import java.util.List;

public interface OSBInternalAppInfoMBean {
	
	/**
	 * NAME and TYPE hold the same string, as in OSBConfigurationMBean.
	 */
	public static final String NAME = "OSBInternalAppInfoMBean";	
	public static final String TYPE = "OSBInternalAppInfoMBean";
	
	/**
	 * Get names of OSB internal applications in the Weblogic domain 
	 * @return List of OSB internal applications
	 */
	public List<String> getOSBInternalApps();

}
