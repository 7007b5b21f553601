package com.pelbetra.base.services;

import com.pelbetra.base.dao.CommunityDao;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.network.apis.CommunitiesApi;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

/** The current community: fetched from the API, kept in the database. */
@Singleton
public class CommunitiesService {
    private final CommunitiesApi communitiesApi;
    private final CommunityDao communityDao;

    @Inject
    public CommunitiesService(CommunitiesApi communitiesApi, CommunityDao communityDao) {
        this.communitiesApi = communitiesApi;
        this.communityDao = communityDao;
    }

    /** The stored current community; fails with EmptyResultSetException when there is none. */
    public Community getCurrentCommunityBlocking() {
        return communityDao.getCurrentCommunity().blockingGet();
    }

    public boolean hasCurrentCommunity() {
        return !communityDao.getCurrentCommunityAsList().blockingFirst().isEmpty();
    }

    /** Fetches the current community and stores it as the current one. */
    public Observable<Community> refreshCurrentCommunity() {
        return communitiesApi.current().doOnNext(communityDao::setCurrent);
    }

    public void clearCurrentCommunity() {
        for (Community community : communityDao.getCurrentCommunityAsList().blockingFirst()) {
            communityDao.delete(community);
        }
    }
}
