/*
 * Carries a non-null list of UserDomain; an empty list is still a valid value here.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlAccountExistenceDomain(val users: List<UserDomain>)
