// Stand-in for the host server's resource type ids.
package com.bea.wli.sb.util;

public final class Refs {
    /** The type id of the global operational settings. */
    public static final String OPERATIONS_REF = "Operations";

    private Refs() {
    }
}
