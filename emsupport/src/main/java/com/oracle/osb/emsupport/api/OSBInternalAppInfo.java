/*
 * Wraps another OSBInternalAppInfoMBean and returns its list of internal application names
 * unchanged, so results depend entirely on the wrapped instance.
 */
package com.oracle.osb.emsupport.api;

import java.util.List;

public class OSBInternalAppInfo implements OSBInternalAppInfoMBean {

  private OSBInternalAppInfoMBean mbeanDelegate = null;

  public OSBInternalAppInfo(OSBInternalAppInfoMBean mbean) {
    mbeanDelegate = mbean;
  }

  public List<String> getOSBInternalApps() {
    return mbeanDelegate.getOSBInternalApps();
  }
}
