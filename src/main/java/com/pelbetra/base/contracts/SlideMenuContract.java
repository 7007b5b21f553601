/*
 * Contract for the slide-out menu. The presenter's get methods pair with the View's draw callbacks
 * for the user, the community, the groups and the custom menu items. Links come back through onUrl
 * with an external flag. onViewAttached takes the view and a user id, and onViewDestroyed ends
 * that pairing. The getCached methods return their values directly instead of through the view.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.Group;
import com.pelbetra.base.models.MenuItem;
import com.pelbetra.base.models.User;

import java.util.List;
import java.util.Map;

public interface SlideMenuContract {
    interface View {
        void drawUser(User user);

        void drawCommunity(Community community);

        void drawGroups(List<Group> groups);

        void drawCustomMenuItems(Community community, List<MenuItem> menuItems);

        void onUrl(String url, boolean external);
    }

    interface Presenter {
        void onViewAttached(View view, String userId);

        void onViewDestroyed();

        void getCommunity();

        void getUser();

        void getGroups();

        void getMenuItems();

        /** View.VISIBLE when the member may use the community's control center, else View.GONE. */
        int getControlCenterVisibility();

        Community getCachedCommunity();

        User getCachedUser();

        void logEvent(String name, Map<String, Object> metadata);

        /** Opens the community route with a short-lived token through View.onUrl. */
        void openRouteWithToken(String key);
    }
}
