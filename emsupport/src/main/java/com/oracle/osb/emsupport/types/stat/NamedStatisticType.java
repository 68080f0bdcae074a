/*
 * Describes the JMX open type for one named statistic and builds values of it. A single shared
 * CompositeTypeModel is created at class load with three items: a string name and two composite
 * values that reuse StatisticValueType's composite type, one for cumulative figures and one for
 * the last aggregation interval. newInstance pairs the same three item names with the caller's
 * values, so each result conforms to THIS_TYPE.getCompositeType().
 */
package com.oracle.osb.emsupport.types.stat;

import com.oracle.osb.emsupport.types.CompositeTypeModel;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class NamedStatisticType extends CompositeTypeModel {
    public static final String         ATTR_STAT_NAME = "stat-name";
    public static final String         DESC_STAT_NAME = "Statistic name";
    public static final OpenType       TYPE_STAT_NAME = SimpleType.STRING;
    public static final String         ATTR_STAT_CUMULATIVE = "stat-cumulative";
    public static final String         DESC_STAT_CUMULATIVE = "Cumulative statistics";
    /**
     * Both statistic items share one composite type, so a value built for the cumulative slot also
     * fits the last-interval slot.
     */
    public static final OpenType       TYPE_STAT_CUMULATIVE = StatisticValueType.THIS_TYPE.getCompositeType();
    public static final String         ATTR_STAT_LAST_AI = "stat-last-ai";
    public static final String         DESC_STAT_LAST_AI = "Statistics for last aggregation interval";
    public static final OpenType       TYPE_STAT_LAST_AI = StatisticValueType.THIS_TYPE.getCompositeType();

    public static final String THIS_TYPENAME = "NamedStatisticType";
    public static final String THIS_DESCRIPTION = "NamedStatisticType";
    public static final CompositeTypeModel THIS_TYPE;
    static {
        try {
           THIS_TYPE = new NamedStatisticType();
        } catch (final OpenDataException e) {
            throw new RuntimeException();
        }
    }

    private NamedStatisticType() throws OpenDataException {
        super(  THIS_TYPENAME, THIS_DESCRIPTION,
                new String[] {ATTR_STAT_NAME, ATTR_STAT_CUMULATIVE, ATTR_STAT_LAST_AI},
                new String[] {DESC_STAT_NAME, DESC_STAT_CUMULATIVE, DESC_STAT_LAST_AI},
                new OpenType[] {TYPE_STAT_NAME, TYPE_STAT_CUMULATIVE, TYPE_STAT_LAST_AI}
              );
    }

    /**
     * CompositeDataSupport throws OpenDataException when a value does not fit its item type, for
     * example a statCumulative built from a different composite type.
     */
    public static CompositeData newInstance(String statName, CompositeData statCumulative, CompositeData statLastAI) throws OpenDataException {
        return new CompositeDataSupport(
                THIS_TYPE.getCompositeType(),
                new String[] {ATTR_STAT_NAME, ATTR_STAT_CUMULATIVE, ATTR_STAT_LAST_AI} ,
                new Object[] {statName, statCumulative, statLastAI});
    }

}
