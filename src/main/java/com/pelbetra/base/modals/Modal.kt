package com.pelbetra.base.modals

import android.content.Context
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.component.AppComponent
import com.pelbetra.base.utils.Pair
import io.reactivex.Observable

/** Something shown over the main screen at start when canShow says so. */
abstract class Modal(context: Context) {
    val component: AppComponent = BaseApplication.component(context)

    abstract fun show()

    abstract fun canShow(): Observable<Pair<Modal, Boolean>>
}
