// Stand-in for the host server's statistics query: which statistics of which resources, over
// which servers (null: all) and over the samples fewer than interval minutes old
// (Long.MAX_VALUE: all).
package com.bea.wli.monitoring.statistics.retrieval;

import com.bea.wli.config.Ref;

import java.util.List;
import java.util.Set;

public class RetrievalQuery {
    private final List<Ref> refs;
    private final List<String> statNames;
    private final Set<String> servers;
    private final long interval;

    /**
     * The last two arguments mean nothing to this stand-in.
     */
    public RetrievalQuery(List<Ref> refs, List<String> statNames, Set<String> servers, long interval,
            Object option1, Object option2) {
        this.refs = refs;
        this.statNames = statNames;
        this.servers = servers;
        this.interval = interval;
    }

    public List<Ref> getRefs() {
        return refs;
    }

    public List<String> getStatNames() {
        return statNames;
    }

    public Set<String> getServers() {
        return servers;
    }

    public long getInterval() {
        return interval;
    }
}
