/*
 * Lets the user pick one of several elevator dispatch entries passed in the "elevatorEquipments"
 * extra and shown in a two-column grid, then returns the chosen entry to the caller with result
 * code 10. A single entry closes the screen at once without setting a result, and the cancel
 * button also closes it without one.
 */
package com.bit.communityProperty.activity.notouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.adapter.CallElevatorAdapter;
import com.bit.communityProperty.bean.HouseholdListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 外呼梯调单
 */

public class CallElevatorActivity extends Activity {

    private TextView tvCancel;

    List<HouseholdListBean> elevatorEquipments = new ArrayList<>();

    private CallElevatorAdapter mAdapter;
    private RecyclerView rv_recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_elevator);
        tvCancel = findViewById(R.id.tv_cancel);
        rv_recyclerview = findViewById(R.id.rv_recyclerview);
        // Replaces the empty list set at declaration with the caller's list; this same list backs
        // the adapter and the click lookup, so adapter positions index it directly.
        elevatorEquipments = (List<HouseholdListBean>) getIntent().getSerializableExtra("elevatorEquipments");
        tvCancel.setOnClickListener(v -> {
            finish();
        });
        mAdapter=new CallElevatorAdapter(elevatorEquipments);
        rv_recyclerview.setLayoutManager(new GridLayoutManager(this,2));
        rv_recyclerview.setAdapter(mAdapter);
        // With exactly one entry there is nothing to choose, so the page closes and the caller
        // gets no result data; the click listener is attached only when the count is not one.
        if(mAdapter.getItemCount()==1){
            finish();
        }else {
            //如果有多个梯调单
            mAdapter.setOnItemClickListener((view, position)->{
                HouseholdListBean elevatorEquipment = elevatorEquipments.get(position);
                Intent intent = new Intent();
                intent.putExtra("elevatorEquipment",elevatorEquipment);
                // A caller reading this result must match result code 10 and read the chosen bean
                // from the "elevatorEquipment" extra.
                setResult(10,intent);
                finish();
            });
        }


    }
}
