/*
 * Defines the open composite type for a WebLogic platform configuration: a domain name, a cluster
 * name and an array of system resource ObjectNames, on top of PlatformConfigurationType's items.
 * The private constructor runs once from the static block to set THIS_TYPE. newInstance fills the
 * parent's items with the fixed platform name and the caller's version, merges them with this
 * type's three values and returns a CompositeDataSupport.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class WebLogicPlatformConfigurationType extends PlatformConfigurationType {
  /**
   * Fixed platform name that newInstance supplies for every instance, so callers pass only the
   * version.
   */
  public static final String PLATFORM_NAME = "WebLogic";
  
  public static final String ATTR_DOMAIN_NAME = "domain-name";
  
  public static final String DESC_DOMAIN_NAME = "Domain name";
  
  public static final OpenType TYPE_DOMAIN_NAME = SimpleType.STRING;
  
  public static final String ATTR_CLUSTER_NAME = "cluster-name";
  
  public static final String DESC_CLUSTER_NAME = "Cluster name";
  
  public static final OpenType TYPE_CLUSTER_NAME = SimpleType.STRING;
  
  public static final String ATTR_SYSTEM_RESOURCES = "system-resources";
  
  public static final String DESC_SYSTEM_RESOURCES = "System resources";
  
  /**
   * Built during class initialization, so it must be set before the static block below runs. The
   * ObjectName[] given to newInstance fills this item.
   */
  public static final OpenType TYPE_SYSTEM_RESOURCES = Helper.mkArrayType(1, SimpleType.OBJECTNAME);
  
  public static final String THIS_TYPENAME = "WebLogicPlatformConfigurationType";
  
  public static final String THIS_DESCRIPTION = "WebLogicPlatformConfigurationType";
  
  public static final CompositeTypeModel THIS_TYPE;
  
  static {
    // A static initializer cannot throw the checked exception, so it is rethrown unchecked and the
    // class fails to initialize.
    try {
      THIS_TYPE = new WebLogicPlatformConfigurationType();
    } catch (OpenDataException ode) {
      throw new RuntimeException();
    } 
  }
  
  private WebLogicPlatformConfigurationType() throws OpenDataException {
    // The three arrays stay parallel by index.
    super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_DOMAIN_NAME, ATTR_CLUSTER_NAME, ATTR_SYSTEM_RESOURCES }, new String[] { DESC_DOMAIN_NAME, DESC_CLUSTER_NAME, DESC_SYSTEM_RESOURCES }, new OpenType[] { TYPE_DOMAIN_NAME, TYPE_CLUSTER_NAME, TYPE_SYSTEM_RESOURCES });
  }
  
  public static CompositeData newInstance(String version, String domainName, String clusterName, ObjectName[] systemResources) throws OpenDataException {
    // The version is stored with PLATFORM_NAME in the parent's items.
    Map<String, Object> parentValueMap = PlatformConfigurationType.getValueMap(PLATFORM_NAME, version);
    // Values line up with names by position; for example, systemResources fills system-resources.
    Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_DOMAIN_NAME, ATTR_CLUSTER_NAME, ATTR_SYSTEM_RESOURCES }, new Object[] { domainName, clusterName, systemResources });
    return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));
  }
}
