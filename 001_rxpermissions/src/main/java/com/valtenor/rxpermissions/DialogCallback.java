package com.valtenor.rxpermissions;

/**
 * <p>{@code DialogCallback} for dialog positive and negative button click listener</p>
 * <p>{@link PermissionCallback#onRational(DialogCallback, String...)}
 * and {@link PermissionCallback#onAccessRemoved(DialogCallback, String...)}
 * receive an object of {@code DialogCallback} as a parameter</p>
 *
 */
public interface DialogCallback {

    /**
     * <p>You will get callback {@code onPositiveButton} to perform something on
     * positive button click of rational and access removed</p>
     */
    void onPositiveButton ();

    /**
     * <p>You will get callback {@code onNegativeButton} to perform something on
     * negative button click of rational and access removed</p>
     */
    void onNegativeButton ();
}
