// Stand-in for the host server's description of one statistic of a resource.
package com.bea.wli.monitoring.statistics;

import com.bea.wli.monitoring.StatisticType;

public class NonQualifiedStatDescriptor {
    private final String statName;
    private final StatisticType type;

    public NonQualifiedStatDescriptor(String statName, StatisticType type) {
        this.statName = statName;
        this.type = type;
    }

    public String getStatName() {
        return statName;
    }

    public StatisticType getType() {
        return type;
    }
}
