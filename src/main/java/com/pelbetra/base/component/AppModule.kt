/*
 * Provides the app-wide objects behind AppComponent: the Room database and its DAO, one Retrofit
 * client for the API with Gson and RxJava2 support, the API interfaces built from that client, and
 * LikesService. The API interfaces share the single Retrofit, so they share its base URL and its
 * token header.
 */
package com.pelbetra.base.component

import android.content.Context
import androidx.room.Room
import com.pelbetra.base.client.Preferences
import com.pelbetra.base.dao.AppDatabase
import com.pelbetra.base.dao.CommunityDao
import com.pelbetra.base.network.apis.CommunitiesApi
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.network.apis.UsersApi
import com.pelbetra.base.services.AnalyticsService
import com.pelbetra.base.services.LikesService
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    @Singleton
    fun database(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).allowMainThreadQueries().build()

    @Provides
    fun communityDao(database: AppDatabase): CommunityDao = database.communityDao()

    /** The API at the `api_url` setting; the session token goes in the Authorization header. */
    @Provides
    @Singleton
    fun retrofit(preferences: Preferences): Retrofit {
        // The token is read on each request, so signing in or out takes effect without rebuilding
        // the client.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = preferences.token
            val request = chain.request().newBuilder()
            // No header is added when the token is null or empty, and a request that already
            // carries Authorization keeps its own.
            if (!token.isNullOrEmpty() && chain.request().header("Authorization") == null) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
        // apiUrl is read once, when this singleton is built; later changes to apiUrl do not reach
        // this Retrofit.
        return Retrofit.Builder()
            .baseUrl(preferences.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun postsApi(retrofit: Retrofit): PostsApi = retrofit.create(PostsApi::class.java)

    @Provides
    @Singleton
    fun usersApi(retrofit: Retrofit): UsersApi = retrofit.create(UsersApi::class.java)

    @Provides
    @Singleton
    fun communitiesApi(retrofit: Retrofit): CommunitiesApi = retrofit.create(CommunitiesApi::class.java)

    /**
     * Unscoped, so each injection gets a new LikesService.
     */
    @Provides
    fun likesService(postsApi: PostsApi, analyticsService: AnalyticsService) = LikesService(postsApi, analyticsService)
}
