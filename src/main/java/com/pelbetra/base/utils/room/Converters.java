/*
 * Turns nested column values into JSON text and back with one shared Gson, and date-times into
 * epoch milliseconds. Each from method writes what the matching to method reads. A TypeToken
 * carries the generic element types that a plain class can't.
 */
package com.pelbetra.base.utils.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbetra.base.models.Asset;
import com.pelbetra.base.models.CustomField;
import com.pelbetra.base.models.DiscoverPage;
import com.pelbetra.base.models.MediaAsset;
import com.pelbetra.base.models.MenuItem;
import com.pelbetra.base.models.billing.CommunitySetting;
import com.pelbetra.base.models.billing.Customer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** Column converters of the communities table: nested objects as JSON strings; null stays null. */
public final class Converters {
    /**
     * One Gson for every column; a Gson instance can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Holds only static methods and is never instantiated.
     */
    private Converters() {}

    /**
     * Null in gives null out, rather than the JSON text null.
     */
    private static String json(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /**
     * The Type keeps generic element types. Malformed JSON makes Gson throw instead of returning
     * null.
     */
    private static <T> T parse(String value, Type type) {
        return value == null ? null : GSON.fromJson(value, type);
    }

    public static String fromMediaAsset(MediaAsset value) { return json(value); }

    public static MediaAsset toMediaAsset(String value) { return parse(value, MediaAsset.class); }

    public static String fromTranslations(Map<String, Map<String, String>> value) { return json(value); }

    public static Map<String, Map<String, String>> toTranslations(String value) {
        // The anonymous TypeToken subclass captures the full nested type, so the inner values come
        // back as Map<String, String> rather than untyped maps.
        return parse(value, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
    }

    public static String fromAssets(Map<String, Asset> value) { return json(value); }

    public static Map<String, Asset> toAssets(String value) {
        // Values are rebuilt as Asset objects because the map's value type is captured.
        return parse(value, new TypeToken<Map<String, Asset>>() {}.getType());
    }

    public static String fromStringMap(Map<String, String> value) { return json(value); }

    public static Map<String, String> toStringMap(String value) {
        return parse(value, new TypeToken<Map<String, String>>() {}.getType());
    }

    public static String fromMenuItems(List<MenuItem> value) { return json(value); }

    public static List<MenuItem> toMenuItems(String value) {
        // Elements are rebuilt as MenuItem objects rather than generic maps.
        return parse(value, new TypeToken<List<MenuItem>>() {}.getType());
    }

    public static String fromDiscoverPages(List<DiscoverPage> value) { return json(value); }

    public static List<DiscoverPage> toDiscoverPages(String value) {
        return parse(value, new TypeToken<List<DiscoverPage>>() {}.getType());
    }

    public static String fromCustomer(Customer value) { return json(value); }

    public static Customer toCustomer(String value) { return parse(value, Customer.class); }

    public static String fromCommunitySetting(CommunitySetting value) { return json(value); }

    public static CommunitySetting toCommunitySetting(String value) { return parse(value, CommunitySetting.class); }

    public static String fromCustomField(List<CustomField> value) { return json(value); }

    public static List<CustomField> toCustomField(String value) {
        return parse(value, new TypeToken<List<CustomField>>() {}.getType());
    }

    /** Null is stored as 0, and 0 reads back as null. */
    public static long longFromDateTime(DateTime value) {
        // Only the instant survives: the time zone is dropped and just the milliseconds since the
        // epoch are kept.
        return value == null ? 0 : value.getMillis();
    }

    public static DateTime dateTimeFromLong(long value) {
        // Joda builds the DateTime in the default time zone.
        return value == 0 ? null : new DateTime(value);
    }
}
