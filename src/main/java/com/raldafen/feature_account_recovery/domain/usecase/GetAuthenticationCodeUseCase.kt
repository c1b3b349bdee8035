/*
 * Wraps one repository request for an authentication code in a cold Flow, so the request runs only
 * when the flow is collected. Collectors first see a loading state, then a success or error state.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.core_models.enumz.AccountRecoveryMethod
import com.raldafen.feature_account_recovery.domain.models.MdlSendAuthCodeDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAuthenticationCodeUseCase(
    private val repository: AuthenticationRepository
) {
    operator fun invoke(
        token: String,
        userId: Int,
        method: AccountRecoveryMethod
    ): Flow<FetchDataStatus<MdlSendAuthCodeDomain>> = flow {
        emit(FetchDataStatus.IsLoading())
        try {
           // The recovery method is passed as its serialized name. A failed Result becomes an
           // Error state, and an exception thrown by the call is caught below and reported the
           // same way.
           repository.getAuthenticationCode(token, userId, method.serializedName).onSuccess {
                emit(FetchDataStatus.Success(it))
            }.onFailure {
                emit(FetchDataStatus.Error(it))
            }
        } catch (e: Exception) {
            emit(FetchDataStatus.Error(e))
        }
    }
}
