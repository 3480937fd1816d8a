/*
 * Three-way result of a permission query, where UNKNOWN covers failed or unreadable lookups.
 */
package app.permission;

public enum PermissionState {
    UNKNOWN,
    DENY,
    GRANT
}
