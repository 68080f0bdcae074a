// Stand-in for the host server's statistics retriever MBean interface.
package com.bea.wli.sb.management.monitoring;

import com.bea.wli.config.Ref;
import com.bea.wli.monitoring.statistics.ResourceStatInfo;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQuery;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQueryResult;

public interface StatisticsRetrieverMBean {
    String OBJECT_NAME = "host.stub:Name=StatisticsRetriever,Type=StatisticsRetrieverMBean";

    ResourceStatInfo getStatInfo(Ref ref) throws Exception;

    RetrievalQueryResult retrieveStats(RetrievalQuery query) throws Exception;
}
