/*
 * Builds the composite open type for a proxy service's transport, combining the items of
 * CommonTransportType with one string url. THIS_TYPE is created once in the static block. It
 * supplies the transport-configuration type used by ProxyServiceResourceType. newInstance merges
 * the inherited transport-type values with the url into CompositeData of THIS_TYPE.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class ProxyServiceTransportType extends CommonTransportType {
  // Proxy URL
  public static final String ATTR_URL = "url";
  public static final String DESC_URL = "Proxy URL";
  public static final OpenType TYPE_URL = SimpleType.STRING;


  // The empty map is declared above the static block so that it is already set, not null, when the
  // private constructor passes it to the parent.
  public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();

  private ProxyServiceTransportType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_URL,
      },
      new String[] {
        DESC_URL,
      },
      new OpenType[] {
        TYPE_URL,
      },
      ABSTRACT_TYPES
    );
  }

  public static final String THIS_TYPENAME = "ProxyServiceTransportType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new ProxyServiceTransportType();
    } catch(OpenDataException e) {
      throw new RuntimeException();
    }
  }


  // A named url value. newInstance does not compare proxyURL with it and stores any string as
  // given.
  public static final String VALUE_PROXY_URL_LOCAL = "local";




  // For example, newInstance(t, VALUE_PROXY_URL_LOCAL) yields url "local" together with whatever
  // items CommonTransportType.getValueMap builds from t.
  public static CompositeData newInstance(
    // Inherited
    String transportType,

    // This-type specific data
    String proxyURL
  ) throws OpenDataException {

    Map<String, Object> parentValueMap = CommonTransportType.getValueMap(transportType);

    Map<String, Object> thisValueMap = Helper.mkmap(
      new String[] {
        ATTR_URL,
      },
      new Object[] {
        proxyURL,
      }
    );

    // The merged map must match THIS_TYPE's items exactly, otherwise OpenDataException is thrown.
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      Helper.merge(parentValueMap, thisValueMap)
    );
  }


}
