package com.oracle.osb.emsupport.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.alsb.platform.PlatformFactory;
import com.bea.wli.config.ConfigService;
import com.oracle.osb.emsupport.api.OSBConfigurationMBean;
import com.oracle.osb.emsupport.types.OSBConfigurationType;
import com.oracle.osb.emsupport.types.WebLogicPlatformConfigurationType;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

/**
 * Does the host's part for a test: copies the test domain into the test's folder, sets up the host
 * stand-in from it and creates a context over it, as Context.Factory does. close() stops the
 * context, which unregisters the resource MBeans.
 */
public final class TestHost implements AutoCloseable {
    public static final MBeanServer SERVER = ManagementFactory.getPlatformMBeanServer();

    public static final OSBConfigurationMBean HANDLER = new OSBConfigurationMBean() {
        public CompositeData getOSBConfiguration() throws Exception {
            return OSBConfigurationType.newInstance("9.9");
        }

        public CompositeData getPlatformConfiguration() throws Exception {
            return WebLogicPlatformConfigurationType.newInstance("8.8", "d", "c",
                    new ObjectName[] { new ObjectName("a:Name=x") });
        }
    };

    public final Path folder;
    public final ConfigService configService;
    public Context context;

    public TestHost(Path folder) throws Exception {
        this.folder = folder;
        final Path domain = Paths.get(TestHost.class.getResource("/domain").toURI());
        try (Stream<Path> files = Files.walk(domain)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    write(domain.relativize(file).toString(), Files.readString(file));
                }
            }
        }
        PlatformFactory.init(folder.toFile());
        configService = new ConfigService(folder.toFile());
        context = new ContextImpl(configService, HANDLER);
    }

    public void write(String file, String content) throws Exception {
        Files.createDirectories(folder.resolve(file).getParent());
        Files.writeString(folder.resolve(file), content);
    }

    /** The registered com.oracle.osb MBeans, each as its type and name. */
    public static Set<String> names() throws Exception {
        final Set<String> names = new TreeSet<String>();
        for (ObjectName name : SERVER.queryNames(new ObjectName("com.oracle.osb:*"), null)) {
            names.add(name.getKeyProperty("Type") + " " + name.getKeyProperty("Name"));
        }
        return names;
    }

    public static Object attribute(String type, String name, String attribute) throws Exception {
        return SERVER.getAttribute(new ObjectName("com.oracle.osb:Name=" + name + ",Type=" + type), attribute);
    }

    /**
     * The item at a '/'-separated path through composites, tables (by their one index item) and
     * arrays (by position); an array comes back as a list.
     */
    public static Object item(Object data, String path) {
        for (String key : path.split("/")) {
            data = data instanceof CompositeData ? ((CompositeData) data).get(key)
                    : data instanceof TabularData ? ((TabularData) data).get(new Object[] { key })
                    : ((Object[]) data)[Integer.parseInt(key)];
        }
        return data instanceof Object[] ? Arrays.asList((Object[]) data) : data;
    }

    /** Asserts the items at the given paths, given as path, value, path, value... */
    public static void assertItems(Object data, Object... pathsAndValues) {
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            assertEquals(pathsAndValues[i + 1], item(data, (String) pathsAndValues[i]), (String) pathsAndValues[i]);
        }
    }

    /** Starts the context and loads the folder as the user "loader". */
    public TestHost started() throws Exception {
        context.start();
        configService.load("loader");
        return this;
    }

    public void close() throws Exception {
        context.stop();
    }
}
