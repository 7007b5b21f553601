/*
 * Builds the slide-out navigation drawer: the user's cover, avatar, names and follower stats, the
 * community's accent colours and button labels, the user's group chips and links defined by the
 * community. The presenter is attached in onViewCreated with the user id from the arguments. Every
 * onResume calls reload, which asks the presenter for the community, user, groups and menu items,
 * and the presenter answers through the draw callbacks. Clicks on the fixed buttons go through two
 * shared listeners that tell views apart by identity. Each of those clicks logs a slideout_closed
 * event with an action field and then asks the host's DrawerListener to close the start drawer.
 * The host activity must implement both SlideMenuListener and DrawerListener, because
 * onViewCreated casts it to each.
 */
package com.pelbetra.base.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.pelbetra.base.R;
import com.pelbetra.base.activities.HoneycommbActivity;
import com.pelbetra.base.activities.SearchActivity;
import com.pelbetra.base.contracts.SlideMenuContract;
import com.pelbetra.base.databinding.FragmentSlideMenuBinding;
import com.pelbetra.base.listeners.DrawerListener;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.Group;
import com.pelbetra.base.models.MenuItem;
import com.pelbetra.base.models.User;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.utils.ColorUtils;
import com.pelbetra.base.utils.HumanNumbers;
import com.pelbetra.base.utils.IntentFactory;
import com.pelbetra.base.utils.ListUtils;
import com.pelbetra.base.utils.RoxService;
import com.pelbetra.base.utils.StringUtils;
import com.pelbetra.base.utils.UrlUtils;
import com.pelbetra.base.utils.tiptool.TipTool;
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SlideMenuFragment extends InjectedFragment<SlideMenuContract.Presenter>
        implements SlideMenuContract.View, TagView.OnTagClickListener {

    private static final String TAG = "SlideMenuFragment";
    /**
     * Argument key for the user id, namespaced with TAG; written by newInstance and read back by
     * getUserId.
     */
    private static final String EXTRA_USER_ID = TAG + ".user_id";

    /**
     * Implemented by the host activity, which onViewCreated casts to this type; only the Profile
     * button calls into it.
     */
    public interface SlideMenuListener {
        void onProfileClicked();
    }

    @Inject RoxService roxService;
    @Inject TipTool tipTool;

    protected FragmentSlideMenuBinding binding;

    protected RelativeLayout container;

    protected AppCompatImageView backgroundImage;

    protected View backgroundTriangle;

    protected TextView name;

    protected TextView username;

    protected AppCompatRoundedImageView userIcon;

    protected TextView statsAdded;

    protected TextView statsNotifying;

    protected View groupsDivider;

    protected TextView groupsButton;

    protected TagView groupsContainer;

    protected LinearLayout customMenuItems;

    protected TextView membersButton;

    /**
     * The five header buttons in a fixed order; this one array drives both the click wiring in
     * setUpClickListeners and the accent tint in drawCommunity, so a new primary button must be
     * added here to get either.
     */
    protected TextView[] buttonsPrimary;

    /**
     * Taken from the host activity in onViewCreated; onPrimaryButtonClick checks it for null
     * before use.
     */
    protected SlideMenuListener listener;

    /**
     * Also taken from the host activity; closeMenu skips the close when it is null.
     */
    protected DrawerListener drawerListener;

    /**
     * The user id is kept in the arguments Bundle so it is still there when the framework
     * recreates the fragment.
     */
    public static SlideMenuFragment newInstance(String userId) {
        SlideMenuFragment fragment = new SlideMenuFragment();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentSlideMenuBinding.inflate(inflater);
        // Views are cached from the binding into fields so the draw and click methods can reach
        // them directly.
        this.container = binding.fragmentSlideMenuContainer;
        backgroundImage = binding.fragmentSlideMenuBackgroundImage;
        backgroundTriangle = binding.fragmentSlideMenuBackgroundTriangle;
        name = binding.fragmentSlideMenuName;
        username = binding.fragmentSlideMenuUsername;
        userIcon = binding.fragmentSlideMenuUserIcon;
        statsAdded = binding.fragmentSlideMenuStatsAdded;
        statsNotifying = binding.fragmentSlideMenuStatsNotifying;
        groupsContainer = binding.fragmentSlideMenuGroupsContainer;
        membersButton = binding.fragmentSlideMenuBtnMembers;
        groupsButton = binding.fragmentSlideMenuBtnGroups;
        groupsDivider = binding.fragmentSlideMenuGroupsDivider;
        buttonsPrimary = new TextView[]{
                binding.fragmentSlideMenuBtnProfile,      // Profile
                binding.fragmentSlideMenuBtnMembers,      // Members
                binding.fragmentSlideMenuBtnGroups,       // Groups
                binding.fragmentSlideMenuBtnInvite,       // Invite
                binding.fragmentSlideMenuBtnControlCenter // Control Center
        };
        customMenuItems = binding.fragmentSlideMenuCustomMenuItems;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // roxService and tipTool are filled by this call, and the next line uses the presenter, so
        // injection has to come first.
        getViewComponent().inject(this);
        presenter.onViewAttached(this, getUserId());

        // Each cast throws ClassCastException if the host activity does not implement that
        // interface.
        listener = (SlideMenuListener) getActivity();
        drawerListener = (DrawerListener) getActivity();

        setUpClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches everything on each resume, so the drawer shows changes made while the fragment
        // was paused.
        reload();
    }

    /**
     * With PAUSE as the terminal event, work bound to this fragment's lifecycle ends at pause; the
     * reload in onResume starts it again.
     */
    @Override
    protected FragmentEvent getTerminalEvent() {
        return FragmentEvent.PAUSE;
    }

    public void showTips() {
        tipTool.showFor(getContext(), container, false);
    }

    public void reload() {
        // The presenter's teardown runs before the four fetches are issued again; each fetch
        // answers separately through its own draw callback.
        presenter.onViewDestroyed();
        presenter.getCommunity();
        presenter.getUser();
        presenter.getGroups();
        presenter.getMenuItems();
    }

    @Override
    public void drawUser(User user) {

        // Only the Glide loads are guarded, because they need a live context; the text and layout
        // updates below run whether or not the fragment is attached.
        if (isAdded() && getContext() != null) {

            // Background Image
            if (!TextUtils.isEmpty(user.coverImage())) {
                Glide.with(getContext())
                        .load(user.coverImage())
                        .into(backgroundImage);
            }
            // Raised in the RelativeLayout's z-order so the avatar sits over the cover image.
            userIcon.bringToFront();

            // User Icon
            if (!TextUtils.isEmpty(user.getSquareIcon()) && isAdded()) {
                Glide.with(getContext())
                        .load(user.getSquareIcon())
                        .into(userIcon);
            }
        }

        // User Name
        name.setText(user.getNamedDisplay());

        // User Username
        username.setText(user.getUsernameDisplay());

        // Followers / Following Count
        addImageToTextView(statsAdded, R.drawable.ic_checkmark_circle);
        // Verified users get the followers_count text built from getAdjustedFollowingsCount;
        // others get following_count built from getAdjustedFollowsCount. The number is formatted
        // by HumanNumbers and then bolded after the colon.
        statsAdded.setText(
                user.isVerified()
                        ? boldNumbersInString("  " + getString(R.string.followers_count, HumanNumbers.format(user.getAdjustedFollowingsCount())))
                        : boldNumbersInString("  " + getString(R.string.following_count, HumanNumbers.format(user.getAdjustedFollowsCount())))
        );

        // Subscriber Count
        addImageToTextView(statsNotifying, R.drawable.ic_subscribed_clear);
        // Unlike the stat above, the subscriber count goes in unformatted through String.valueOf.
        statsNotifying.setText(
                boldNumbersInString(
                        "  " + getString(R.string.notifying,
                                String.valueOf(user.getSubscribersCount())
                        )
                )
        );

        // Adjust layout accordingly based on user's verification status
        backgroundImage.getLayoutParams().height = AndroidUtils.dpToPx(user.isVerified() ? 175 : 150);
        // Verified users get a 175dp banner instead of 150dp, plus the triangle and the notifying
        // stat; for unverified users those two are GONE and take no space.
        backgroundTriangle.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        statsNotifying.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void drawCommunity(Community community) {
        // Banner image placeholder color
        backgroundImage.setBackgroundColor(community.getAccentColor());

        // Groups Title
        String translationGroups = community.getTranslation(getString(R.string.groups), AndroidUtils.getLocale(getContext()));
        // The local groups string and the device locale go to the community's getTranslation, and
        // the result is capitalized for the Groups label.
        groupsButton.setText(StringUtils.capitalize(translationGroups));

        // Members Title
        String translationMembers = community.getTranslation(getString(R.string.members), AndroidUtils.getLocale(getContext()));
        membersButton.setText(StringUtils.capitalize(translationMembers));

        // Buttons Visibility
        binding.fragmentSlideMenuBtnGroups.setVisibility(community.getHasGroup() ? View.VISIBLE : View.GONE); // Groups
        // Control Center visibility is a View constant taken directly from the presenter, not
        // derived from the community.
        binding.fragmentSlideMenuBtnControlCenter.setVisibility(presenter.getControlCenterVisibility()); // Control Center
        // Membership options appear only when the community has a membership and the membershipV2
        // flag is enabled.
        binding.fragmentSlideMenuMembershipOptions.setVisibility(community.hasMembership() && roxService.getFlags().membershipV2.isEnabled() ? View.VISIBLE : View.GONE); // Membership
        // Because the literal "true" is compared first, a missing (null) setting hides the Invite
        // button instead of throwing.
        boolean showInvite = "true".equals(community.getSetting("show_invite_link"));
        binding.fragmentSlideMenuBtnInvite.setVisibility(showInvite ? View.VISIBLE : View.GONE); //Invite

        // Colorize Buttons
        for (TextView button : buttonsPrimary) {
            // Every primary button takes the accent colour, hidden ones included.
            button.setTextColor(community.getAccentColor());
        }
    }

    @Override
    public void drawGroups(List<Group> groups) {

        // Old chips are removed first so repeated calls from reload do not duplicate them.
        groupsContainer.removeAll();
        groupsContainer.setOnTagClickListener(this);

        boolean hasGroups = ListUtils.notEmpty(groups);

        if (hasGroups) {
            for (Group group : groups) {
                // Generate
                int groupColor = group.getColor();

                Tag tag = new Tag(group.getName());
                // The group id is stored in the tag's int id and read back as a string in
                // onTagClick, so ids must be numeric; a non-numeric id throws
                // NumberFormatException here.
                tag.id = Integer.parseInt(group.getId());
                tag.radius = AndroidUtils.dpToPx(20);
                tag.tagTextColor = ColorUtils.getTextColorForBackground(groupColor);
                tag.layoutColor = groupColor;
                // The pressed colour equals the normal colour, so the chip has no press highlight;
                // the text colour is chosen from the background colour.
                tag.layoutColorPress = groupColor;
                // Add
                groupsContainer.addTag(tag);
            }
        }

        // An empty or null list hides both the chip container and its divider.
        groupsContainer.setVisibility(hasGroups ? View.VISIBLE : View.GONE);
        groupsDivider.setVisibility(hasGroups ? View.VISIBLE : View.GONE);
    }

    @Override
    public void drawCustomMenuItems(Community community, List<MenuItem> menuItems) {
        // Cleared and rebuilt on each call, so the views match the latest list of menu items.
        customMenuItems.removeAllViews();

        for (MenuItem menuItem : menuItems) {
            // Layout Params
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each item gets 20dp side margins and 12dp below; the text is 26sp in the accent
            // colour.
            linearLayoutParams.setMargins(AndroidUtils.dpToPx(20), 0, AndroidUtils.dpToPx(20), AndroidUtils.dpToPx(12));

            // Text View
            TextView menuItemView = new TextView(getContext());
            menuItemView.setLayoutParams(linearLayoutParams);
            // The label is the community translation for translationKey, looked up with the
            // configuration locale.
            menuItemView.setText(community.getTranslation(menuItem.translationKey, getResources().getConfiguration().locale));
            menuItemView.setTextColor(community.getAccentColor());
            menuItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            // Click Listener
            menuItemView.setOnClickListener(clickedView -> onUrl(menuItem.url, menuItem.external));

            // Add to container
            customMenuItems.addView(menuItemView);
        }
    }

    @Override
    public void onUrl(String url, boolean external) {
        // Without a context the fragment is detached, and the click is dropped.
        if (getContext() != null) {
            if (external) {
                // External links go to whichever app handles ACTION_VIEW; internal ones are routed
                // through UrlUtils.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                UrlUtils.openUrl(getContext(), url);
            }
        }
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        // Turns the int id set in drawGroups back into the string form that IntentFactory.group
        // takes.
        String groupId = String.valueOf(tag.id);

        startActivity(IntentFactory.group(getContext(), groupId, null));

        Map<String, Object> metadata = new HashMap<>();
        metadata.put("group_id", groupId);
        metadata.put("origin", "slide_out");
        // Logged after the group screen is started, with origin slide_out marking where the open
        // came from.
        presenter.logEvent("group_open", metadata);

        closeMenu();
    }

    public void onPrimaryButtonClick(TextView textView) {
        // Vars
        Community community = presenter.getCachedCommunity();

        Map<String, Object> metadata = new HashMap<>();
        // Default action; it stays no_action for an unmatched view, and for Profile when no
        // listener is set.
        metadata.put("action", "no_action");

        // Profile Button
        if (binding.fragmentSlideMenuBtnProfile.equals(textView)) {
            if (listener != null) {
                metadata.put("action", "profile");
                listener.onProfileClicked();
            }
        }

        // Members Button
        else if (binding.fragmentSlideMenuBtnMembers.equals(textView)) {
            metadata.put("action", "search");
            metadata.put("type", "members");
            startActivity(IntentFactory.search(getContext(), SearchActivity.Tab.MEMBER));
        }

        // Groups Button
        else if (binding.fragmentSlideMenuBtnGroups.equals(textView)) {
            metadata.put("action", "search");
            metadata.put("type", "groups");
            startActivity(IntentFactory.search(getContext(), SearchActivity.Tab.GROUP));
        }

        // Invite Button
        else if (binding.fragmentSlideMenuBtnInvite.equals(textView)) {
            // Marks the invite tip, keyed by its string resource, as seen.
            tipTool.markAsSeen(getString(R.string.tip_slideout_menu_invite));
            metadata.put("action", "invite");

            // When the Control Center button would be visible, the community's members-invite
            // route opens in a browser; otherwise IntentFactory.invite gets the community name and
            // the cached user.
            if (presenter.getControlCenterVisibility() == View.VISIBLE) {
                startActivity(IntentFactory.browser(getActivity(), community.getRoute("control_center_members_invite_url")));
            } else {
                IntentFactory.invite(getActivity(), community.getName(), presenter.getCachedUser());
            }
        }

        // Control Center Button
        else if (binding.fragmentSlideMenuBtnControlCenter.equals(textView)) {
            metadata.put("action", "control_center");
            startActivity(IntentFactory.browser(getContext(), community.getRoute("control_center_url")));
        }

        // Log Event
        presenter.logEvent("slideout_closed", metadata);

        // Close Menu
        closeMenu();
    }

    /**
     * Same pattern as onPrimaryButtonClick: match by identity, record an action, log
     * slideout_closed and close the drawer.
     */
    public void onSecondaryButtonClick(TextView textView) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("action", "no_action");

        // Settings Button
        if (binding.fragmentSlideMenuSettings.equals(textView)) {
            metadata.put("action", "settings");
            startActivity(IntentFactory.settings(getContext()));
        }

        // Membership Options Button
        else if (binding.fragmentSlideMenuMembershipOptions.equals(textView)) {
            metadata.put("action", "membership_options");
            // The presenter opens the products route with a token itself, so no intent is started
            // here.
            presenter.openRouteWithToken("products_url");
        }

        // Terms of Service Button
        else if (binding.fragmentSlideMenuTermsOfService.equals(textView)) {
            metadata.put("action", "terms_of_service");
            startActivity(IntentFactory.terms(getContext(), true));
        }

        // Privacy Policy Button
        else if (binding.fragmentSlideMenuPrivacyPolicy.equals(textView)) {
            metadata.put("action", "privacy_policy");
            startActivity(IntentFactory.privacyPolicy(getContext()));
        }

        // Data Policy Button
        else if (binding.fragmentSlideMenuDataPolicy.equals(textView)) {
            metadata.put("action", "data_policy");
            startActivity(IntentFactory.dataPolicy(getContext()));
        }

        // Help Center Button
        else if (binding.fragmentSlideMenuHelpCenter.equals(textView)) {
            metadata.put("action", "help_center");
            startActivity(IntentFactory.browser(getContext(), presenter.getCachedCommunity().getHelpCenterUrl()));
        }

        // Log Out Button
        else if (binding.fragmentSlideMenuLogOut.equals(textView)) {
            // logged_out is recorded before onUnauthorized runs; the slideout_closed event and
            // closeMenu still follow afterwards.
            presenter.logEvent("logged_out", null);
            metadata.put("action", "log_out");
            ((HoneycommbActivity) getActivity()).onUnauthorized();
        }

        // Log Event
        presenter.logEvent("slideout_closed", metadata);

        // Close Menu
        closeMenu();
    }

    // Private Methods
    private void setUpClickListeners() {
        // One listener serves all primary buttons; onPrimaryButtonClick finds the button by
        // comparing the clicked view with the binding's views.
        View.OnClickListener primaryButtonListener = clickedView -> onPrimaryButtonClick((TextView) clickedView);

        for (TextView textView : buttonsPrimary) {
            textView.setOnClickListener(primaryButtonListener);
        }

        // Membership options is wired here even when drawCommunity has hidden it.
        View.OnClickListener secondaryButtonListener = clickedView -> onSecondaryButtonClick((TextView) clickedView);

        binding.fragmentSlideMenuSettings.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuMembershipOptions.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuTermsOfService.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuPrivacyPolicy.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuDataPolicy.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuHelpCenter.setOnClickListener(secondaryButtonListener);
        binding.fragmentSlideMenuLogOut.setOnClickListener(secondaryButtonListener);
    }

    private void closeMenu() {
        // Asks the host to close the drawer on the start edge; with no DrawerListener nothing
        // happens.
        if (drawerListener != null)
            drawerListener.drawerVisibility(false, Gravity.START);
    }

    // Getters
    private String getUserId() {
        // Falls back to an empty string when no id was stored.
        return getArguments().getString(EXTRA_USER_ID, "");
    }

    // Tints the drawable white and sets it at the start of the TextView
    private void addImageToTextView(TextView textView, int drawable) {
        // Bounds are set by hand to a 15dp square because setCompoundDrawables uses the drawable's
        // current bounds; the two leading spaces the callers add separate the icon from the text.
        Drawable image = ContextCompat.getDrawable(getContext(), drawable);
        if (image != null) {
            image.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            image.setBounds(0, 0, AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(15));
            textView.setCompoundDrawables(image, null, null, null);
        }
    }

    private SpannableString boldNumbersInString(String text) {
        // Bolds everything after the first colon. For "  Followers: 12K" the colon is at index 11,
        // so the span runs from 12 to the end and " 12K" is bold. With no colon, indexOf returns
        // -1, the start becomes 0 and the whole text is bold.
        int startPos = text.indexOf(":") + 1;
        int endPos = text.length();
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, startPos, endPos, 0);

        return spannableString;
    }
}
