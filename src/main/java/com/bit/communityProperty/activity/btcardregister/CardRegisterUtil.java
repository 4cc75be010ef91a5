/*
 * Attaches door and product devices and the user's rooms to building beans, shows bottom-sheet
 * dialogs for picking guards, buildings, devices and floors, and turns the final selection into a
 * Gson request payload. formatData runs first and adds a device list and a room list to each
 * building bean. The dialogs then edit selection flags on clones or on the passed list, and they
 * report the result through the listener interfaces at the end. getFloorForElevator and
 * getFloorPositionString convert between floor select flags and a JSON id string stored on a
 * device, which formatEmployeeForRequest reads back. getStartTime and getEndTime supply start and
 * end timestamps.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.btcardregister.adapter.BottomSelectCommunityGuardAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.BottomSelectEmployeeBuildAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.BottomSelectEmployeeBuildDoorAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.BottomSelectEmployeeBuildFloorAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.BottomSelectHouseholderBuildDeviceAdapter;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;
import com.bit.communityProperty.bean.btcardregister.GuardBean;
import com.bit.communityProperty.bean.btcardregister.UserRoomBean;
import com.bit.communityProperty.view.wheelview.BottomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve every dialog and conversion; all state lives in the
 * beans passed in.
 */
public class CardRegisterUtil {

    /**
     * Shows the community guard list with tap-to-toggle selection. On confirm the listener
     * receives the adapter's list; on cancel nothing is reported.
     */
    public void selectCommunityGuardDialog(Context context, String title, final List<GuardBean> deviceList, final OnCommunityGuardSelectListener listener){
        BottomDialog dialog = new BottomDialog(context, R.style.action_sheet_dialog_style);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_register_card_bottom_select,null);
        TextView tv_dialog_cancel = convertView.findViewById(R.id.tv_dialog_cancel);
        final TextView tv_dialog_title = convertView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_confirm = convertView.findViewById(R.id.tv_dialog_confirm);
        RecyclerView rv_dialog_content = convertView.findViewById(R.id.rv_dialog_content);
        tv_dialog_title.setText(title);
        // The adapter gets clone() results, so taps change the flags on these copies and not on
        // the bean objects in deviceList. The caller sees the new state only through the confirm
        // callback.
        final List<GuardBean> selectList = new ArrayList<>();
        for (GuardBean bean : deviceList){
            selectList.add(bean.clone());
        }
        final BottomSelectCommunityGuardAdapter adapter = new BottomSelectCommunityGuardAdapter(context);
        adapter.setData(selectList);
        // Flips the tapped bean's flag, then redraws the whole list, because notifyDataSetChanged
        // is not told which row changed.
        adapter.setOnItemClickListener((bean, position) -> {
            if (bean.isSelect()){
                bean.setSelect(false);
            } else {
                bean.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        });
        rv_dialog_content.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_content.setAdapter(adapter);
        tv_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Reports the adapter's current list, which holds the toggled copies, and then closes the
        // dialog.
        tv_dialog_confirm.setOnClickListener(view -> {
            listener.onGuardSelect(adapter.getData());
            dialog.dismiss();
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Mutates and returns the same sourceBuildList. Each building bean gets one preselected
     * BuildDevice per door (type 2) and per product (type 1), plus the rooms whose building id
     * matches its buildId. Entries are appended to the existing lists, so running it again on the
     * same beans adds them a second time.
     */
    public List<BuildDoorAndProductAndFloorBean> formatData(List<BuildDoorAndProductAndFloorBean> sourceBuildList, List<UserRoomBean> userRoomList){
            //建筑栋门禁设备梯控设备
            Map<String, List<UserRoomBean>> buildRoomMap = new HashMap<>();
            // A null room list is allowed and simply leaves every building without added rooms.
            if (userRoomList != null){
                // Groups rooms by building id; for example, rooms r1 and r2 in building B1 and r3
                // in B2 give {B1:[r1,r2], B2:[r3]}.
                for (UserRoomBean bean : userRoomList){
                    if (buildRoomMap.containsKey(bean.getBuildingId())){
                        buildRoomMap.get(bean.getBuildingId()).add(bean);
                    } else {
                        List<UserRoomBean> roomList = new ArrayList<>();
                        roomList.add(bean);
                        buildRoomMap.put(bean.getBuildingId(),roomList);
                    }
                }
            }

            for (int i = 0; i< sourceBuildList.size(); i++ ){
                BuildDoorAndProductAndFloorBean buildDoorAndProductAndFloorBean = sourceBuildList.get(i);
                String buildId = buildDoorAndProductAndFloorBean.getBuildId();
                // Door entries come first in the device list and carry type 2; the request
                // builders send these without a floorSet.
                for (BuildDoorAndProductAndFloorBean.DoorParamListBean doorParamListBean : buildDoorAndProductAndFloorBean.getDoorParamList()){
                    BuildDoorAndProductAndFloorBean.BuildDevice device = new BuildDoorAndProductAndFloorBean.BuildDevice();
                    device.setType(2);
                    device.setId(doorParamListBean.getBuildDoorId());
                    device.setName(doorParamListBean.getBuildDoorName());
                    device.setSelect(true);
                    buildDoorAndProductAndFloorBean.getBuildDeviceList().add(device);
                }
                // Product entries follow with type 1. isElevatorSelected and both request builders
                // treat type 1 as the device that gets a floorSet.
                for (BuildDoorAndProductAndFloorBean.BuildProductParamListBean listBean: buildDoorAndProductAndFloorBean.getBuildProductParamList()){
                    BuildDoorAndProductAndFloorBean.BuildDevice device = new BuildDoorAndProductAndFloorBean.BuildDevice();
                    device.setType(1);
                    device.setId(listBean.getBuildProductId());
                    device.setName(listBean.getBuildProductName());
                    device.setSelect(true);
                    buildDoorAndProductAndFloorBean.getBuildDeviceList().add(device);
                }
                // Buildings with no matching rooms keep their room list unchanged.
                if (buildRoomMap.containsKey(buildId)){
                    buildDoorAndProductAndFloorBean.getUserRoomList().addAll(buildRoomMap.get(buildId));
                }
            }

            return sourceBuildList;
    }

    //住户-门禁梯控设备选择
    public void selectHouseholderDeviceDialog(Context context, String buildingId, String title, final BuildDoorAndProductAndFloorBean deviceBean, final OnHouseholderGuardSelectListener listener){
        // Lets a householder pick door and product devices of one building. buildingId is not used
        // to build the list; it is only passed back with the confirmed devices so the caller knows
        // which building they belong to.
        BottomDialog dialog = new BottomDialog(context, R.style.action_sheet_dialog_style);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_register_card_bottom_select,null);
        TextView tv_dialog_cancel = convertView.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_title = convertView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_confirm = convertView.findViewById(R.id.tv_dialog_confirm);
        RecyclerView rv_dialog_content = convertView.findViewById(R.id.rv_dialog_content);
        tv_dialog_title.setText(title);
        // The device list is cloned for the adapter, while the building's room list is handed over
        // as is. No item click listener is set here, so any selection change happens inside the
        // adapter.
        final List<BuildDoorAndProductAndFloorBean.BuildDevice> selectList = new ArrayList<>();
        for (int i = 0 ; i < deviceBean.getBuildDeviceList().size(); i++){
            selectList.add(deviceBean.getBuildDeviceList().get(i).clone());
        }
        final BottomSelectHouseholderBuildDeviceAdapter adapter = new BottomSelectHouseholderBuildDeviceAdapter(context);
        adapter.setData(selectList,deviceBean.getUserRoomList());
        rv_dialog_content.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_content.setAdapter(adapter);
        tv_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(view -> {
            listener.onGuardSelect(buildingId,adapter.getData());
            dialog.dismiss();
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    //员工·选择选择楼栋
    public void selectEmployeeBuildDialog(Context context, String title, final List<BuildDoorAndProductAndFloorBean> buildList, final OnEmployeeBuildingSelectListener listener){
        // Lets an employee pick buildings from clones of buildList. The confirmed list goes back
        // to the caller, and getEmployeeSelectedBuildingList or formatEmployeeForRequest can then
        // filter it by each building's select flag.
        BottomDialog dialog = new BottomDialog(context, R.style.action_sheet_dialog_style);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_register_card_bottom_select,null);
        TextView tv_dialog_cancel = convertView.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_title = convertView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_confirm = convertView.findViewById(R.id.tv_dialog_confirm);
        RecyclerView rv_dialog_content = convertView.findViewById(R.id.rv_dialog_content);
        tv_dialog_title.setText(title);
        final List<BuildDoorAndProductAndFloorBean> selectList = new ArrayList<>();
        for (int i = 0; i < buildList.size(); i++){
            selectList.add(buildList.get(i).clone());
        }
        final BottomSelectEmployeeBuildAdapter adapter = new BottomSelectEmployeeBuildAdapter(context);
        adapter.setData(selectList);
        rv_dialog_content.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_content.setAdapter(adapter);
        tv_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(view -> {
            listener.onBuildingSelect(adapter.getData());
            dialog.dismiss();
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    //员工-门禁设备选择
    public void selectEmployeeBuildDoorDialog(Context context, final List<BuildDoorAndProductAndFloorBean.BuildDevice> deviceList, final OnEmployeeBuildDeviceSelectListener listener){
        // Same flow as the other dialogs, working on clones of deviceList, but the title is fixed
        // here rather than passed in.
        BottomDialog dialog = new BottomDialog(context, R.style.action_sheet_dialog_style);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_register_card_bottom_select,null);
        TextView tv_dialog_cancel = convertView.findViewById(R.id.tv_dialog_cancel);
        final TextView tv_dialog_title = convertView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_confirm = convertView.findViewById(R.id.tv_dialog_confirm);
        RecyclerView rv_dialog_content = convertView.findViewById(R.id.rv_dialog_content);
        tv_dialog_title.setText("门禁权限");
        final List<BuildDoorAndProductAndFloorBean.BuildDevice> selectList = new ArrayList<>();
        for (int i = 0 ; i < deviceList.size(); i++){
            selectList.add(deviceList.get(i).clone());
        }

        final BottomSelectEmployeeBuildDoorAdapter adapter = new BottomSelectEmployeeBuildDoorAdapter(context);
        adapter.setData(selectList);
        rv_dialog_content.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_content.setAdapter(adapter);
        tv_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(view -> {
            listener.onDeviceSelect(adapter.getData());
            dialog.dismiss();
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    //员工-梯控设备-楼层选择
    public void selectEmployeeBuildFloorDialog(Context context, String title, final List<BuildDoorAndProductAndFloorBean.FloorsBean> floorList, final OnEmployeeBuildFloorSelectListener listener){
        // Shows floors in a vertical grid of 8 columns. Unlike the other dialogs, floorList goes
        // to the adapter without cloning, so the adapter works on the caller's own FloorsBean
        // objects whether the dialog is confirmed or cancelled.
        BottomDialog dialog = new BottomDialog(context, R.style.action_sheet_dialog_style);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_register_card_bottom_select,null);
        TextView tv_dialog_cancel = convertView.findViewById(R.id.tv_dialog_cancel);
        final TextView tv_dialog_title = convertView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_confirm = convertView.findViewById(R.id.tv_dialog_confirm);
        RecyclerView rv_dialog_content = convertView.findViewById(R.id.rv_dialog_content);
        tv_dialog_title.setText(title);
        final BottomSelectEmployeeBuildFloorAdapter adapter = new BottomSelectEmployeeBuildFloorAdapter(context);
        adapter.setData(floorList);
        rv_dialog_content.setLayoutManager(new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL));
        rv_dialog_content.setAdapter(adapter);
        tv_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(view -> {
            listener.onFloorSelect(adapter.getData());
            dialog.dismiss();
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    //get楼栋楼层包含楼层选择
    public List<BuildDoorAndProductAndFloorBean.FloorsBean> getFloorForElevator(BuildDoorAndProductAndFloorBean buildBean, BuildDoorAndProductAndFloorBean.BuildDevice buildDevice){
       // Returns the building's own floor list, not a copy, after setting each floor's flag from
       // the device's stored JSON id array. For example, floorSelect ["f1","f3"] over floors f1,
       // f2 and f3 marks f1 and f3 selected and f2 unselected. When floorSelect is null, the flags
       // are left as they are.
       List<BuildDoorAndProductAndFloorBean.FloorsBean> floors = buildBean.getFloors();
       if (buildDevice.getFloorSelect() != null){
           String[] positions = new Gson().fromJson(buildDevice.getFloorSelect(), String[].class);
           List<String> positionList = Arrays.asList(positions);
           for (int k = 0; k < floors.size(); k++){
               // Matching uses exact string equality of floor ids; ids in floorSelect that match
               // no floor are ignored.
               if (positionList.contains(floors.get(k).getId())){
                   floors.get(k).setSelect(true);
               } else {
                   floors.get(k).setSelect(false);
               }
           }
       }
       return floors;
    }

    //梯控设备-floorList--》字符串
    public String getFloorPositionString(List<BuildDoorAndProductAndFloorBean.FloorsBean> floors){
        // Inverse of getFloorForElevator: collects the ids of selected floors in list order and
        // serialises them. For example, floors f1 (selected), f2 and f3 (selected) give
        // ["f1","f3"], and no selected floor gives [].
        List<String> positionList = new ArrayList<>();
        for (int k = 0; k < floors.size(); k++){
            if (floors.get(k).isSelect()){
                positionList.add(floors.get(k).getId());
            }
        }
        return new Gson().toJson(positionList);
    }

    /**
     * Returns a new list holding the same bean references whose select flag is set. An empty input
     * or no selection gives an empty list.
     */
    public List<BuildDoorAndProductAndFloorBean> getEmployeeSelectedBuildingList(List<BuildDoorAndProductAndFloorBean> employeeBuildings){
        List<BuildDoorAndProductAndFloorBean> selectList = new ArrayList<>();
        for (BuildDoorAndProductAndFloorBean buildBean : employeeBuildings){
            if (buildBean.isSelect()){
                selectList.add(buildBean);
            }
        }
        return selectList;
    }

    //开始时间
    public long getStartTime(){
        // Current time in milliseconds since the epoch, read from a fresh Calendar.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    //结束时间
    public long getEndTime(int timeProcess,int customTime){
        // Counts from now. A timeProcess of -2 sets the year 50 years ahead, -1 adds customTime
        // months, and any other value adds timeProcess months. For example, timeProcess 3 on 31
        // January gives 30 April, because Calendar.add clamps the day to the last day of the
        // target month.
        Calendar calendar = Calendar.getInstance();

        if (timeProcess == -2){ //永久
            calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR) + 50);
        } else if (timeProcess == -1){ //自定义
            // customTime is read only in this branch; for every other timeProcess value it is
            // ignored.
            calendar.add(Calendar.MONTH,customTime);
        } else {
            calendar.add(Calendar.MONTH,timeProcess);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * True when any device of any building is selected, whatever its type. The loop does not stop
     * early, and an empty building list gives false.
     */
    public boolean isDeviceSelected(List<BuildDoorAndProductAndFloorBean> allBuildings){
        boolean isSelect=false;
        for (BuildDoorAndProductAndFloorBean buildBean : allBuildings) {
            for (int j = 0; j < buildBean.getBuildDeviceList().size(); j++){
                if (buildBean.getBuildDeviceList().get(j).isSelect()){
                    isSelect=true;
                }
            }
        }
        return isSelect;
    }

    /**
     * Like isDeviceSelected, but counts only type 1 devices, the ones built from product entries.
     */
    public boolean isElevatorSelected(List<BuildDoorAndProductAndFloorBean> allBuildings){
        boolean isSelect=false;
        for (BuildDoorAndProductAndFloorBean buildBean : allBuildings) {
            for (int j = 0; j < buildBean.getBuildDeviceList().size(); j++){

                if (buildBean.getBuildDeviceList().get(j).isSelect() && buildBean.getBuildDeviceList().get(j).getType() == 1){
                    isSelect=true;
                }
            }
        }
        return isSelect;
    }

    //formatHouseholder
    public JsonArray formatHouseholderForRequest(List<GuardBean> guardList,List<BuildDoorAndProductAndFloorBean> allBuildList){
        // Builds the householder payload. It first adds one entry per selected community guard,
        // with virtualDeviceType 2 and no building fields, then adds entries for the selected
        // devices of every building in allBuildList. Unlike formatEmployeeForRequest, it checks no
        // building select flag.
        JsonArray array = new JsonArray();
        // The community id is read once and written into every entry.
        String communityId = BaseApplication.getCommunityId();
        for (int j = 0; j < guardList.size(); j++){
            if (!guardList.get(j).isSelect()){
                continue;
            }
            JsonObject object = new JsonObject();
            object.addProperty("communityId",communityId);
            object.addProperty("virtualDeviceId",guardList.get(j).getId());
            object.addProperty("virtualDeviceName",guardList.get(j).getName());
            object.addProperty("virtualDeviceType",2);
            array.add(object);
        }
        for (BuildDoorAndProductAndFloorBean buildBean : allBuildList){
            String buildId = buildBean.getBuildId();
            String buildName = buildBean.getBuildName();
            //楼层楼栋的房屋
            List<UserRoomBean> buildRoomList = buildBean.getUserRoomList();
            //房屋按楼层id归类
            Map<String, List<UserRoomBean>> floorRoomMap = new HashMap<>();
            // Groups the building's rooms by floor id, so each floor appears once in floorSet with
            // all its rooms under roomParamList.
            for (UserRoomBean bean : buildRoomList){
                if (floorRoomMap.containsKey(bean.getFloorId())){
                    floorRoomMap.get(bean.getFloorId()).add(bean);
                } else {
                    List<UserRoomBean> floorRoomList = new ArrayList<>();
                    floorRoomList.add(bean);
                    floorRoomMap.put(bean.getFloorId(),floorRoomList);
                }
            }
            JsonArray roomParamArray = new JsonArray();

            // HashMap iteration order sets the order of floors in the payload, so it need not
            // match the order of the room list.
            for (Map.Entry<String, List<UserRoomBean>> entry : floorRoomMap.entrySet()){
                JsonObject object = new JsonObject();
                object.addProperty("floorId",entry.getKey());
                JsonArray array1 = new JsonArray();
                List<UserRoomBean> roomList = entry.getValue();
                for (UserRoomBean roomBean : roomList){
                    JsonObject object1 = new JsonObject();
                    object1.addProperty("roomId",roomBean.getRoomId());
                    object1.addProperty("roomName",roomBean.getRoomName());
                    array1.add(object1);
                }
                object.add("roomParamList",array1);
                roomParamArray.add(object);
            }

            for (BuildDoorAndProductAndFloorBean.BuildDevice device : buildBean.getBuildDeviceList()){
                if (!device.isSelect()){
                    continue;
                }
                // Door devices get only the community, building and device fields.
                if (device.getType() == 2){
                    JsonObject object = new JsonObject();
                    object.addProperty("communityId",communityId);
                    object.addProperty("buildId",buildId);
                    object.addProperty("buildName",buildName);
                    object.addProperty("virtualDeviceId",device.getId());
                    object.addProperty("virtualDeviceName",device.getName());
                    object.addProperty("virtualDeviceType",device.getType());
                    array.add(object);
                } else if (device.getType() == 1){
                    JsonObject object = new JsonObject();
                    object.addProperty("communityId",communityId);
                    object.addProperty("buildId",buildId);
                    object.addProperty("buildName",buildName);
                    object.addProperty("virtualDeviceId",device.getId());
                    object.addProperty("virtualDeviceName",device.getName());
                    object.addProperty("virtualDeviceType",device.getType());
                    object.add("floorSet",roomParamArray);
                    array.add(object);
                }
            }
        }
        return array;
    }

    //formatEmployee
    public JsonArray formatEmployeeForRequest(List<GuardBean> guardList,List<BuildDoorAndProductAndFloorBean> allBuildList){
        // Builds the employee payload. It adds the same guard entries as the householder version,
        // then entries only for buildings whose select flag is set, and within them only for
        // selected devices.
        JsonArray array = new JsonArray();
        String communityId = BaseApplication.getCommunityId();
        for (int j = 0; j < guardList.size(); j++){
            if (!guardList.get(j).isSelect()){
                continue;
            }
            JsonObject object = new JsonObject();
            object.addProperty("communityId",communityId);
            object.addProperty("virtualDeviceId",guardList.get(j).getId());
            object.addProperty("virtualDeviceName",guardList.get(j).getName());
            object.addProperty("virtualDeviceType",2);
            array.add(object);
        }
        for (BuildDoorAndProductAndFloorBean buildBean : allBuildList){
            if (!buildBean.isSelect()){
                continue;
            }
            String buildId = buildBean.getBuildId();
            String buildName = buildBean.getBuildName();
            List<BuildDoorAndProductAndFloorBean.FloorsBean> floors = buildBean.getFloors();
            for (BuildDoorAndProductAndFloorBean.BuildDevice device : buildBean.getBuildDeviceList()){
                if (!device.isSelect()){
                    continue;
                }
                if (device.getType() == 2){
                    JsonObject object = new JsonObject();
                    object.addProperty("communityId",communityId);
                    object.addProperty("buildId",buildId);
                    object.addProperty("buildName",buildName);
                    object.addProperty("virtualDeviceId",device.getId());
                    object.addProperty("virtualDeviceName",device.getName());
                    object.addProperty("virtualDeviceType",device.getType());
                    array.add(object);
                } else if (device.getType() == 1){
                    JsonObject object = new JsonObject();
                    object.addProperty("communityId",communityId);
                    object.addProperty("buildId",buildId);
                    object.addProperty("buildName",buildName);
                    object.addProperty("virtualDeviceId",device.getId());
                    object.addProperty("virtualDeviceName",device.getName());
                    object.addProperty("virtualDeviceType",device.getType());
                    JsonArray floorSetArray = new JsonArray();

                    // A null floorSelect means no floors were chosen, so every floor of the
                    // building is listed. A stored "[]" is not null and yields an empty floorSet.
                    if (device.getFloorSelect() == null){
                        //没有选择就是全部楼层
                        for (BuildDoorAndProductAndFloorBean.FloorsBean floorsBean : floors){
                            JsonObject floorObject = new JsonObject();
                            floorObject.addProperty("floorId",floorsBean.getId());
                            floorSetArray.add(floorObject);
                        }
                        object.add("floorSet",floorSetArray);
                    } else {
                        //有选择
                        List<String> floorIds = Arrays.asList(new Gson().fromJson(device.getFloorSelect(), String[].class));
                        for (String floorId : floorIds){
                            JsonObject floorObject = new JsonObject();
                            floorObject.addProperty("floorId",floorId);
                            floorSetArray.add(floorObject);
                        }
                        object.add("floorSet",floorSetArray);
                    }

                    array.add(object);
                }
            }
        }
        return array;
    }


    /**
     * Callback of selectCommunityGuardDialog; it receives the cloned guard list with its edited
     * flags.
     */
    public interface OnCommunityGuardSelectListener{
        void onGuardSelect(List<GuardBean> deviceList);
    }

    /**
     * Callback of selectHouseholderDeviceDialog; buildingId is the value that was passed into the
     * dialog.
     */
    public interface OnHouseholderGuardSelectListener{
        void onGuardSelect(String buildingId,List<BuildDoorAndProductAndFloorBean.BuildDevice> deviceList);
    }

    /**
     * Callback of selectEmployeeBuildDialog; it receives the cloned buildings.
     */
    public interface OnEmployeeBuildingSelectListener{
        void onBuildingSelect(List<BuildDoorAndProductAndFloorBean> deviceList);
    }

    /**
     * Callback of selectEmployeeBuildDoorDialog; it receives the cloned devices.
     */
    public interface OnEmployeeBuildDeviceSelectListener{
        void onDeviceSelect(List<BuildDoorAndProductAndFloorBean.BuildDevice> deviceList);
    }

    /**
     * Callback of selectEmployeeBuildFloorDialog; the list is the adapter's data, which was set
     * from the caller's floorList.
     */
    public interface OnEmployeeBuildFloorSelectListener{
        void onFloorSelect(List<BuildDoorAndProductAndFloorBean.FloorsBean> deviceList);
    }

}
