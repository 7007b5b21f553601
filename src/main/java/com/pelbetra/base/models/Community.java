/*
 * Holds a community's data behind plain getters and setters. It also offers null-safe lookups into
 * its optional maps, which return null or a given default when the map or key is missing.
 * getAccentColor parses the stored hex with a fallback colour, and the messaging flags are read
 * from string settings. CommunityDao.setCurrent sets `current` after it clears the other current
 * rows in the same transaction.
 */
package com.pelbetra.base.models;

import android.graphics.Color;

import com.pelbetra.base.models.billing.CommunitySetting;
import com.pelbetra.base.models.billing.Customer;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The community the app runs for, as the API sends it and as CommunityDao stores it (table
 * `communities`, one column per field).
 */
public class Community {
    /**
     * The post menu reads this directly to build the community's HRN for the admin check.
     */
    public String id;
    private String name;
    private String description;
    /**
     * Kept as the raw string; only getAccentColor parses it.
     */
    private String accentColorHex;
    private MediaAsset icon;
    // locale language -> translation key -> text
    private Map<String, Map<String, String>> translations;
    /**
     * Keyed by asset name and read through getAsset.
     */
    private Map<String, Asset> assets;
    /**
     * This field is transient, so Java serialization skips it, as does Gson under its default
     * settings.
     */
    private transient DateTime termsUpdatedAt;
    private boolean open;
    private boolean multi;
    private boolean hasMembership;
    private boolean hasActiveBaseSubscription;
    private boolean forcedTermsOfService;
    /**
     * Values are strings, so boolean settings are compared against the literal "true".
     */
    private Map<String, String> settings;
    private Map<String, String> integrations;
    private Map<String, String> routes;
    private List<MenuItem> menuItems;
    private List<DiscoverPage> discoverPages;
    private String androidAppId;
    private boolean socialSharing;
    private boolean newMemberNotifications;
    private boolean allowVerifiedUsers;
    private boolean brandless;
    private boolean hasGroup;
    private String helpCenterUrl;
    private String marketingUrl;
    private String domain;
    private String slug;
    private String ancestry;
    private int ancestryDepth;
    private Map<String, String> saml;
    private Customer billingCustomer;
    private CommunitySetting billingCommunitySetting;
    private List<CustomField> customFields;
    private String customFieldsVersion;
    /**
     * Written by CommunityDao.setCurrent before it inserts the community.
     */
    private boolean current;

    /**
     * Color.parseColor throws a RuntimeException on null or on an unrecognised string, and either
     * case yields DKGRAY. For example, "#FF8800" parses, while "orange" falls back.
     */
    public int getAccentColor() {
        try {
            return Color.parseColor(accentColorHex);
        } catch (RuntimeException e) {
            return Color.DKGRAY;
        }
    }

    /**
     * The key doubles as the default, so a missing translation shows the key itself. For example,
     * getTranslation("menu.home", Locale.FRENCH) with no "fr" map returns "menu.home".
     */
    public String getTranslation(String key, Locale locale) {
        return getTranslation(key, key, locale);
    }

    /**
     * The lookup uses only the locale's language, so Canadian and France French both read the "fr"
     * map. A missing translations map, language map or key yields defaultValue, and so does a null
     * text.
     */
    public String getTranslation(String key, String defaultValue, Locale locale) {
        Map<String, String> texts = translations == null ? null : translations.get(locale.getLanguage());
        String text = texts == null ? null : texts.get(key);
        return text == null ? defaultValue : text;
    }

    /**
     * Returns null when there is no assets map or no asset of that name.
     */
    public Asset getAsset(String name) {
        return assets == null ? null : assets.get(name);
    }

    /**
     * Returns null when the settings map or the key is missing; callers treat null as unset.
     */
    public String getSetting(String key) {
        return settings == null ? null : settings.get(key);
    }

    /**
     * Returns null when the routes map or the key is missing.
     */
    public String getRoute(String key) {
        return routes == null ? null : routes.get(key);
    }

    /**
     * The comparison is exact and case-sensitive, so "TRUE", "1" or a missing setting all give
     * false.
     */
    public boolean directMessagingEnabled() {
        return "true".equals(getSetting("direct_messaging_enabled"));
    }

    /**
     * Follows the same exact "true" rule as directMessagingEnabled.
     */
    public boolean directMessagingPaid() {
        return "true".equals(getSetting("direct_messaging_paid"));
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAccentColorHex() { return accentColorHex; }
    public void setAccentColorHex(String accentColorHex) { this.accentColorHex = accentColorHex; }
    public MediaAsset getIcon() { return icon; }
    public void setIcon(MediaAsset icon) { this.icon = icon; }
    public Map<String, Map<String, String>> getTranslations() { return translations; }
    public void setTranslations(Map<String, Map<String, String>> translations) { this.translations = translations; }
    public Map<String, Asset> getAssets() { return assets; }
    public void setAssets(Map<String, Asset> assets) { this.assets = assets; }
    public DateTime getTermsUpdatedAt() { return termsUpdatedAt; }
    public void setTermsUpdatedAt(DateTime termsUpdatedAt) { this.termsUpdatedAt = termsUpdatedAt; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public boolean isMulti() { return multi; }
    public void setMulti(boolean multi) { this.multi = multi; }
    public boolean hasMembership() { return hasMembership; }
    public void setHasMembership(boolean hasMembership) { this.hasMembership = hasMembership; }
    public boolean hasActiveBaseSubscription() { return hasActiveBaseSubscription; }
    public void setHasActiveBaseSubscription(boolean value) { this.hasActiveBaseSubscription = value; }
    public boolean hasForcedTermsOfService() { return forcedTermsOfService; }
    public void setForcedTermsOfService(boolean forcedTermsOfService) { this.forcedTermsOfService = forcedTermsOfService; }
    public Map<String, String> getSettings() { return settings; }
    public void setSettings(Map<String, String> settings) { this.settings = settings; }
    public Map<String, String> getIntegrations() { return integrations; }
    public void setIntegrations(Map<String, String> integrations) { this.integrations = integrations; }
    public Map<String, String> getRoutes() { return routes; }
    public void setRoutes(Map<String, String> routes) { this.routes = routes; }
    public List<MenuItem> getMenuItems() { return menuItems; }
    public void setMenuItems(List<MenuItem> menuItems) { this.menuItems = menuItems; }
    public List<DiscoverPage> getDiscoverPages() { return discoverPages; }
    public void setDiscoverPages(List<DiscoverPage> discoverPages) { this.discoverPages = discoverPages; }
    public String getAndroidAppId() { return androidAppId; }
    public void setAndroidAppId(String androidAppId) { this.androidAppId = androidAppId; }
    public boolean getSocialSharing() { return socialSharing; }
    public void setSocialSharing(boolean socialSharing) { this.socialSharing = socialSharing; }
    public boolean getNewMemberNotifications() { return newMemberNotifications; }
    public void setNewMemberNotifications(boolean value) { this.newMemberNotifications = value; }
    public boolean getAllowVerifiedUsers() { return allowVerifiedUsers; }
    public void setAllowVerifiedUsers(boolean allowVerifiedUsers) { this.allowVerifiedUsers = allowVerifiedUsers; }
    public boolean isBrandless() { return brandless; }
    public void setBrandless(boolean brandless) { this.brandless = brandless; }
    public boolean getHasGroup() { return hasGroup; }
    public void setHasGroup(boolean hasGroup) { this.hasGroup = hasGroup; }
    public String getHelpCenterUrl() { return helpCenterUrl; }
    public void setHelpCenterUrl(String helpCenterUrl) { this.helpCenterUrl = helpCenterUrl; }
    public String getMarketingUrl() { return marketingUrl; }
    public void setMarketingUrl(String marketingUrl) { this.marketingUrl = marketingUrl; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getSlug() { return slug; }
    public void setSlug(String slug) { this.slug = slug; }
    public String getAncestry() { return ancestry; }
    public void setAncestry(String ancestry) { this.ancestry = ancestry; }
    public int getAncestryDepth() { return ancestryDepth; }
    public void setAncestryDepth(int ancestryDepth) { this.ancestryDepth = ancestryDepth; }
    public Map<String, String> getSaml() { return saml; }
    public void setSaml(Map<String, String> saml) { this.saml = saml; }
    public Customer getBillingCustomer() { return billingCustomer; }
    public void setBillingCustomer(Customer billingCustomer) { this.billingCustomer = billingCustomer; }
    public CommunitySetting getBillingCommunitySetting() { return billingCommunitySetting; }
    public void setBillingCommunitySetting(CommunitySetting value) { this.billingCommunitySetting = value; }
    public List<CustomField> getCustomFields() { return customFields; }
    public void setCustomFields(List<CustomField> customFields) { this.customFields = customFields; }
    public String getCustomFieldsVersion() { return customFieldsVersion; }
    public void setCustomFieldsVersion(String customFieldsVersion) { this.customFieldsVersion = customFieldsVersion; }
    /**
     * True only for a community stored through CommunityDao.setCurrent or one whose flag was set
     * by hand.
     */
    public boolean isCurrent() { return current; }
    public void setCurrent(boolean current) { this.current = current; }
}
