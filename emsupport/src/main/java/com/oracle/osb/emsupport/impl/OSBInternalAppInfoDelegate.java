/*
 * Supplies the data for OSBInternalAppInfoMBean as a fixed list of application names, filled once
 * in a static initializer. ContextImpl wraps a new instance of this class in an OSBInternalAppInfo
 * MBean on every refresh, and every instance returns the same list.
 */
package com.oracle.osb.emsupport.impl;

import com.oracle.osb.emsupport.api.OSBInternalAppInfoMBean;

import java.util.ArrayList;
import java.util.List;

public class OSBInternalAppInfoDelegate implements OSBInternalAppInfoMBean {
	
	/**
	 * This list is shared by every instance and filled when the class loads. getOSBInternalApps
	 * returns this same ArrayList object, so a change a caller makes to it is seen by every later
	 * call.
	 */
	private static final List<String> OSB_INTERNAL_APPS = new ArrayList<String>();
	
	static {
		// Names are stored exactly as written and in this order, which is the order the getter
		// returns them in.
		OSB_INTERNAL_APPS.add( "ALSB Cluster Singleton Marker Application" );
		OSB_INTERNAL_APPS.add( "ALSB Domain Singleton Marker Application" );
		OSB_INTERNAL_APPS.add( "ALSB Framework Starter Application" );
		OSB_INTERNAL_APPS.add( "ALSB Coherence Cache Provider" );
		OSB_INTERNAL_APPS.add( "XBus Kernel" );
		OSB_INTERNAL_APPS.add( "ALSB UDDI Manager" );
		OSB_INTERNAL_APPS.add( "ALSB Subscription Listener" );
		OSB_INTERNAL_APPS.add( "JMS Reporting Provider" );
		OSB_INTERNAL_APPS.add( "Message Reporting Purger" );
		OSB_INTERNAL_APPS.add( "Ftp Transport Provider" );
		OSB_INTERNAL_APPS.add( "SFTP Transport Provider" );
		OSB_INTERNAL_APPS.add( "Email Transport Provider" );
		OSB_INTERNAL_APPS.add( "File Transport Provider" );
		OSB_INTERNAL_APPS.add( "MQ Transport Provider" );
		OSB_INTERNAL_APPS.add( "EJB Transport Provider" );
		OSB_INTERNAL_APPS.add( "Tuxedo Transport Provider" );
		OSB_INTERNAL_APPS.add( "ALDSP Transport Provider" );
		OSB_INTERNAL_APPS.add( "SB Transport Provider" );
		OSB_INTERNAL_APPS.add( "WS Transport Provider" );
		OSB_INTERNAL_APPS.add( "WS Transport Async Applcation" );
		OSB_INTERNAL_APPS.add( "FLOW Transport Provider" );
		OSB_INTERNAL_APPS.add( "BPEL 10g Transport Provider" );
		OSB_INTERNAL_APPS.add( "JCA Transport Provider" );
		OSB_INTERNAL_APPS.add( "JEJB Transport Provider" );
		OSB_INTERNAL_APPS.add( "SOA-DIRECT Transport Provider" );
		OSB_INTERNAL_APPS.add( "ALSB Routing" );
		OSB_INTERNAL_APPS.add( "ALSB Transform" );
		OSB_INTERNAL_APPS.add( "ALSB Publish" );
		OSB_INTERNAL_APPS.add( "ALSB Logging" );
		OSB_INTERNAL_APPS.add( "ALSB Resource" );
		OSB_INTERNAL_APPS.add( "ALSB WSIL" );
		OSB_INTERNAL_APPS.add( "ServiceBus_Console" );
	}

	/**
	 * No copy is made, so the result is the static list itself, with all of its entries.
	 */
	public List<String> getOSBInternalApps() {
		return OSB_INTERNAL_APPS;
	}
}
