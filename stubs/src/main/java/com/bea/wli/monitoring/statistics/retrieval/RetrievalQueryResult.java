// Stand-in for the host server's statistics query result: a row of values for each resource.
package com.bea.wli.monitoring.statistics.retrieval;

import com.bea.wli.config.Ref;
import com.bea.wli.monitoring.statistics.NonQualifiedValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrievalQueryResult {

    /**
     * Value i is that of the query's statistic i, or null when no sample fell in the query.
     */
    public static class Row {
        private final List<NonQualifiedValue> values;

        public Row(List<NonQualifiedValue> values) {
            this.values = values;
        }

        public NonQualifiedValue getValue(int i) {
            return values.get(i);
        }
    }

    private final Map<Ref, Row> rows = new HashMap<Ref, Row>();

    public void putRow(Ref ref, Row row) {
        rows.put(ref, row);
    }

    public Row getRow(Ref ref) {
        return rows.get(ref);
    }
}
