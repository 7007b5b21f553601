package com.pelbetra.base.services;

import com.google.gson.Gson;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.models.User;
import com.pelbetra.base.network.apis.UsersApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

/** The signed-in member (cached in Preferences) and the community's members. */
@Singleton
public class UsersService {
    private final UsersApi usersApi;
    private final Preferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public UsersService(UsersApi usersApi, Preferences preferences) {
        this.usersApi = usersApi;
        this.preferences = preferences;
    }

    public User getCachedUser() {
        String json = preferences.getCachedUser();
        return json == null ? null : gson.fromJson(json, User.class);
    }

    /** The cached member, else the API's answer (which is cached). */
    public User getCurrentUserBlocking() {
        User user = getCachedUser();
        return user != null ? user : refreshCurrentUser().blockingFirst();
    }

    public Observable<User> refreshCurrentUser() {
        return usersApi.me().doOnNext(this::cache);
    }

    /** Signs in with a member's email: stores the session token and the member. */
    public Observable<User> signIn(String email) {
        return usersApi.signIn(Collections.singletonMap("email", email)).map(session -> {
            preferences.setToken(session.getToken());
            cache(session.getUser());
            return session.getUser();
        });
    }

    public void clearSession() {
        preferences.setToken(null);
        preferences.setCachedUser(null);
    }

    public Observable<Map<String, Object>> resetPassword(String email) {
        return usersApi.resetPassword(Collections.singletonMap("email", email));
    }

    public Observable<User> getUser(String idOrUsername) {
        return usersApi.user(idOrUsername);
    }

    /** Members whose name or username holds the query; all with an empty query. */
    public Observable<List<User>> search(String query) {
        return usersApi.search(query);
    }

    private void cache(User user) {
        preferences.setCachedUser(gson.toJson(user));
    }
}
