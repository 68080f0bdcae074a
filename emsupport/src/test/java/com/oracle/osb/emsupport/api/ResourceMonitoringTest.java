/*
 * Tests the ResourceMonitoringMBean attributes. MonitoringEnabled and MonitoringConfiguration come
 * from each service's settings, and Statistics is built from the statistics retriever that
 * PlatformFactory.init registers from the folder. The statistics table has one row per runtime
 * server plus an across-servers row, which prints its server name as null. Statistics is null when
 * monitoring is off for the service or globally.
 */
package com.oracle.osb.emsupport.api;

import static com.oracle.osb.emsupport.impl.TestHost.assertItems;
import static com.oracle.osb.emsupport.impl.TestHost.attribute;
import static com.oracle.osb.emsupport.impl.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bea.alsb.platform.PlatformFactory;
import com.oracle.osb.emsupport.impl.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.management.openmbean.TabularData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceMonitoringTest {
    private static final String MONITORING = "ResourceMonitoringMBean";

    @TempDir
    Path folder;

    @Test
    void monitoringEnabledAndConfiguration() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            assertEquals(true, attribute(MONITORING, "BusinessService/default/Biz", "MonitoringEnabled"));
            assertItems(attribute(MONITORING, "BusinessService/default/Biz", "MonitoringConfiguration"),
                    "monitoring-enabled", true, "aggregation-interval", 5L);
            // The Local proxy is set up with monitoring disabled.
            assertEquals(false, attribute(MONITORING, "ProxyService/default/Local", "MonitoringEnabled"));
            // no monitoring element
            assertEquals(false, attribute(MONITORING, "BusinessService/default/Bare", "MonitoringEnabled"));
            // Without a monitoring element, the configuration falls back to false and an interval
            // of -1.
            assertItems(attribute(MONITORING, "BusinessService/default/Bare", "MonitoringConfiguration"),
                    "monitoring-enabled", false, "aggregation-interval", -1L);
        }
    }

    /** Each row as: server, statistic, its type, its cumulative and its last-interval components. */
    private static Set<String> rows(Object statistics) {
        // A TreeSet and set equality make the comparison independent of the tables' iteration
        // order.
        final Set<String> rows = new TreeSet<String>();
        // server-statistics holds one composite per server, and each of these holds its own
        // statistics table.
        for (Object server : ((TabularData) item(statistics, "server-statistics")).values()) {
            for (Object stat : ((TabularData) item(server, "statistics")).values()) {
                rows.add(item(server, "server-name") + " " + item(stat, "stat-name") + " "
                        + item(stat, "stat-cumulative/stat-type") + " " + item(stat, "stat-cumulative/components") + " "
                        + item(stat, "stat-last-ai/components"));
            }
        }
        return rows;
    }

    @Test
    void statisticsGiveARowPerServerAndOneAcrossServers() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // The across-servers rows combine s1 and s2. hits adds up: 10+5=15 cumulative and
            // 4+5=9 for the last interval. For time, the first and last components add, the second
            // takes the smaller value and the third the larger: [2,10,30,40] and [1,50,50,50] give
            // [3,10,50,90]. health has no across-servers row.
            final Set<String> expected = Set.of(
                    "s1 hits Count [10] [4]", "s1 time Interval [2, 10, 30, 40] [1, 10, 10, 10]", "s1 health Status [2] [2]",
                    "s2 hits Count [5] [5]", "s2 time Interval [1, 50, 50, 50] [1, 50, 50, 50]", "s2 health Status [0] [0]",
                    "null hits Count [15] [9]", "null time Interval [3, 10, 50, 90] [2, 10, 50, 60]");
            assertEquals(expected, rows(attribute(MONITORING, "ProxyService/default/Proxy", "Statistics")));

            // Re-running init replaces both the platform and the retriever, leaving s1 as the only
            // runtime server. Only s1's rows are then expected, with no across-servers row.
            host.write("domain.properties", "servers=s1");
            PlatformFactory.init(folder.toFile());
            assertEquals(expected.stream().filter(row -> row.startsWith("s1 ")).collect(Collectors.toSet()),
                    rows(attribute(MONITORING, "ProxyService/default/Proxy", "Statistics")));
        }
    }

    @Test
    void statisticsAreNullWhenMonitoringIsOffForTheServiceOrGlobally() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // Monitoring is off for this service alone.
            assertNull(attribute(MONITORING, "ProxyService/default/Local", "Statistics"));

            final Path settings = folder.resolve("Operations/GlobalOperationalSettings.xml");
            // Monitoring is turned off in the global settings file, and the commit makes the
            // change take effect. Proxy, whose own monitoring is on, then also gets null.
            host.write("Operations/GlobalOperationalSettings.xml",
                    Files.readString(settings).replace("<monitoring>true", "<monitoring>false"));
            host.configService.commit("alice");
            assertNull(attribute(MONITORING, "ProxyService/default/Proxy", "Statistics"));
        }
    }
}
