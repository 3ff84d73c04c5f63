package com.valtenor.rxpermissions;

/**
 * Enum represents the current status (State) of Permissions
 *
 */

public enum PermissionStatus {
    /**
     * Error in requesting permissions.
     */
    ERROR,
    /**
     * Permission that was requested was granted.
     */
    GRANTED,
    /**
     * Permission that was requested got denied.
     */
    DENIED,
    /**
     * Access to the permission was removed by the user.
     */
    ACCESS_REMOVED
}
