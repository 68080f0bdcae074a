// Stand-in for the host server's pipeline reader: builds the RouterElement tree of a router. Each
// sequence element holds node elements (pipeline-node, route-node, branch-node, stage), and each
// node may hold sequences of its own; sequences and nodes carry a name attribute.
package com.bea.wli.sb.util;

import com.bea.wli.sb.pipeline.config.RouterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public final class RouterElementFactory {
    private static final QName SEQUENCE = new QName("", "sequence");

    private RouterElementFactory() {
    }

    public static RouterElement toRouterElement(RouterType router) {
        return toRouterElement(RouterElement.Kind.ROUTER, router);
    }

    private static RouterElement toRouterElement(RouterElement.Kind kind, XmlObject xml) {
        final List<RouterElement.Sequence> sequences = new ArrayList<RouterElement.Sequence>();
        for (XmlObject sequence : xml.selectChildren(SEQUENCE)) {
            final List<RouterElement> nodes = new ArrayList<RouterElement>();
            try (XmlCursor cursor = sequence.newCursor()) {
                for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                    final String element = cursor.getName().getLocalPart();
                    nodes.add(toRouterElement(RouterElement.Kind.valueOf(element.toUpperCase(Locale.ROOT).replace('-', '_')),
                            cursor.getObject()));
                }
            }
            sequences.add(new RouterElement.Sequence(name(sequence), nodes));
        }
        return new RouterElement(kind, name(xml), xml, sequences);
    }

    private static String name(XmlObject xml) {
        final XmlObject name = xml.selectAttribute("", "name");
        return name == null ? null : ((SimpleValue) name).getStringValue();
    }
}
