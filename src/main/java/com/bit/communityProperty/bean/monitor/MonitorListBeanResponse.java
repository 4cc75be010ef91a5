/*
 * Holds one page of records returned for a monitor list query, with paging counters stored
 * alongside the record list. Each RecordsBean describes a camera or device entry, including
 * connection addresses and credentials. RecordsBean implements Parcelable so that single entries
 * can be passed between Android components. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, called through CREATOR, reads them back in exactly that order. The outer
 * response class is not Parcelable, so only individual records can be sent that way.
 */
package com.bit.communityProperty.bean.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MonitorListBeanResponse {

    /**
     * The paging counters are stored as given; nothing here checks that records.size(),
     * currentPage, total and totalPage agree with each other.
     */
    private int currentPage;
    /**
     * Null until setRecords is called; the getter returns the stored list itself.
     */
    private List<RecordsBean> records;
    private int total;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Its only declared constructor takes a Parcel, so instances are built through CREATOR or by
     * code that can reach a protected constructor.
     */
    public static class RecordsBean implements Parcelable {

        private String brand;
        private int brandNo;
        private String buildingId;
        private String callName;
        /**
         * callName and callPassword, like the cloud and device credentials further down, are plain
         * strings that go through writeToParcel along with every other field.
         */
        private String callPassword;
        private String callURL;
        private String cameraCode;
        private int cameraStatus;
        private String cameraType;
        private int channelId;
        private String cloudPassword;
        private String cloudServerUrl;
        private String cloudUserName;
        private String communityId;
        /**
         * createAt and updateAt are the only long fields; both are parcelled with writeLong.
         */
        private long createAt;
        private String creatorId;
        private int dataStatus;
        private String deviceId;
        private String deviceName;
        private String devicePassword;
        private String id;
        private String mac;
        private String name;
        /**
         * rank is parcelled as an int and is never compared or sorted on here.
         */
        private int rank;
        /**
         * Parcelled as a single byte, 1 for true and 0 for false.
         */
        private boolean temporaryAuthorized;
        private long updateAt;

        /**
         * These five fields come last in both the read and the write order, after updateAt.
         */
        private String liveHDURL;
        private String liveSDURL;
        private String appKey;
        private String replayCloudURL;
        private String replayLocalURL;

        /**
         * Reads the fields in precisely the order writeToParcel writes them. Parcel values are
         * positional, so swapping or skipping one read would shift every later value; for example,
         * reading brandNo before brand would read string data as an int.
         */
        protected RecordsBean(Parcel in) {
            brand = in.readString();
            brandNo = in.readInt();
            buildingId = in.readString();
            callName = in.readString();
            callPassword = in.readString();
            callURL = in.readString();
            cameraCode = in.readString();
            cameraStatus = in.readInt();
            cameraType = in.readString();
            channelId = in.readInt();
            cloudPassword = in.readString();
            cloudServerUrl = in.readString();
            cloudUserName = in.readString();
            communityId = in.readString();
            // createAt is read as a long right after communityId, mirroring the writeLong in
            // writeToParcel.
            createAt = in.readLong();
            creatorId = in.readString();
            dataStatus = in.readInt();
            deviceId = in.readString();
            deviceName = in.readString();
            devicePassword = in.readString();
            id = in.readString();
            mac = in.readString();
            name = in.readString();
            rank = in.readInt();
            // Any nonzero byte becomes true, which matches the 1 or 0 written for
            // temporaryAuthorized.
            temporaryAuthorized = in.readByte() != 0;
            updateAt = in.readLong();
            liveHDURL = in.readString();
            liveSDURL = in.readString();
            appKey = in.readString();
            replayCloudURL = in.readString();
            replayLocalURL = in.readString();
        }

        /**
         * Returns 0 because no field holds a file descriptor that needs special marshalling.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 31 fields in declaration order. Adding a field means inserting a write here
         * and a read at the same position in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flags argument is not consulted and every write is unconditional; a null string
            // is written as null and read back as null.
            dest.writeString(brand);
            dest.writeInt(brandNo);
            dest.writeString(buildingId);
            dest.writeString(callName);
            dest.writeString(callPassword);
            dest.writeString(callURL);
            dest.writeString(cameraCode);
            dest.writeInt(cameraStatus);
            dest.writeString(cameraType);
            dest.writeInt(channelId);
            dest.writeString(cloudPassword);
            dest.writeString(cloudServerUrl);
            dest.writeString(cloudUserName);
            dest.writeString(communityId);
            dest.writeLong(createAt);
            dest.writeString(creatorId);
            dest.writeInt(dataStatus);
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(devicePassword);
            dest.writeString(id);
            dest.writeString(mac);
            dest.writeString(name);
            dest.writeInt(rank);
            // A boolean has no direct write here, so the value is encoded as one byte, 1 or 0.
            dest.writeByte((byte) (temporaryAuthorized ? 1 : 0));
            dest.writeLong(updateAt);
            dest.writeString(liveHDURL);
            dest.writeString(liveSDURL);
            dest.writeString(appKey);
            dest.writeString(replayCloudURL);
            dest.writeString(replayLocalURL);
        }

        /**
         * Static CREATOR field that the Parcelable mechanism looks up to rebuild RecordsBean
         * objects from a parcel.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the fields in write order.
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        public String getAppKey() {
            return appKey;
        }

        public String getBrand() {
            return brand;
        }

        public int getBrandNo() {
            return brandNo;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public String getCallName() {
            return callName;
        }

        public String getCallPassword() {
            return callPassword;
        }

        public String getCallURL() {
            return callURL;
        }

        public String getCameraCode() {
            return cameraCode;
        }

        /**
         * cameraStatus and dataStatus are raw ints; this class assigns no meaning to particular
         * values.
         */
        public int getCameraStatus() {
            return cameraStatus;
        }

        public String getCameraType() {
            return cameraType;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getCloudPassword() {
            return cloudPassword;
        }

        public String getCloudServerUrl() {
            return cloudServerUrl;
        }

        public String getCloudUserName() {
            return cloudUserName;
        }

        public String getCommunityId() {
            return communityId;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public int getDataStatus() {
            return dataStatus;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDevicePassword() {
            return devicePassword;
        }

        public String getId() {
            return id;
        }

        public String getLiveHDURL() {
            return liveHDURL;
        }

        public String getLiveSDURL() {
            return liveSDURL;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public String getReplayCloudURL() {
            return replayCloudURL;
        }

        public String getReplayLocalURL() {
            return replayLocalURL;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        /**
         * The boolean getter uses the is prefix; its value is restored from the parcelled byte.
         */
        public boolean isTemporaryAuthorized() {
            return temporaryAuthorized;
        }

        /**
         * Setters assign without validation; changing a field after writeToParcel does not alter
         * data already written to a parcel.
         */
        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandNo(int brandNo) {
            this.brandNo = brandNo;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public void setCallName(String callName) {
            this.callName = callName;
        }

        public void setCallPassword(String callPassword) {
            this.callPassword = callPassword;
        }

        public void setCallURL(String callURL) {
            this.callURL = callURL;
        }

        public void setCameraCode(String cameraCode) {
            this.cameraCode = cameraCode;
        }

        public void setCameraStatus(int cameraStatus) {
            this.cameraStatus = cameraStatus;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setCloudPassword(String cloudPassword) {
            this.cloudPassword = cloudPassword;
        }

        public void setCloudServerUrl(String cloudServerUrl) {
            this.cloudServerUrl = cloudServerUrl;
        }

        public void setCloudUserName(String cloudUserName) {
            this.cloudUserName = cloudUserName;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setDataStatus(int dataStatus) {
            this.dataStatus = dataStatus;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDevicePassword(String devicePassword) {
            this.devicePassword = devicePassword;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveHDURL(String liveHDURL) {
            this.liveHDURL = liveHDURL;
        }

        public void setLiveSDURL(String liveSDURL) {
            this.liveSDURL = liveSDURL;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setReplayCloudURL(String replayCloudURL) {
            this.replayCloudURL = replayCloudURL;
        }

        public void setReplayLocalURL(String replayLocalURL) {
            this.replayLocalURL = replayLocalURL;
        }

        public void setTemporaryAuthorized(boolean temporaryAuthorized) {
            this.temporaryAuthorized = temporaryAuthorized;
        }

        /**
         * Last setter; createAt and updateAt are plain longs with no unit or range check here.
         */
        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }
    }
}
