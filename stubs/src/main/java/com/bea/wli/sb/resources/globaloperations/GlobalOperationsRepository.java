// Stand-in for the host server's repository of the global operational settings.
package com.bea.wli.sb.resources.globaloperations;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.util.Refs;

public final class GlobalOperationsRepository {
    /** The one resource of the operational settings type: Operations/GlobalOperationalSettings.xml. */
    public static final Ref CONFIG_REF = new Ref(Refs.OPERATIONS_REF, "GlobalOperationalSettings");

    private GlobalOperationsRepository() {
    }
}
