/*
 * Checks that each layout file under src/main/res/layout has a binding class in
 * com.pelbetra.base.databinding whose inflate method creates a root and sets every public field.
 * The class name comes from the file name, so activity_sign_in.xml gives ActivitySignInBinding.
 * The folder is read relative to the working directory, so the test expects to run from the module
 * root.
 */
package com.pelbetra.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    /** Every layout's binding, checked in or generated, inflates it and finds all its views. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val layouts = java.io.File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        for (layout in layouts) {
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::titlecase) } + "Binding"
            val type = Class.forName("com.pelbetra.base.databinding.$name")
            val parent = FrameLayout(context)
            // Bindings of layouts with a merge root have only inflate(inflater, parent), without
            // the attach flag, so the two-argument form is tried when the three-argument one is
            // missing.
            val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                ?.invoke(null, inflater, parent, false)
                ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            binding as ViewBinding
            assertNotNull(name, binding.root)
            type.fields.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
        }
        // Guards against the loop passing after checking too few layouts, for instance when the
        // listing is empty.
        assertEquals(true, layouts.size > 13)
    }
}
