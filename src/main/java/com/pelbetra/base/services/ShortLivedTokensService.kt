package com.pelbetra.base.services

import com.pelbetra.base.models.ShortLivedToken
import com.pelbetra.base.network.apis.CommunitiesApi
import io.reactivex.Observable
import javax.inject.Inject

/** One-time tokens that sign the member in on the community's web pages. */
class ShortLivedTokensService @Inject constructor(val communitiesApi: CommunitiesApi) {
    val token: Observable<ShortLivedToken>
        get() = communitiesApi.shortLivedToken()
}
