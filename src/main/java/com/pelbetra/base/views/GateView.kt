package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelbetra.base.databinding.ViewGateBinding

/** The community gate: the community's name, description and icon, and a way in. */
class GateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = ViewGateBinding.inflate(LayoutInflater.from(context), this, true)
}
