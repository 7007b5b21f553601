/*
 * Callbacks a group picker presenter makes on its view: errors and the pick.
 */
package com.pelbetra.base.activities

import com.pelbetra.base.models.Group

interface GroupPickerViewContract {
    fun onError(error: Throwable)
    fun setResult(group: Group?)
}
