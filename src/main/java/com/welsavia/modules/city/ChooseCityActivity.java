/*
 * City picker: a list of all cities from a bundled database, sorted by pinyin initial, sits under
 * a header row holding the located current city and a grid of hot cities plus up to three recent
 * ones. A letter sidebar jumps through letterPositions, and a text overlay added straight to the
 * window manager shows the current letter, hidden by OverlayHideTask one second after its last
 * update. The location client fills the current city from its first callback only. Picking a city
 * from the list, the grid or the current-city text returns it as extra city_title with result code
 * 0, removes the overlay and finishes.
 */
package com.welsavia.modules.city;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welsavia.R;
import com.welsavia.common.adapters.ChooseCityAdapter;
import com.welsavia.common.adapters.ChooseHotCityAdapter;
import com.welsavia.common.db.CityDatabaseHelper;
import com.welsavia.common.db.RecentCityDbHelper;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.PinyinUtils;
import com.welsavia.common.utils.PermissionManager;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.CustomGridView;
import com.welsavia.common.views.LetterListView;
import com.welsavia.entity.CityEntity;
import com.welsavia.modules.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements AbsListView.OnScrollListener
{
    /**
     * Filled by ButterKnife.bind in initAfterContent. The two fields below live in the
     * hand-inflated header and are found there instead.
     */
    @BindView(R.id.choose_city_list_view)
     ListView           mChooseCityList;
    @BindView(R.id.letter_list_view)
     LetterListView     mLetterListView;
    CustomGridView hotCityGrid;
    TextView       currentCityText;

    /**
     * 拼音ListView 以及 排序
     */
    private List<CityEntity>             cities;
    private ChooseCityAdapter            cityAdapter;
    /**
     * Maps each initial letter to a list position that includes the header; filled by
     * buildLetterIndex and read by LetterTouchListener.
     */
    private HashMap<String, Integer>     letterPositions;
    /**
     * 热门城市
     */
    private List<String>                 hotCities;
    /**
     * 悬浮窗特性
     */
    private Handler handler;
    /**
     * Set when the list starts a touch scroll or fling and cleared when a sidebar letter is
     * touched, so onScroll rewrites the overlay only while the user scrolls.
     */
    private boolean scrolling;
    /**
     * Set once the overlay is in the window manager; onScroll writes to the overlay only after
     * that.
     */
    private boolean overlayShown;
    private OverlayHideTask hideOverlayTask;
    private TextView                     overlayText;
    private WindowManager                windowManager;
    private WindowManager.LayoutParams   overlayParams;
    /**
     * 定位相关
     */
    private LocationClient         locationClient;
    private BDLocationListener     locationListener;
    /**
     * 数据库相关
     */
    private RecentCityDbHelper recentCityDbHelper;
    /**
     * 定位相关
     */
    private boolean                locating;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_choose_citiy;
    }

    @Override
    public void initAfterContent()
    {
        super.initAfterContent();
        // Binding must come before inflateHeaderView, which adds its header to mChooseCityList.
        ButterKnife.bind(this);
        setHeaderVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.choose_city_title));
        setHeaderActionText(ResourceUtils.getString(R.string.current_city));
        recentCityDbHelper = new RecentCityDbHelper(this);
        handler = new Handler();
        hideOverlayTask = new OverlayHideTask();
        letterPositions = new HashMap<>();
        hotCities = new ArrayList<>();
        cities = new ArrayList<>();
        // The header is added before setAdapter, as ListView requires on older platforms, and it
        // makes every city position one larger than its index in cities.
        inflateHeaderView();
        // Hot city names from resources go first and loadRecentCities appends recent ones after
        // them, so grid positions index hotCities in that order.
        hotCities.addAll(Arrays.asList(getResources().getStringArray(R.array.hot_city_array)));
        ChooseHotCityAdapter hotCityAdapter = new ChooseHotCityAdapter(getBaseContext(), hotCities);
        cityAdapter = new ChooseCityAdapter(cities, getBaseContext());
        hotCityGrid.setAdapter(hotCityAdapter);
        mChooseCityList.setAdapter(cityAdapter);

        // Only the first location callback after this is used; LocationReceiver clears the flag.
        locating = true;
        // The overlay lives in the window manager and must be removed before leaving, which
        // onBackPressed (also behind the header back) and each choice do.
        addOverlayView();
        locationListener = new LocationReceiver();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // Options are set before the permission request, whose grant callback starts the client.
        setLocationOption();
        requestLocationPermission();
        loadRecentCities();
        // cities is filled after setAdapter, and buildLetterIndex then needs both the sorted list
        // and the header count.
        cities.addAll(loadCities());
        buildLetterIndex();
    }

    /**
     * 请求定位权限，拒绝后提示定位失败并默认显示北京
     */
    private void requestLocationPermission()
    {
        PermissionManager.getInstance().requestLocation(this, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                showToast("定位中");
                    // Starts periodic fixes at the scan span set in setLocationOption; results
                    // reach LocationReceiver.
                    locationClient.start();
            }
            @Override
            public void onDenied() {
                showToast(getString(R.string.location_failure));
                currentCityText.setText(getString(R.string.beijing));
           }
        });
    }

    private void inflateHeaderView()
    {
        View header = LayoutInflater.from(getBaseContext()).inflate(R.layout.header_choose_city, null);
        currentCityText = (TextView) header.findViewById(R.id.choose_current_txt);
        hotCityGrid = (CustomGridView) header.findViewById(R.id.choose_hot_city_grid);
        // The header becomes list position 0, which onItemClick skips.
        mChooseCityList.addHeaderView(header);
    }

    /**
     * Maps each pinyin initial to the list position of its first city, which is its index plus the
     * header row. For example, initials A,A,B,C give A→1, B→3, C→4.
     */
    private void buildLetterIndex()
    {
        String[] sections = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++)
        {
            String currentIndex = PinyinUtils.getFirstLetter(cities.get(i).pinyin);
            String previousIndex = i - 1 >= 0 ? PinyinUtils.getFirstLetter(cities.get(i - 1).pinyin) : " ";
            // A letter is recorded wherever it differs from the previous city's initial, and the
            // first city is compared against a single space. Sorted input keeps each letter's
            // cities together.
            if (!previousIndex.equals(currentIndex))
            {
                String s = PinyinUtils.getFirstLetter(cities.get(i).pinyin);
                letterPositions.put(s, i + mChooseCityList.getHeaderViewsCount());
                sections[i] = s;
            }
        }
    }

    @Override
    protected void onStop()
    {
        // The null check is needed because onBackPressed nulls the client before onStop runs.
        if(locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
    }

    @Override
    public void bindClickListeners()
    {
        super.bindClickListeners();
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mChooseCityList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Taps on the header row are ignored here; its own views handle their clicks.
                if (position < mChooseCityList.getHeaderViewsCount())
                {
                    return;
                }
                Intent cityIntent = new Intent();
                // position - 1 turns the list position into an index in cities, matching the
                // single header added in inflateHeaderView.
                cityIntent.putExtra("city_title", cities.get(position - 1).name);
                Logger.error("city..name..1.",cities.get(position - 1).name);
                // All three pick paths return the chosen name under city_title with result code 0.
                setResult(0, cityIntent);
                // The overlay was added to the window manager directly, so it is removed before
                // finishing.
                getWindowManager().removeView(overlayText);
                finish();
            }
        });
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent cityIntent = new Intent();
                // Grid positions index hotCities directly: resource entries first, then recent
                // cities.
                cityIntent.putExtra("city_title", hotCities.get(position));
                Logger.error("city..name..2.",hotCities.get(position));
                setResult(0,  cityIntent);
                getWindowManager().removeView(overlayText);
                finish();
            }
        });
        getHeaderBackImg().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stops updates first; onBackPressed then finishes and removes the overlay.
                locationClient.stop();
                onBackPressed();
            }
        });
        currentCityText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The text stays empty until a location callback or a permission denial fills it,
                // so an early tap only shows a toast.
                if (TextUtils.isEmpty(currentCityText.getText().toString()))
                {
                    showToast("定位失败,是否放弃定位");
                } else
                {
                    String title = currentCityText.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("city_title", title);
                    Logger.error("city..name..3.",title);
                    setResult(0, intent);
                    getWindowManager().removeView(overlayText);
                    finish();
                }
            }
        });

    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // isStarted guards the stop, and the client is then nulled, which onStop checks.
        if(locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        // Runs after super.onBackPressed, so the overlay is removed on each back press that
        // reaches this method.
        getWindowManager().removeView(overlayText);
    }


    private void setLocationOption()
    {
        LocationClientOption option = new LocationClientOption();
        // Requests high accuracy mode, bd09ll coordinates, a fix every 1000 ms, and address data
        // so that callbacks carry a city name.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }


    private ArrayList<CityEntity> loadCities()
    {
        CityDatabaseHelper dbHelper = new CityDatabaseHelper(this);
        ArrayList<CityEntity> arrayList = new ArrayList<>();
        try
        {
            // prepareDatabase can throw IOException; the list is then returned as far as it was
            // filled and is still sorted.
            dbHelper.prepareDatabase();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from city", null);
            while (cursor.moveToNext())
            {
                // Columns 1 and 2 of each city row feed the CityEntity constructor.
                arrayList.add(new CityEntity(cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
            database.close();
        } catch (IOException exception)
        {
            exception.printStackTrace();
        }
        // Collections.sort is stable and the comparator looks only at the first pinyin letter, so
        // cities sharing an initial keep their database order.
        Collections.sort(arrayList, pinyinComparator);
        return arrayList;
    }

    private void loadRecentCities()
    {
        SQLiteDatabase database = recentCityDbHelper.getReadableDatabase();
        // Takes the newest three rows by date and appends column 1 of each to hotCities.
        String sql = "select * from recentcity order by date desc limit 0, 3";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            hotCities.add(cursor.getString(1));
        }
        cursor.close();
        database.close();
    }

    private void addOverlayView()
    {
        overlayShown = true;
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay_layout, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The overlay is a wrap-content application window that takes neither focus nor touches,
        // so the list underneath still scrolls; it starts invisible.
        overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, overlayParams);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView
                .OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
        {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The header row comes before the cities, so list positions are one ahead of indices.
        int index = firstVisibleItem - mChooseCityList.getHeaderViewsCount();
        // The index must fall inside cities, which skips the header row.
        if (scrolling && overlayShown && index >= 0 && index < cities.size())
        {
            String cityTitle = cities.get(index).name;
            String cityName = cities.get(index).name;
            // The first four positions show the whole city name and later ones show the upper-case
            // first pinyin letter. For example, firstVisibleItem 3 shows the name of cities[2],
            // and firstVisibleItem 10 shows the initial of cities[9].
            String letter = firstVisibleItem < 4 ? cityTitle
                    : PinyinUtils.toPinyin(cityName).substring(0, 1).toUpperCase();
            overlayText.setText(letter);
            overlayText.setVisibility(View.VISIBLE);
            // Removing before posting restarts the one-second countdown, so the overlay hides one
            // second after its last update.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 1000);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops any pending hide task so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    Comparator pinyinComparator = new Comparator()
    {
        @Override
        public int compare(Object entityA, Object entityB)
        {
            CityEntity cityA = (CityEntity) entityA;
            CityEntity cityB = (CityEntity) entityB;
            // Needs non-empty pinyin. Only the first character is compared, so cities with the
            // same initial compare equal.
            String a = cityA.pinyin.substring(0, 1);
            String b = cityB.pinyin.substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0)
            {
                return a.compareTo(b);
            }
            return flag;
        }
    };

    /**
     * 定位服务接口
     */
    public class LocationReceiver implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // Clearing locating means only the first callback updates the screen, although the
            // client keeps reporting every second until stopped.
            if (locating)
            {
                locating = false;
                // dismissLoadingDialog comes from BaseActivity.
                dismissLoadingDialog();
                Logger.error("onReceiveLocation..info","city = "+location.getCity()+location.getLocType()+(location == null ? true : false));
                // A null city falls back to the Beijing string with a failure toast; an empty city
                // leaves the current text unchanged.
                if (location.getCity() == null){
                    // Setting the adapter again and notifying it refreshes the list rows.
                    mChooseCityList.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                    showToast(ResourceUtils.getString(R.string.location_failure));
                    currentCityText.setText(ResourceUtils.getString(R.string.beijing));
                }else {
                    if (!TextUtils.isEmpty(location.getCity()))
                    {
                        currentCityText.setText(location.getCity());
                    }
                    mChooseCityList.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener
    {
        @Override
        public void onTouchingLetterChanged(String s)
        {
            // Clears scrolling so that onScroll does not replace the touched letter while the list
            // jumps.
            scrolling = false;
            // Letters with no city in letterPositions are ignored.
            boolean isExistKey = letterPositions.get(s) != null;
            if (isExistKey)
            {
                int position = letterPositions.get(s);
                // Stored positions already include the header, so they go straight to
                // setSelection.
                mChooseCityList.setSelection(position);
                overlayText.setText(s);
                overlayText.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1000);
            }
        }
    }

    private class OverlayHideTask implements Runnable
    {
        @Override
        public void run()
        {
            // Hidden with GONE here; scrolling and letter touches set it VISIBLE again.
            overlayText.setVisibility(View.GONE);
        }
    }

}
