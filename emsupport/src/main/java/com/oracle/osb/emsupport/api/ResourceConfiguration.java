/*
 * Builds JMX open-data views of one configuration resource identified by a Ref, reading everything
 * through the ConfigService passed at construction. getMetadata combines the config context's
 * Metadata digest and summary with the ConfigMBean's ResourceMetadata and change history.
 * getConfiguration picks a per-type builder from the ref's type id. The static builders and
 * toArray take all their inputs as arguments, so other classes can call them without an instance,
 * and each call reads fresh data with nothing cached.
 */
package com.oracle.osb.emsupport.api;

import com.bea.wli.config.ChangeRecord;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.domain.config.OperationalSettings;
import com.bea.wli.sb.resources.globaloperations.GlobalOperationsRepository;
import com.bea.wli.sb.uddi.UDDIRegistryEntry;
import com.bea.wli.sb.util.Refs;
import com.oracle.osb.emsupport.impl.ServiceHelper;
import com.oracle.osb.emsupport.types.GlobalOperationalSettingsResourceType;
import com.oracle.osb.emsupport.types.ResourceMetadataType;
import com.oracle.osb.emsupport.types.UDDIResourceType;

import java.util.Collection;
import java.util.List;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

/**
 * Configuration of a resource
 * 
 * An intances of this class represents a resource with a given Ref
 */
public class ResourceConfiguration implements ResourceConfigurationMBean {
  private final ConfigService configService;
  private final Ref ref;

  public ResourceConfiguration(final ConfigService configService, final Ref ref) {
    this.configService = configService;
    this.ref = ref;
  }

  public String getName() {
    return this.ref.getGlobalName();
  }

  public CompositeData getMetadata() throws Exception {
    // The ConfigMBean supplies change history and dependent refs, while the context Metadata
    // supplies the digest (version, last change) and summary (dependencies, sensitive data).
    final ConfigMBean mbean = this.configService.getConfigContext(null).getConfigMBean();
    final Metadata cmd = this.configService.getConfigContext(null).getMetadata(this.ref);
    // The cast assumes the config MBean returns ResourceMetadata for this ref; otherwise a
    // ClassCastException ends the call.
    final ResourceMetadata md = (ResourceMetadata)mbean.getMetadata(this.ref);

    List<ChangeRecord> changes = mbean.getChangeHistory(this.ref, ChangeRecord.ChangeHistoryType.Static, Integer.MAX_VALUE);
    // These initial values are always overwritten by one of the two branches below.
    long creationTime = 0;
    String creationUser = null;
    // diff type 0 marks the record that created the resource
    if(changes.size() != 0 && changes.get(0).getDiff().getDiffType() == 0) {
      creationTime = changes.get(0).getTimestamp().getTime();
      creationUser = changes.get(0).getUser();
    }
    else {
      // Fallback for an empty history or a first record of another diff type; creation and
      // last-change values passed below then come out identical.
      creationTime = cmd.getDigest().getLastChangeTime();
      creationUser = cmd.getDigest().getLastChangeUser();
    }

    // Dependencies come from the summary and dependents from ResourceMetadata; either array may be
    // null, since toArray passes null through.
    return ResourceMetadataType.newInstance(
        this.ref.getGlobalName(), 
        cmd.getDigest().getVersion(), 
        toArray(cmd.getSummary().getDependencies()), 
        toArray(md.getDependentRefs()), 
        creationTime, creationUser, cmd.getDigest().getLastChangeTime(), cmd.getDigest().getLastChangeUser(), 
        cmd.getSummary().hasSensitiveData()
    );
 }
  
 public CompositeData getConfiguration() throws Exception {
   final String typeId = this.ref.getTypeId();
   
   // Dispatch on the ref's type id: global operations, business services, proxy services and UDDI
   // registries have builders, and business and proxy services share ServiceHelper.
   if(Refs.OPERATIONS_REF.equals(typeId)) {
     return getGlobalOperationsConfiguration(this.configService);
   }
   else if("BusinessService".equals(typeId)) {
     return ServiceHelper.getConfiguration(this.configService, this.ref);
   }
   else if("ProxyService".equals(typeId)) {
     return ServiceHelper.getConfiguration(this.configService, this.ref);
   }
   else if("UDDIRegistry".equals(typeId)) {
     return getUDDIConfiguration(this.configService, this.ref);
   }

   // Any other type id, including null, reaches here and fails with IllegalStateException instead
   // of returning null.
   throw new IllegalStateException("Resource type not supported: " + typeId);
  }

 static public CompositeData getUDDIConfiguration(
         final ConfigService configService, 
         final Ref ref) throws NotFoundException, OpenDataException {
   // Resource data is cast to UDDIRegistryEntry, so a ref of another type fails with
   // ClassCastException.
   final UDDIRegistryEntry uddi = (UDDIRegistryEntry)configService.getConfigContext(null).getResourceData(ref, false);

   return UDDIResourceType.newInstance(
       uddi.getDescription(), uddi.getPublishUrl(), 
       uddi.getUrl(), uddi.getSecurityUrl(), uddi.getSubscriptionUrl());
 }
 
 static public CompositeData getGlobalOperationsConfiguration(
         final ConfigService configService) throws NotFoundException, OpenDataException {
   // Always reads the global operations resource, regardless of any instance ref.
   final Ref ref = GlobalOperationsRepository.CONFIG_REF;
   final OperationalSettings ops = (OperationalSettings)configService.getConfigContext(null).getResourceData(ref, false);

   // The first field is given as an empty string; the remaining six are the flags read from
   // OperationalSettings, in this order.
   return GlobalOperationalSettingsResourceType.newInstance(
       "",
       ops.getMonitoring(), 
       ops.getSlaAlerting(),
       ops.getPipelineAlerting(), 
       ops.getReporting(), 
       ops.getLogging(), 
       ops.getResultCaching());
 }
 
 static public String[] toArray(final Collection<Ref> refs) {
   // A null collection yields null rather than an empty array, so callers and the open-data types
   // must accept null.
   if(refs == null) {
     return null;
   }

   // Array slots follow the collection's iteration order; for example two refs fill indices 0 and
   // 1 with their global names, and an empty collection gives a zero-length array.
   final String[] result = new String[refs.size()];
   
   int count = 0;
   for(Ref ref:refs) {
     result[count++] = ref.getGlobalName();
   }
   
   return result;
}

}
