/*
 * Declares the permission component as a singleton GraphHolder object.
 */
package permission

import app.di.GraphHolder

object PermissionComponent : GraphHolder()
