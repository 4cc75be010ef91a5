// Stand-in for the fvblue door SDK's unlock-record bean (com.example.administrator.bluetest.fvblue.http.bean), not
// served by any registry: the fields the SDK's database code uses.
package com.example.administrator.bluetest.fvblue.http.bean;

public class Record {
    public int EventID;
    public String tenantCode;
    public String LocalDirectory;
    public String DeviceName;
    public String PersonnelName;
    public String OpenDoorTime;
    public int AccessResult;
    public int AccessWay;
    public int Count;

    /** Column values in the order of the OffalRecord table (a new record lets the database pick its Id). */
    public Object[] toArray() {
        return new Object[]{EventID == 0 ? null : EventID, tenantCode, LocalDirectory, DeviceName, PersonnelName,
                OpenDoorTime, AccessResult, AccessWay, Count};
    }
}
