/*
 * Holds a list of RelationBean entries, each an int id with a name. The list is null until written
 * and is returned as stored, not copied.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The relations a person signed up with the user may have.
 */
public class AddParticipantsEntity implements Serializable {
    private List<RelationBean> relations;

    public List<RelationBean> getRelations() {
        return relations;
    }

    public static class RelationBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
