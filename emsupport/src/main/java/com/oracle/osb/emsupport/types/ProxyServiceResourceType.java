/*
 * Builds the composite open type for a proxy service resource. It takes the items from
 * CommonServiceResourceType and adds an auto-publish flag and the pipeline composite.
 * ABSTRACT_TYPES gives the inherited operational-settings and transport-configuration items their
 * concrete proxy-specific types. The static initializers pull in the pipeline,
 * operational-settings and transport types before THIS_TYPE is built. newInstance merges the
 * inherited values with auto-publish and pipeline into CompositeData.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public final class ProxyServiceResourceType extends CommonServiceResourceType {
  // Auto-Publish flag
  public static final String ATTR_AUTO_PUBLISH = "auto-publish";
  public static final String DESC_AUTO_PUBLISH = "Auto-publish flag";
  public static final OpenType TYPE_AUTO_PUBLISH = SimpleType.BOOLEAN;


  // Pipeline
  public static final String ATTR_PIPELINE = "pipeline";
  public static final String DESC_PIPELINE = "Proxy Pipeline";
  // Reading ProxyServicePipelineType.THIS_TYPE initializes that class, and through it the pipeline
  // element type, before this class's own type is constructed.
  public static final OpenType TYPE_PIPELINE = ProxyServicePipelineType.THIS_TYPE.getCompositeType();


  // These are the concrete types for the operational-settings and transport-configuration item
  // names that come from CommonServiceResourceType, and they feed ABSTRACT_TYPES below.
  public static final OpenType TYPE_OPERATIONAL_SETTINGS =         ProxyServiceOperationalSettingsType.THIS_TYPE.getCompositeType();
  public static final OpenType TYPE_TRANSPORT_CONFIGURATION =      ProxyServiceTransportType.THIS_TYPE.getCompositeType();

  // This map is declared above the static block so that it is set before the constructor reads
  // it.
  public static final Map<String, OpenType> ABSTRACT_TYPES = Helper.mkmap(
    new String[] {
      ATTR_OPERATIONAL_SETTINGS,
      ATTR_TRANSPORT_CONFIGURATION,
    },
    new OpenType[] {
      TYPE_OPERATIONAL_SETTINGS,
      TYPE_TRANSPORT_CONFIGURATION,
    }
  );

  // auto-publish and pipeline are passed as this class's own items, while ABSTRACT_TYPES carries
  // the types for the two inherited item names.
  private ProxyServiceResourceType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_AUTO_PUBLISH,
        ATTR_PIPELINE,
      },
      new String[] {
        DESC_AUTO_PUBLISH,
        DESC_PIPELINE,
      },
      new OpenType[] {
        TYPE_AUTO_PUBLISH,
        TYPE_PIPELINE,
      },
      ABSTRACT_TYPES
    );
  }

  public static final String THIS_TYPENAME = "ProxyServiceResourceType";
  public static final String THIS_DESCRIPTION = "Proxy Service";
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new ProxyServiceResourceType();
    } catch(OpenDataException e) {
      throw new RuntimeException();
    }
  }


  // The parameter order interleaves inherited and own values, but each value is placed by item
  // name, so only the arguments' positions in this signature matter to callers.
  public static CompositeData newInstance(
    // Inherited
    String description,
    String guid,
    String serviceType,

    // This-type specific data
    boolean autoPublish,

    // Inherited
    CompositeData operationalSettings,
    CompositeData transportConfiguration,

    // This-type specific data
    CompositeData pipeline
  ) throws OpenDataException {
    // The inherited map includes the operational settings and transport configuration, which have
    // to be CompositeData of the types in ABSTRACT_TYPES for the final CompositeDataSupport to
    // accept them.
    Map<String, Object> parentValueMap = CommonServiceResourceType.getValueMap(
      description,
      guid,
      serviceType,
      operationalSettings,
      transportConfiguration
    );

    Map<String, Object> thisValueMap = Helper.mkmap(
      new String[] {
        ATTR_AUTO_PUBLISH,
        ATTR_PIPELINE,
      },
      new Object[] {
        autoPublish,
        pipeline,
      }
    );

    // If the merged map lacks an item or holds a value of the wrong type, CompositeDataSupport
    // throws OpenDataException.
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      Helper.merge(parentValueMap, thisValueMap)
    );
  }


}
