/*
 * Holds the request paths for the elevator, maintenance, annual-check and unit-replacement
 * endpoints as static strings. The community IoT constants are final and already carry the host:
 * they are built once, when the class loads, from BaseApplication.getBaseUrl(1). The other
 * constants are bare paths that HttpRequest.getFullUrl joins to its own baseUrl.
 */
package com.bit.communityProperty.net;

import com.bit.communityProperty.BaseApplication;

public class Url {
    /**
     * Unlike the community constants this one is not final, so code can reassign it at runtime.
     */
    public static  String  TERMINAL_RECORD_LIST = "/v1/elevatorDeclare/elevatorDeclareItem/list";

    //社区 物联控制列表
    public static final String COMMUNITY_ELEVATOR_CONTROL_LIST = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/list";

    //社区 物联控制详情
    public static final String COMMUNITY_ELEVATOR_CONTROL_DETAIL = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/{id}/detail";

    //社区 查询电梯控制策略
    public static final String COMMUNITY_ELEVATOR_CONTROL_QUERY = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/{id}/elevatorControl/query";

    //社区 更新电梯控制策略
    public static final String COMMUNITY_ELEVATOR_CONTROL_UPDATE = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/{id}/elevatorControl/update";

    //根据ID获取电梯详情
    public static String ELEVATOR_DETAILS_BY_ID = "/v1/elevator/{id}/detail";


    //维保相关
    public static String MAINTAIN_LIST = "/v1/maintenance/plist";  // 分页获取维保记录
    public static String ELEVATOR_REPAIR_LIST = "/v1/declare/elevatorDeclareProperty";  // 电梯维修记录
    public static String YEAR_CHECK_LIST = "/v1/annualExamine/plist";  // 电梯年检列表

    //电梯相关
    public static String ELEVATOR_LIST = "/v1/elevator/list/prop";  //电梯实时状态展示页
    /**
     * Because of the trailing slash, the caller appends the elevator number directly to form the
     * full path.
     */
    public static String ELEVATORID2ID = "/v1/elevator/elevatorId2id/";  // 根据电梯编号获得ID

    //电梯轿厢更换相关
    public static String UNIT_REPLACE_PAGE = "/v1/unitReplace/page/prop";  // 分页获取轿厢更换工单
    /**
     * The {id} segment is a literal placeholder that nothing here fills in, so the caller must
     * replace it before sending.
     */
    public static String UNIT_REPLACE_DETAIL = "/v1/unitReplace/{id}/detail";  // 轿厢更换工单详情
    public static String UNIT_REPLACE_ACCEPT = "/v1/unitReplace/accept";  // 接单
    public static String UNIT_REPLACE_REJECT = "/v1/unitReplace/reject";  // 受理拒绝
}
