package com.pelbetra.base.dao;

import androidx.room.RoomDatabase;

import com.pelbetra.base.models.Community;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

/** Storage of the communities the member belongs to; one of them is the current community. */
public abstract class CommunityDao {
    /** Set by AppDatabase_Impl, for the transaction of setCurrent. */
    RoomDatabase database;

    public abstract long insert(Community item);

    public abstract long[] insertAll(List<Community> items);

    public abstract int delete(Community object);

    public abstract int deleteAll(Collection<Community> ids);

    public abstract int update(Community item);

    public abstract int delete(String id);

    abstract void clearCurrentCommunities();

    public abstract Maybe<Community> findById(String id);

    public abstract Maybe<Community> findBySlug(String slug);

    public abstract Single<Community> getCurrentCommunity();

    public abstract Flowable<List<Community>> getCurrentCommunityAsList();

    /** Stores the community as the only current one. */
    public void setCurrent(Community community) {
        database.runInTransaction(() -> {
            clearCurrentCommunities();
            community.setCurrent(true);
            insert(community);
        });
    }
}
