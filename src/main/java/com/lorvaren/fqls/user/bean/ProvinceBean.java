/*
 * Province row of the city picker: a name, its city names and an expand flag. All three have
 * setters, so the client can build the list itself as well as parse it.
 */
package com.lorvaren.fqls.user.bean;

import java.util.List;

/**
 * A province of the city picker with its cities; isopen marks an expanded row.
 */
public class ProvinceBean {

    private String provinceName;
    private List<String> cityNames;
    private boolean isopen;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<String> getCityNames() {
        return cityNames;
    }

    public void setCityNames(List<String> cityNames) {
        this.cityNames = cityNames;
    }

    /**
     * Reads isopen, which starts false, so a province stays collapsed until setIsopen(true) is
     * called.
     */
    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
