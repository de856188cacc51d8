/*
 * restoreSession is a plain constructor parameter, not a property, so the instance keeps no copy
 * of it.
 */
package session

class SessionModule(restoreSession: Boolean)
