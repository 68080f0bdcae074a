/*
 * Holds the single composite open type for monitoring configuration, with a boolean enabled flag
 * and a long aggregation interval. The type is created once in the static block as THIS_TYPE, and
 * the private constructor leaves that as the only instance. newInstance packs the two values into
 * CompositeData of that type, keyed by the same item names the constructor declares.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class MonitoringConfigurationType extends CompositeTypeModel {
  // Monitoring enabled
  public static final String ATTR_MONITORING_ENABLED = "monitoring-enabled";
  public static final String DESC_MONITORING_ENABLED = "Monitoring enabled";
  public static final OpenType TYPE_MONITORING_ENABLED = SimpleType.BOOLEAN;

  // Aggregation Interval
  public static final String ATTR_AGGREGATION_INTERVAL = "aggregation-interval";
  public static final String DESC_AGGREGATION_INTERVAL = "Aggregation interval";
  // No unit or range check is made anywhere here, so zero or negative intervals are stored as
  // given.
  public static final OpenType TYPE_AGGREGATION_INTERVAL = SimpleType.LONG;

  // Index 0 of each array is monitoring-enabled and index 1 is aggregation-interval, so adding an
  // item means extending all three arrays at one index and updating newInstance as well.
  private MonitoringConfigurationType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_MONITORING_ENABLED,
        ATTR_AGGREGATION_INTERVAL,
      },
      new String[] {
        DESC_MONITORING_ENABLED,
        DESC_AGGREGATION_INTERVAL,
      },
      new OpenType[] {
        TYPE_MONITORING_ENABLED,
        TYPE_AGGREGATION_INTERVAL,
      }
    );
  }

  public static final String THIS_TYPENAME = "MonitoringConfigurationType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new MonitoringConfigurationType();
    } catch(OpenDataException e) {
      // A failure surfaces as ExceptionInInitializerError the first time the class is used.
      throw new RuntimeException();
    }
  }

  // The long is boxed to Long to match SimpleType.LONG, and an int argument widens first, so
  // newInstance(true, 5) stores 5L.
  public static CompositeData newInstance(
    boolean monitoringEnabled,
    long aggregationInterval
  ) throws OpenDataException {
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      new String[] {
        ATTR_MONITORING_ENABLED,
        ATTR_AGGREGATION_INTERVAL,
      },
      new Object[] {
        monitoringEnabled,
        aggregationInterval,
      }
    );
  }

}
