// Stand-in for the host server's resource lifecycle listener: the callbacks that the
// configuration service makes on a load and on each commit.
package com.bea.wli.config.spi;

import com.bea.wli.config.ChangeDescriptor;

import java.util.Map;

public abstract class ResourceLifecycleListener {

    /**
     * The arguments mean nothing to this stand-in.
     */
    protected ResourceLifecycleListener(boolean flag1, Object option, boolean flag2) {
    }

    public abstract void beginChangeNotification(String partition, Map info) throws Exception;

    public abstract void onCreate(String partition, ChangeDescriptor.Create create, Map info) throws Exception;

    public abstract void onDelete(String partition, ChangeDescriptor.Delete delete, Map info) throws Exception;

    public abstract void onUpdate(String partition, ChangeDescriptor.Update update, Map info) throws Exception;

    public abstract void onIdentityChange(String partition, ChangeDescriptor.IdentityChange identityChange, Map info)
            throws Exception;

    public abstract void onUpdateAndIdentityChange(String partition,
            ChangeDescriptor.UpdateAndIdentityChange updateAndIdentityChange, Map info) throws Exception;

    public abstract void endChangeNotification(String partition, Map info) throws Exception;

    public abstract void changesCommitted(String partition, Map info) throws Exception;

    public abstract void changesRolledback(String partition, Map info) throws Exception;

    public abstract void beginLoadNotification(String partition, Map info) throws Exception;

    public abstract void onLoad(String partition, ChangeDescriptor.Create create, Map info) throws Exception;

    public abstract void endLoadNotification(String partition, Map info) throws Exception;
}
