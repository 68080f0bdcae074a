/*
 * The platform properties come from the domain folder's domain.properties, read once by
 * PlatformFactory.init. The handler answers from them on every call, and the JVM's user.name is
 * recorded as the user of the load and of every commit.
 */
package example;

import com.bea.alsb.platform.PlatformFactory;
import com.bea.wli.config.ConfigService;
import com.oracle.osb.emsupport.api.OSBConfigurationMBean;
import com.oracle.osb.emsupport.impl.Context;
import com.oracle.osb.emsupport.types.OSBConfigurationType;
import com.oracle.osb.emsupport.types.WebLogicPlatformConfigurationType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * Does the host's part for the domain folder given as the argument: sets up the host stand-in,
 * starts the plug-in, loads the folder, then commits the folder's changes on each line read from
 * standard input, and stops the plug-in at the end of input.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        // The domain folder must be given as the first argument.
        final File domain = new File(args[0]);
        // Runs before the ConfigService and the context are created, and the properties are kept
        // for the handler below.
        final Properties properties = PlatformFactory.init(domain);
        final ConfigService configService = new ConfigService(domain);
        final String user = System.getProperty("user.name");

        // The factory must be initialised before getContext is called.
        Context.Factory.init(configService, new OSBConfigurationMBean() {
            public CompositeData getOSBConfiguration() throws Exception {
                return OSBConfigurationType.newInstance(properties.getProperty("product.version"));
            }

            public CompositeData getPlatformConfiguration() throws Exception {
                // The system.resources value is split on ';', and each part is trimmed and parsed
                // as an ObjectName.
                final String[] names = properties.getProperty("system.resources").split(";");
                final ObjectName[] systemResources = new ObjectName[names.length];
                for (int i = 0; i < names.length; ++i) {
                    systemResources[i] = new ObjectName(names[i].trim());
                }
                return WebLogicPlatformConfigurationType.newInstance(properties.getProperty("platform.version"),
                        properties.getProperty("domain.name"), properties.getProperty("cluster.name"), systemResources);
            }
        });
        // Starting before the load means the resource MBeans are registered when the load ends.
        Context.Factory.getContext().start();
        configService.load(user);
        System.out.println("Loaded " + domain + ": the MBeans are under com.oracle.osb. Press Enter to commit the"
                + " folder's changes; end the input to stop.");

        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Every line read, even an empty one, triggers one commit; end of input ends the loop.
        while (input.readLine() != null) {
            configService.commit(user);
            System.out.println("Committed.");
        }
        // Stopping unregisters the resource MBeans.
        Context.Factory.getContext().stop();
    }
}
