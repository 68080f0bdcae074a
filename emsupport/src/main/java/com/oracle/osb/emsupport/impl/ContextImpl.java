/*
 * Publishes JMX MBeans under the com.oracle.osb domain for the configured resources and keeps them
 * in step with the configuration. start registers a ResourceListener, which calls refreshMBeans
 * when changes are committed or a load ends, and start also refreshes at once when the config
 * service's listeners have already started. refreshMBeans registers a configuration MBean and a
 * monitoring MBean for each matching resource ref, unregisters those whose ref has gone, and
 * re-registers two fixed MBeans. stop unhooks the listener instance that start stored, then
 * removes the per-resource MBeans.
 */
package com.oracle.osb.emsupport.impl;

import com.bea.alsb.platform.PlatformFactory;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.sb.util.Refs;
import com.oracle.osb.emsupport.api.OSBConfiguration;
import com.oracle.osb.emsupport.api.OSBConfigurationMBean;
import com.oracle.osb.emsupport.api.OSBInternalAppInfo;
import com.oracle.osb.emsupport.api.OSBInternalAppInfoMBean;
import com.oracle.osb.emsupport.api.ResourceConfiguration;
import com.oracle.osb.emsupport.api.ResourceConfigurationMBean;
import com.oracle.osb.emsupport.api.ResourceMonitoring;
import com.oracle.osb.emsupport.api.ResourceMonitoringMBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.i18n.logging.NonCatalogLogger;

/**
 * Resource MBeans are created once and kept until their ref disappears, while the two fixed MBeans
 * are rebuilt on every refresh.
 */
public class ContextImpl implements Context {


    ////////////////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////////////////
    private static final Set<String> CONFIGURABLE_TYPES;
    /**
     * Resource type ids that get a monitoring MBean. This is a subset of the configurable set, so
     * UDDIRegistry and operations refs get only a configuration MBean.
     */
    private static final Set<String> MONITORABLE_TYPES;
    static {
        // tmp is pointed at a fresh HashSet before the second set is filled, so the backing
        // contents of the first unmodifiable view stay unchanged.
        Set<String> tmp = new HashSet<String>();
        tmp.add( "ProxyService" );
        tmp.add( "BusinessService" );
        tmp.add( "UDDIRegistry" );
        tmp.add( Refs.OPERATIONS_REF );

        CONFIGURABLE_TYPES = Collections.unmodifiableSet(tmp);

        tmp = new HashSet<String>();
        tmp.add( "ProxyService" );
        tmp.add( "BusinessService" );

        MONITORABLE_TYPES = Collections.unmodifiableSet(tmp);
    }

    /**
     * Every name built here uses this domain. The cleanup passes query DOMAIN:* and then keep only
     * the Type they own, so the Type key alone decides which MBeans each pass may remove.
     */
    private static final String DOMAIN = "com.oracle.osb";
    private static final NonCatalogLogger log = new NonCatalogLogger( "OSB Offline" );
    private final ConfigService configService;
    private final OSBConfigurationMBean osbConfigurationHandler;
    /**
     * Assigned in start and read in stop, so that stop unregisters the same listener instance that
     * start registered.
     */
    private ResourceListener resourceListener;

    
    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////
    ContextImpl( ConfigService configService, OSBConfigurationMBean osbConfigurationHandler ) throws Exception {
        this.configService = configService;
        this.osbConfigurationHandler = osbConfigurationHandler;
    }
    

    ////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////////////////
    public void start() throws Exception {

        //=====================================================================
        // Refresh the mBeans as resources are committed or loaded
        //=====================================================================
    	resourceListener = new ResourceListener( this );
        // The listener is registered before the check below, so a load that ends after start still
        // leads to a refresh through endLoadNotification.
        configService.registerResourceLifecycleListener( resourceListener );

        //=====================================================================
        // Create the mBean instances for resources that are already loaded
        //=====================================================================
        if ( configService.listenersStarted() ) {
            // If we get called after the Offline deployment, we need to initialize our
            // MBeans with the already loaded resources....
            refreshMBeans();
        }
    }

    /**
     * Only the listener and the resource MBeans are removed here; unregisterMBeans filters by
     * type, so the two fixed MBeans remain registered after stop.
     */
    public void stop() {

        configService.unregisterResourceLifecycleListener( resourceListener );
        try {
        	unregisterMBeans();
        } catch ( Exception ex ) {
        	// At this point we are unhooking from the config so don't propagate the exception
        }
    }


    /**
     * Called from start and from ResourceListener. Each resource pass has its own try, so a
     * failure in the configuration pass does not stop the monitoring pass. refreshCustomMBean
     * catches its own exceptions, so no exception is propagated from here.
     */
    public void refreshMBeans() {

        try { refreshResourceMBeans( ResourceConfigurationMBean.TYPE ); }
        catch ( Exception ex ) { log.error( "Failed to refresh MBeans", ex ); }

        try { refreshResourceMBeans( ResourceMonitoringMBean.TYPE ); }
        catch ( Exception ex ) { log.error( "Failed to refresh MBeans", ex ); }

        // OSBConfiguration wraps the handler given at construction, while OSBInternalAppInfo gets
        // a new delegate on every refresh.
        refreshCustomMBean( OSBConfigurationMBean.NAME, OSBConfigurationMBean.TYPE, new OSBConfiguration( osbConfigurationHandler ) );
        refreshCustomMBean( OSBInternalAppInfoMBean.NAME, OSBInternalAppInfoMBean.TYPE, new OSBInternalAppInfo( new OSBInternalAppInfoDelegate() ) );
    }

    /**
     * Unlike the resource MBeans, these are replaced on every refresh, even when already
     * registered.
     */
    private void refreshCustomMBean( String mbeanName, String mbeanType, Object mbean ) {
        // Replace any existing registration with a fresh instance
        try {
        	// This follows the same Name/Type pattern as the resource MBeans, so the cleanup
        	// passes tell custom and resource MBeans apart only by their Type key.
        	String name = DOMAIN + ":Name=" + mbeanName + ",Type=" + mbeanType;
            ObjectName objectName = new ObjectName( name );
            // lookupCustomMBean turns checked failures into RuntimeException. The catch below logs
            // it, and in that case neither unregister nor register runs.
            final Object oldMBean = this.lookupCustomMBean( objectName );
            if ( oldMBean != null ) {
                // it's there, so unregister it
                PlatformFactory.get().getMBeanService().unregister( objectName );
            }
            // If the unregister above throws, this register is skipped and the old instance stays
            // in place.
            PlatformFactory.get().getMBeanService().register( objectName, mbean );
        } catch ( Exception ex ) {
            // Failed to register!
            log.error( "Failed to register MBean", ex );
        }
    }

    /**
     * Works in three phases: it gathers the refs of the relevant types, registers an MBean for
     * each ref that has no name yet, and unregisters names of this Type whose Name no longer
     * parses to a gathered ref. Existing MBeans are never replaced, so a resource MBean keeps the
     * ConfigService and Ref it was built with.
     */
    private void refreshResourceMBeans( String mbeanType ) throws Exception {

    	// Any type other than ResourceConfigurationMBean.TYPE selects the monitorable set.
    	Set<String> resourceTypes = ResourceConfigurationMBean.TYPE.equals( mbeanType ) ? CONFIGURABLE_TYPES : MONITORABLE_TYPES;
    	
        //-----------------------------------------------------------
        // Obtain a list of the Refs for each type of resource
        //-----------------------------------------------------------
        Set<Ref> allRefs = new HashSet<Ref>();
        for ( String resourceType : resourceTypes ) {
            // Refs from all listed types are merged into one set, so a ref returned under two
            // types is handled only once.
            final Set<Ref> refs = configService.getConfigContext( null ).getRefs( resourceType );
            allRefs.addAll( refs );
        }
        
        //-----------------------------------------------------------
        // Register new mBeans
        //-----------------------------------------------------------
        for ( Ref ref : allRefs ) {
            
            // For example, a ref with global name G gives
            // "com.oracle.osb:Name=G,Type=ResourceMonitoringMBean". A malformed name is logged,
            // and the loop goes on with the rest.
            ObjectName objectName;
            try { objectName = getObjectName( mbeanType, ref ); }
            catch ( RuntimeException ex ) { log.error( "Failed to register MBean", ex ); continue; }
            
            // Registration happens only when the name is absent; a name left by an earlier refresh
            // is kept as it is.
            final Object oldMBean = this.lookupCustomMBean( objectName );
            if ( oldMBean == null ) {
                // New MBean needs to be registered
                final Object mbean = createMBeanPOJO( mbeanType, ref );
                try {
                	PlatformFactory.get().getMBeanService().register( objectName, mbean );
                } catch ( Exception ex ) {
                    // Failed to register!
                    log.error( "Failed to register MBean", ex );
                }
            }
        }
        
        //-----------------------------------------------------------
        // Unregister removed mBeans
        //-----------------------------------------------------------
        {
            ObjectName query = new ObjectName( DOMAIN + ":*" );
            // The names are queried from the server rather than tracked locally, so this pass sees
            // every MBean of this Type registered under the domain, including those from earlier
            // refreshes.
            Set<ObjectName> names  = PlatformFactory.get().getDomainConfiguration().getThisServer().queryNames( query, null );
            for ( ObjectName objectName : names ) {

                final String mbeanTypeFound = objectName.getKeyProperty( "Type" );
                // This filter stops the configuration pass and the monitoring pass from removing
                // each other's MBeans, and it leaves the fixed MBeans alone.
                if ( !mbeanType.equals( mbeanTypeFound ) ) {
                    continue;
                }

                final String mbeanName = objectName.getKeyProperty( "Name" );

                // The Name key holds the ref's global name as written by getObjectName, so parsing
                // it gives a Ref that can be compared with allRefs. For example, a proxy deleted
                // since the last refresh is missing from allRefs, so its MBean is unregistered
                // below.
                final Ref mbeanref = Ref.parseGlobalName( mbeanName );

                if ( !allRefs.contains( mbeanref ) ) {
                    try {
                    	PlatformFactory.get().getMBeanService().unregister( objectName );
                    } catch ( Exception ex ) {
                        // Failed to unregister!
                        log.error( "Failed to register MBean", ex );
                    }
                }
            }
        }
    }

    /**
     * Unregister all mBeans.
     */
    private void unregisterMBeans() throws Exception {
    	ObjectName query = new ObjectName( DOMAIN + ":*" );
    	Set<ObjectName> mbeanNames  = PlatformFactory.get().getDomainConfiguration().getThisServer().queryNames( query, null );
    	// Removes only the configuration and monitoring MBeans. A failed unregister is logged, and
    	// the loop goes on with the remaining names.
    	for ( ObjectName name : mbeanNames ) {
    		String type = name.getKeyProperty( "Type" );
    		if ( !ResourceConfigurationMBean.TYPE.equals( type ) && !ResourceMonitoringMBean.TYPE.equals( type ) ) {
    			continue;
    		}
            try {
            	PlatformFactory.get().getMBeanService().unregister( name );
            } catch ( Exception ex ) {
                // Failed to unregister!
                log.error( "Failed to register MBean", ex );
            }
    	}
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Helpers
    ////////////////////////////////////////////////////////////////////////////
    public static ObjectName getObjectName( String type, Ref ref ) {
        // The global name is inserted without quoting. A name that ObjectName rejects raises
        // MalformedObjectNameException, which is rethrown unchecked; the loop in
        // refreshResourceMBeans catches it and skips that ref.
        String mbeanName = ref.getGlobalName();
        String name = DOMAIN + ":Name=" + mbeanName + ",Type=" + type;
        try {
            return new ObjectName( name );
        } catch ( MalformedObjectNameException ex ) {
            throw new RuntimeException( ex );
        }
    }

    /**
     * Create a POJO instance for registration an a mBean
     * @param mbeanType type of the mBean to create
     * @param ref the Ref of the resource for which we are creating the mBean
     * @return the mBean instance to be registered
     */
    private Object createMBeanPOJO( String mbeanType, Ref ref ) {
        // Each MBean gets the shared configService and its own ref, which it keeps for as long as
        // it stays registered.
        if ( ResourceConfigurationMBean.TYPE.equals( mbeanType ) ) {
            return new ResourceConfiguration( configService, ref );
        }

        if ( ResourceMonitoringMBean.TYPE.equals( mbeanType ) ) {
            return new ResourceMonitoring( configService, ref );
        }

        throw new IllegalStateException();
    }

    /**
     * Returns null when the name is not registered, which the callers use as a presence test.
     * Checked exceptions are wrapped and runtime ones pass through unchanged, so callers only ever
     * see unchecked exceptions.
     */
    private Object lookupCustomMBean( ObjectName objectName ) {
    	try {
	    	return PlatformFactory.get().getDomainConfiguration().getThisServer().lookupMBean( objectName, null );
    	} catch ( RuntimeException ex ) { 
    		throw ex;
    	} catch ( Exception ex ) {
    		throw new RuntimeException( ex );
    	}
    }

}
