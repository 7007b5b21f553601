/*
 * Fills the About tab of a user profile: the biography with tappable hashtags, mentions and links,
 * one row per social handle, the community's custom profile fields and the user's group chips.
 * onViewCreated injects dependencies and attaches the presenter with the user id from the
 * arguments. The presenter then calls onUserLoaded, onCustomFieldsLoaded and onGroupsLoaded, and
 * each clears its container before rebuilding it. Taps on biography links, social rows and group
 * chips each start another screen or open a URL.
 */
package com.pelbetra.base.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.pelbetra.base.R;
import com.pelbetra.base.contracts.UserAboutContract;
import com.pelbetra.base.databinding.FragmentUserAboutBinding;
import com.pelbetra.base.models.CustomField;
import com.pelbetra.base.models.Group;
import com.pelbetra.base.models.UrlMeta;
import com.pelbetra.base.models.User;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.utils.ColorUtils;
import com.pelbetra.base.utils.IntentFactory;
import com.pelbetra.base.utils.ListUtils;
import com.pelbetra.base.utils.StringUtils;
import com.pelbetra.base.utils.TextUtils;
import com.pelbetra.base.utils.UrlUtils;
import com.pelbetra.base.views.LinkedTextView;
import com.pelbetra.base.views.ProfileCustomFieldView;

import java.util.List;
import java.util.Map;

public class UserAboutFragment extends InjectedFragment<UserAboutContract.Presenter>
        implements UserAboutContract.View, LinkedTextView.OnInteractionListener, TagView.OnTagClickListener {

    private static final String TAG = "UserAboutFragment";

    /**
     * Argument key for the profile's user id, namespaced with TAG.
     */
    private static final String EXTRA_USER_ID = TAG + ".extra_user_id";

    protected FragmentUserAboutBinding binding;

    protected LinkedTextView textBiography;

    protected LinearLayout containerFields;

    protected TextView titleGroups;

    protected TextView zeroStateGroups;

    protected TagView containerGroups;

    protected TextView titleSocial;

    protected LinearLayout containerSocial;

    /**
     * Keeps the user id in the arguments so onViewCreated can still read it after the framework
     * recreates the fragment.
     */
    public static UserAboutFragment newInstance(String userId) {
        UserAboutFragment fragment = new UserAboutFragment();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentUserAboutBinding.inflate(inflater);
        textBiography = binding.fragmentUserAboutBiography;
        containerFields = binding.fragmentUserAboutFieldsContainer;
        titleGroups = binding.fragmentUserAboutGroupsTitle;
        zeroStateGroups = binding.fragmentUserAboutGroupsZeroState;
        containerGroups = binding.fragmentUserAboutGroupsContainer;
        titleSocial = binding.fragmentUserAboutSocialTitle;
        containerSocial = binding.fragmentUserAboutSocialContainer;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection comes before the presenter is attached, and attaching is the only place the
        // user id is handed to the presenter.
        getViewComponent().inject(this);
        presenter.onViewAttached(this, getArguments().getString(EXTRA_USER_ID));
    }

    @Override
    public void onUserLoaded(User user) {
        // The community accent colours hashtags and mentions; web links use the shared link
        // colour.
        int accentColor = presenter.getCurrentCommunity().getAccentColor();

        // Set up linked text view
        textBiography.setOnHashtagListener(this);
        textBiography.setOnMentionListener(this);
        textBiography.setOnUrlListener(this);
        textBiography.setHashtagLinkColor(accentColor);
        textBiography.setMentionLinkColor(accentColor);
        textBiography.setWebUrlsLinkColor(ContextCompat.getColor(getContext(), R.color.link));
        textBiography.setText(user.getBiography());
        // link() comes last, after the listeners, colours and biography text are set.
        textBiography.link();

        // Social Accounts
        containerSocial.removeAllViews();

        // A row is added only for handles that TextUtils.isEmpty rejects. Instagram and Twitter
        // show "@handle", Facebook and LinkedIn "/handle", and a click opens the network's URL
        // with the raw handle appended.
        if (!TextUtils.isEmpty(user.getInstagram())) {
            TextView socialAccount = generateSocialAccount(
                    "Instagram",
                    "@",
                    user.getInstagram()
            );
            socialAccount.setOnClickListener(view -> {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://instagram.com/" + user.getInstagram())
                        )
                );
            });
            containerSocial.addView(socialAccount);
        }
        if (!TextUtils.isEmpty(user.getTwitter())) {
            TextView socialAccount = generateSocialAccount(
                    "Twitter",
                    "@",
                    user.getTwitter()
            );
            socialAccount.setOnClickListener(view -> {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/" + user.getTwitter())
                        )
                );
            });
            containerSocial.addView(socialAccount);
        }
        if (!TextUtils.isEmpty(user.getFacebook())) {
            TextView socialAccount = generateSocialAccount(
                    "Facebook",
                    "/",
                    user.getFacebook()
            );
            socialAccount.setOnClickListener(view -> {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://facebook.com/" + user.getFacebook())
                        )
                );
            });
            containerSocial.addView(socialAccount);
        }
        if (!TextUtils.isEmpty(user.getLinkedin())) {
            TextView socialAccount = generateSocialAccount(
                    "LinkedIn",
                    "/",
                    user.getLinkedin()
            );
            socialAccount.setOnClickListener(view -> {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://linkedin.com/in/" + user.getLinkedin())
                        )
                );
            });
            containerSocial.addView(socialAccount);
        }

        // Visibility follows the rows actually added, so a user with no handles shows neither the
        // social title nor its container.
        boolean hasSocialAccounts = containerSocial.getChildCount() > 0;
        titleSocial.setVisibility(hasSocialAccounts ? View.VISIBLE : View.GONE);
        containerSocial.setVisibility(hasSocialAccounts ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCustomFieldsLoaded(List<CustomField> fields, Map<String, String> values) {

        // Cleared each time so a repeated callback replaces the fields instead of appending to
        // them.
        containerFields.removeAllViews();

        if (ListUtils.notEmpty(fields)) {
            for (CustomField customField : fields) {
                ProfileCustomFieldView item = new ProfileCustomFieldView(getContext());
                // The value is looked up by the field's store key; a field with no stored value
                // receives null.
                item.setCustomField(customField, values.get(customField.getStoreKey()));
                containerFields.addView(item);
            }
        }
    }

    @Override
    public void onGroupsLoaded(List<Group> groups, Boolean hasCommunityGroups) {
        // Chips are cleared first for the same reason as the field list.
        containerGroups.removeAll();
        containerGroups.setOnTagClickListener(this);

        boolean hasGroups = ListUtils.notEmpty(groups);

        if (hasGroups) {
            for (Group group : groups) {
                // Generate
                int groupColor = group.getColor();

                Tag tag = new Tag(group.getName());
                // The id is parsed to int and turned back into a string in onTagClick, so group
                // ids must be numeric; any other id throws NumberFormatException.
                tag.id = Integer.parseInt(group.getId());
                tag.radius = AndroidUtils.dpToPx(20);
                tag.tagTextColor = ColorUtils.getTextColorForBackground(groupColor);
                tag.layoutColor = groupColor;
                tag.layoutColorPress = groupColor;
                // Add
                containerGroups.addTag(tag);
            }
        }
        // This value is unboxed, so it must not be null. When the community uses groups, the title
        // always shows along with either the chips or the zero-state text; otherwise all three are
        // hidden.
        if (hasCommunityGroups) {
            String groupsTranslation = presenter.getCurrentCommunity().getTranslation(getString(R.string.groups), AndroidUtils.getLocale(getContext()));
            titleGroups.setText(StringUtils.capitalize(groupsTranslation));
            titleGroups.setVisibility(View.VISIBLE);
            containerGroups.setVisibility(hasGroups ? View.VISIBLE : View.GONE);
            zeroStateGroups.setVisibility(!hasGroups ? View.VISIBLE : View.GONE);
        } else {
            titleGroups.setVisibility(View.GONE);
            containerGroups.setVisibility(View.GONE);
            zeroStateGroups.setVisibility(View.GONE);
        }
    }

    @Override
    public void url(LinkedTextView.ClickableUrlSpan span, UrlMeta meta) {
        // Both url overloads end in UrlUtils.openUrl; this one takes the URL from the clicked span
        // and does not use meta.
        UrlUtils.openUrl(getContext(), span.getUrl());
    }

    @Override
    public void url(String url) {
        UrlUtils.openUrl(getContext(), url);
    }

    @Override
    public void hashtag(String tag) {
        startActivity(IntentFactory.hashtag(getContext(), tag, true));
    }

    @Override
    public void mention(String username) {
        // Mentions open the user screen by username, not by id.
        startActivity(IntentFactory.user(getContext(), username));
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        String groupId = String.valueOf(tag.id);
        startActivity(IntentFactory.group(getContext(), groupId, null));
    }

    // Private Methods
    private TextView generateSocialAccount(String title, String delimiter, String handle) {
        // Styled through a ContextThemeWrapper with Form_Body, with 8dp vertical padding and the
        // external-link icon at the end.
        TextView socialAccount = new TextView(new ContextThemeWrapper(getContext(), R.style.Form_Body), null, 0);
        socialAccount.setPadding(0, AndroidUtils.dpToPx(8), 0, AndroidUtils.dpToPx(8));
        socialAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_open_ext, 0);

        String accountInfo = String.format(
                "%s: %s%s",
                title,
                delimiter,
                handle
        );

        // The colour runs from the delimiter to the end. For "Twitter: @abc", split("@")[0] is
        // "Twitter: ", of length 9, so "@abc" is coloured. split treats its argument as a regex,
        // but "@" and "/" have no special meaning there. Only the first piece is used, so a
        // delimiter inside the handle does not move the start.
        int startPos = accountInfo.split(delimiter)[0].length();
        int endPos = accountInfo.length();
        SpannableString spannableString = new SpannableString(accountInfo);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.link)),
                startPos, endPos, 0);

        socialAccount.setText(spannableString);

        return socialAccount;
    }
}
