// Stand-in for AndroidPicker <=1.2 (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A province / city / county picker dialog over a city list parsed from JSON of the shape
 * [{"areaId":"110000","areaName":"北京市","cities":[{"areaId":..,"areaName":..,"counties":[{"areaId":..,"areaName":..}]}]}].
 * On confirm it reports the three names (county null when hidden or when the city has none).
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities;

        public ArrayList<City> getCities() {
            if (cities == null) {
                cities = new ArrayList<>();
            }
            return cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties;

        public ArrayList<County> getCounties() {
            if (counties == null) {
                counties = new ArrayList<>();
            }
            return counties;
        }
    }

    public static class County extends Area {
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener listener;
    private int selectedProvince;
    private int selectedCity;
    private int selectedCounty;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces != null ? provinces : new ArrayList<Province>();
    }

    /** Shows only province and city. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (provinces.isEmpty()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        final NumberPicker provinceWheel = wheel(root);
        final NumberPicker cityWheel = wheel(root);
        final NumberPicker countyWheel = hideCounty ? null : wheel(root);

        selectedProvince = Math.min(selectedProvince, provinces.size() - 1);
        fill(provinceWheel, names(provinces), selectedProvince);
        fillCities(cityWheel, countyWheel, provinceWheel.getValue(), selectedCity, selectedCounty);

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(cityWheel, countyWheel, newVal, 0, 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (countyWheel != null) {
                    fillCounties(countyWheel, provinceWheel.getValue(), newVal, 0);
                }
            }
        });

        // In this stub the columns are plain NumberPickers in an AlertDialog with the system
        // Cancel and OK buttons, unlike AndroidPicker, which shows its own wheel views in a popup
        // at the bottom of the screen with its own cancel and confirm bar.
        new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedProvince = provinceWheel.getValue();
                        selectedCity = cityWheel.getValue();
                        selectedCounty = countyWheel != null ? countyWheel.getValue() : 0;
                        Province p = provinces.get(selectedProvince);
                        City c = selectedCity < p.getCities().size() ? p.getCities().get(selectedCity) : null;
                        County k = countyWheel != null && c != null && selectedCounty < c.getCounties().size()
                                ? c.getCounties().get(selectedCounty) : null;
                        if (listener != null) {
                            listener.onAddressPicked(p.getAreaName(), c != null ? c.getAreaName() : null,
                                    k != null ? k.getAreaName() : null);
                        }
                    }
                })
                .show();
    }

    private void fillCities(NumberPicker cityWheel, NumberPicker countyWheel, int province, int city, int county) {
        ArrayList<City> cities = provinces.get(province).getCities();
        fill(cityWheel, names(cities), city);
        if (countyWheel != null) {
            fillCounties(countyWheel, province, cityWheel.getValue(), county);
        }
    }

    private void fillCounties(NumberPicker countyWheel, int province, int city, int county) {
        ArrayList<City> cities = provinces.get(province).getCities();
        ArrayList<County> counties = city < cities.size() ? cities.get(city).getCounties() : new ArrayList<County>();
        fill(countyWheel, names(counties), county);
    }

    private NumberPicker wheel(LinearLayout root) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** An empty list shows a single blank entry. */
    private static void fill(NumberPicker picker, String[] values, int selected) {
        if (values.length == 0) {
            values = new String[]{" "};
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    private static String[] names(ArrayList<? extends Area> areas) {
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) {
            String name = areas.get(i).getAreaName();
            names[i] = name != null ? name : "";
        }
        return names;
    }
}
