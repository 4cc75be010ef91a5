/*
 * Backs BleDeviceInfo with a native object: each getter passes the stored handle to a matching
 * native call, so values are read on every call rather than cached. The native object is released
 * only when the garbage collector finalizes this wrapper.
 */
package com.example.administrator.blejni;

public class BleDeviceInfoImpl implements BleDeviceInfo {
    private static final String TAG = BleDeviceInfoImpl.class.getSimpleName();
    /**
     * Opaque handle owned by this wrapper; it must stay valid until finalize passes it to destroy,
     * after which no getter may run.
     */
    private final long nativePtr;

    public BleDeviceInfoImpl(long aNativePtr) {
        nativePtr = aNativePtr;
    }

    @Override
    public String getTenantCode() {
        return tenantCode(nativePtr);
    }

    @Override
    public String getDeviceLoacation() {
        return deviceLocation(nativePtr) ;
    }

    @Override
    public String getCustomeridentity() {
        return customerIdentity(nativePtr);
    }

    @Override
    public String getSerialNumber() {
        return serialNumber(nativePtr);
    }

    @Override
    public String getMacAddress() {
        return macAddress(nativePtr);
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion(nativePtr);
    }

    @Override
    public int getDeviceType() {
        return deviceType(nativePtr);
    }

    @Override
    public int getEncryptType() {
        return encryptType(nativePtr);
    }

    @Override
    public String getProtocolVersion() {
        return protocolVersion(nativePtr);
    }

    @Override
    protected void finalize() throws Throwable {
        destroy(nativePtr);
        super.finalize();
    }

    /**
     * These natives bind only once a library providing them is loaded; this class loads none
     * itself, while unit loads offal-lib in its static initializer.
     */
    private native String tenantCode(long nativePtr);

    private native String deviceLocation(long nativePtr);

    private native String customerIdentity(long nativePtr);

    private native String serialNumber(long nativePtr);

    private native String macAddress(long nativePtr);

    private native String firmwareVersion(long nativePtr);

    private native int deviceType(long nativePtr);

    private native int encryptType(long nativePtr);

    private native String protocolVersion(long nativePtr);

    private native void destroy(long nativePtr);
}
