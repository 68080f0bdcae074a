// Stand-in for the host server's resource reference: a type id and a path. The global name joins
// them with '/', which is legal in an unquoted ObjectName value.
package com.bea.wli.config;

import java.util.Objects;

public final class Ref {
    private final String typeId;
    private final String path;

    public Ref(String typeId, String path) {
        this.typeId = typeId;
        this.path = path;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getGlobalName() {
        return typeId + "/" + path;
    }

    /**
     * The reverse of getGlobalName: type ids hold no '/', so the first one ends the type id.
     */
    public static Ref parseGlobalName(String globalName) {
        final int slash = globalName.indexOf('/');
        return new Ref(globalName.substring(0, slash), globalName.substring(slash + 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ref && typeId.equals(((Ref) o).typeId) && path.equals(((Ref) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId, path);
    }
}
