/*
 * Builds the composite open type for one element of a proxy service pipeline, treated as a graph
 * node. Each element carries type, name and label items in addition to the node-id and children
 * inherited from GraphNodeType. THIS_TYPE is created once in the static block and also serves as
 * the row type of the pipeline's node table. newInstance merges the base graph-node values with
 * these three to produce CompositeData.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class ProxyServicePipelineElementType extends GraphNodeType {
  // Pipeline element type
  public static final String ATTR_TYPE = "type";
  public static final String DESC_TYPE = "Pipeline element type";
  // The type item is a free string, and nothing here restricts it to particular element kinds.
  public static final OpenType TYPE_TYPE = SimpleType.STRING;

  // Node name
  public static final String ATTR_NAME = "name";
  public static final String DESC_NAME = "Name of the node";
  public static final OpenType TYPE_NAME = SimpleType.STRING;

  // Node label
  public static final String ATTR_LABEL = "label";
  public static final String DESC_LABEL = "Label";
  public static final OpenType TYPE_LABEL = SimpleType.STRING;


  // These three items are combined by GraphNodeType with node-id and children, so the resulting
  // type has five items.
  private ProxyServicePipelineElementType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_TYPE,
        ATTR_NAME,
        ATTR_LABEL,
      },
      new String[] {
        DESC_TYPE,
        DESC_NAME,
        DESC_LABEL,
      },
      new OpenType[] {
        TYPE_TYPE,
        TYPE_NAME,
        TYPE_LABEL,
      }
    );
  }

  public static final String THIS_TYPENAME = "ProxyServicePipelineElementType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new ProxyServicePipelineElementType();
    } catch(OpenDataException e) {
      throw new RuntimeException();
    }
  }

  // For example, newInstance("n1", new String[] {"n2"}, "stage", "S1", "Stage 1") yields
  // CompositeData whose node-id is n1, whose children are [n2] and whose type, name and label are
  // as given.
  public static CompositeData newInstance(
    // Inherited
    String id,
    String[] children,

    // This-type specific data
    String type,
    String name,
    String label
  ) throws OpenDataException {
    // The base map holds only node-id and children, and the type's three own items are added
    // below.
    Map<String, Object> parentValueMap = GraphNodeType.getValueMap(
      id,
      children
    );

    Map<String, Object> thisValueMap = Helper.mkmap(
      new String[] {
        ATTR_TYPE,
        ATTR_NAME,
        ATTR_LABEL,
      },
      new Object[] {
        type,
        name,
        label,
      }
    );

    // The merged map must hold all five item names, otherwise CompositeDataSupport rejects it with
    // OpenDataException.
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      Helper.merge(parentValueMap, thisValueMap)
    );

  }


}
