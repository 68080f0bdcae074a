// Stand-in for the host server's platform factory: the host (here the example or a test) sets the
// platform up from a domain folder, and the plug-in reads it through get().
package com.bea.alsb.platform;

import com.bea.wli.sb.management.monitoring.StatisticsRetriever;
import com.bea.wli.sb.management.monitoring.StatisticsRetrieverMBean;

import java.io.File;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public final class PlatformFactory {
    private static volatile Platform platform;

    private PlatformFactory() {
    }

    public static Platform get() {
        return platform;
    }

    /**
     * Sets up the platform from the folder's domain.properties (its servers key lists the runtime
     * servers, comma-separated) and registers a statistics retriever fed from the folder's
     * statistics file, replacing those of an earlier call. Returns the properties, for the rest of
     * the host's set-up.
     */
    public static synchronized Properties init(File domainFolder) throws Exception {
        final Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(new File(domainFolder, "domain.properties").toPath())) {
            properties.load(in);
        }
        platform = new Platform(new LinkedHashSet<String>(Arrays.asList(properties.getProperty("servers").split("\\s*,\\s*"))));

        final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        final ObjectName name = new ObjectName(StatisticsRetrieverMBean.OBJECT_NAME);
        if (server.isRegistered(name)) {
            server.unregisterMBean(name);
        }
        server.registerMBean(new StatisticsRetriever(new File(domainFolder, "statistics").toPath()), name);
        return properties;
    }
}
