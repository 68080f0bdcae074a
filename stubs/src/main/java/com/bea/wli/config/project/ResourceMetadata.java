// Stand-in for the host server's project-level resource metadata.
package com.bea.wli.config.project;

import com.bea.wli.config.Ref;

import java.util.Collection;

public class ResourceMetadata {
    private final Collection<Ref> dependentRefs;

    public ResourceMetadata(Collection<Ref> dependentRefs) {
        this.dependentRefs = dependentRefs;
    }

    /**
     * The resources that depend on this one.
     */
    public Collection<Ref> getDependentRefs() {
        return dependentRefs;
    }
}
