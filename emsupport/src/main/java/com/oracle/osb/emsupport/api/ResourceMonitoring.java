/*
 * Reports monitoring state and runtime statistics for one service resource as JMX open data.
 * Enablement and monitoring settings come from the service definition held by the ConfigService;
 * statistics come from the StatisticsRetrieverMBean found on the domain's aggregation server.
 * getStatistics checks the global and per-service monitoring switches. It then builds one
 * server-statistics entry per runtime server, plus a cluster-wide entry when there are several
 * servers. Each entry pairs two retrieval queries per statistic: one read as cumulative values,
 * the other using the service's aggregation interval.
 */
package com.oracle.osb.emsupport.api;

import com.bea.alsb.platform.PlatformFactory;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.domain.config.OperationalSettings;
import com.bea.wli.monitoring.StatisticType;
import com.bea.wli.monitoring.statistics.NonQualifiedStatDescriptor;
import com.bea.wli.monitoring.statistics.NonQualifiedValue;
import com.bea.wli.monitoring.statistics.ResourceStatInfo;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQuery;
import com.bea.wli.monitoring.statistics.retrieval.RetrievalQueryResult;
import com.bea.wli.sb.management.monitoring.StatisticsRetrieverMBean;
import com.bea.wli.sb.resources.globaloperations.GlobalOperationsRepository;
import com.bea.wli.sb.services.ServiceDefinition;
import com.oracle.osb.emsupport.impl.ServiceHelper;
import com.oracle.osb.emsupport.types.stat.NamedStatisticType;
import com.oracle.osb.emsupport.types.stat.ResourceStatisticsType;
import com.oracle.osb.emsupport.types.stat.ServerStatisticsType;
import com.oracle.osb.emsupport.types.stat.StatisticValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/**
 * Monitoring information for a resource
 * 
 * An intances of this class represents a resource with a given Ref
 */
public class ResourceMonitoring implements ResourceMonitoringMBean {
  private final ConfigService configService;
  private final Ref ref;

  public ResourceMonitoring(final ConfigService configService, final Ref ref) {
    this.configService = configService;
    this.ref = ref;
  }

  public String getName() {
    return this.ref.getGlobalName();
  }

  /**
   * The resource data is cast to ServiceDefinition, so this works only for refs whose data is a
   * ServiceDefinition; others fail with ClassCastException.
   */
  public boolean isMonitoringEnabled() throws Exception {
    final ServiceDefinition def = (ServiceDefinition)
            this.configService.getConfigContext(null).getResourceData(this.ref, false);

    return isMonitoringEnabled(def);
  }

  public CompositeData getMonitoringConfiguration() throws Exception {
    final ServiceDefinition def = (ServiceDefinition)
            this.configService.getConfigContext(null).getResourceData(this.ref, false);

    return ServiceHelper.getMonitoringConfiguration(def);
  }

  public CompositeData getStatistics() throws Exception {
    // The global switch is checked first, so with monitoring off domain-wide null is returned
    // without loading the service definition.
    if(!isGlobalMonitoringEnabled(this.configService)) {
      return null;
    }

    final ServiceDefinition def = (ServiceDefinition)
            this.configService.getConfigContext(null).getResourceData(this.ref, false);

    // Null also signals a service with no monitoring section or with monitoring disabled, so
    // callers must handle null.
    if(!isMonitoringEnabled(def)) {
      return null;
    }
    
    final StatisticsRetrieverMBean mbean = getStatMBean();
    final ResourceStatInfo info = mbean.getStatInfo(this.ref);
    
    // Uses the service's configured aggregation interval, or -1 when there is no monitoring
    // section or no interval set; the value becomes the interval of the second query in
    // getServerStatistics.
    final long serviceAI = 
            def.getCoreEntry().getMonitoring() != null && def.getCoreEntry().getMonitoring().isSetAggregationInterval() ? 
                    def.getCoreEntry().getMonitoring().getAggregationInterval() : -1;
            
    final List<CompositeData> serverStatistics = new ArrayList<CompositeData>();
    
    final Set<String> aggregatedServers = getAggregatedServers();

    // Example: runtime servers A and B give entries for A, B and then the null-named aggregate,
    // three in all, while a single server gives just one entry because its aggregate would repeat
    // it.
    for(String serverName:aggregatedServers) {
      serverStatistics.add(getServerStatistics(this.ref, info, serverName, serviceAI));
    }

    // a null server name yields the statistics across all servers
    if(aggregatedServers.size() > 1) {
      serverStatistics.add(getServerStatistics(this.ref, info, null, serviceAI));
    }

    return ResourceStatisticsType.newInstance(serverStatistics);
  }

  /**
   * A missing monitoring section counts as disabled rather than causing a NullPointerException.
   */
  private boolean isMonitoringEnabled(final ServiceDefinition def) {
      return def.getCoreEntry().getMonitoring() != null && def.getCoreEntry().getMonitoring().getIsEnabled();
    }

  private CompositeData getServerStatistics(
          final Ref ref, 
          final ResourceStatInfo info, 
          final String serverName,
          final long serviceAI) throws Exception {

    final List<String> statNames = new ArrayList<String>();
    for(NonQualifiedStatDescriptor desc:info.getStatDescriptors()) {
      // Status statistics are skipped for the aggregate entry, so status values appear only in
      // per-server entries.
      if(serverName == null && desc.getType() == StatisticType.STATUS) {
        continue;
      }

      if(hideStat(desc.getStatName())) {
      }
      
      statNames.add(desc.getStatName());
    }

    // retainAll keeps descriptor order but drops statistics that are not enabled, so the list may
    // end up empty.
    statNames.retainAll(info.getEnabledStats());
    
    // A null server set puts no server restriction on the queries; otherwise they cover just the
    // named server.
    final Set<String> servers = serverName == null ? null : Collections.singleton(serverName);
    
    final StatisticsRetrieverMBean statRetrieverMBean = getStatMBean();

    // The first query passes Long.MAX_VALUE as the interval and its row is kept as the cumulative
    // values; the second query passes serviceAI.
    RetrievalQuery query = new RetrievalQuery(Collections.singletonList(ref), statNames, servers, Long.MAX_VALUE, null, null);
    RetrievalQueryResult queryResult = statRetrieverMBean.retrieveStats(query);
    RetrievalQueryResult.Row rowForCumulative = queryResult.getRow(ref);

    query = new RetrievalQuery(Collections.singletonList(ref), statNames, servers, serviceAI, null, null);
    queryResult = statRetrieverMBean.retrieveStats(query);
    RetrievalQueryResult.Row rowForServiceAI = queryResult.getRow(ref);

    List<CompositeData> namedStatistics = new ArrayList<CompositeData>();

    // Row values are read by position, so index i must match statNames order in both rows; each
    // name yields one named statistic holding both values.
    for (int i = 0; i < statNames.size(); ++i) {
      CompositeData statCumulative = getStatisticValue(rowForCumulative.getValue(i));
      CompositeData statLastAI = getStatisticValue(rowForServiceAI.getValue(i));

      CompositeData namedStat = NamedStatisticType.newInstance(statNames.get(i),statCumulative, statLastAI);
      
      namedStatistics.add(namedStat);
    }

    return ServerStatisticsType.newInstance(serverName, namedStatistics);
  }

  // TODO: identify stats that should be hidden
  private static boolean hideStat(final String statName) {
    return false;
  }
  
  /**
   * Converts by runtime subtype; a null or unrecognized value yields null, which is passed on as
   * is.
   */
  private static CompositeData getStatisticValue(NonQualifiedValue val) throws OpenDataException {
    if (val instanceof NonQualifiedValue.CountValue) {
      NonQualifiedValue.CountValue count = (NonQualifiedValue.CountValue) val;
      return StatisticValueType.newInstance_Count(count.getCount());
    }
    else if (val instanceof NonQualifiedValue.IntervalValue) {
      NonQualifiedValue.IntervalValue interval = (NonQualifiedValue.IntervalValue) val;
      return StatisticValueType.newInstance_Interval(interval.getCount(), interval.getMin(), interval.getMax(), interval.getSum());
    }
    else if (val instanceof NonQualifiedValue.StatusValue) {
      NonQualifiedValue.StatusValue status = (NonQualifiedValue.StatusValue) val;
      return StatisticValueType.newInstance_Status(status.getCurrentStatus());
    }

    return null;
  }

  /**
   * The MBean is looked up afresh on each call, and getStatistics and getServerStatistics each
   * perform their own lookup.
   */
  private static StatisticsRetrieverMBean getStatMBean() throws Exception {
    final ObjectName objectName = new ObjectName(StatisticsRetrieverMBean.OBJECT_NAME);
    return (StatisticsRetrieverMBean) PlatformFactory.get().getDomainConfiguration().getAggregationServer().lookupMBean(objectName, StatisticsRetrieverMBean.class);
  }

  /**
   * Reads the monitoring flag from the global operational settings resource, the same resource
   * ResourceConfiguration reads for global operations.
   */
  private static boolean isGlobalMonitoringEnabled(final ConfigService configService) throws Exception {
    final Ref ref = GlobalOperationsRepository.CONFIG_REF;
    final OperationalSettings ops = (OperationalSettings)configService.getConfigContext(null).getResourceData(ref, false);
    
    return ops.getMonitoring();
  }
  
  /**
   * These names drive the per-server entries built in getStatistics.
   */
  private static Set<String> getAggregatedServers() {
    return  PlatformFactory.get().getDomainConfiguration().getRuntimeServerNames();
  }
  
}
