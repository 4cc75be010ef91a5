// Stand-in for the fvblue door SDK's key bean (com.example.administrator.bluetest.fvblue.http.bean), not served by
// any registry: the fields this app and the SDK's database code use.
package com.example.administrator.bluetest.fvblue.http.bean;

public class Key {
    public int VillageID;
    public String VillageName;
    public String LocalDirectory;
    public String DeviceName;
    public String DevDigest;
    public String AppDigest;
    public String TenantCode;
    public String Latitude;
    public String PersonnelName;
    public String Longitude;
    public String SerialNumber;
    public String BluetoothModuleAddress;

    /** Column values in the order of the offalKey table. */
    public Object[] toArray() {
        return new Object[]{VillageID, VillageName, LocalDirectory, DeviceName, DevDigest, AppDigest,
                TenantCode, Latitude, PersonnelName, Longitude, SerialNumber};
    }
}
