/*
 * Exposes OSB and platform configuration as JMX open data by forwarding each getter unchanged to
 * the OSBConfigurationMBean supplied at construction, holding no other state.
 */
package com.oracle.osb.emsupport.api;

import javax.management.openmbean.CompositeData;

/**
 * Delegates to OSBConfigurationMBean
 *
 */
public class OSBConfiguration implements OSBConfigurationMBean {
  private final OSBConfigurationMBean delegate;

  public OSBConfiguration(final OSBConfigurationMBean delegate) {
    this.delegate = delegate;
  }

  public CompositeData getOSBConfiguration() throws Exception {
    return this.delegate.getOSBConfiguration();
  }

  public CompositeData getPlatformConfiguration() throws Exception {
    return this.delegate.getPlatformConfiguration();
  }
}
