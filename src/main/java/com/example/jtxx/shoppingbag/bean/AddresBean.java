/*
 * Holds a list of saved addresses as ResultBean entries, whose fields match the form in
 * AddOrUpdateAddressActivity plus street and total.
 */
package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddresBean extends BaseBean {
    private List<ResultBean> result;

    /**
     * Serializable so one address can be put in an Intent, as AddOrUpdateAddressActivity does when
     * it reads one in and sends one back.
     */
    public static class ResultBean implements Serializable {
        private long accountAddressId;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String districtOrCounty;
        private String street;
        private String detailed;
        /**
         * The boolean field isDefault gets the getter isIsDefault; setIsDefault lets a caller
         * change the flag in place.
         */
        private boolean isDefault;
        /**
         * total is a String with a setter, kept apart from the address fields, and nothing here
         * sets it.
         */
        private String total;

        public long getAccountAddressId() {
            return accountAddressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrictOrCounty() {
            return districtOrCounty;
        }

        public String getStreet() {
            return street;
        }

        public String getDetailed() {
            return detailed;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getTotal() {
            return total;
        }
        public void setTotal(String total) {
            this.total = total;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
