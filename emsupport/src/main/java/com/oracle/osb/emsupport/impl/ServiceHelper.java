/*
 * Builds open-type CompositeData views of a proxy service or business service definition read from
 * the configuration context. getConfiguration dispatches on the ref's type id to the business or
 * proxy builder. Each builder reads the ServiceDefinition once and passes it to helpers for
 * operational settings, transport, URLs, monitoring, throttling, message tracing and, for proxies,
 * the pipeline. The pipeline tree is flattened into a table of nodes that refer to each other by
 * string ids, assigned in post-order from one shared counter. All methods are static and keep no
 * state between calls.
 */
package com.oracle.osb.emsupport.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.sb.pipeline.config.RouterType;
import com.bea.wli.sb.services.ServiceDefinition;
import com.bea.wli.sb.services.ServiceEntry;
import com.bea.wli.sb.services.bindings.config.BindingType;
import com.bea.wli.sb.stages.StageManagerImpl;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.LoadBalancingAlgorithmEnum;
import com.bea.wli.sb.util.RouterElement;
import com.bea.wli.sb.util.RouterElementFactory;
import com.oracle.osb.emsupport.types.BusinessServiceOperationalSettingsType;
import com.oracle.osb.emsupport.types.BusinessServiceResourceType;
import com.oracle.osb.emsupport.types.BusinessServiceTransportType;
import com.oracle.osb.emsupport.types.BusinessServiceURLConfigurationType;
import com.oracle.osb.emsupport.types.MessageTracingConfigurationType;
import com.oracle.osb.emsupport.types.MonitoringConfigurationType;
import com.oracle.osb.emsupport.types.ProxyServiceOperationalSettingsType;
import com.oracle.osb.emsupport.types.ProxyServicePipelineElementType;
import com.oracle.osb.emsupport.types.ProxyServicePipelineType;
import com.oracle.osb.emsupport.types.ProxyServiceResourceType;
import com.oracle.osb.emsupport.types.ProxyServiceTransportType;
import com.oracle.osb.emsupport.types.ThrottlingConfigurationType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public class ServiceHelper {
    public static final String SERVICE_TYPE_UNKNOWN = "Unknown";
    public static final String SERVICE_TYPE_SOAP = "SOAP";
    public static final String SERVICE_TYPE_XML = "XML";
    public static final String SERVICE_TYPE_ABSTRACT_SOAP = "Abstract SOAP";
    public static final String SERVICE_TYPE_ABSTRACT_XML = "Abstract XML";
    private static final String LOCAL_TRANSPORT_PROVIDER_ID = "local";

    public static CompositeData getConfiguration( ConfigService configService, Ref ref ) throws NotFoundException, OpenDataException {

        // Any type id other than these two, such as UDDIRegistry or an operations ref, reaches the
        // IllegalStateException below.
        if ( "BusinessService".equals( ref.getTypeId() ) ) {
            return getBusinessServiceConfiguration( configService, ref );
        } else if ( "ProxyService".equals( ref.getTypeId() ) ) {
        	return getProxyServiceConfiguration( configService, ref );
        }

        throw new IllegalStateException();
    }

    public static CompositeData getBusinessServiceConfiguration( ConfigService configService, Ref ref ) throws NotFoundException, OpenDataException {

        final ServiceDefinition def = (ServiceDefinition) configService.getConfigContext( null ).getResourceData( ref, false );

        // The second field is always passed as null, and the registry name is null unless a UDDI
        // configuration is set on the service.
        return BusinessServiceResourceType.newInstance(
                def.getCoreEntry().getDescription(), 
                null,
                getServiceType( def ),
                def.getCoreEntry().isSetUddiConfiguration() ? def.getCoreEntry().getUddiConfiguration().getRegistryName() : null,
                getBusinessServiceOperationalSettings( def ),
                getBusinessServiceTransportConfiguration( def ) );
    }

    public static CompositeData getProxyServiceConfiguration( ConfigService configService, Ref ref ) throws NotFoundException, OpenDataException {

        final ServiceDefinition def = (ServiceDefinition) configService.getConfigContext( null ).getResourceData( ref, false );

        // As for business services, the second field is null. The pipeline is parsed again from
        // the router configuration on every call.
        return ProxyServiceResourceType.newInstance(
        		def.getCoreEntry().getDescription(), 
        		null,
        		getServiceType( def ), 
        		def.getCoreEntry().getIsAutoPublish(),
        		getProxyServiceOperationalSettings( def ),
        		getProxyServiceTransportConfiguration( def ),
        		getPipeline( def ));
    }

    //////////////////////////////////////////////////////////////
    //
    //////////////////////////////////////////////////////////////

    public static CompositeData getBusinessServiceOperationalSettings(ServiceDefinition def) throws OpenDataException {
        final ServiceEntry entry = def.getCoreEntry();
        // SLA alerting counts as enabled only when its element exists and its flag is set; a
        // missing element reads as false.
        return BusinessServiceOperationalSettingsType.newInstance(
                entry.getIsEnabled(),
                getMonitoringConfiguration(def),
                entry.getSlaAlerting() != null && entry.getSlaAlerting().getIsEnabled(),
                getMessageTracingConfiguration(def),
                getThrottlingConfiguration(def) );
    }

    public static CompositeData getBusinessServiceTransportConfiguration(ServiceDefinition def) throws OpenDataException {
        EndPointConfiguration ep = def.getEndpointConfig();
        String[] urls = new String[ep.sizeOfURIArray()];
        for ( int i=0; i<ep.sizeOfURIArray(); ++i ) {
            urls[i] = ep.getURIArray( i ).getValue();
        }

        // The algorithm may be null; it is then passed on as an empty string rather than null.
        LoadBalancingAlgorithmEnum.Enum lb = ep.getOutboundProperties().getLoadBalancingAlgorithm();

        return BusinessServiceTransportType.newInstance(
        		ep.getProviderId(),
                getURLConfiguration(def),
                lb == null ? "" : lb.toString(),
                ep.getOutboundProperties().getRetryCount(),
                ep.getOutboundProperties().getRetryInterval() );
    }

    public static CompositeData getProxyServiceOperationalSettings(ServiceDefinition def) throws OpenDataException {
        final ServiceEntry entry = def.getCoreEntry();
        // Unlike the business version, the last field is the proxy's tracing flag instead of a
        // throttling composite.
        return ProxyServiceOperationalSettingsType.newInstance(
                entry.getIsEnabled(),
                getMonitoringConfiguration(def),
                entry.getSlaAlerting() != null && entry.getSlaAlerting().getIsEnabled(),
                getMessageTracingConfiguration(def),
                entry.getIsTracingEnabled() );
    }

    public static CompositeData getProxyServiceTransportConfiguration(ServiceDefinition def) throws OpenDataException {
    	final EndPointConfiguration ep = def.getEndpointConfig();
    	String proxyURL = null;
    	// For the local provider the URL is reported as the literal provider id; other proxies
    	// report their first URI, or null when there is none.
    	if ( LOCAL_TRANSPORT_PROVIDER_ID.equals( def.getEndpointConfig().getProviderId() ) ) {
    		proxyURL = LOCAL_TRANSPORT_PROVIDER_ID;
    	} else {
    		proxyURL = (ep.getURIArray() == null || ep.sizeOfURIArray() == 0) ? null : ep.getURIArray(0).getValue();
    	}
        return ProxyServiceTransportType.newInstance(
        		ep.getProviderId(),
                proxyURL );
    }

    public static CompositeData getMonitoringConfiguration(ServiceDefinition def) throws OpenDataException {
        // A missing monitoring element means disabled. The interval is -1 when it is not set, so
        // monitoring present and enabled but without an interval gives (true, -1).
        final boolean monitoringEnabled = def.getCoreEntry().getMonitoring() != null && def.getCoreEntry().getMonitoring().getIsEnabled();
        final long aggregationInterval = def.getCoreEntry().getMonitoring() != null && def.getCoreEntry().getMonitoring().isSetAggregationInterval()
            ? def.getCoreEntry().getMonitoring().getAggregationInterval()
            	: -1;
        return MonitoringConfigurationType.newInstance(monitoringEnabled, aggregationInterval);
    }

    public static CompositeData getThrottlingConfiguration(ServiceDefinition def) throws OpenDataException {
        final ServiceEntry entry = def.getCoreEntry();
        // A missing throttling element reads as disabled.
        final boolean throttlingEnabled = entry.getThrottling() != null && entry.getThrottling().getEnabled();
        return ThrottlingConfigurationType.newInstance(throttlingEnabled);
    }

    public static CompositeData getMessageTracingConfiguration(ServiceDefinition def) throws OpenDataException {
        final ServiceEntry entry = def.getCoreEntry();
        // A missing message tracing element reads as disabled.
        final boolean messageTracingEnabled = entry.getMessageTracing() != null && entry.getMessageTracing().getEnabled();
        return MessageTracingConfigurationType.newInstance(messageTracingEnabled);
    }

    public static CompositeData[] getURLConfiguration(ServiceDefinition def) throws OpenDataException {
        EndPointConfiguration ep = def.getEndpointConfig();
        // Entries keep the order of the URIs. A URI without a weight gets 0, so two URIs, one with
        // no weight and one with weight 3, give weights 0 and 3.
        CompositeData[] urlConfiguration = new CompositeData[ep.sizeOfURIArray()];
        for ( int i=0; i<ep.sizeOfURIArray(); ++i ) {
            String url = ep.getURIArray( i ).getValue();
            int weight = ep.getURIArray( i ).isSetWeight() ? ep.getURIArray( i ).getWeight() : 0;
            urlConfiguration[i] = BusinessServiceURLConfigurationType.newInstance(url, weight);
        }
        return urlConfiguration;
    }

    public static CompositeData getPipeline( ServiceDefinition def ) throws OpenDataException {

        // The router XML is parsed into a RouterType and converted to the RouterElement tree
        // walked below.
        final RouterType router = (RouterType) StageManagerImpl.getInstance().parseConfig( def.getRouter(), RouterType.type, null );

        final RouterElement re = RouterElementFactory.toRouterElement( router );

        TabularData nodes = new TabularDataSupport( ProxyServicePipelineType.TYPE_NODES );

        // The counter starts at 0 and the root is numbered last. For a root with one sequence
        // holding one stage, the stage gets 0, the sequence 1 and the root 2, and "2" is returned
        // as the root id.
        String rootNodeId = processRouterElement( re, nodes, new AtomicInteger( 0 ) );

        return ProxyServicePipelineType.newInstance( rootNodeId, nodes );
    }

    /**
     * Children are numbered before their parent, so every child id is smaller than its parent's.
     * Because one counter is shared across the whole recursion, each id in the table is distinct.
     */
    private static String processRouterElement(RouterElement re, TabularData nodes, AtomicInteger nodeIdCounter) throws OpenDataException {

        List<String> childIds = new ArrayList<String>();
        if ( re.getSequences() != null ) {
            for( RouterElement.Sequence seq : re.getSequences() ) {
                String childId = processSequence( seq, nodes, nodeIdCounter );
                childIds.add( childId );
            }
        }

        String thisId = Integer.toString( nodeIdCounter.getAndIncrement() );

        // The last field is the local part of the element XML's QName; it is null when there is no
        // XML or getQName finds no name.
        CompositeData result = ProxyServicePipelineElementType.newInstance(
                thisId,
                childIds.toArray( new String[childIds.size()] ),
                re.getType().toString(),
                re.getId(),
                re.getXml() != null && getQName( re.getXml() ) != null ? getQName( re.getXml() ).getLocalPart() : null );

        nodes.put( result );

        return thisId;
    }

    /**
     * Mutually recursive with processRouterElement and numbered the same way. The node's type is
     * the literal "Sequence", its id is the sequence name, and its last field is empty.
     */
    private static String processSequence( RouterElement.Sequence seq, TabularData nodes, AtomicInteger nodeIdCounter ) throws OpenDataException {

        List<String> childIds = new ArrayList<String>();
        if ( seq.getNodes() != null ) {
            for( RouterElement re : seq.getNodes() ) {
                String childId = processRouterElement( re, nodes, nodeIdCounter );
                childIds.add( childId );
            }
        }

        String thisId = Integer.toString( nodeIdCounter.getAndIncrement() );

        CompositeData result = ProxyServicePipelineElementType.newInstance(
                thisId,
                childIds.toArray( new String[childIds.size()] ),
                "Sequence",
                seq.getName(),
                "");

        nodes.put( result );

        return thisId;
    }

    /**
     * Maps the binding type's int value to a label. A null binding, a null type, or any value
     * other than 1, 2, 4 or 5 gives Unknown.
     */
    public static String getServiceType( ServiceDefinition def ) {

        final BindingType binding = def.getCoreEntry().getBinding();
        if ( binding == null ) {
        	return SERVICE_TYPE_UNKNOWN;
        }

        if ( binding.getType() == null ) {
        	return SERVICE_TYPE_UNKNOWN;
        }

        if ( binding.getType().intValue() == 4 ) {
        	return SERVICE_TYPE_ABSTRACT_SOAP;
        }

        else if ( binding.getType().intValue() == 5 ) {
        	return SERVICE_TYPE_ABSTRACT_XML;
        }

        else if ( binding.getType().intValue() == 1 ) {
        	return SERVICE_TYPE_SOAP;
        }

        else if ( binding.getType().intValue() == 2 ) {
        	return SERVICE_TYPE_XML;
        }

        else {
            return SERVICE_TYPE_UNKNOWN;
        }
    }
    /**
     * Returns the element name at the cursor's start position. For a document node it falls back
     * to the schema type's document element name, or to that of its outer type, and it returns
     * null when none of these applies.
     */
    public static QName getQName( XmlObject xml ) {

        XmlCursor cursor = xml.newCursor();
        try {

            // Find the first element location. If it is not a start, then check if we're in a startdoc.
            // If neither, then bail.
            if ( cursor.isStart() ) {
                return cursor.getName();
            }

            if ( !cursor.isStartdoc() ) {
                return null;
            }

            SchemaType type = xml.schemaType();

            if ( type == null ) {
                return null;
            }

            if ( type.isDocumentType() ) {
                // This is a generated type. Fetch the document elem name.
                return type.getDocumentElementName();
            }

            type = type.getOuterType();
            if ( type == null ) {
                return null;
            }
            return type.getDocumentElementName();
        } finally {
            // The cursor is disposed on every path, including the early returns.
            cursor.dispose();
        }
    }

}
