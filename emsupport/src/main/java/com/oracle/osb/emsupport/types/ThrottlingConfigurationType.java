/*
 * Builds an Open MBean composite type with one boolean item saying whether throttling is enabled,
 * and builds values of that type. The static block creates the type once in THIS_TYPE, and
 * newInstance reads it, so class initialization must finish before any value is built.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class ThrottlingConfigurationType extends CompositeTypeModel {
  public static final String ATTR_THROTTLING_ENABLED = "throttling-enabled";
  
  public static final String DESC_THROTTLING_ENABLED = "Throttling enabled";
  
  public static final OpenType TYPE_THROTTLING_ENABLED = SimpleType.BOOLEAN;
  
  public static final String THIS_TYPENAME = "ThrottlingConfigurationType";
  
  public static final String THIS_DESCRIPTION = "ThrottlingConfigurationType";
  
  public static final CompositeTypeModel THIS_TYPE;
  
  static {
    // This is placed after TYPE_THROTTLING_ENABLED so the constructor sees it set. A failure
    // aborts class initialization.
    try {
      THIS_TYPE = new ThrottlingConfigurationType();
    } catch (OpenDataException ode) {
      throw new RuntimeException();
    } 
  }
  
  private ThrottlingConfigurationType() throws OpenDataException {
    // Each array holds one entry, and index 0 of each pairs the item name with its description and
    // BOOLEAN type.
    super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_THROTTLING_ENABLED }, new String[] { DESC_THROTTLING_ENABLED }, new OpenType[] { TYPE_THROTTLING_ENABLED });
  }
  
  public static CompositeData newInstance(boolean throttlingEnabled) throws OpenDataException {
    // The boolean is autoboxed to Boolean to match SimpleType.BOOLEAN, so newInstance(true) yields
    // data whose "throttling-enabled" item is Boolean.TRUE.
    return new CompositeDataSupport(THIS_TYPE.getCompositeType(), new String[] { ATTR_THROTTLING_ENABLED }, new Object[] { throttlingEnabled });
  }
}
