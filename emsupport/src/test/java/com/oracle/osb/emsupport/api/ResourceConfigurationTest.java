/*
 * Tests the attributes that the ResourceConfigurationMBean instances expose over the platform
 * MBean server. These cover the Metadata and Configuration composites of business services, proxy
 * services, UDDI registries and the global operational settings, along with ServiceHelper's
 * binding-type mapping and its refusals. Each test copies the domain into its own temporary folder
 * through TestHost, then starts and loads it. TestHost.attribute, item and assertItems read values
 * by '/'-separated paths. Closing the host stops the context, which unregisters the resource
 * MBeans, so the next test registers its own without clashing.
 */
package com.oracle.osb.emsupport.api;

import static com.oracle.osb.emsupport.impl.TestHost.assertItems;
import static com.oracle.osb.emsupport.impl.TestHost.attribute;
import static com.oracle.osb.emsupport.impl.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceDefinition;
import com.bea.wli.sb.services.bindings.config.BindingType;
import com.oracle.osb.emsupport.impl.ServiceHelper;
import com.oracle.osb.emsupport.impl.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceConfigurationTest {
    /**
     * The Type key of the ObjectNames that TestHost.attribute builds, as
     * com.oracle.osb:Name=<resource>,Type=<this>.
     */
    private static final String CONFIGURATION = "ResourceConfigurationMBean";

    /**
     * JUnit gives each test a fresh empty directory, so the files one test writes or deletes never
     * reach another.
     */
    @TempDir
    Path folder;

    @Test
    void metadataComesFromTheDigestWhenLoadedAndFromTheFirstChangeRecordWhenCommitted() throws Exception {
        // The host is not started here, so the file time can be set before the load reads the
        // folder.
        try (TestHost host = new TestHost(folder)) {
            // The file time is set to 1000 ms before loading. The loaded metadata is expected to
            // report 1000 for both creation-time and last-update-time, with the user "loader" that
            // started() passes to the load.
            Files.setLastModifiedTime(folder.resolve("BusinessService/default/Biz.xml"), FileTime.fromMillis(1000));
            host.started();
            assertItems(attribute(CONFIGURATION, "BusinessService/default/Biz", "Metadata"),
                    "ref", "BusinessService/default/Biz", "version", 1L,
                    "dependencies", List.of("UDDIRegistry/default/Reg"), "dependents", List.of("ProxyService/default/Proxy"),
                    "creation-time", 1000L, "creation-user", "loader", "last-update-time", 1000L,
                    "last-update-user", "loader", "contains-sensitive-data", false);

            // A file written after the load is picked up only by the next commit. The password
            // element is expected to make contains-sensitive-data true.
            host.write("UDDIRegistry/default/New.xml", "<u:uddiRegistry xmlns:u='urn:host:uddi'><password>p</password></u:uddiRegistry>");
            host.configService.commit("alice");
            // The pause keeps the two commits from sharing a millisecond, so the strict
            // creation-time < last-update-time check below can hold.
            Thread.sleep(5);
            host.write("UDDIRegistry/default/New.xml", "<u:uddiRegistry xmlns:u='urn:host:uddi'><password>q</password></u:uddiRegistry>");
            host.configService.commit("bob");
            final Object metadata = attribute(CONFIGURATION, "UDDIRegistry/default/New", "Metadata");
            // Two commits give version 2. The creation user comes from the first commit and the
            // last-update user from the second.
            assertItems(metadata, "version", 2L, "creation-user", "alice", "last-update-user", "bob",
                    "contains-sensitive-data", true);
            assertTrue((Long) item(metadata, "creation-time") < (Long) item(metadata, "last-update-time"));
        }
    }

    @Test
    void businessServiceConfiguration() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            final Object config = attribute(CONFIGURATION, "BusinessService/default/Biz", "Configuration");
            // The url-configuration entries are addressed by array position, 0 then 1, so this
            // also checks their order. A weight of 0 is kept as given.
            assertItems(config, "description", "biz", "service-type", "SOAP", "uddi-registry-name", "UDDIRegistry/default/Reg",
                    "operational-settings/enabled", true,
                    "operational-settings/monitoring-configuration/monitoring-enabled", true,
                    "operational-settings/monitoring-configuration/aggregation-interval", 5L,
                    "operational-settings/sla-alerting-enabled", true,
                    "operational-settings/message-tracing-configuration/message-tracing-enabled", false,
                    "operational-settings/throttling-configuration/throttling-enabled", true,
                    "transport-configuration/transport-type", "http",
                    "transport-configuration/url-configuration/0/url", "http://a",
                    "transport-configuration/url-configuration/0/weight", 7,
                    "transport-configuration/url-configuration/1/url", "http://b",
                    "transport-configuration/url-configuration/1/weight", 0,
                    "transport-configuration/load-balancing-algorithm", "random",
                    "transport-configuration/retry-count", 3, "transport-configuration/retry-interval", 11);
        }
    }

    @Test
    void proxyServiceConfiguration() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            final Object config = attribute(CONFIGURATION, "ProxyService/default/Proxy", "Configuration");
            // root-node-id is a String, here the index of the last of the nine nodes.
            assertItems(config, "transport-configuration/url", "/first", "auto-publish", true,
                    "operational-settings/pipeline-tracing-enabled", true, "pipeline/root-node-id", "8");
            // Each node is rendered as "children type name label", so the whole tree is compared
            // in one assertion.
            final List<String> nodes = new ArrayList<String>();
            for (int i = 0; i <= 8; ++i) {
                final Object node = item(config, "pipeline/nodes/" + i);
                nodes.add(item(node, "children") + " " + item(node, "type") + " " + item(node, "name") + " " + item(node, "label"));
            }
            // Children are indexes into the same nodes array, and every child comes before its
            // parent. Traced from the root: 8 ROUTER → 7 main → 3 P and 6 B; 3 → 2 request →
            // stages 0 and 1; 6 → 5 left → 4 R. Sequence nodes have an empty label, and the router
            // prints "null" for its missing name and label.
            assertEquals(List.of("[] STAGE S1 stage", "[] STAGE S2 stage", "[0, 1] Sequence request ",
                    "[2] PIPELINE_NODE P pipeline-node", "[] ROUTE_NODE R route-node", "[4] Sequence left ",
                    "[5] BRANCH_NODE B branch-node", "[3, 6] Sequence main ", "[7] ROUTER null null"), nodes);

            // A second proxy checks the other transport URL form and auto-publish false.
            assertItems(attribute(CONFIGURATION, "ProxyService/default/Local", "Configuration"),
                    "transport-configuration/url", "local", "auto-publish", false);
        }
    }

    @Test
    void uddiRegistryConfiguration() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            assertItems(attribute(CONFIGURATION, "UDDIRegistry/default/Reg", "Configuration"), "description", "reg",
                    "publish-url", "p", "inquiry-url", "i", "security-url", "s", "subscription-url", "sub");
        }
    }

    @Test
    void globalOperationalSettings() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // The global settings are expected to report an empty description rather than null.
            assertItems(attribute(CONFIGURATION, "Operations/GlobalOperationalSettings", "Configuration"),
                    "description", "", "monitoring-enabled", true, "sla-alerting-enabled", false,
                    "pipeline-alerting-enabled", true, "reporting-enabled", false, "logging-enabled", true,
                    "result-caching-enabled", false);
        }
    }

    @Test
    void missingElementsGiveTheirDefaults() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // The Bare business service lacks these elements. They are expected to read as
            // "Unknown", null, false, -1 for the interval and "" for the algorithm.
            assertItems(attribute(CONFIGURATION, "BusinessService/default/Bare", "Configuration"),
                    "service-type", "Unknown", "uddi-registry-name", null,
                    "operational-settings/monitoring-configuration/monitoring-enabled", false,
                    "operational-settings/monitoring-configuration/aggregation-interval", -1L,
                    "operational-settings/sla-alerting-enabled", false,
                    "operational-settings/message-tracing-configuration/message-tracing-enabled", false,
                    "operational-settings/throttling-configuration/throttling-enabled", false,
                    "transport-configuration/load-balancing-algorithm", "");
        }
    }

    @Test
    void serviceTypeMapsTheBindingCodesAndElseIsUnknown() {
        final List<String> types = new ArrayList<String>();
        // Binding codes 1 to 5 are tried through BindingType.Type.Enum.forInt, each on a
        // definition that holds nothing but that binding type.
        for (int code = 1; code <= 5; ++code) {
            final ServiceDefinition def = ServiceDefinition.Factory.newInstance();
            def.addNewCoreEntry().addNewBinding().setType(BindingType.Type.Enum.forInt(code));
            types.add(ServiceHelper.getServiceType(def));
        }
        // Two more cases follow: a core entry with no binding, then a binding whose type is never
        // set.
        final ServiceDefinition def = ServiceDefinition.Factory.newInstance();
        def.addNewCoreEntry();
        types.add(ServiceHelper.getServiceType(def));
        def.getCoreEntry().addNewBinding();
        types.add(ServiceHelper.getServiceType(def));
        // Code 3 maps to "Unknown", the same as the two incomplete definitions; codes 1, 2, 4 and
        // 5 get names.
        assertEquals(List.of("SOAP", "XML", "Unknown", "Abstract SOAP", "Abstract XML", "Unknown", "Unknown"), types);
    }

    @Test
    void unsupportedResourceTypesAreRefused() throws Exception {
        try (TestHost host = new TestHost(folder).started()) {
            // An Alert resource has no configuration form, so getConfiguration throws
            // IllegalStateException.
            assertThrows(IllegalStateException.class,
                    () -> new ResourceConfiguration(host.configService, new Ref("Alert", "default/Dest")).getConfiguration());
            // ServiceHelper refuses a UDDI registry ref, although ResourceConfiguration serves
            // registries, as uddiRegistryConfiguration shows.
            assertThrows(IllegalStateException.class,
                    () -> ServiceHelper.getConfiguration(host.configService, new Ref("UDDIRegistry", "default/Reg")));
        }
    }
}
