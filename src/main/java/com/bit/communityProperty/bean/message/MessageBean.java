/*
 * Models a message category summary and the detail entries under it. The MessageBean constructor
 * turns a numeric category into a title, and every other summary field keeps its Java default
 * until a setter fills it. MessageDetail carries one entry's text, timing and alarm data, with up
 * to three alarm payload beans attached. Its getReadId derives a key for tracking read state. No
 * method here checks that the summary agrees with its details.
 */
package com.bit.communityProperty.bean.message;

import android.text.TextUtils;

import com.bit.communityProperty.bean.receiver.ElevatorSosBean;
import com.bit.communityProperty.bean.receiver.OnlineAlarmBean;
import com.bit.communityProperty.bean.receiver.TemWetAlarmBean;
import com.bit.communityProperty.bean.receiver.TemperaturePushBean;

import java.util.List;

public class MessageBean {

    private String title;
    private String desc;
    /**
     * The read flag is kept as an int here, while MessageDetail keeps its own as a boolean; this
     * class attaches no meaning to particular values.
     */
    private int read;
    private long lastTime;
    /**
     * Null until setDataList is called, since the constructor sets only the title.
     */
    private List<MessageDetail> dataList;

    public MessageBean() {
    }

    /**
     * Maps category 1 to the system notification title, 2 to community, 3 to alarm and 4 to
     * reminder, all as fixed Chinese labels; for example new MessageBean(3) gets the alarm title.
     */
    public MessageBean(int type) {
        switch (type) {
            case 1:
                title = "系统通知";
                break;
            case 2:
                title = "社区通知";
                break;
            case 3:
                title = "报警通知";
                break;
            case 4:
                title = "提醒通知";
                break;
            // Any other code, such as 0 or 5, yields an empty title rather than null, so getTitle
            // returns null only if setTitle(null) is called later.
            default:
                title = "";
                break;
        }
    }

    public List<MessageDetail> getDataList() {
        return dataList;
    }

    public String getDesc() {
        return desc;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }


    public void setDataList(List<MessageDetail> dataList) {
        this.dataList = dataList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class, so detail entries can be created without an enclosing MessageBean
     * instance.
     */
    public static class MessageDetail {
        private String title;
        private String desc;
        private long time;
        private int type;
        private String thumbnail;
        private String id;
        private String alarmId;
        private int alarmType;
        private boolean read;

        /**
         * The three alarm payload fields are independent; nothing here ensures that only one is
         * set or that it matches alarmType.
         */
        private OnlineAlarmBean onlineBean;

        private TemWetAlarmBean temWetBean;

        private ElevatorSosBean sosBean;

        private String elevatorId;
        private String location;
        private String communityId;
        private List<TemperaturePushBean.DataDTO.SegmentsDTO> segmentsDTOList;

        public String getAlarmId() {
            return alarmId;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getDesc() {
            return desc;
        }

        public List<TemperaturePushBean.DataDTO.SegmentsDTO> getSegmentsDTOList() {
            return segmentsDTOList;
        }

        public void setSegmentsDTOList(List<TemperaturePushBean.DataDTO.SegmentsDTO> segmentsDTOList) {
            this.segmentsDTOList = segmentsDTOList;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public OnlineAlarmBean getOnlineBean() {
            return onlineBean;
        }

        /**
         * Returns alarmId when it is non-empty. TextUtils.isEmpty treats both null and "" as
         * empty, and in that case the key is elevatorId joined with the time digits; for example
         * elevatorId "E7" and time 1700 give "E71700".
         */
        public String getReadId() {
            if (TextUtils.isEmpty(getAlarmId())) {
                return getElevatorId() + time;
            } else {
                return getAlarmId();
            }
        }

        public ElevatorSosBean getSosBean() {
            return sosBean;
        }

        public TemWetAlarmBean getTemWetBean() {
            return temWetBean;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isRead() {
            return read;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setElevatorId(String elevatorId) {
            this.elevatorId = elevatorId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setOnlineBean(OnlineAlarmBean onlineBean) {
            this.onlineBean = onlineBean;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setSosBean(ElevatorSosBean sosBean) {
            this.sosBean = sosBean;
        }

        public void setTemWetBean(TemWetAlarmBean temWetBean) {
            this.temWetBean = temWetBean;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
