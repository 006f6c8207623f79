/*
 * Groups identities under one code and name, and the three code constants mark the owner, staff
 * and neighbour groups, as their comments say. Each nested Identity carries its property, a status
 * flag and a URL, and is compared by id alone.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;
import java.util.List;

public  class IdentityBean {
    public static final String CODE_OWNER = "001";//业主
    public static final String CODE_STAFF = "002";//员工
    public static final String CODE_VISITOR = "003";//友邻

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
     * Returns the identityCodeVOList field, under a shorter getter name.
     */
    public List<Identity> getIdentities() {
        return identityCodeVOList;
    }

    /**
     * Serializable on its own, so single Identity objects can be serialized even though the outer
     * IdentityBean cannot.
     */
    public static class Identity implements Serializable {
        private String id;
        private String name;
        private String code;

        private String propertyName;
        private String propertyId;
        private boolean status;
        private String identityDescUrl;//更新身份H5地址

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
            // When status is true the display name gets a suffix: name "A" returns "A（主理人）". With
            // status true and a null name the result is "null（主理人）", and with status false it is
            // the plain name, including null.
            return status ? (name + "（主理人）") : name;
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

            // Only id decides equality, so two entries with the same id but different property,
            // name or status are equal in sets, maps and list lookups.
            return id != null ? id.equals(identity.id) : identity.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
