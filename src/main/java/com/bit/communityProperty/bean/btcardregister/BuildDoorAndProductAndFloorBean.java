/*
 * Describes one building: its door devices, elevator-control devices, floors, a combined device
 * list and the resident's rooms there. All five lists start as empty ArrayLists rather than null.
 * Only select and buildDeviceList have setters, so the other lists change only by mutating what
 * the getters return. clone copies the fields but not the lists.
 */
package com.bit.communityProperty.bean.btcardregister;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋的门禁、梯控设备和楼层
 */
public class BuildDoorAndProductAndFloorBean implements Cloneable {
    private String buildId;
    private String buildName;
    private boolean select;
    /**
     * The getter hands out this same instance, so adding to the returned list changes the bean
     * itself.
     */
    private List<DoorParamListBean> doorParamList = new ArrayList<>();
    private List<BuildProductParamListBean> buildProductParamList = new ArrayList<>();
    private List<FloorsBean> floors = new ArrayList<>();
    // 门禁、梯控设备（由doorParamList和buildProductParamList整理而来）
    private List<BuildDevice> buildDeviceList = new ArrayList<>();
    // 住户在本栋的房屋
    private List<UserRoomBean> userRoomList = new ArrayList<>();

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<DoorParamListBean> getDoorParamList() {
        return doorParamList;
    }

    public List<BuildProductParamListBean> getBuildProductParamList() {
        return buildProductParamList;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public List<BuildDevice> getBuildDeviceList() {
        return buildDeviceList;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits through either
     * reference are shared. Passing null makes getBuildDeviceList return null.
     */
    public void setBuildDeviceList(List<BuildDevice> buildDeviceList) {
        this.buildDeviceList = buildDeviceList;
    }

    public List<UserRoomBean> getUserRoomList() {
        return userRoomList;
    }

    @Override
    public BuildDoorAndProductAndFloorBean clone() {
        try {
            return (BuildDoorAndProductAndFloorBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable. Wrapping the exception
            // keeps it off the method signature.
            throw new AssertionError(e);
        }
    }

    /**
     * 楼栋门禁
     */
    public static class DoorParamListBean {
        private String buildDoorId;
        private String buildDoorName;

        public String getBuildDoorId() {
            return buildDoorId;
        }

        public String getBuildDoorName() {
            return buildDoorName;
        }
    }

    /**
     * 楼栋梯控设备
     */
    public static class BuildProductParamListBean {
        private String buildProductId;
        private String buildProductName;

        public String getBuildProductId() {
            return buildProductId;
        }

        public String getBuildProductName() {
            return buildProductName;
        }
    }

    /**
     * 楼层
     */
    public static class FloorsBean {
        /**
         * A floor's id and name are read-only. Only select can be changed, and it is changed on
         * the shared instance held in the floors list.
         */
        private String id;
        private String name;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * 设备：type 1 梯控，2 门禁
     */
    public static class BuildDevice implements Cloneable {
        /**
         * Unlike the other nested types, every field here has a setter. A device entry can
         * therefore be assembled by hand from door or elevator-control data with setId, setName
         * and setType.
         */
        private String id;
        private String name;
        private int type;
        private boolean select;
        // 选择的楼层id（json数组），为空表示全部楼层
        private String floorSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getFloorSelect() {
            return floorSelect;
        }

        public void setFloorSelect(String floorSelect) {
            this.floorSelect = floorSelect;
        }

        @Override
        public BuildDevice clone() {
            try {
                return (BuildDevice) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
