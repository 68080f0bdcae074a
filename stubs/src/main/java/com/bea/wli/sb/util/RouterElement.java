// Stand-in for the host server's pipeline tree: a node of some kind, with its name, its own
// element and the named sequences of nodes that it holds.
package com.bea.wli.sb.util;

import java.util.List;

import org.apache.xmlbeans.XmlObject;

public class RouterElement {
    /** The router itself, then one kind for each node element of the stand-in pipeline schema. */
    public enum Kind { ROUTER, PIPELINE_NODE, ROUTE_NODE, BRANCH_NODE, STAGE }

    public static class Sequence {
        private final String name;
        private final List<RouterElement> nodes;

        public Sequence(String name, List<RouterElement> nodes) {
            this.name = name;
            this.nodes = nodes;
        }

        public String getName() {
            return name;
        }

        public List<RouterElement> getNodes() {
            return nodes;
        }
    }

    private final Kind type;
    private final String id;
    private final XmlObject xml;
    private final List<Sequence> sequences;

    public RouterElement(Kind type, String id, XmlObject xml, List<Sequence> sequences) {
        this.type = type;
        this.id = id;
        this.xml = xml;
        this.sequences = sequences;
    }

    public Kind getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public XmlObject getXml() {
        return xml;
    }

    public List<Sequence> getSequences() {
        return sequences;
    }
}
