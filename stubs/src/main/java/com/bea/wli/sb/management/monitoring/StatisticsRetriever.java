// Stand-in for the host server's statistics retriever, fed from a domain folder's statistics file,
// read on each call. Each line is a sample, "<server> <global-name> <stat-name>
// <count|interval|status> <value> [<minutes-ago>]" (minutes-ago 0 when left out),
// "disabled <global-name> <stat-name>", or a comment that starts with '#'.
package com.bea.wli.sb.management.monitoring;

import com.bea.wli.config.Ref;
import com.bea.wli.monitoring.StatisticType;
import com.bea.wli.monitoring.statistics.NonQualifiedStatDescriptor;
import com.bea.wli.monitoring.statistics.NonQualifiedValue;
import com.bea.wli.monitoring.statistics.ResourceStatInfo;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQuery;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQueryResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StatisticsRetriever implements StatisticsRetrieverMBean {
    private static final String DISABLED = "disabled";

    private final Path file;

    public StatisticsRetriever(Path file) {
        this.file = file;
    }

    /**
     * A descriptor for each statistic that the file samples for the resource, in the order of
     * their first samples; the enabled ones are those without a disabled line.
     */
    public ResourceStatInfo getStatInfo(Ref ref) throws IOException {
        final Map<String, NonQualifiedStatDescriptor> descriptors = new LinkedHashMap<String, NonQualifiedStatDescriptor>();
        final Set<String> disabled = new HashSet<String>();
        for (String[] fields : lines()) {
            if (!fields[1].equals(ref.getGlobalName())) {
                continue;
            }
            if (DISABLED.equals(fields[0])) {
                disabled.add(fields[2]);
            } else {
                descriptors.putIfAbsent(fields[2], new NonQualifiedStatDescriptor(fields[2], type(fields)));
            }
        }
        final Set<String> enabled = new LinkedHashSet<String>(descriptors.keySet());
        enabled.removeAll(disabled);
        return new ResourceStatInfo(new ArrayList<NonQualifiedStatDescriptor>(descriptors.values()), enabled);
    }

    /**
     * Each value sums up the samples that fall in the query: a count is their sum, an interval
     * their number, minimum, maximum and sum, a status the newest one.
     */
    public RetrievalQueryResult retrieveStats(RetrievalQuery query) throws IOException {
        final List<String[]> lines = lines();
        final RetrievalQueryResult result = new RetrievalQueryResult();
        for (Ref ref : query.getRefs()) {
            final List<NonQualifiedValue> values = new ArrayList<NonQualifiedValue>();
            for (String statName : query.getStatNames()) {
                StatisticType type = null;
                long count = 0, min = Long.MAX_VALUE, max = Long.MIN_VALUE, sum = 0, status = 0, newest = Long.MAX_VALUE;
                for (String[] fields : lines) {
                    if (DISABLED.equals(fields[0]) || !fields[1].equals(ref.getGlobalName()) || !fields[2].equals(statName)
                            || query.getServers() != null && !query.getServers().contains(fields[0])
                            || minutesAgo(fields) >= query.getInterval()) {
                        continue;
                    }
                    final long value = Long.parseLong(fields[4]);
                    type = type(fields);
                    ++count;
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                    sum += value;
                    if (minutesAgo(fields) < newest) {
                        newest = minutesAgo(fields);
                        status = value;
                    }
                }
                values.add(type == null ? null
                        : type == StatisticType.COUNT ? new NonQualifiedValue.CountValue(sum)
                        : type == StatisticType.INTERVAL ? new NonQualifiedValue.IntervalValue(count, min, max, sum)
                        : new NonQualifiedValue.StatusValue(status));
            }
            result.putRow(ref, new RetrievalQueryResult.Row(values));
        }
        return result;
    }

    private List<String[]> lines() throws IOException {
        final List<String[]> lines = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                lines.add(line.trim().split("\\s+"));
            }
        }
        return lines;
    }

    private static StatisticType type(String[] fields) {
        return StatisticType.valueOf(fields[3].toUpperCase(Locale.ROOT));
    }

    private static long minutesAgo(String[] fields) {
        return fields.length > 5 ? Long.parseLong(fields[5]) : 0;
    }
}
