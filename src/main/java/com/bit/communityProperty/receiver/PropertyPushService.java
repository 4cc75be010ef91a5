/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.bit.communityProperty.receiver;

import cn.jpush.android.service.JCommonService;

public class PropertyPushService extends JCommonService {
}
