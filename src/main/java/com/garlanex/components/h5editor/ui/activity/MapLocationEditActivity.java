/*
 * Lets the user search for an address by typing and returns the picked result to the caller. Each
 * text change cancels the running MapAddressMission, sets the typed text as its keyword and loads
 * again with this activity as the callback. onLoadSuccess replaces the list backing the adapter,
 * and a tap on a row finishes with that MapAddressModel under EXTRA_ADDRESS_MODEL. An address
 * passed in through open pre-fills the field and starts a first search.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.mission.MapAddressMission;
import com.garlanex.components.h5editor.model.MapAddressModel;
import com.garlanex.components.h5editor.ui.adapter.MapAddressAdapter;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图地址编辑页面
 */

public class MapLocationEditActivity extends BaseActivity implements BaseDataMission.Callback<List<MapAddressModel>>, OnAdapterItemClickListener {

    private static final String TAG = "MapLocationEditActivity";

    /**
     * Input key for the starting address; the result uses EXTRA_ADDRESS_MODEL instead, which
     * carries the whole chosen model.
     */
    public static final String EXTRA_ADDRESS = "address";

    public static final String EXTRA_ADDRESS_MODEL = "addressModel";
    

    /************************************ action ***************************************************/

    public static void open(Activity from, String address, int request) {
        Intent intent = new Intent(from, MapLocationEditActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);

        from.startActivityForResult(intent, request);
    }
    
    /************************************ widget ***************************************************/

    @BindView(R.id.et_address_edit)
    EditText mAddressEdit;
    
    @BindView(R.id.rv_address_list)
    RecyclerView mAddressRecycler;


    /************************************ data ******************************************************/


    private List<MapAddressModel> mAddressList;

    private MapAddressAdapter mAddressAdapter;

    private String mAddress;

    private MapAddressMission mAddressMission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_location_edit;
    }

    private void initIntentData() {
        mAddress = getIntent().getStringExtra(EXTRA_ADDRESS);

    }

    @Override
    protected void initData() {
        initIntentData();

        initRecycler();

        mAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each change, including one that empties the field, cancels the current load and
                // starts a new one for the full text.
                mAddressMission.cancel();
                mAddressMission.setKeyword(s.toString());
                mAddressMission.load(MapLocationEditActivity.this);
            }
        });


        // The mission has to exist before the setText below, because setText fires
        // afterTextChanged, which calls into mAddressMission.
        mAddressMission = new MapAddressMission();

        // A null or empty incoming address leaves the field and the list empty until the user
        // types.
        if (!TextUtils.isEmpty(mAddress)) {
            mAddressEdit.setText(mAddress);
            mAddressEdit.setSelection(mAddressEdit.length());

            mAddressMission.setKeyword(mAddress);
            mAddressMission.load(this);
        }
    }

    private void initRecycler() {
        mAddressList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter shares mAddressList by reference, so onLoadSuccess fills it in place and
        // then notifies, instead of handing over a new list.
        mAddressAdapter = new MapAddressAdapter(this, mAddressList);
        mAddressAdapter.setItemClickListener(this);

        mAddressRecycler.setLayoutManager(layoutManager);
        mAddressRecycler.setAdapter(mAddressAdapter);

    }

    @Override
    public void onItemClick(int position) {
        // Rejects positions outside the list, such as -1; with three results, only positions 0 to
        // 2 pass.
        if (position < 0 || position > mAddressList.size() - 1) {
            return;
        }

        MapAddressModel model = mAddressList.get(position);

        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS_MODEL, model);
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void onLoadSuccess(List<MapAddressModel> result) {
        Lg.d(TAG, "map address load success, data = " + result);

        // Replaces rather than appends, so the list shows only the latest search's results.
        mAddressList.clear();
        mAddressList.addAll(result);
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(int code, String msg) {
        // Errors are only logged, and the list keeps the previous results.
        Lg.d(TAG, "map address load error, code = " + code + ", message = " + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before initData created the mission.
        if (mAddressMission != null) {
            mAddressMission.cancel();
            mAddressMission = null;
        }
    }
}
