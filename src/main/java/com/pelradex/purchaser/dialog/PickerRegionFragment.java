/*
 * Shows a dialog with chained wheels for picking a province, a city, an area and, when
 * setShowTown(true) was called before the view is built, a town, from a tree of RegionData whose
 * getChildren lists hold the next level. The caller passes in the root list with setProvinces and
 * may preset indices with selectRegion or selectRegionWithTown. onActivityCreated then fills the
 * wheels from the top down through refreshProvinces, refreshCities, refreshAreas and refreshTowns,
 * and each of these reads the shared index fields. Scrolling a wheel resets the indices below it
 * and refreshes from that level down. Confirm hands the chosen items, each with its index stored
 * through setPosition, to the listener taken from the host Context in onAttach.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.RegionData;

import java.util.ArrayList;
import java.util.List;

public class PickerRegionFragment extends BaseGoodsDialogFragment {
    @BindView(R.id.id_wheel_province)
    WheelView mProvinceView;
    @BindView(R.id.id_wheel_city)
    WheelView mCityView;
    @BindView(R.id.id_wheel_area)
    WheelView mAreaView;
    @BindView(R.id.id_wheel_town)
    WheelView mTownView;

    /**
     * The caller supplies the province list. The city, area and town lists below hold the child
     * lists now shown by the lower wheels and are replaced on each refresh.
     */
    private List<RegionData> provinces;
    private List<RegionData> cities;
    private List<RegionData> areas;
    private List<RegionData> towns;

    /**
     * Placeholder put first in every non-null town list, so town row 0 means no town was chosen.
     * It is created in onActivityCreated, before the first refresh reaches the town list.
     */
    private RegionData defaultRegion;

    /**
     * Selected row in each wheel. These survive from selectRegion to onActivityCreated, which
     * scrolls the wheels to them. They are reset to 0 for the levels below any wheel the user
     * moves.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int areaPosition = 0;
    private int townPosition = 0;

    /**
     * onViewCreated reads this to decide whether the town wheel gets an adapter and a listener, so
     * it must be set before the view is created.
     */
    private boolean showTown = false;

    private RegionListAdapter provinceAdapter;
    private RegionListAdapter cityAdapter;
    private RegionListAdapter areaAdapter;
    private RegionListAdapter townAdapter;

    /**
     * Set only in onAttach, and only when the host Context implements the interface. release
     * clears it.
     */
    private OnRegionSelectedListener listener;

    public void setProvinces(List<RegionData> provinces) {
        this.provinces = provinces;
    }

    public void setShowTown(boolean show) {
        this.showTown = show;
    }

    /**
     * 释放地区数据和回调（宿主销毁时调用）
     */
    public void release() {
        this.listener = null;
        this.provinces = null;
        this.cities = null;
        this.areas = null;
        this.towns = null;
    }

    public void selectRegion(RegionData province, RegionData city,
                             RegionData area) {
        selectRegionWithTown(province, city, area, null);
    }

    /**
     * Does nothing unless both province and city are given. A province position of -1 means the
     * indices are unknown, so they are found by matching ids in the current provinces tree.
     * Otherwise the positions stored by an earlier submitSelection are reused as they are.
     */
    public void selectRegionWithTown(RegionData province, RegionData city,
                                     RegionData area, RegionData town) {
        if (province == null || city == null) {
            return;
        }

        if (province.getPosition() == -1) {
            this.provincePosition = indexOfRegion(this.provinces, province);

            // Example: a province matched at index 2 and a city matched at index 0 of its children
            // set provincePosition 2 and cityPosition 0. A town matched at index 4 of the area's
            // children gives townPosition 5.
            List<RegionData> cityData = this.provinces.get(provincePosition)
                    .getChildren();
            this.cityPosition = indexOfRegion(cityData, city);

            List<RegionData> areaData = cityData.get(cityPosition)
                    .getChildren();
            // With a null area, areaPosition keeps its earlier value, and the town lookup below
            // uses that value.
            if (area != null) {
                this.areaPosition = indexOfRegion(areaData, area);
            }

            if (town != null) {
                // the town list starts with the placeholder entry
                this.townPosition = indexOfRegion(areaData.get(areaPosition)
                        .getChildren(), town) + 1;
            }
        } else {
            // These positions come from setPosition in submitSelection. That is the row each wheel
            // had, which for towns already includes the placeholder offset.
            this.provincePosition = province.getPosition();
            this.cityPosition = city.getPosition();
            if (area != null) {
                this.areaPosition = area.getPosition();
            }
            if (town != null) {
                this.townPosition = town.getPosition();
            }
        }
    }

    /**
     * Linear search by id, ignoring case. It returns 0, the first row, for a null or empty list, a
     * null target or no match, so a miss looks the same as a hit on the first entry.
     */
    private int indexOfRegion(List<RegionData> regions, RegionData o) {
        if (regions == null || regions.isEmpty() || o == null) {
            return 0;
        }

        int index = 0;
        for (RegionData region : regions) {
            if (region.getId().equalsIgnoreCase(o.getId())) {
                return index;
            }
            index++;
        }

        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface is not picked up, and then confirm notifies
        // no one.
        if (context instanceof OnRegionSelectedListener) {
            this.listener = (OnRegionSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.dialog_fragment_picker_region, container,
                        false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each wheel gets its own adapter and is non-cyclic, so scrolling stops at the ends of the
        // list. The adapters stay empty until the refresh calls in onActivityCreated fill them.
        provinceAdapter = new RegionListAdapter();
        mProvinceView.setAdapter(provinceAdapter);
        mProvinceView.setCyclic(false);

        cityAdapter = new RegionListAdapter();
        mCityView.setAdapter(cityAdapter);
        mCityView.setCyclic(false);

        areaAdapter = new RegionListAdapter();
        mAreaView.setAdapter(areaAdapter);
        mAreaView.setCyclic(false);

        if (showTown) {
            townAdapter = new RegionListAdapter();
            // towns may still be null at this point. The adapter then reports one empty row.
            townAdapter.setItems(towns);
            mTownView.setAdapter(townAdapter);
            mTownView.setCyclic(false);
        }

        // The town wheel is hidden, not removed. When showTown is false it has no adapter and no
        // listener.
        mTownView.setVisibility(showTown ? View.VISIBLE : View.GONE);

        mProvinceView
                .setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The index check skips the refresh when the wheel settles on the row
                        // already selected. On a real change every lower level restarts at 0, and
                        // refreshCities rebuilds the city, area and town lists in turn.
                        if (provincePosition != index) {
                            provincePosition = index;
                            cityPosition = 0;
                            areaPosition = 0;
                            townPosition = 0;
                            refreshCities();
                        }
                    }
                });

        mCityView.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (cityPosition != index) {
                    cityPosition = index;
                    areaPosition = 0;
                    townPosition = 0;
                    refreshAreas();
                }
            }
        });

        mAreaView.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (areaPosition != index) {
                    areaPosition = index;
                    // Without the town wheel there is no town adapter, so refreshTowns may only
                    // run when showTown is true.
                    if (showTown) {
                        townPosition = 0;
                        refreshTowns();
                    }
                }
            }
        });

        if (showTown) {
            mTownView
                    .setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            townPosition = index;
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The placeholder must exist before refreshCities, because that call goes on to
        // refreshAreas and then refreshTowns, which puts it in the town list.
        defaultRegion = new RegionData("请选择", "");
        refreshProvinces();
        refreshCities();
    }

    private void refreshProvinces() {
        provinceAdapter.setItems(provinces);
        mProvinceView.setCurrentItem(provincePosition);
    }

    private void refreshCities() {
        // Leaves the city wheel unchanged when there are no provinces or provincePosition is past
        // the end of the list.
        if (provinces == null || provinces.size() <= provincePosition) {
            return;
        }

        this.cities = provinces.get(provincePosition).getChildren();
        cityAdapter.setItems(cities);
        mCityView.setCurrentItem(cityPosition);

        refreshAreas();
    }

    private void refreshAreas() {
        if (cities == null || cities.size() <= cityPosition) {
            return;
        }

        // If the city's children are null, areas becomes null and the area wheel shows one blank
        // row. An empty child list gets one blank RegionData instead, and submitSelection sees its
        // empty name and id and reports no area.
        List<RegionData> data = cities.get(cityPosition).getChildren();
        if (data == null) {
            areas = null;
        } else {
            // The children are copied so the blank entry is never added to the shared region tree.
            areas = new ArrayList<>();
            areas.addAll(data);
            if (areas.isEmpty()) {
                areas.add(new RegionData("", ""));
            }
        }

        areaAdapter.setItems(areas);
        mAreaView.setCurrentItem(areaPosition);

        if (showTown) {
            refreshTowns();
        }
    }

    private void refreshTowns() {
        // Keeps the earlier town list and town wheel when there is no area at the current index.
        if (areas == null || areas.size() <= 0 || areas.size() <= areaPosition) {
            return;
        }

        List<RegionData> data = areas.get(areaPosition).getChildren();
        // A null child list gives a wheel with one blank row. Otherwise the placeholder goes
        // first, so child n of the area sits at wheel row n+1.
        if (data == null) {
            towns = null;
        } else {
            towns = new ArrayList<>();
            towns.add(defaultRegion);
            towns.addAll(data);
        }

        townAdapter.setItems(towns);
        mTownView.setCurrentItem(townPosition);
    }

    /**
     * Does nothing without a listener. It stores each chosen index on its item with setPosition,
     * so a later selectRegion can skip the id search. It relies on provinces and cities having
     * been filled by refreshCities.
     */
    private void submitSelection() {
        if (this.listener != null) {

            RegionData province = provinces.get(provincePosition);
            province.setPosition(provincePosition);

            RegionData city = cities.get(cityPosition);
            city.setPosition(cityPosition);

            RegionData area = null;
            if (areas != null && areas.size() > 0) {
                area = areas.get(areaPosition);
                if (area.getName().isEmpty() && area.getId().isEmpty()) {
                    area = null;
                } else {
                    area.setPosition(areaPosition);
                }
            }

            RegionData town = null;
            // Row 0 is the placeholder, and a list holding only the placeholder means the area has
            // no towns, so either case reports a null town. Example: a town list of size 4 with
            // townPosition 2 reports the second real town.
            if (towns != null && towns.size() > 1 && townPosition > 0) {
                town = towns.get(townPosition);
                town.setPosition(townPosition);
            }

            this.listener.onRegionSelected(province, city, area, town);
        }
    }

    @OnClick({R.id.id_cancel_button, R.id.id_confirm_button})
    public void onItemClickEvent(View view) {
        switch (view.getId()) {
            case R.id.id_cancel_button:
                dismiss();
                break;
            case R.id.id_confirm_button:
                // The listener is notified before dismiss runs. Cancel skips it.
                submitSelection();
                dismiss();
                break;
        }
    }

    /**
     * Gives a WheelView its row labels from the toString of each RegionData. setItems keeps the
     * list reference it is given and does not copy it.
     */
    private class RegionListAdapter implements com.contrarywind.adapter.WheelAdapter {
        private List<RegionData> items = new ArrayList<>();

        public void setItems(List<RegionData> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            // A null list still reports one row, which getItem shows as an empty string.
            return items == null ? 1 : items.size();
        }

        @Override
        public Object getItem(int index) {
            if (items == null) {
                return "";
            }

            // An index out of range also shows as empty text.
            if (index < 0 || index >= items.size()) {
                return "";
            }

            return items.get(index).toString();
        }
    }

    /**
     * town is null when the town wheel is hidden, when the area has no towns, or when the
     * placeholder is chosen. area is null when the city's children are null or empty.
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(RegionData province, RegionData city,
                              RegionData area, RegionData town);
    }

}
