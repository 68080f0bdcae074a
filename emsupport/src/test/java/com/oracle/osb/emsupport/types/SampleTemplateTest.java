/*
 * Checks that SampleTemplate.ConcreteType.newInstance fills the parent's item and its own two from
 * its arguments, and that the type holds exactly these three items.
 */
package com.oracle.osb.emsupport.types;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.management.openmbean.CompositeData;

import org.junit.jupiter.api.Test;

class SampleTemplateTest {

    @Test
    void concreteTypeHoldsTheParentsItemsAndItsOwn() throws Exception {
        final CompositeData data = SampleTemplate.ConcreteType.newInstance("a", "b", "c");
        assertArrayEquals(new Object[] { "a", "b", "c" }, data.getAll(new String[] { "concrete1", "abstract", "concrete2" }));
        // The expected item names are in alphabetical order, not the order newInstance takes them.
        assertArrayEquals(new Object[] { "abstract", "concrete1", "concrete2" },
                data.getCompositeType().keySet().toArray());
    }
}
