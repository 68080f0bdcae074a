// Stand-in for the host server's platform. The domain has one process, this JVM: the domain
// configuration, this server, the aggregation server and the MBean service are all this object,
// and each hands on to the JVM's platform MBeanServer, where any JMX client sees the MBeans.
package com.bea.alsb.platform;

import java.lang.management.ManagementFactory;
import java.util.Collections;
import java.util.Set;

import javax.management.JMException;
import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class Platform {
    private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    private final Set<String> runtimeServerNames;

    public Platform(Set<String> runtimeServerNames) {
        this.runtimeServerNames = Collections.unmodifiableSet(runtimeServerNames);
    }

    public Platform getDomainConfiguration() {
        return this;
    }

    public Set<String> getRuntimeServerNames() {
        return runtimeServerNames;
    }

    public Platform getThisServer() {
        return this;
    }

    public Platform getAggregationServer() {
        return this;
    }

    public Platform getMBeanService() {
        return this;
    }

    public Set<ObjectName> queryNames(ObjectName name, QueryExp query) {
        return server.queryNames(name, query);
    }

    /**
     * Null when nothing is registered under the name; else a proxy of the given interface, or
     * without one the registration itself.
     */
    public Object lookupMBean(ObjectName name, Class<?> mbeanInterface) throws JMException {
        if (!server.isRegistered(name)) {
            return null;
        }
        return mbeanInterface == null ? server.getObjectInstance(name) : JMX.newMBeanProxy(server, name, mbeanInterface);
    }

    public void register(ObjectName name, Object mbean) throws JMException {
        server.registerMBean(mbean, name);
    }

    public void unregister(ObjectName name) throws JMException {
        server.unregisterMBean(name);
    }
}
