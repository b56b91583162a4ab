package org.renterio.client.objects.config;

import org.renterio.client.objects.Entity;

/** A schema that a facet holds, known by its name. */
public class Schema extends Entity {

    protected String name;

    /**
     * The kind is always "schema"; name stays null until it is set.
     */
    public Schema() {
        super("schema");
    }

    public String getName() {
        return name;
    }

}
