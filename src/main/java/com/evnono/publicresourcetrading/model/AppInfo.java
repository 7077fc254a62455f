/*
 * A plain data holder for an app's id, name, numeric editNo and address, with a toString for
 * logging.
 */
package com.evnono.publicresourcetrading.model;

public class AppInfo {
    public String id;
    public String appName;
    /**
     * editNo is a double, but toString wraps it in quotes like the string fields.
     */
    public double editNo;
    public String address;

    @Override
    public String toString() {
        return "AppInfo{" +
                "id='" + id + '\'' +
                ", appName='" + appName + '\'' +
                ", editNo='" + editNo + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
