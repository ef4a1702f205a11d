package com.welsavia.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavia.entity.PrePersonalEntity;
import com.welsavia.entity.PrefectureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline copies of the news and person lists, kept as JSON in SpUtils so they survive a restart.
 * save appends a page; clear empties the list before the first page of a refresh.
 */
public class InformationCache {

    private static final String KEY_NEWS = "information_cache_news";
    private static final String KEY_PERSONS = "information_cache_persons";

    private static final Gson gson = new Gson();

    public static List<PrefectureEntity> getNews() {
        return read(KEY_NEWS, new TypeToken<List<PrefectureEntity>>() {
        }.getType());
    }

    public static void saveNews(List<PrefectureEntity> page) {
        List<PrefectureEntity> all = getNews();
        if (page != null) {
            all.addAll(page);
        }
        SpUtils.putString(KEY_NEWS, gson.toJson(all));
    }

    public static void clearNews() {
        SpUtils.putString(KEY_NEWS, "");
    }

    public static List<PrePersonalEntity> getPersons() {
        return read(KEY_PERSONS, new TypeToken<List<PrePersonalEntity>>() {
        }.getType());
    }

    public static void savePersons(List<PrePersonalEntity> page) {
        List<PrePersonalEntity> all = getPersons();
        if (page != null) {
            all.addAll(page);
        }
        SpUtils.putString(KEY_PERSONS, gson.toJson(all));
    }

    public static void clearPersons() {
        SpUtils.putString(KEY_PERSONS, "");
    }

    /**
     * Never null: nothing stored, or unreadable text, gives an empty list.
     */
    private static <T> List<T> read(String key, java.lang.reflect.Type type) {
        String json = SpUtils.getString(key, "");
        List<T> list = null;
        if (!StringUtils2.isEmpty(json)) {
            try {
                list = gson.fromJson(json, type);
            } catch (RuntimeException e) {
                Logger.error("InformationCache", e.getMessage());
            }
        }
        return list != null ? list : new ArrayList<T>();
    }
}
