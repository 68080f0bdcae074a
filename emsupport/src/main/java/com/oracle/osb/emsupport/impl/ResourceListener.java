/*
 * Connects configuration lifecycle events to ContextImpl. Only a committed change set and the end
 * of a load trigger refreshMBeans, and every per-resource callback is empty. Each event therefore
 * rebuilds the MBean set from the whole current configuration instead of patching it one change at
 * a time. Rolled-back changes trigger nothing.
 */
package com.oracle.osb.emsupport.impl;

import com.bea.wli.config.ChangeDescriptor;
import com.bea.wli.config.spi.ResourceLifecycleListener;

import java.util.Map;

public class ResourceListener extends ResourceLifecycleListener {

	/**
	 * Typed as ContextImpl rather than Context because refreshMBeans is not part of the Context
	 * interface.
	 */
	private final ContextImpl context;

	public ResourceListener( ContextImpl context ) {
        super( true,
               null,
               false );
        this.context = context;
	}

    //////////////////////////////////////////////////////////////
    // implement ResourceLifecycleListener
    //////////////////////////////////////////////////////////////

    @Override
    public void beginChangeNotification(String partition, Map info)
            throws Exception {}

    @Override
    public void onCreate(String partition, ChangeDescriptor.Create create, Map info) throws Exception {}

    @Override
    public void onDelete(String partition, ChangeDescriptor.Delete delete, Map info) throws Exception {}

    @Override
    public void onUpdate(String partition, ChangeDescriptor.Update update, Map info) throws Exception {}

    @Override
    public void onIdentityChange(String partition, ChangeDescriptor.IdentityChange identityChange, Map info)
            throws Exception {}

    @Override
    public void onUpdateAndIdentityChange(String partition,
            ChangeDescriptor.UpdateAndIdentityChange updateAndIdentityChange, Map info) throws Exception {}

    @Override
    public void endChangeNotification(String partition, Map info) throws Exception {}

    /**
     * The partition argument is ignored; each call refreshes the MBeans for all resources.
     */
    @Override
    public void changesCommitted(String partition, Map info) {
        //Update the MBeans to correspond to the current set of resources
    	context.refreshMBeans();
    }

    @Override
    public void changesRolledback(String partition, Map info) {}

    @Override
    public void beginLoadNotification(String partition, Map info) {}

    @Override
    public void onLoad(String partition, ChangeDescriptor.Create create, Map info) {}

    /**
     * The per-resource onLoad calls do nothing, so this single refresh after the load registers
     * every loaded resource at once.
     */
    @Override
    public void endLoadNotification(String partition, Map info) {
        // Register the initial set of MBeans
    	context.refreshMBeans();
    }

}
