package org.renterio.client.objects;

/** Base class of the client's objects: keeps the name of the kind of entity that it is. */
public class Entity {

    private final String entityName;

    /**
     * Set once here; the field is final, so a subclass names its kind through super.
     */
    public Entity(String entityName) {
        this.entityName = entityName;
    }

}
