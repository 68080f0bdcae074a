/*
 * Holds the single composite open type describing the OSB configuration, which has one string
 * version item. The type is built once in the static block as THIS_TYPE, and the private
 * constructor leaves that as the only instance. newInstance wraps a version string in
 * CompositeData of that type.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class OSBConfigurationType extends CompositeTypeModel {
  public static final String ATTR_VERSION = "version";
  public static final String DESC_VERSION = "OSB Version";
  public static final OpenType TYPE_VERSION = SimpleType.STRING;

  private OSBConfigurationType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_VERSION,
      },
      new String[] {
        DESC_VERSION,
      },
      new OpenType[] {
        TYPE_VERSION,
      }
    );
  }

  // Because this and THIS_DESCRIPTION are compile-time constants, the constructor above can use
  // them even though the static block runs later in the text.
  public static final String THIS_TYPENAME = "OSBConfigurationType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new OSBConfigurationType();
    } catch(OpenDataException e) {
      throw new RuntimeException();
    }
  }

  // Any String is accepted, and a null version is stored as a null item value, which
  // CompositeDataSupport permits.
  public static CompositeData newInstance(String version) throws OpenDataException {
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      new String[] {
        ATTR_VERSION,
      },
      new Object[] {
        version,
      }
    );
  }

}
