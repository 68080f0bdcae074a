/*
 * Describes one statistic value as an open MBean composite: a stat-type string naming its kind and
 * a one-dimensional array of Long components whose layout depends on that kind. The composite type
 * is built once in the static initializer. Each of the three factory methods fills a fresh Long
 * array at the index constants for its kind, then pairs it with the matching stat-type string.
 */
package com.oracle.osb.emsupport.types.stat;

import com.oracle.osb.emsupport.types.CompositeTypeModel;
import com.oracle.osb.emsupport.types.Helper;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class StatisticValueType extends CompositeTypeModel {
    public static final String ATTR_STAT_TYPE = "stat-type";
    public static final String DESC_STAT_TYPE = "Statistic Type";
    public static final OpenType TYPE_STAT_TYPE = SimpleType.STRING;

    public static final String ATTR_COMPONENTS = "components";
    public static final String DESC_COMPONENTS = "Components";
    /**
     * The factories build a Long[] for this item, which suits an array of SimpleType.LONG; a
     * primitive long[] would not match that type.
     */
    public static final OpenType TYPE_COMPONENTS =
        Helper.mkArrayType(1, SimpleType.LONG);

    public static final String THIS_TYPENAME = "StatisticValueType";
    public static final String THIS_DESCRIPTION = "StatisticValueType";
    public static final CompositeTypeModel THIS_TYPE;
    static {
        try {
           THIS_TYPE = new StatisticValueType();
        } catch (final OpenDataException e) {
            // Every factory below reads THIS_TYPE, so none of them can run unless this initializer
            // succeeded.
            throw new RuntimeException();
        }
    }

    /**
     * The stat-type value tells a reader which component layout below applies.
     */
    public static final String COUNT_STATISTIC_TYPE = "Count";
    public static final String INTERVAL_STATISTIC_TYPE = "Interval";
    public static final String STATUS_STATISTIC_TYPE = "Status";

    /**
     * These are component positions per stat type. Count and Status arrays hold one element;
     * Interval arrays hold four.
     */
    public static final int COUNT_STAT_COUNT_COMPONENT_INDEX = 0;
    /**
     * Interval also keeps its count at index 0, so Count and Interval values both hold their count
     * in the first slot.
     */
    public static final int INTERVAL_STAT_COUNT_COMPONENT_INDEX = 0;
    public static final int INTERVAL_STAT_MIN_COMPONENT_INDEX = 1;
    public static final int INTERVAL_STAT_MAX_COMPONENT_INDEX = 2;
    public static final int INTERVAL_STAT_SUM_COMPONENT_INDEX = 3;
    public static final int STATUS_STAT_CURRENTSTATUS_COMPONENT_INDEX = 0;

    /**
     * The item order here, stat-type then components, is the order each factory uses for its name
     * and value arrays.
     */
    private StatisticValueType() throws OpenDataException {
        super(  THIS_TYPENAME, THIS_DESCRIPTION,
                new String[] {ATTR_STAT_TYPE, ATTR_COMPONENTS},
                new String[] {DESC_STAT_TYPE, DESC_COMPONENTS},
                new OpenType[] {TYPE_STAT_TYPE, TYPE_COMPONENTS}
                );
    }

    /**
     * Produces a single-element array at COUNT_STAT_COUNT_COMPONENT_INDEX.
     */
    public static CompositeData newInstance_Count(long count) throws OpenDataException {
        // The long argument is autoboxed to Long when it is stored.
        Long[] components = new Long[1];
        components[COUNT_STAT_COUNT_COMPONENT_INDEX] = count;
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(),
                new String[] {ATTR_STAT_TYPE, ATTR_COMPONENTS},
                new Object[] {COUNT_STATISTIC_TYPE, components});
    }

    /**
     * For count 3,
     * min 5, max 20 and sum 40 the result is stat-type "Interval" with components [3, 5, 20, 40].
     * Nothing checks that min, max and sum agree.
     */
    public static CompositeData newInstance_Interval(long count, long min, long max,  long sum) throws OpenDataException {
        // The size of 4 has to cover the highest interval index, INTERVAL_STAT_SUM_COMPONENT_INDEX
        // = 3, so adding an index means growing this array.
        Long[] components = new Long[4];
        components[INTERVAL_STAT_COUNT_COMPONENT_INDEX] = count;
        components[INTERVAL_STAT_MIN_COMPONENT_INDEX] = min;
        components[INTERVAL_STAT_MAX_COMPONENT_INDEX] = max;
        components[INTERVAL_STAT_SUM_COMPONENT_INDEX] = sum;
        // Values line up with names by position, so "Interval" goes first and the components
        // second.
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(),
                new String[] {ATTR_STAT_TYPE, ATTR_COMPONENTS},
                new Object[] {INTERVAL_STATISTIC_TYPE, components});
    }

    /**
     * Produces a single-element array at STATUS_STAT_CURRENTSTATUS_COMPONENT_INDEX.
     */
    public static CompositeData newInstance_Status(long currentStatus) throws OpenDataException {
        // This is the same one-slot layout as Count, so only the stat-type string tells a Status
        // value from a Count value.
        Long[] components = new Long[1];
        components[STATUS_STAT_CURRENTSTATUS_COMPONENT_INDEX] = currentStatus;
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(),
                new String[] {ATTR_STAT_TYPE, ATTR_COMPONENTS},
                new Object[] {STATUS_STATISTIC_TYPE, components});
    }
}
