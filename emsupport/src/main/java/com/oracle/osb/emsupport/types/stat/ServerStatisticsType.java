/*
 * Defines the open MBean composite type for one server's statistics, a server-name string plus a
 * table of named statistics keyed by stat name, and builds instances of it. The composite type is
 * created once in the static initializer, and both newInstance methods wrap their values with
 * CompositeDataSupport. The collection overload first gathers rows into a new TabularDataSupport
 * of TYPE_STATISTICS, then hands it to the table overload. ResourceStatisticsType nests these
 * composites as rows keyed by server-name.
 */
package com.oracle.osb.emsupport.types.stat;

import com.oracle.osb.emsupport.types.CompositeTypeModel;
import com.oracle.osb.emsupport.types.Helper;

import java.util.Collection;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

public class ServerStatisticsType extends CompositeTypeModel {
    public static final String ATTR_SERVER_NAME = "server-name";
    public static final String DESC_SERVER_NAME = "Server name";
    public static final OpenType TYPE_SERVER_NAME = SimpleType.STRING;

    public static final String ATTR_STATISTICS = "statistics";
    public static final String DESC_STATISTICS = "Statistics";
    /**
     * Keying on the stat name means a table holds at most one row per statistic name.
     */
    public static final TabularType TYPE_STATISTICS =
        Helper.mkTabularType(NamedStatisticType.THIS_TYPE.getCompositeType(), new String[] {NamedStatisticType.ATTR_STAT_NAME});

    public static final String THIS_TYPENAME = "ServerStatisticsType";
    public static final String THIS_DESCRIPTION = "ServerStatisticsType";
    /**
     * Loading this class first builds NamedStatisticType and StatisticValueType through
     * TYPE_STATISTICS.
     */
    public static final CompositeTypeModel THIS_TYPE;
    static {
        try {
           THIS_TYPE = new ServerStatisticsType();
        } catch (final OpenDataException e) {
            // Static initializers cannot throw checked exceptions, so a failure here surfaces as
            // an unchecked error while the class loads.
            throw new RuntimeException();
        }
    }

    private ServerStatisticsType() throws OpenDataException {
        // The names, descriptions and open types are parallel arrays, so entry i of each describes
        // the same item and their order must match.
        super(  THIS_TYPENAME, THIS_DESCRIPTION,
                new String[] {ATTR_SERVER_NAME, ATTR_STATISTICS},
                new String[] {DESC_SERVER_NAME, DESC_STATISTICS},
                new OpenType[] {TYPE_SERVER_NAME, TYPE_STATISTICS}
              );
    }

    /**
     * The table must have exactly TYPE_STATISTICS as its type, or OpenDataException follows.
     */
    public static CompositeData newInstance(String serverName, TabularData statistics) throws OpenDataException {
        // Values are matched to names by position, so serverName must stay first and the table
        // second.
        return new CompositeDataSupport(
                THIS_TYPE.getCompositeType(),
                new String[] {ATTR_SERVER_NAME, ATTR_STATISTICS} ,
                new Object[] {serverName, statistics});
    }

    /**
     * An empty collection yields a server with an empty statistics table. A null row, a wrong row
     * type or a repeated stat name makes put throw and aborts the whole call.
     */
    public static CompositeData newInstance(String serverName, Collection<CompositeData> namedStatistics) throws OpenDataException {
        // Each call builds a fresh table, so rows from separate calls are never shared.
        TabularData statisticsTable = new TabularDataSupport(TYPE_STATISTICS);
        for (CompositeData namedStatistic : namedStatistics)
            statisticsTable.put(namedStatistic);
        return newInstance(serverName, statisticsTable);
    }


}
