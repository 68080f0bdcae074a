/*
 * Defines the base part of platform configuration composite types: two string items, platform and
 * platform-version. Unlike the standalone configuration types, it creates no THIS_TYPE of its own.
 * A subclass constructor merges its extra items with these two, and getValueMap supplies the
 * matching pair of values for the subclass to merge with its own before it builds CompositeData.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class PlatformConfigurationType extends CompositeTypeModel {
  // Platform
  public static final String ATTR_PLATFORM = "platform";
  public static final String DESC_PLATFORM = "Platform";
  public static final OpenType TYPE_PLATFORM = SimpleType.STRING;

  // Platform Version
  public static final String ATTR_PLATFORM_VERSION = "platform-version";
  public static final String DESC_PLATFORM_VERSION = "Platform Version";
  public static final OpenType TYPE_PLATFORM_VERSION = SimpleType.STRING;


  // The three arrays describe the subclass's extra items and must be aligned by position, and they
  // are merged with platform and platform-version so the resulting type contains all of them.
  protected PlatformConfigurationType(String typeName,
                                      String description,
                                      String[] fixedItemNames,
                                      String[] fixedItemDescriptions,
                                      OpenType[] fixedItemTypes)
    throws OpenDataException {

    super(
      typeName,
      description,
      Helper.merge(
        new String[] {
          ATTR_PLATFORM,
          ATTR_PLATFORM_VERSION,
        },
        fixedItemNames
      ),
      Helper.merge(
        new String[] {
          DESC_PLATFORM,
          DESC_PLATFORM_VERSION,
        },
        fixedItemDescriptions
      ),
      Helper.merge(
        new OpenType[] {
          TYPE_PLATFORM,
          TYPE_PLATFORM_VERSION,
        },
        fixedItemTypes
      )
    );
  }

  // Both values are strings and neither is checked here, so an empty or null platform goes through
  // to the CompositeData as given.
  public static Map<String, Object> getValueMap(String platform, String platformVersion) {
    return Helper.mkmap(
      new String[] {
        ATTR_PLATFORM,
        ATTR_PLATFORM_VERSION,
      },
      new Object[] {
        platform,
        platformVersion,
      }
    );
  }
}
