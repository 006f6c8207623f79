/*
 * Holds a named group of countries, each with an id, a display name and a phone code. Both classes
 * implement Serializable and expose getters only, with no setters or constructors that take
 * values.
 */
package com.talrolor.credentials.bean;

import java.io.Serializable;
import java.util.List;

public class CountryCodeBean implements Serializable {

    private String countryGroupName;

    private List<Country> countryList;

    public String getCountryGroupName() {
        return countryGroupName;
    }

    public List<Country> getCountryList() {
        return countryList;
    }


    public static class Country implements Serializable {
        private String  id  ;
        String countryName;
        String countryPhoneCode;

        public String getId() {
            return id;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryPhoneCode() {
            return countryPhoneCode;
        }
    }
}
