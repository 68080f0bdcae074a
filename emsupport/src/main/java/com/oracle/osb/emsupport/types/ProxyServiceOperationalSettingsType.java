/*
 * Builds the composite open type for a proxy service's operational settings: the items supplied by
 * CommonOperationalSettingsType plus one boolean for pipeline tracing. The single type is created
 * in the static block as THIS_TYPE. newInstance asks CommonOperationalSettingsType.getValueMap for
 * the inherited values and adds pipeline-tracing-enabled. It then merges the two maps and wraps
 * them in CompositeData of THIS_TYPE.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public final class ProxyServiceOperationalSettingsType extends CommonOperationalSettingsType {
  // Pipeline tracing enabled
  public static final String ATTR_PIPELINE_TRACING_ENABLED = "pipeline-tracing-enabled";
  public static final String DESC_PIPELINE_TRACING_ENABLED = "Pipeline tracing enabled";
  public static final OpenType TYPE_PIPELINE_TRACING_ENABLED = SimpleType.BOOLEAN;


  // This map is passed to the parent constructor and is empty here. It is declared above the
  // static block because it is not a compile-time constant; declared below, it would still be null
  // when the constructor runs.
  public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();

  private ProxyServiceOperationalSettingsType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_PIPELINE_TRACING_ENABLED,
      },
      new String[] {
        DESC_PIPELINE_TRACING_ENABLED,
      },
      new OpenType[] {
        TYPE_PIPELINE_TRACING_ENABLED,
      },
      ABSTRACT_TYPES
    );
  }

  public static final String THIS_TYPENAME = "ProxyServiceOperationalSettingsType";
  public static final String THIS_DESCRIPTION = "Operational Settings for Proxy Service";
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new ProxyServiceOperationalSettingsType();
    } catch(OpenDataException e) {
      // The OpenDataException becomes an unchecked exception, so a bad item definition fails class
      // initialization rather than some later call.
      throw new RuntimeException();
    }
  }


  // Parameters are listed inherited first, then this type's own, and because values are keyed by
  // item name the order of entries in the merged map does not matter.
  public static CompositeData newInstance(
    // Inherited
    boolean enabled,
    CompositeData monitoringConfiguration,
    boolean slaAlertingEnabled,
    CompositeData messageTracingConfiguration,

    // This-type specific data
    boolean pipelineTracingEnabled
  ) throws OpenDataException {
    Map<String, Object> parentValueMap = CommonOperationalSettingsType.getValueMap(
      enabled,
      monitoringConfiguration,
      slaAlertingEnabled,
      messageTracingConfiguration
    );

    Map<String, Object> thisValueMap = Helper.mkmap(
      new String[] {
        ATTR_PIPELINE_TRACING_ENABLED,
      },
      new Object[] {
        pipelineTracingEnabled,
      }
    );

    // If the merged keys do not match THIS_TYPE's items exactly, for example when an inherited
    // item is missing, CompositeDataSupport throws OpenDataException.
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      Helper.merge(parentValueMap, thisValueMap)
    );
  }
}
