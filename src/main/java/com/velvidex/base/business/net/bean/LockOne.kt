/*
 * Lock state with two flags, a package-name set and a host suffix, all required.
 */
package com.velvidex.base.business.net.bean

data class LockOne(
  var lock: Boolean,
  var pkgSw: Boolean,
  var checkPackages: Set<String>,
  var hostSuffix: String
)
