/*
 * Defines a start/stop lifecycle and holds one shared instance. init builds a ContextImpl only on
 * its first call and ignores later calls, and getContext returns null until init has run.
 */
package com.oracle.osb.emsupport.impl;

import com.bea.wli.config.ConfigService;
import com.oracle.osb.emsupport.api.OSBConfigurationMBean;

public interface Context {
    void start() throws Exception;
    void stop() throws Exception;
    
	static class Factory {
		
		private static Context instance = null;
		
		public synchronized static void init( ConfigService configService, OSBConfigurationMBean osbConfigurationHandler ) throws Exception {
			if ( instance == null ) {
				instance = new ContextImpl( configService, osbConfigurationHandler );
			}
		}
		public static Context getContext() {
			return instance;
		}
	}
}
