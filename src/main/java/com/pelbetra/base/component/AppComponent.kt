/*
 * The application-wide Dagger graph, built from a Context by Factory.create and backed by
 * AppModule. It exposes the singletons and services. viewComponent() opens the screen-level
 * subcomponent, which shares these bindings.
 */
package com.pelbetra.base.component

import android.content.Context
import com.pelbetra.base.client.Preferences
import com.pelbetra.base.services.CommunitiesService
import com.pelbetra.base.services.LikesService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun usersService(): UsersService
    fun ability(): Ability
    fun communitiesService(): CommunitiesService
    fun preferences(): Preferences
    fun likesService(): LikesService
    fun viewComponent(): ViewComponent

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
