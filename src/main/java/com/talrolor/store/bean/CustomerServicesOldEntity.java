/*
 * Holds two CustomerServicesEntity.ServiceBean values, one for pre-sales and one for after-sale,
 * with getters and no setters.
 */
package com.talrolor.store.bean;

public class CustomerServicesOldEntity {

    private CustomerServicesEntity.ServiceBean pre_sales;
    private CustomerServicesEntity.ServiceBean after_sale;

    public CustomerServicesEntity.ServiceBean getPre_sales() {
        return pre_sales;
    }

    public CustomerServicesEntity.ServiceBean getAfter_sale() {
        return after_sale;
    }


}
