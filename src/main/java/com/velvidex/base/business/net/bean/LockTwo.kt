/*
 * Holds a single locked flag, which has no default and must be given.
 */
package com.velvidex.base.business.net.bean

data class LockTwo(
  var locked:Boolean
)
