/*
 * One shared instance for transfers; all its behaviour comes from GraphHolder.
 */
package transfers

import app.di.GraphHolder

object TransfersComponent : GraphHolder()
