/*
 * Declares the contacts feature's component as a singleton GraphHolder object.
 */
package contacts

import app.di.GraphHolder

object ContactsComponent : GraphHolder()
