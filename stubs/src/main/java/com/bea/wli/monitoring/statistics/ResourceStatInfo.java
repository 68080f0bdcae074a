// Stand-in for the host server's statistics description of a resource: its statistics and which
// of them are enabled.
package com.bea.wli.monitoring.statistics;

import java.util.Collection;
import java.util.List;

public class ResourceStatInfo {
    private final List<NonQualifiedStatDescriptor> statDescriptors;
    private final Collection<String> enabledStats;

    public ResourceStatInfo(List<NonQualifiedStatDescriptor> statDescriptors, Collection<String> enabledStats) {
        this.statDescriptors = statDescriptors;
        this.enabledStats = enabledStats;
    }

    public List<NonQualifiedStatDescriptor> getStatDescriptors() {
        return statDescriptors;
    }

    public Collection<String> getEnabledStats() {
        return enabledStats;
    }
}
