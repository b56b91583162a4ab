/*
 * Holds a facet's name and its list of schemas, and finds a schema by its name.
 */
package org.renterio.client.objects.config;

import java.util.List;

import org.renterio.client.objects.Entity;

public class Facet extends Entity {

    protected String name;

    protected List<Schema> schemas;

    public Facet() {
        super("facet");
    }

    public String getName() {
        return name;
    }

    public List<Schema> getSchemas() {
        return schemas;
    }

    public Schema getSchema(String name) {
        // Returns a schema whose name equals the argument, or null when none matches; schemas must
        // be non-null by this call or the stream call throws.
        return schemas.stream().filter(schema -> schema.getName().equals(name)).findAny().orElse(null);
    }

}
