package com.pelbetra.base.presenters

import com.pelbetra.base.services.UsersService
import javax.inject.Inject

/** Suggests members for the @mention being typed. */
class AutocompletePresenter @Inject constructor(val usersService: UsersService)
