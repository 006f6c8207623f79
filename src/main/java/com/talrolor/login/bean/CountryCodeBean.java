/*
 * Holds country dialling-code data as serializable beans. Each CountryCodeBean is one named group
 * with its list of Country entries, so the whole list can travel as an Intent extra to the country
 * picker.
 */
package com.talrolor.login.bean;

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

        private String id;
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
