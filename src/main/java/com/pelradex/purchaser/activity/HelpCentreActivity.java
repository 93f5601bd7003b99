/*
 * Shows the help centre as an expandable list of menu groups, each with its sub-entries. The
 * presenter loads the menus and returns them through onHelpMenus, which builds the groups and
 * attaches the adapter. A login event received over EventBus triggers the same load again. The
 * activity registers with EventBus while its content is set up and unregisters in onDestroy.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.ExpandableAdapter;
import com.pelradex.purchaser.adapter.HelpCentreAdapter;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.HelpMenuCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HelpMenuData;
import com.pelradex.purchaser.presenter.HelpListPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HelpCentreActivity extends BaseToolBarActivity implements HelpMenuCallback {

    @BindView(R.id.help_centre_recyclerView)
    RecyclerView mRecyclerView;

    private HelpCentreAdapter helpMenuAdapter;
    private HelpListPresenter presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_centre);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Created here so it exists before initData or a login event calls loadHelpList.
        presenter=new HelpListPresenter(this,this);
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        helpMenuAdapter = new HelpCentreAdapter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadHelpList();
    }

    @Override
    public void onHelpMenus(List<HelpMenuData> helpMenus) {
        List<ExpandableAdapter.ExpandableGroup<HelpMenuData, HelpMenuData.HelpsSubMenuBean>> groups=new ArrayList<>();
        for (HelpMenuData data:helpMenus){
            groups.add(new ExpandableAdapter.ExpandableGroup(data,data.getHelps()));
        }
        // The adapter is attached only once groups exist, so the list has no adapter until the
        // first load returns. Later loads apply their groups and set the same adapter again.
        helpMenuAdapter.applyGroups(groups);
        mRecyclerView.setAdapter(helpMenuAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls a method with this name on the main thread for each posted EventData. Only
     * the key userLogin, in any letter case, reloads the list.
     */
    public void onEventMainThread(EventData eventData){
        if(eventData.getKey().equalsIgnoreCase("userLogin")){
            presenter.loadHelpList();
        }
    }
}
