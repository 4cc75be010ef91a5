/*
 * Holds one property fee bill, its charge lines and a select flag, and moves them through an
 * Android Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and the nested ChargesBean entries go through ChargesBean's own CREATOR. The
 * payment time is boxed so that it can be absent. Any field that is added or reordered must be
 * changed in both methods in the same way, or every later field is read from the wrong position.
 */
package com.bit.communityProperty.bean.propertyfee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业费账单(金额单位：分)
 */
public class PropertyFeeDetailBean implements Parcelable {

    private String id;
    private String name;
    private String roomId;
    private String roomLocation;
    /**
     * The amount is in fen, so 12345 means 123.45 yuan; storing it as a long keeps it exact, with
     * no floating-point rounding.
     */
    private long totalPrice;
    private int status;         // -1-未通知，0-未收费，1-已收费
    private String payUser;
    private int receiveWay;     // 1、线上收费；2、现金；3、转账；4、微信；5、支付宝；6、其他
    /**
     * A boxed Long lets an unpaid bill carry null here; writeValue and readValue below keep that
     * null across a Parcel, which writeLong could not do.
     */
    private Long payAt;
    private List<ChargesBean> charges;
    /**
     * Selection state travels with the bill, so it survives being parcelled.
     */
    private boolean select;

    public PropertyFeeDetailBean() {
    }

    /**
     * Must read in the same order and with the same types that writeToParcel writes: four strings,
     * a long, an int, a string, an int, a value, a typed list and a byte.
     */
    protected PropertyFeeDetailBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        roomId = in.readString();
        roomLocation = in.readString();
        totalPrice = in.readLong();
        status = in.readInt();
        payUser = in.readString();
        receiveWay = in.readInt();
        // readValue gives back what writeValue stored, and that may be null; this is why the
        // result is cast to Long rather than unboxed.
        payAt = (Long) in.readValue(Long.class.getClassLoader());
        // A fresh list is created first because readTypedList fills the list it is given rather
        // than returning a new one.
        charges = new ArrayList<>();
        in.readTypedList(charges, ChargesBean.CREATOR);
        // The boolean was written as byte 1 or 0; any non-zero byte reads back as true.
        select = in.readByte() != 0;
    }

    public static final Creator<PropertyFeeDetailBean> CREATOR = new Creator<PropertyFeeDetailBean>() {
        @Override
        public PropertyFeeDetailBean createFromParcel(Parcel in) {
            return new PropertyFeeDetailBean(in);
        }

        @Override
        public PropertyFeeDetailBean[] newArray(int size) {
            return new PropertyFeeDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. payAt goes through
     * writeValue so that null is kept, and charges goes through writeTypedList, which relies on
     * each ChargesBean writing itself.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(roomId);
        dest.writeString(roomLocation);
        dest.writeLong(totalPrice);
        dest.writeInt(status);
        dest.writeString(payUser);
        dest.writeInt(receiveWay);
        dest.writeValue(payAt);
        dest.writeTypedList(charges);
        dest.writeByte((byte) (select ? 1 : 0));
    }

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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public int getReceiveWay() {
        return receiveWay;
    }

    public void setReceiveWay(int receiveWay) {
        this.receiveWay = receiveWay;
    }

    public Long getPayAt() {
        return payAt;
    }

    public void setPayAt(Long payAt) {
        this.payAt = payAt;
    }

    public List<ChargesBean> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargesBean> charges) {
        this.charges = charges;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 账单里的收费项
     */
    public static class ChargesBean implements Parcelable {
        /**
         * Holds the item name and its amount in fen. Both writeToParcel and the Parcel constructor
         * handle them in the same order: name first, then amount.
         */
        private String itemName;
        private long totalPrice;

        public ChargesBean() {
        }

        protected ChargesBean(Parcel in) {
            itemName = in.readString();
            totalPrice = in.readLong();
        }

        public static final Creator<ChargesBean> CREATOR = new Creator<ChargesBean>() {
            @Override
            public ChargesBean createFromParcel(Parcel in) {
                return new ChargesBean(in);
            }

            @Override
            public ChargesBean[] newArray(int size) {
                return new ChargesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemName);
            dest.writeLong(totalPrice);
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(long totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
