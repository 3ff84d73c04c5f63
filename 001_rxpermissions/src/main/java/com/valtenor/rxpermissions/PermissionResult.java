package com.valtenor.rxpermissions;

/**
 * Interface for viewing results in onPermissionResult
 */
public interface PermissionResult {
    /**
     * Reports a single permission name and whether it was granted.
     */
    void onPermissionResult(String permission, boolean isGranted);
}
