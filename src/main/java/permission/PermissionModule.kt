/*
 * Declares a permission module built from a permissions key, which is a constructor parameter
 * only.
 */
package permission

class PermissionModule(permissionsKey: String)
