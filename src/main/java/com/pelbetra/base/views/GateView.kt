/*
 * Fills the gate layout from a Community: name, description and square icon through Glide, with
 * the spinner removed from layout. The action button's tap runs the given callback.
 */
package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ViewGateBinding
import com.pelbetra.base.databinding.ViewHoneyActionBinding
import com.pelbetra.base.models.Community

/** The community gate: the community's name, description and icon, and a way in. */
class GateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = ViewGateBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUp(community: Community, onAction: () -> Unit) {
        binding.title.text = community.name
        binding.description.text = community.description
        binding.spinner.visibility = GONE
        Glide.with(context).load(community.icon?.square).into(binding.mediaContainerImage)
        // The button comes from its own layout, inflated into the button container; its title view
        // takes the label and the click.
        val action = ViewHoneyActionBinding.inflate(LayoutInflater.from(context), binding.buttonContainer, true).viewHoneyActionTitle
        action.setText(R.string.view_gate_action)
        action.setOnClickListener { onAction() }
    }
}
