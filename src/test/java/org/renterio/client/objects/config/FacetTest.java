/*
 * Checks that Jackson fills a Facet's name and its ordered schema list from JSON, and that
 * getSchema finds a schema by name and yields null for an unknown one.
 */
package org.renterio.client.objects.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class FacetTest {

    @Test
    public void readsSchemasFromJsonAndLooksThemUpByName() throws Exception {
        Facet facet = new ObjectMapper().readValue(
                "{\"name\":\"unit\",\"schemas\":[{\"name\":\"lease\"},{\"name\":\"tenant\"}]}", Facet.class);
        assertEquals("unit", facet.getName());
        assertEquals(2, facet.getSchemas().size());
        assertEquals("lease", facet.getSchemas().get(0).getName());
        // Tenant sits second in the list, so this would fail if only the first schema were
        // checked.
        assertEquals("tenant", facet.getSchema("tenant").getName());
        assertNull(facet.getSchema("landlord"));
    }

}
