/*
 * Drawer fragment for narrowing a goods list by attribute. The "_type" argument picks which
 * sections it shows: the "cf" group (brand, which is optional, then name, variety, series and
 * grade), the "sx" group (brand, craft, raw material levels one and two, and spec), or both. Each
 * section is a title adapter paired with a filter adapter, stacked in a vlayout DelegateAdapter.
 * The presenter fills the filter adapters through the GoodsAttrCallback methods, and each
 * selection comes back through onSelectionChanged, which updates the title's keyword and
 * recomputes selectionMode. Confirm passes the comma-joined pks of whichever group holds the
 * selection to the FilterResultListener. buildAdapters must run before any method that touches the
 * adapters.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.GoodsAttrFilterAdapter;
import com.pelradex.purchaser.adapter.GoodsAttrTitleAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.GoodsAttrCallback;
import com.pelradex.purchaser.model.GoodsAttrData;
import com.pelradex.purchaser.model.GoodsWrapData;
import com.pelradex.purchaser.presenter.CategoryListPresenter;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/**
 * The class acts as title listener, selection listener, drawer pick listener and presenter
 * callback, so all four kinds of event land on this one instance and share its fields.
 */
public class GoodsAttrFilterFragment extends BaseFragment implements
        GoodsAttrTitleAdapter.TitleClickListener,
        GoodsAttrFilterAdapter.OnAttrSelectListener,
        PickMoreAttrFragment.OnPickListener,
        GoodsAttrCallback {

    /**
     * Opened and closed only on Gravity.RIGHT; its drawer holds the PickMoreAttrFragment found in
     * onViewCreated.
     */
    @BindView(R.id.drawerLayout_goods_attr_filter)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recyclerView_goods_attr_filter)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreate with this fragment as its GoodsAttrCallback, so the presenter's results
     * arrive in the on... methods below.
     */
    private CategoryListPresenter presenter;
    /**
     * May stay null; confirm then does nothing.
     */
    private FilterResultListener filterListener;
    /**
     * Looked up in onViewCreated and dereferenced in buildAdapters, so the view must exist before
     * buildAdapters runs.
     */
    private PickMoreAttrFragment pickMoreFragment;
    private DelegateAdapter layoutAdapter;

    /**
     * Ordered title/filter pairs of each group, kept so that refreshLayoutItems can remove and
     * re-add a whole group in "both" mode.
     */
    private List<DelegateAdapter.Adapter> cfItems;
    private List<DelegateAdapter.Adapter> sxItems;
    private GoodsAttrTitleAdapter brandTitleAdapter;
    private GoodsAttrFilterAdapter brandAdapter;
    private GoodsAttrTitleAdapter nameTitleAdapter;
    private GoodsAttrFilterAdapter nameAdapter;
    private GoodsAttrTitleAdapter varietyTitleAdapter;
    private GoodsAttrFilterAdapter varietyAdapter;
    private GoodsAttrTitleAdapter specTitleAdapter;
    private GoodsAttrFilterAdapter specAdapter;
    private GoodsAttrTitleAdapter seriesTitleAdapter;
    private GoodsAttrFilterAdapter seriesAdapter;
    private GoodsAttrTitleAdapter gradeTitleAdapter;
    private GoodsAttrFilterAdapter gradeAdapter;

    private GoodsAttrTitleAdapter sxBrandTitleAdapter;
    private GoodsAttrFilterAdapter sxBrandAdapter;
    private GoodsAttrTitleAdapter craftTitleAdapter;
    private GoodsAttrFilterAdapter craftAdapter;
    private GoodsAttrTitleAdapter rawMaterial1TitleAdapter;
    private GoodsAttrFilterAdapter rawMaterial1Adapter;
    private GoodsAttrTitleAdapter rawMaterial2TitleAdapter;
    private GoodsAttrFilterAdapter rawMaterial2Adapter;

    /**
     * Section number that last opened the drawer; onPicked forwards the drawer's result to that
     * section.
     */
    private int pickType = 0;
    /**
     * 0 means nothing is selected, 1 means the cf group holds the selection and 2 means the sx
     * group does; it decides both the confirm callback and which group stays visible.
     */
    private int selectionMode = 0;
    /**
     * Read only in buildAdapters and later, so it has to be set before the adapters are built to
     * take effect.
     */
    private boolean showBrandSection = true;
    /**
     * Routes onSizes: false sends the result to raw material level one, true sends it to level
     * two.
     */
    private boolean rawMaterialSelected = false;
    /**
     * Matched case-insensitively against "cf", "sx" and "both"; any other value, null included,
     * matches none of them, so no sections are built.
     */
    private String filterType = "cf";

    public void setFilterListener(FilterResultListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Only stores the flag; nothing is rebuilt here.
     */
    public void setShowBrandSection(boolean showBrandSection) {
        this.showBrandSection = showBrandSection;
    }

    /**
     * Passed unchanged to loadSxBrands.
     */
    private String mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoryListPresenter(activity, this);
        Bundle args = getArguments();
        // Without arguments the defaults stay ("cf", null mode). If the bundle lacks "_type",
        // getString returns null and filterType becomes null.
        if (args != null) {
            filterType = args.getString("_type");
            mode = args.getString("_mode");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.widget_goods_attr_filter, container, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is declared in this fragment's layout, so it is found through the child
        // fragment manager, not created here.
        pickMoreFragment = (PickMoreAttrFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_goods_attr_filter_pick_more);

    }

    @Override
    public void lazyLoad() {
        // Builds first, because dispatchSelectedFilters reads the adapters that buildAdapters
        // creates.
        buildAdapters();
        dispatchSelectedFilters();
    }

    private void buildAdapters() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 20 recycled views in this dedicated pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(recycledViewPool);

        layoutAdapter = new DelegateAdapter(layoutManager);
        // Literal-first equalsIgnoreCase stays false for a null filterType, so nothing is built
        // and nothing throws.
        if ("cf".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {
            cfItems = new ArrayList<>();
            if (showBrandSection) {
                brandTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("品牌", "更多", 0));
                brandTitleAdapter.setTitleListener(this);
                cfItems.add(brandTitleAdapter);

                brandAdapter = new GoodsAttrFilterAdapter(activity, true, 0);
                brandAdapter.setSelectListener(this);
                cfItems.add(brandAdapter);
            }

            // In "both" mode this title carries an outline and a group label, as does the sx brand
            // title below.
            GoodsWrapData data = new GoodsWrapData("品名", "全部", 1);
            if ("both".equalsIgnoreCase(filterType)) {
                data.setOutline(true);
                data.setOutlineName("化纤商品");
            }
            nameTitleAdapter = new GoodsAttrTitleAdapter(activity, data);
            nameTitleAdapter.setTitleListener(this);
            cfItems.add(nameTitleAdapter);

            nameAdapter = new GoodsAttrFilterAdapter(activity, false, 1);
            nameAdapter.setSelectListener(this);
            cfItems.add(nameAdapter);

            varietyTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("品种", "更多", 2));
            varietyTitleAdapter.setTitleListener(this);
            cfItems.add(varietyTitleAdapter);

            varietyAdapter = new GoodsAttrFilterAdapter(activity, true, 2);
            varietyAdapter.setSelectListener(this);
            cfItems.add(varietyAdapter);

            seriesTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("规格系列", "更多", 3));
            seriesTitleAdapter.setTitleListener(this);
            cfItems.add(seriesTitleAdapter);

            seriesAdapter = new GoodsAttrFilterAdapter(activity, true, 3);
            seriesAdapter.setSelectListener(this);
            cfItems.add(seriesAdapter);

            gradeTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("产品等级", "全部", 4));
            gradeTitleAdapter.setTitleListener(this);
            cfItems.add(gradeTitleAdapter);

            gradeAdapter = new GoodsAttrFilterAdapter(activity, false, 4);
            gradeAdapter.setSelectListener(this);
            cfItems.add(gradeAdapter);

            layoutAdapter.addAdapters(cfItems);
        }
        if ("sx".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {
            sxItems = new ArrayList<>();
            GoodsWrapData data = new GoodsWrapData("品牌", "全部", 5);
            if ("both".equalsIgnoreCase(filterType)) {
                data.setOutline(true);
                data.setOutlineName("纱线商品");
            }
            sxBrandTitleAdapter = new GoodsAttrTitleAdapter(activity, data);
            sxBrandTitleAdapter.setTitleListener(this);
            sxItems.add(sxBrandTitleAdapter);

            sxBrandAdapter = new GoodsAttrFilterAdapter(activity, false, 5);
            sxBrandAdapter.setSelectListener(this);
            sxItems.add(sxBrandAdapter);

            craftTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("工艺", "全部", 6));
            craftTitleAdapter.setTitleListener(this);
            sxItems.add(craftTitleAdapter);

            craftAdapter = new GoodsAttrFilterAdapter(activity, false, 6);
            craftAdapter.setSelectListener(this);
            sxItems.add(craftAdapter);

            rawMaterial1TitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("原料一级", "全部", 7));
            rawMaterial1TitleAdapter.setTitleListener(this);
            sxItems.add(rawMaterial1TitleAdapter);

            rawMaterial1Adapter = new GoodsAttrFilterAdapter(activity, false, 7);
            // Single choice lets onSelectionChanged take items.get(0) as the one chosen level-one
            // pk.
            rawMaterial1Adapter.setSingleChoice(true);
            rawMaterial1Adapter.setSelectListener(this);
            sxItems.add(rawMaterial1Adapter);

            // The second raw material level is only added to the list once the first level has sub-items
            rawMaterial2TitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("原料二级", "全部", 8));
            rawMaterial2TitleAdapter.setTitleListener(this);
            rawMaterial2Adapter = new GoodsAttrFilterAdapter(activity, false, 8);
            rawMaterial2Adapter.setSingleChoice(true);
            rawMaterial2Adapter.setSelectListener(this);

            // Spec is added last; onSizes moves it back to the end after inserting level two.
            specTitleAdapter = new GoodsAttrTitleAdapter(activity, new GoodsWrapData("规格", "全部", 9));
            specTitleAdapter.setTitleListener(this);
            sxItems.add(specTitleAdapter);

            specAdapter = new GoodsAttrFilterAdapter(activity, false, 9);
            specAdapter.setSelectListener(this);
            sxItems.add(specAdapter);

            layoutAdapter.addAdapters(sxItems);
        }
        mRecyclerView.setAdapter(layoutAdapter);
        // Wired only after the adapters exist, so a pick can never reach null section adapters.
        pickMoreFragment.setOnPickListener(this);
    }

    public void dispatchSelectedFilters() {
        // When the cf brand section is built, the else branch is skipped, so loadSxBrands is not
        // called in that case.
        if (showBrandSection && brandAdapter != null) {
            if (brandAdapter.isEmpty()) {
                presenter.loadBrands();
            }
        } else if (sxBrandAdapter != null) {
            if (sxBrandAdapter.isEmpty()) {
                presenter.loadSxBrands(mode);
            }
        }

        // These checks mirror buildAdapters, so every adapter used inside a branch was built. Each
        // load runs only when its list is empty, so calling this again fetches only the lists that
        // are still empty.
        if ("cf".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {
            if (nameAdapter.isEmpty()) {
                presenter.loadProducts();
            }
            if (varietyAdapter.isEmpty()) {
                presenter.loadVarieties("-1");
            }
            if (seriesAdapter.isEmpty()) {
                presenter.loadSpecs("");
            }
            if (gradeAdapter.isEmpty()) {
                presenter.loadGrades();
            }
        }

        if ("sx".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {
            if (craftAdapter.isEmpty()) {
                presenter.loadTechnologies();
            }
            // Cleared before the level-one load so that its onSizes result fills level one, not
            // level two.
            rawMaterialSelected = false;
            if (rawMaterial1Adapter.isEmpty()) {
                presenter.loadMaterials(1, "-1");
            }
            if (specAdapter.isEmpty()) {
                presenter.loadSxSpecs();
            }
        }
    }

    @OnClick({R.id.btn_goods_attr_filter_confirm, R.id.btn_goods_attr_filter_reset})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_goods_attr_filter_reset:
                resetFilters();
                break;
            case R.id.btn_goods_attr_filter_confirm:
                if (filterListener != null) {
                    String brandPks, namePks, varietyPks, seriesPks, gradePks;
                    // Mode 1: the five cf lists go to pks1..pks5 in the order brand, name,
                    // variety, series, grade. A hidden brand section sends "".
                    if (selectionMode == 1) {
                        brandPks = showBrandSection ? this.joinPks(brandAdapter.getSelectedItems()) : "";
                        namePks = this.joinPks(nameAdapter.getSelectedItems());
                        varietyPks = this.joinPks(varietyAdapter.getSelectedItems());
                        seriesPks = this.joinPks(seriesAdapter.getSelectedItems());
                        gradePks = this.joinPks(gradeAdapter.getSelectedItems());
                        filterListener.onCfFilterApplied(brandPks, namePks, varietyPks, seriesPks, gradePks);

                    } else if (selectionMode == 2) {
                        brandPks = this.joinPks(sxBrandAdapter.getSelectedItems());
                        namePks = this.joinPks(craftAdapter.getSelectedItems());
                        varietyPks = this.joinPks(rawMaterial1Adapter.getSelectedItems());
                        seriesPks = this.joinPks(rawMaterial2Adapter.getSelectedItems());
                        gradePks = this.joinPks(specAdapter.getSelectedItems());
                        filterListener.onSxFilterApplied(brandPks, namePks, varietyPks, seriesPks, gradePks);
                    } else if (selectionMode == 0) {
                        filterListener.onFilterCleared();
                    }
                }
                break;
        }
    }

    public void resetFilters() {
        if ("cf".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {

            if (showBrandSection) {
                // Guarded by showBrandSection because the brand adapters exist only when that
                // section was built.
                brandAdapter.clearSelection();
                brandTitleAdapter.updateKeyword(null);
            }
            nameAdapter.clearSelection();
            nameTitleAdapter.updateKeyword(null);
            varietyAdapter.clearSelection();
            varietyTitleAdapter.updateKeyword(null);
            seriesAdapter.clearSelection();
            seriesTitleAdapter.updateKeyword(null);
            gradeAdapter.clearSelection();
            gradeTitleAdapter.updateKeyword(null);
        }
        if ("sx".equalsIgnoreCase(filterType) || "both".equalsIgnoreCase(filterType)) {
            sxBrandAdapter.clearSelection();
            sxBrandTitleAdapter.updateKeyword(null);
            craftAdapter.clearSelection();
            craftTitleAdapter.updateKeyword(null);
            rawMaterial1Adapter.clearSelection();
            rawMaterial1TitleAdapter.updateKeyword(null);
            rawMaterial2Adapter.clearSelection();
            rawMaterial2TitleAdapter.updateKeyword(null);
            // Level two leaves the list again. List.remove is a no-op when the pair was never
            // added.
            sxItems.remove(rawMaterial2TitleAdapter);
            sxItems.remove(rawMaterial2Adapter);
            specAdapter.clearSelection();
            specTitleAdapter.updateKeyword(null);
        }
        // After clearing, no group holds a selection, so mode 0 brings back both groups in "both"
        // mode.
        this.selectionMode = 0;
        this.refreshLayoutItems();
    }

    // In "both" mode only the group with a selection stays visible
    private void refreshLayoutItems() {
        // In "cf" or "sx" mode the single group always stays in place.
        if ("both".equalsIgnoreCase(filterType)) {
            if (selectionMode == 1) {
                layoutAdapter.removeAdapters(sxItems);
                layoutAdapter.notifyDataSetChanged();
            } else if (selectionMode == 2) {
                layoutAdapter.removeAdapters(cfItems);
                layoutAdapter.notifyDataSetChanged();
            } else if (selectionMode == 0) {
                // Clearing first and then adding cf before sx restores the order that
                // buildAdapters used.
                layoutAdapter.clear();
                layoutAdapter.addAdapters(cfItems);
                layoutAdapter.addAdapters(sxItems);
                layoutAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the pks with commas and no trailing comma: pks "12", "15", "20" give "12,15,20". Null
     * or empty input gives "".
     */
    private String joinPks(List<GoodsAttrData> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // The index of the last element; no separator is written after it.
        int max = list.size() - 1;
        int idx = 0;
        for (GoodsAttrData item : list) {
            buffer.append(item.getPk());
            if (idx < max) {
                buffer.append(",");
            }
            idx++;
        }
        return buffer.toString();
    }

    @Override
    public void onAttrs(List<GoodsAttrData> data) {
        // Only loadBrands answers here, with the fibre brands; the yarn brands arrive in onPrices.
        if (brandAdapter != null) {
            // The null check is needed because this adapter exists only when the cf group and the
            // brand section were both built.
            brandAdapter.replaceAll(data);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTypes(List<GoodsAttrData> data) {
        // The result fills the name section, whatever the callback's name suggests; each callback
        // below likewise fills one fixed section.
        nameAdapter.replaceAll(data);
        nameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSpecs(List<GoodsAttrData> data) {
        varietyAdapter.replaceAll(data);
        varietyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnits(List<GoodsAttrData> data) {
        seriesAdapter.replaceAll(data);
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStocks(List<GoodsAttrData> data) {
        // Dismisses the base class's waitDialog, as onBrands also does; no other callback here
        // dismisses it.
        waitDialog.dismiss();

        gradeAdapter.replaceAll(data);
        gradeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrices(List<GoodsAttrData> data) {
        sxBrandAdapter.replaceAll(data);
        sxBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onColors(List<GoodsAttrData> data) {
        craftAdapter.replaceAll(data);
        craftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSizes(List<GoodsAttrData> data) {
        // true only after a non-empty level-one pick in onSelectionChanged, and until
        // dispatchSelectedFilters clears it again.
        if (rawMaterialSelected) {
            if (data.size() > 0) {
                rawMaterial2Adapter.replaceAll(data);
                rawMaterial2Adapter.notifyDataSetChanged();

                // Spec is taken off and appended again so that level two sits between level one
                // and spec.
                sxItems.remove(specTitleAdapter);
                sxItems.remove(specAdapter);

                sxItems.add(rawMaterial2TitleAdapter);
                sxItems.add(rawMaterial2Adapter);

                sxItems.add(specTitleAdapter);
                sxItems.add(specAdapter);
            }
            // Runs even for an empty result, so the layout is reset to exactly the sx items; in
            // "both" mode that leaves the cf group out.
            layoutAdapter.setAdapters(sxItems);
            layoutAdapter.notifyDataSetChanged();
        } else {
            // The first load after dispatchSelectedFilters cleared the flag fills level one.
            rawMaterial1Adapter.replaceAll(data);
            rawMaterial1Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBrands(List<GoodsAttrData> data) {
        waitDialog.dismiss();

        specAdapter.replaceAll(data);
        specAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String toast, String alert) {
        // Only the toast text is shown; alert is ignored.
        ToastUtil.show(activity, toast);
    }

    @Override
    public void onUnfoldToggled(GoodsWrapData item) {
        // The type numbers are the third arguments given to GoodsWrapData in buildAdapters, 0 to 4
        // for cf and 5 to 9 for sx.
        switch (item.getType()) {
            case 0:
                if (showBrandSection) {
                    brandAdapter.setExpanded(item.isUnfold());
                }
                break;
            case 1:
                nameAdapter.setExpanded(item.isUnfold());
                break;
            case 2:
                varietyAdapter.setExpanded(item.isUnfold());
                break;
            case 3:
                seriesAdapter.setExpanded(item.isUnfold());
                break;
            case 4:
                gradeAdapter.setExpanded(item.isUnfold());
                break;
            case 5:
                sxBrandAdapter.setExpanded(item.isUnfold());
                break;
            case 6:
                craftAdapter.setExpanded(item.isUnfold());
                break;
            case 7:
                rawMaterial1Adapter.setExpanded(item.isUnfold());
                break;
            case 8:
                rawMaterial2Adapter.setExpanded(item.isUnfold());
                break;
            case 9:
                specAdapter.setExpanded(item.isUnfold());
                break;
        }
    }

    @Override
    public void onSelectionChanged(int position, List<GoodsAttrData> items) {
        // Null names show as "--", so picks named "A" and null give the keyword "A,--"; an empty
        // pick gives "".
        String keyword = this.joinNames(items);
        switch (position) {
            case 0:
                if (showBrandSection) {
                    brandTitleAdapter.updateKeyword(keyword);
                }
                break;
            case 1:
                nameTitleAdapter.updateKeyword(keyword);
                break;
            case 2:
                varietyTitleAdapter.updateKeyword(keyword);
                break;
            case 3:
                seriesTitleAdapter.updateKeyword(keyword);
                break;
            case 4:
                gradeTitleAdapter.updateKeyword(keyword);
                break;
            case 5:
                sxBrandTitleAdapter.updateKeyword(keyword);
                break;
            case 6:
                craftTitleAdapter.updateKeyword(keyword);
                break;
            case 7:
                // A new level-one pick invalidates level two, so its keyword and selection are
                // cleared and its pair is dropped. Only a non-empty pick loads the children of the
                // first chosen pk, which onSizes then shows as level two.
                rawMaterial1TitleAdapter.updateKeyword(keyword);
                rawMaterial2TitleAdapter.updateKeyword(null);
                rawMaterial2Adapter.clearSelection();
                sxItems.remove(rawMaterial2TitleAdapter);
                sxItems.remove(rawMaterial2Adapter);
                if (!items.isEmpty()) {
                    rawMaterialSelected = true;
                    String pk = items.get(0).getPk();
                    presenter.loadMaterials(1, pk);
                }
                break;
            case 8:
                rawMaterial2TitleAdapter.updateKeyword(keyword);
                break;
            case 9:
                specTitleAdapter.updateKeyword(keyword);
                break;
        }

        // Positions 0 to 4 belong to cf and 5 to 9 to sx, so only the touched group's lists are
        // checked. For example, unselecting the last grade with no other cf selection gives mode
        // 0.
        if (position < 5) {
            selectionMode = brandAdapter != null && !brandAdapter.getSelectedItems().isEmpty()
                    || !nameAdapter.getSelectedItems().isEmpty()
                    || !varietyAdapter.getSelectedItems().isEmpty()
                    || !seriesAdapter.getSelectedItems().isEmpty()
                    || !gradeAdapter.getSelectedItems().isEmpty()
                    ? 1 : 0;
        } else {
            // Level two is not checked; its selection can exist only together with a level-one
            // selection.
            selectionMode = sxBrandAdapter.getSelectedItems().isEmpty()
                    && craftAdapter.getSelectedItems().isEmpty()
                    && rawMaterial1Adapter.getSelectedItems().isEmpty()
                    && specAdapter.getSelectedItems().isEmpty()
                    ? 0 : 2;
        }
        // In "both" mode a selection hides the other group, and clearing the last selection shows
        // both again.
        this.refreshLayoutItems();
    }

    private String joinNames(List<GoodsAttrData> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int max = items.size() - 1;
        int idx = 0;
        for (GoodsAttrData item : items) {
            if (item.getName() == null) {
                buffer.append("--");
            } else {
                buffer.append(item.getName());
            }
            if (idx < max) {
                buffer.append(",");
            }
            idx++;
        }
        return buffer.toString();
    }

    @Override
    public void onSelectAll(int pickType) {
        // Saved for onPicked, which runs later when the drawer returns its result.
        this.pickType = pickType;
        switch (pickType) {
            case 0:
                if (showBrandSection) {
                    // The index type given is 0 for brand and variety and 1 for series.
                    pickMoreFragment.setIndexType(0);
                    pickMoreFragment.setAttrData(brandAdapter.getItems(), brandAdapter.getSelectedItems());
                    pickMoreFragment.setTitle("品牌");
                }
                break;
            case 2:
                pickMoreFragment.setIndexType(0);
                pickMoreFragment.setAttrData(varietyAdapter.getItems(), varietyAdapter.getSelectedItems());
                pickMoreFragment.setTitle("品种");
                break;
            case 3:
                pickMoreFragment.setIndexType(1);
                pickMoreFragment.setAttrData(seriesAdapter.getItems(), seriesAdapter.getSelectedItems());
                pickMoreFragment.setTitle("规格系列");
                break;
        }
        // The drawer opens for every pickType, even when the picker was not refilled (another
        // section, or brand while hidden).
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onPicked(List<GoodsAttrData> items) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);

        // Routed through the same path as an inline pick, so the title keyword, selectionMode and
        // visible groups update the same way.
        this.onSelectionChanged(pickType, items);
    }

    @Override
    public boolean needsReload() {
        // When the drawer is open, this only closes it and answers false; otherwise it answers
        // true.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
            return false;
        }
        return true;
    }

    /**
     * Each argument is a comma-joined pk string, "" when that section has no selection, in the
     * order given in onClickEvent.
     */
    public interface FilterResultListener {

        void onCfFilterApplied(String pks1, String pks2, String pks3, String pks4, String pks5);

        void onSxFilterApplied(String pks1, String pks2, String pks3, String pks4, String pks5);

        void onFilterCleared();
    }
}
