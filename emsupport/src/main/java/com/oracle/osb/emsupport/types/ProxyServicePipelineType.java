/*
 * Builds the composite open type for a proxy service pipeline as a graph. It has the nodes table
 * inherited from GraphType plus a string root-node-id. The table's row type is
 * ProxyServicePipelineElementType.THIS_TYPE, indexed by node-id. newInstance merges the nodes
 * value with the root id into CompositeData of THIS_TYPE.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;

@SuppressWarnings({"JavaDoc"})
public class ProxyServicePipelineType extends GraphType {
  // Root node ID
  public static final String ATTR_ROOT_NODE_ID = "root-node-id";
  public static final String DESC_ROOT_NODE_ID = "Id of the root node";
  public static final OpenType TYPE_ROOT_NODE_ID = SimpleType.STRING;

  // Nodes
  public static final TabularType TYPE_NODES = Helper.mkTabularType(
    ProxyServicePipelineElementType.THIS_TYPE.getCompositeType(),
    new String[] {GraphNodeType.ATTR_NODE_ID}
  );


  // TYPE_NODES is declared above the static block, so it is already set here. Evaluating it
  // initializes ProxyServicePipelineElementType first, so the row type exists before this type is
  // built.
  private ProxyServicePipelineType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_ROOT_NODE_ID,
      },
      new String[] {
        DESC_ROOT_NODE_ID,
      },
      new OpenType[] {
        TYPE_ROOT_NODE_ID,
      },
      TYPE_NODES
    );
  }

  public static final String THIS_TYPENAME = "ProxyServicePipelineType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new ProxyServicePipelineType();
    } catch(OpenDataException e) {
      throw new RuntimeException();
    }
  }


  // rootNodeId is not checked against the node-ids in nodes, and nodes has to be TabularData of
  // TYPE_NODES or CompositeDataSupport fails.
  public static CompositeData newInstance(
    // This-type specific fields
    String rootNodeId,

    // Inherited
    TabularData nodes) throws OpenDataException {

    // GraphType.getValueMap contributes only the nodes entry, and root-node-id is added from this
    // class.
    Map<String, Object> parentValueMap = GraphType.getValueMap(nodes);

    Map<String, Object> thisValueMap = Helper.mkmap(
      new String[] {
        ATTR_ROOT_NODE_ID,
      },
      new Object[] {
        rootNodeId,
      }
    );

    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      Helper.merge(parentValueMap, thisValueMap)
    );
  }
}
