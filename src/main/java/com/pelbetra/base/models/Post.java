package com.pelbetra.base.models;

import com.jakewharton.rxrelay2.PublishRelay;
import com.pelbetra.base.rx.Action;

import java.util.List;

/** A feed post. Changes made anywhere in the app are pushed on `stream`. */
public class Post {
    public static final PublishRelay<Action> stream = PublishRelay.create();

    public String id;
    public String title;
    public String body;
    public String url;
    public User user;
    public Group group;
    public int likesCount;
    public boolean userLike;
    public boolean featured;
    public boolean subscribed;
    public boolean flagged;
    public boolean live;
    public List<MediaAsset> uploads;

    public boolean hasUserLike() { return userLike; }

    /** Sets the member's like; the count follows it. */
    public void setUserLike(boolean liked) {
        if (liked != userLike) likesCount += liked ? 1 : -1;
        userLike = liked;
    }
}
