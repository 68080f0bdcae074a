/*
 * Tests the Context lifecycle by comparing the registered com.oracle.osb MBeans, as "Type Name"
 * strings from TestHost.names(), with expected sets after start, load, commit and stop. Every set
 * holds the two fixed MBeans and the configuration MBeans of the global settings and the registry.
 * Each service named adds both a configuration and a monitoring MBean. Two tests also check that
 * the fixed MBeans' attributes match the values they come from.
 */
package com.oracle.osb.emsupport.impl;

import static com.oracle.osb.emsupport.impl.TestHost.attribute;
import static com.oracle.osb.emsupport.impl.TestHost.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContextTest {
    /**
     * The trailing space lets a resource name be appended to give the same "Type Name" form that
     * names() returns.
     */
    private static final String CONFIGURATION = "ResourceConfigurationMBean ";
    private static final String MONITORING = "ResourceMonitoringMBean ";
    /**
     * These two MBeans use their type as their name, and they stay registered after stop.
     */
    private static final String OSB_CONFIGURATION = "OSBConfigurationMBean OSBConfigurationMBean";
    private static final String INTERNAL_APPS = "OSBInternalAppInfoMBean OSBInternalAppInfoMBean";

    @TempDir
    Path folder;

    /** The MBeans of the test domain, with the services' names replaced by those given. */
    private static Set<String> expected(String... services) {
        final Set<String> names = new TreeSet<String>(Set.of(OSB_CONFIGURATION, INTERNAL_APPS,
                CONFIGURATION + "Operations/GlobalOperationalSettings", CONFIGURATION + "UDDIRegistry/default/Reg"));
        for (String service : services) {
            names.add(CONFIGURATION + service);
            names.add(MONITORING + service);
        }
        return names;
    }

    private static final String[] SERVICES = { "BusinessService/default/Biz", "BusinessService/default/Bare",
            "ProxyService/default/Proxy", "ProxyService/default/Local" };

    @Test
    void startRegistersTheMBeansAtTheEndOfTheLoadOrAtOnceWhenLoaded() throws Exception {
        try (TestHost host = new TestHost(folder)) {
            // Goes through Context.Factory instead of the context TestHost built, and stores the
            // result back in the host so that close() stops this context.
            Context.Factory.init(host.configService, TestHost.HANDLER);
            host.context = Context.Factory.getContext();
            host.context.start();
            // Starting before the load registers no resource MBeans; they appear only once the
            // load ends.
            assertTrue(names().stream().noneMatch(name -> name.startsWith("Resource")));
            host.configService.load("loader");
            assertEquals(expected(SERVICES), names());
        }
        // The first host's close has stopped its context, so no resource MBeans remain. This host
        // loads first and starts afterwards, and the MBeans are expected at once.
        try (TestHost host = new TestHost(folder.resolve("after"))) {
            host.configService.load("loader");
            host.context.start();
            assertEquals(expected(SERVICES), names());
        }
    }

    @Test
    void commitRegistersCreatedAndUnregistersDeletedResources() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // The new proxy copies Local's content, so it is a valid service.
            host.write("ProxyService/default/New.xml", Files.readString(folder.resolve("ProxyService/default/Local.xml")));
            // A name that is no legal ObjectName value gets no MBean, and keeps none of the others from the refresh.
            host.write("ProxyService/default/A,B.xml", Files.readString(folder.resolve("ProxyService/default/Local.xml")));
            // Deleting Bare and committing should remove both its configuration and monitoring
            // MBeans.
            Files.delete(folder.resolve("BusinessService/default/Bare.xml"));
            host.configService.commit("alice");
            assertEquals(expected("BusinessService/default/Biz", "ProxyService/default/Proxy",
                    "ProxyService/default/Local", "ProxyService/default/New"), names());
        }
    }

    @Test
    void stopUnregistersTheResourceMBeansAndIgnoresLaterCommits() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // Stopping comes before the change, so the commit that follows must not register New.
            host.context.stop();
            host.write("ProxyService/default/New.xml", Files.readString(folder.resolve("ProxyService/default/Local.xml")));
            host.configService.commit("alice");
            assertEquals(Set.of(OSB_CONFIGURATION, INTERNAL_APPS), names());
        }
    }

    @Test
    void osbConfigurationReturnsTheHandlersComposites() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // The MBean attribute is expected to equal the handler's composite, compared by value.
            assertEquals(TestHost.HANDLER.getOSBConfiguration(),
                    attribute("OSBConfigurationMBean", "OSBConfigurationMBean", "OSBConfiguration"));
            assertEquals(TestHost.HANDLER.getPlatformConfiguration(),
                    attribute("OSBConfigurationMBean", "OSBConfigurationMBean", "PlatformConfiguration"));
        }
    }

    @Test
    void internalAppInfoListsTheInternalApplications() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // A fresh delegate yields the value the registered MBean is expected to return.
            assertEquals(new OSBInternalAppInfoDelegate().getOSBInternalApps(),
                    attribute("OSBInternalAppInfoMBean", "OSBInternalAppInfoMBean", "OSBInternalApps"));
        }
    }
}
