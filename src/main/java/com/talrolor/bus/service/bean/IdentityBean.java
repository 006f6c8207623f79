/*
 * Models one identity category, with a code, a name and a list of concrete identities. Each
 * Identity carries property ids and names, a description link and a boolean status flag.
 * Identities compare by id alone, so hash-based collections treat two entries with the same id as
 * one, whatever their other fields hold.
 */
package com.talrolor.bus.service.bean;

import java.io.Serializable;
import java.util.List;

public class IdentityBean {

    /**
     * These three codes are the same values that ByBusUserBean.getIdentity maps to labels; there,
     * "003" is covered by the default visitor label.
     */
    public static final String CODE_OWNER="001";
    public static final String CODE_STAFF="002";
    public static final String CODE_VISITOR="003";
    /**
     * code : code
     * identityCodeVOList : [{"status":"true","name":"员工名称1"},{"status":"false","name":"员工名称2"},{"status":"true","name":"员工名称3"}]
     * name : name
     */
    private String code;
    private String name;
    private List<Identity> identityCodeVOList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


    /**
     * Returns the identityCodeVOList field.
     */
    public List<Identity> getIdentities() {
        return identityCodeVOList;
    }

    public static class Identity implements Serializable {
        /**
         * status : true
         * name : 员工名称1
         * code : 001
         */
        private String id;
        private String code;
        private String propertyName;
        private String propertyId;
        private String name;
        private boolean status;
        private String identityDescUrl;

        public String getPropertyName() {
            return propertyName;
        }

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            // When status is true, the name gets a fullwidth-bracketed suffix, so "A" becomes
            // "A（主理人）". Otherwise the raw name is returned.
            if (status) {
                return name + "（主理人）";
            }
            return name;
        }

        public boolean isStatus() {
            return status;
        }

        public String getIdentityDescUrl() {
            return identityDescUrl;
        }

        public String getPropertyId() {
            return propertyId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Identity identity = (Identity) o;
            // Two identities are equal when their ids are equal or when both ids are null; every
            // other field is ignored.
            return id != null ? id.equals(identity.id) : identity.id == null;
        }

        @Override
        public int hashCode() {
            // Matches equals: an identity with a null id hashes to 0.
            return id != null ? id.hashCode() : 0;
        }
    }


}
