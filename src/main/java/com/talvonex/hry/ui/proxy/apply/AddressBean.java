/*
 * A mutable holder for the three parts of an address. ProvinceActivity builds one with all three
 * parts filled and posts it on EventBus.
 */
package com.talvonex.hry.ui.proxy.apply;

/**
 * An address the user picked: province, city and district.
 */
public class AddressBean {
    private String province;
    private String city;
    private String district;

    /**
     * The empty constructor leaves all three parts null until they are set. The three-argument
     * constructor stores its values as given, without trimming or checking.
     */
    public AddressBean() {
    }

    public AddressBean(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
