/*
 * Contract for a profile's about tab. The presenter, given the view and a user id, delivers the
 * user, the custom field definitions with their values in a string map, and the user's groups with
 * a community-groups flag.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.CustomField;
import com.pelbetra.base.models.Group;
import com.pelbetra.base.models.User;

import java.util.List;
import java.util.Map;

public interface UserAboutContract {
    interface View {
        void onUserLoaded(User user);

        void onCustomFieldsLoaded(List<CustomField> fields, Map<String, String> values);

        void onGroupsLoaded(List<Group> groups, Boolean hasCommunityGroups);
    }

    interface Presenter {
        void onViewAttached(View view, String userId);

        Community getCurrentCommunity();
    }
}
