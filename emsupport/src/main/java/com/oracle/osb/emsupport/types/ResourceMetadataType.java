/*
 * Defines the JMX open composite type for a resource's metadata and builds instances of it. The
 * metadata is a reference, a version, dependency and dependent lists, creation and last-update
 * time and user, and a sensitive-data flag. Each item is declared as a name, description and open
 * type triple. The private constructor passes the three lists, in matching order, to
 * CompositeTypeModel, and the static block runs it once to fill THIS_TYPE. newInstance pairs the
 * same nine names with caller values and wraps them in a CompositeDataSupport built on THIS_TYPE's
 * composite type.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public final class ResourceMetadataType extends CompositeTypeModel {
  public static final String ATTR_REF = "ref";
  public static final String DESC_REF = "Reference";
  public static final OpenType TYPE_REF = SimpleType.STRING;

  public static final String ATTR_VERSION = "version";
  public static final String DESC_VERSION = "Version";
  /**
   * A long open type: newInstance's primitive long arguments are autoboxed to Long, which is the
   * class this open type accepts.
   */
  public static final OpenType TYPE_VERSION = SimpleType.LONG;

  public static final String ATTR_DEPENDENCIES = "dependencies";
  public static final String DESC_DEPENDENCIES = "Dependencies";
  /**
   * Helper.mkArrayType runs during class initialization, so this is not a compile-time constant
   * and must be assigned before the static block at the bottom builds THIS_TYPE. The String[]
   * given to newInstance fills this item.
   */
  public static final OpenType TYPE_DEPENDENCIES = Helper.mkArrayType(1, SimpleType.STRING);

  public static final String ATTR_DEPENDENTS = "dependents";
  public static final String DESC_DEPENDENTS = "Dependents";
  public static final OpenType TYPE_DEPENDENTS = Helper.mkArrayType(1, SimpleType.STRING);

  public static final String ATTR_CREATION_TIME = "creation-time";
  public static final String DESC_CREATION_TIME = "Creation Time";
  public static final OpenType TYPE_CREATION_TIME = SimpleType.LONG;

  public static final String ATTR_CREATION_USER = "creation-user";
  public static final String DESC_CREATION_USER = "Creation User";
  public static final OpenType TYPE_CREATION_USER = SimpleType.STRING;

  public static final String ATTR_LAST_UPDATE_TIME = "last-update-time";
  public static final String DESC_LAST_UPDATE_TIME = "Last Update Time";
  public static final OpenType TYPE_LAST_UPDATE_TIME = SimpleType.LONG;

  public static final String ATTR_LAST_UPDATE_USER = "last-update-user";
  public static final String DESC_LAST_UPDATE_USER = "Last Update user";
  public static final OpenType TYPE_LAST_UPDATE_USER = SimpleType.STRING;

  public static final String ATTR_CONTAINS_SENSITIVE_DATA = "contains-sensitive-data";
  public static final String DESC_CONTAINS_SENSITIVE_DATA = "Contains Sensitive Data?";
  public static final OpenType TYPE_CONTAINS_SENSITIVE_DATA = SimpleType.BOOLEAN;

  public static final String THIS_TYPENAME = "ResourceMetadataType";
  public static final String THIS_DESCRIPTION = "ResourceMetadataType";

  /**
   * Assigned only in the static block at the end of the class, after every TYPE_ field above is
   * set. Static initializers run in textual order, so moving that block higher would hand null
   * open types to the constructor.
   */
  public static final CompositeTypeModel THIS_TYPE; // see clinit

  /**
   * Private, so THIS_TYPE holds the only instance. Entry i of the names, descriptions and types
   * arrays describes one item, so a new item must be added at the same position in all three and
   * in newInstance.
   */
  private ResourceMetadataType() throws OpenDataException {
    super(THIS_TYPENAME, THIS_DESCRIPTION,
      new String[] { ATTR_REF,
                     ATTR_VERSION,
                     ATTR_DEPENDENCIES,
                     ATTR_DEPENDENTS,
                     ATTR_CREATION_TIME,
                     ATTR_CREATION_USER,
                     ATTR_LAST_UPDATE_TIME,
                     ATTR_LAST_UPDATE_USER,
                     ATTR_CONTAINS_SENSITIVE_DATA
      },
      new String[] { DESC_REF,
                     DESC_VERSION,
                     DESC_DEPENDENCIES,
                     DESC_DEPENDENTS,
                     DESC_CREATION_TIME,
                     DESC_CREATION_USER,
                     DESC_LAST_UPDATE_TIME,
                     DESC_LAST_UPDATE_USER,
                     DESC_CONTAINS_SENSITIVE_DATA
      },
      new OpenType[] { TYPE_REF,
                       TYPE_VERSION,
                       TYPE_DEPENDENCIES,
                       TYPE_DEPENDENTS,
                       TYPE_CREATION_TIME,
                       TYPE_CREATION_USER,
                       TYPE_LAST_UPDATE_TIME,
                       TYPE_LAST_UPDATE_USER,
                       TYPE_CONTAINS_SENSITIVE_DATA
      }
    );
  }

  /**
   * Returns a new CompositeData on each call. The values array must line up with the names array
   * one by one; for example, the fifth name, creation-time, takes creationTime. A name the type
   * lacks, or a value of the wrong class such as an Integer where Long is required, makes
   * CompositeDataSupport throw OpenDataException.
   */
  public static CompositeData newInstance(final String ref,
                                          final long version,
                                          final String[] dependencies,
                                          final String[] dependents,
                                          final long creationTime,
                                          final String creationUser,
                                          final long lastUpdateTime,
                                          final String lastUpdateUser,
                                          final boolean containsSensitiveData)
                                   throws OpenDataException {


    return new CompositeDataSupport(THIS_TYPE.getCompositeType(),
                                    new String[] { ATTR_REF,
                                                   ATTR_VERSION,
                                                   ATTR_DEPENDENCIES,
                                                   ATTR_DEPENDENTS,
                                                   ATTR_CREATION_TIME,
                                                   ATTR_CREATION_USER,
                                                   ATTR_LAST_UPDATE_TIME,
                                                   ATTR_LAST_UPDATE_USER,
                                                   ATTR_CONTAINS_SENSITIVE_DATA
                                    },
                                    new Object[] { ref,
                                                   version,
                                                   dependencies,
                                                   dependents,
                                                   creationTime,
                                                   creationUser,
                                                   lastUpdateTime,
                                                   lastUpdateUser,
                                                   containsSensitiveData
                                    }
    );
  }

  static {
    // A static initializer cannot throw the checked OpenDataException, so it is rethrown
    // unchecked. The JVM then reports ExceptionInInitializerError, and later uses of the class
    // fail.
    try {
      THIS_TYPE = new ResourceMetadataType();
    } catch (OpenDataException ode) {
      throw new RuntimeException();
    }
  }
}
