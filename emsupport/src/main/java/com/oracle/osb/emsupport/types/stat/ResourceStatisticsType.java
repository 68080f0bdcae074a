/*
 * Wraps per-server statistics rows into one JMX composite value with a single tabular item. The
 * table type is built from ServerStatisticsType's composite type, indexed by server name. The
 * shared THIS_TYPE is created at class load after that table type exists. Callers either pass a
 * ready table, or pass a collection of server rows that the second newInstance copies into a fresh
 * table before delegating to the first.
 */
package com.oracle.osb.emsupport.types.stat;

import com.oracle.osb.emsupport.types.CompositeTypeModel;
import com.oracle.osb.emsupport.types.Helper;

import java.util.Collection;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

public class ResourceStatisticsType extends CompositeTypeModel {
    public static final String ATTR_SERVER_STATISTICS = "server-statistics";
    public static final String DESC_SERVER_STATISTICS = "Server Statistics";
    /**
     * Rows are keyed by server name. A table holds at most one row per server.
     */
    public static final TabularType TYPE_SERVER_STATISTICS =
        Helper.mkTabularType(ServerStatisticsType.THIS_TYPE.getCompositeType(), new String[] {ServerStatisticsType.ATTR_SERVER_NAME});

        public static final String THIS_TYPENAME = "ResourceStatisticsType";
        public static final String THIS_DESCRIPTION = "ResourceStatisticsType";
        public static final CompositeTypeModel THIS_TYPE;
        static {
            try {
               THIS_TYPE = new ResourceStatisticsType();
            } catch (final OpenDataException e) {
                throw new RuntimeException();
            }
        }

        private ResourceStatisticsType() throws OpenDataException {
            super(  THIS_TYPENAME, THIS_DESCRIPTION,
                    new String[] {ATTR_SERVER_STATISTICS},
                    new String[] {DESC_SERVER_STATISTICS},
                    new OpenType[] {TYPE_SERVER_STATISTICS}
                  );
        }

        /**
         * The table must match TYPE_SERVER_STATISTICS; otherwise CompositeDataSupport throws
         * OpenDataException.
         */
        public static CompositeData newInstance(TabularData serverStatistics) throws OpenDataException {
            return new CompositeDataSupport(
                    THIS_TYPE.getCompositeType(),
                    new String[] {ATTR_SERVER_STATISTICS} ,
                    new Object[] {serverStatistics});
        }

        /**
         * An empty collection yields an empty table. Rows are indexed by server name, so
         * TabularDataSupport.put throws KeyAlreadyExistsException when two rows share a server
         * name. It throws InvalidOpenTypeException when a row's composite type differs from the
         * table's row type.
         */
        public static CompositeData newInstance(Collection<CompositeData> serverStatistics) throws OpenDataException {
            TabularData serverStatisticsTable = new TabularDataSupport(TYPE_SERVER_STATISTICS);
            for (CompositeData serverStatistic : serverStatistics)
                serverStatisticsTable.put(serverStatistic);
            return newInstance(serverStatisticsTable);
        }
}
