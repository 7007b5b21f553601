package com.pelbetra.base.adapters.delegates

import com.pelbetra.base.models.CreateItem

/** The create screen's media rows. */
abstract class AbstractCreateDelegate {
    interface Listener {
        fun remove(item: CreateItem)
        fun recapture()
    }
}
