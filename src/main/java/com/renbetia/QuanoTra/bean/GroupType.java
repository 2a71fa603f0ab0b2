package com.renbetia.QuanoTra.bean;

/**
 * A scene type; a group refers to it by id through its typeId.
 */
public class GroupType {
    /**
     * Matched against a group's typeId, so keep the server's string form.
     */
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
