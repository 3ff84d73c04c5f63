package com.valtenor.rxpermissions;

/**
 * <p>{@code PermissionCallback}: for success and failure state</p>
 * <p>You will get the callback for success, failure, rational and access removed state</p>
 *
 * <p>{@link #onPermission onPermission(PermissionStatus status, String... permissions)}
 *
 * for success and failure state</p>
 *
 * <p>{@link #onRational onRational(DialogCallback callback, String... permissions)}
 *
 * for showing a rational to the user</p>
 *
 * <p>{@link #onAccessRemoved onAccessRemoved(DialogCallback callback, String... permissions)}
 *
 * for user removed the access of permission</p>
 *
 */
public interface PermissionCallback {

    /**
     * @param status      {@see PermissionStatus status}. If the permission is granted
     *                    or not or any error occurred.
     *
     * @param permissions failure permission names if status denies
     */
    void onPermission(PermissionStatus status, String... permissions);

    /**
     * @param callback {@code DialogCallback object} for positive and negative button click
     * @param permissions permissions the rational is shown for
     * @see DialogCallback for positive and negative button click
     */
    void onRational(final DialogCallback callback, final String... permissions);

    /**
     * @param callback    {@code DialogCallback object} for positive and negative button click
     *
     * @param permissions names of the permissions whose access was removed
     */
    void onAccessRemoved(final DialogCallback callback, String... permissions);
}
