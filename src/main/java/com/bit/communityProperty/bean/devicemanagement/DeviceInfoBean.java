/*
 * An empty serializable type that declares no fields or methods.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.io.Serializable;

public class DeviceInfoBean  implements Serializable {
}
