package com.valtenor.rxpermissions;

/**
 * <p>{@code PermissionBean} names the app's package</p>
 */
public class PermissionBean {

    private final String strPackage;

    PermissionBean (String strPackage) {
        this.strPackage = strPackage;
    }

    public String getStrPackage () {
        return strPackage;
    }
}
