/*
 * Collects the server API paths used by network requests, plus one picture base address. Nearly
 * every entry is a public static final String holding a path with no scheme or host, and its first
 * segment names the server module, such as user, device, company, placeItem or userFamily. Only
 * PIC_URL is a full address with scheme, host and port. Paths that end in a question mark are
 * written so that a query string can follow them directly, and the others end at the endpoint
 * name. Many device paths come in pairs, and in each pair the ForBle variant serves the Bluetooth
 * flow, as the comments on JUDGE_CODE_BLE and MANY_PEOPLE_LOCK_USER_BLE indicate.
 */
package com.example.dell.xiaoyu.bean;

//网络接口字段
public class NetField {


    /**
     * These four are not final, so any code can reassign them at run time. Every other field in
     * the class is final.
     */
    public static String ENTERPRISE ="";
    public static String MALL ="";
    public static String TESTSERVICES ="";
    public static String MALL_PAY ="";
    //图片地址
    public static final String PIC_URL = "http://pictest.example:8080/hy-zng/enterprise/";
    //验证码登录
    public static final String LOGIN_MSG = "user/getUserLogin2?";
    //手机号注册验证
    public static final String CHECK_VERIFY = "user/checkVerifyCode?";
    //手机号登录,邮箱登录
    public static final String LOGIN_PHONE = "user/getUserLogin?";
    //查找手机号
    public static final String FIND_PHONE= "user/findByPhone";
    //关键字
    public static final String FIND_BY_KW= "user/findByKeyWord";
    //邮箱登录
    public static final String LOGIN_EMAIL = "user/userCompanyLogin?";
    //个人注册
    public static final String PRESONALREGISTER ="user/saveUser?";

    //存储用户openId和用户信息
    public static final String SAVE_USER_BY_OID ="user/saveOpenIdAndUserInfo";
    //根据userOpenId查询用户信息
    public static final String FIND_USER_BY_OID ="user/findUserByOpenId";
    //企业版注册
    public static final String ENTERPRISEREGISTERED1 = "company/addUserCompanyInfo?";
    //绑定企业列表
    public static final String GET_ENTERPRISE ="user/listUserCompany?";
    //激活设备
    public static final String SCAN_DEVICE = "device/scanDeviceCode?";

    /**
     * Lists item types from the itemType module. Its add, delete and update siblings appear
     * further down as ADD_TYPE_LIST, DEL_TYPE_LIST and UPDATE_TYPE_LIST.
     */
    public static final String GET_TYPE_LIST ="itemType/getTypeList";
    //获取物品详情
    public static final String GET_ITEM_BY_ID ="placeItem/getItemInfoById";
    //分页
    public static final String FIND_ITEMS_BY_PAGE ="placeItem/findItemsByPage";
    //按关键字查询
    public static final String FIND_ITEM_BY_KEYWORD ="placeItem/findItemsByKeyword";
    //按名称查询
    public static final String FIND_ITEM_BY_NAME ="placeItem/findPlaceItemByName";
    //查看库位列表
    public static final String GET_PLACE_LOC ="placeItemLoc/getPlaceLocList";
    //新增库位
    public static final String ADD_ARTICLE_LOC ="deviceStorageItems/addItemLocationByDeviceCode";
    //删除库位
    public static final String DELETE_ARTICLE_LOC ="deviceStorageItems/delItemLocationByIds";
    //修改库位
    public static final String UPDATE_ARTICLE_LOC ="deviceStorageItems/updateItemLocationById";
    //根据id获取信息
    public static final String GET_INFO_BY_ID ="deviceStorageItems/getInfoById";
    //新增物品分类
    public static final String ADD_ARTICLE_TYPE ="deviceStorageItems/addItemTypeByDeviceCode";
    //删除物品分类
    public static final String DELETE_ARTICLE_TYPE ="deviceStorageItems/delItemTypeByIds";
    //修改物品分类
    public static final String UPDATE_ARTICLE_TYPE ="deviceStorageItems/updateItemTypeById";
    //增加品类
    public static final String ADD_TYPE_LIST ="itemType/addTypeByPlace";
    //删除品类
    public static final String DEL_TYPE_LIST ="itemType/delType";
    //编辑品类
    public static final String UPDATE_TYPE_LIST ="itemType/updateType";
    //修改物品权限
    public static final String UPDATE_ITEM_PERMISSION ="deviceStorageItems/updateItemPermission";
    //修改物品信息2.0
    public static final String UPDATE_ITEM_INFO ="placeItem/updateItemInfo";
    //修改物品数量
    public static final String UPDATE_ITEM_NUM ="deviceStorageItems/updateItemNum";
    //修改物品数量
    public static final String UPDATE_ITEM_NUM2 ="placeItem/updateItemNum";
    //删除物品,批量
    public static final String DELETE_ARTICLE ="deviceStorageItems/deletes";
    //删除物品
    public static final String DELETE_ITEMS ="placeItem/delByIds";
    /**
     * Holds the same path as DEL_ITEM, so both names reach one endpoint. DELETE_ITEMS just above
     * is the batch form, which takes several ids through delByIds.
     */
    public static final String DELETE_ITEM ="placeItem/delItemById";
    //新增物品
    public static final String ADD_ARTICLE ="deviceStorageItems/add2";
    //新增物品2.0
    public static final String ADD_NEW_ITEM ="placeItem/addNewItem";
    //编辑物品
    public static final String UPDATE_ARTICLE ="deviceStorageItems/update2";
    /**
     * Same value as DELETE_ITEM. If one is changed without the other, their call sites will reach
     * different endpoints.
     */
    public static final String DEL_ITEM ="placeItem/delItemById";
    //智能录入物品
    public static final String ANALYSE_SENTENCE = "deviceStorageItems/analyseSentence";
    //查找
    public static final String FIND_ARTICLE ="deviceStorageItems/findByDeviceCode2";
    //查找
    public static final String FIND_BY_KW2="deviceStorageItems/findItemByDeviceCodeAndContent";
    /**
     * Looks up item locations by device code and reads back what ADD_ARTICLE_LOC,
     * DELETE_ARTICLE_LOC and UPDATE_ARTICLE_LOC write in the deviceStorageItems module.
     */
    public static final String FIND_ARTICLE_LOC ="deviceStorageItems/findItemLocationByDeviceCode";
    //查找物品分类
    public static final String FIND_ARTICLE_TYPE ="deviceStorageItems/findItemTypeByDeviceCode";
    //记录查看
    public static final String RECORDA_LIST ="itemLog/findLogByPlaceCode";
    //采购记录列表
    public static final String PURCHASELIST="placeItemPurchaseRecord/findPurchaseRecordList";
    //分析采购语句
    public static final String ANA_PLACE_ITEM="placeItem/analyseSentence";
    //获取采购记录的物品详情
    public static final String PURCHASERECORD="placeItemPurchaseRecord/findRecordInfoById";
    //编辑采购记录
    public static final String UPDATERECORD="placeItemPurchaseRecord/updateRecord";
    //修改采购记录时间
    public static final String UPDATE_RECORDTIME="placeItemPurchaseRecord/updateRecordTime";
    //添加采购记录
    public static final String ADD_PURCHASE_RECORD="placeItemPurchaseRecord/addPurchaseRecord";
    //apply物品申领
    public static final String APPLY="itemApplyRecord/apply";
    //采购和申领数量
    public static final String APPLYPURCHASEINFO="placeItemStatistic/getApplyAndPurchaseData";
    //单独查询申领记录
    public static final String APPLYINFO="placeItemStatistic/getApplyData";
    //单独查询采购数量
    public static final String PROCUREINFO="placeItemStatistic/getPurchaseData";
    //基本统计信息
    public static final String BASEINFO="placeItemStatistic/getBaseInfo";
    //申领记录列表
    public static final String APPLY_LIST ="itemApplyRecord/applyList";
    /**
     * Fetches one claim record by its record id, in the same itemApplyRecord module as APPLY and
     * APPLY_LIST.
     */
    public static final String APPLY_DETAIL ="itemApplyRecord/applyInfoByRecordId";
    /**
     * Points at checkApplyRecord, the third itemApplyRecord endpoint after APPLY and APPLY_DETAIL.
     */
    public static final String APPROVE ="itemApplyRecord/checkApplyRecord";

    //导出表格数据
    public static final String GETEXCELDATA="placeItemStatistic/getExcelData";
    //个人场景列表
    public static final String GET_SCENCE_LIST ="user/placeList";
    //新增个人场景
    public static final String SAVE_LOCATION ="deviceLocation/saveDeviceLocation";
    //修改个人场景
    public static final String UPDATE_USER_PLACE_APPLY ="companyApply/updateUserPlaceApply";
    /**
     * Creates a place application under the user module, while the update just above goes through
     * companyApply. The two operations therefore live in different server modules.
     */
    public static final String SAVE_USER_PLACE_APPLY ="user/saveUserPlaceApply";
    /**
     * Searches places by both code and name in the companyApply module.
     */
    public static final String FIND_PLACE ="companyApply/findPlaceByCodeAndName";
    /**
     * Saves a place from a scanned code through the company module, whereas SAVE_LOCATION adds one
     * through deviceLocation instead.
     */
    public static final String SCAN_ADD_SCENCE ="company/scanCodeToSavePlace";
    //修改个人昵称
    public static final String UPDATE_SCENCE_USER_NAME ="userFamily/updateTrueName";
    //修改企业名称
    public static final String UPDATE_COMPANY_NAME ="company/updateCompanyName";
    //修改管理员昵称
    public static final String UPDATE_ADMIN_NAME ="company/updateAdminName";
    //修改场景logo
    public static final String UPDATE_PLACE_LOGO ="userFamily/updatePlaceLogo";
    /**
     * Fetches a QR code from the userFamily module, alongside the place name and logo endpoints
     * there.
     */
    public static final String GET_QRCODE ="userFamily/getQRCode";
    //断网
    public static final String NETWORK_NO ="device/networkOutage?";
    //更新
    public static final String GET_NEW ="user/checkChangeStatus";
    //退出企业
    public static final String EXIT_ENTERPRISE ="company/outOfBusiness?";
    //解绑家庭
    public static final String DELETE_FAMILY ="userFamily/deleteFamilyByFamilyCode";
    //查询家庭成员列表
    public static final String FIND_FAMILY_MEMBER="userFamily/findUsersFamilyByFamilyCode";
    //查询家庭基本信息
    public static final String FIND_FAMILY_BY_CODE="userFamily/findFamilyInfoByCode";
    /**
     * Looks up families by user id, while FIND_FAMILY_BY_CODE just above looks one up by family
     * code.
     */
    public static final String GET_FAMILY="userFamily/findFamilyByUserId";
    //创建本人家庭信息
    public static final String SAVE_FAMILY="userFamily/saveFamily";
    //修改家庭名称
    public static final String UPDATE_FAMILY="userFamily/updateFamily";
    //移除在家庭中的成员
    public static final String REMOVE_FAMILY_MEMBER="userFamily/removeUser";
    //添加家庭成员
    public static final String SAVE_FAMILY_MEMBER="userFamily/saveUserUsersFamily";
    //获取固件列表
    public static final String GET_LIST= "user/getFirmwareList";
    //获取Y05锁
    public static final String GET_Y05= "user/getY05ListByUserId";
    //修改Y05配置
    public static final String UPDATE_LONG_SEAT_TIME = "user/modifyY05Config";
    //修改Y05背景
    public static final String UPDATE_LONG_SEAT_BG = "user/modifyY05Background";
    //修改Y05自动上锁
    public static final String UPDATE_AUTO_LOCK_TIME = "user/modifyY05AutoLock";
    //判断是否入网（蓝牙）
    public static final String JUDGE_CODE_BLE= "user/judgmentNetAndCodeForBle";
    //判断是否入网
    public static final String JUDGE_CODE= "user/judgmentNetAndCode";
    //获取配网信息
    public static final String POLLING= "user/getNetConfInfo";
    //获取配网信息
    public static final String POLLING2= "user/getNetConfInfo2";
    //更新权限
    public static final String UPDATE_PERMISSIONS = "user/modifyPermissionForBle?";
    //保存指纹
    public static final String SAVE_FINGERPRINT_BLE = "user/saveFingerForBle";
    //删除指纹
    public static final String DELETE_FINGERPRINT = "user/removeFingerprintForBle?";
    //修改昵称
    public static final String INFORM_MSG = "user/updateInformation?";
    //新的修改昵称
    public static final String NEW_INFORM_SET = "user/updateRmation?";

    //获取密码列表
    public static final String GETPWD = "devicePwd/findPwdListByDeviceCode";
    //删除密码信息
    public static final String DELPWD= "devicePwd/delPwdById";
    //创建密码
    public static final String GENPWD= "devicePwd/createPwd";
    //添加密码信息
    public static final String ADDPWD= "devicePwd/addPwd";
    //检测数据
    public static final String CHECK_DATA= "devicePwd/checkData";
    //批量授权
    public static final String BATCHS_SET= "device/aKeyAuthorization203ForBle?";
    //修改密码
    public static final String UPDATEPWD = "devicePwd/updatePwdById";
    /**
     * Same string as SET_MANY_PEOPLE_LOCK_BLE apart from the trailing question mark, so both
     * constants reach multiUsersOperationForBle.
     */
    public static final String CONFIRM_FINGER = "device/multiUsersOperationForBle";
    //获取授权记录
    public static final String GET_AUTHORIZEDLOG = "device/getAuthorizedLog";
    //删除授权记录
    public static final String DEL_AUTHORIZEDLOG = "device/delAuthorizedLog";
    //确认下发指纹成功
    public static final String CONFIRM_DOWN_FINGER = "user/confirmDownFingerForBle";
    /**
     * Combined confirmation of fingerprint and permission data, the broader form of
     * CONFIRM_DOWN_FINGER, which confirms only the fingerprint download.
     */
    public static final String CONFIRM_FINGER_PERMISSION = "user/confirmDownFingerAndPermissionForBle";
    //确认离线指纹和权限数据
    public static final String CONFIRM_OFFLINE_FINGER_PERMISSION = "user/confirmOfflineFingerAndPermissionDataForBle";
    //确认指纹权限
    public static final String CONFIRM_FINGER_PERMISSION2 = "user/confirmFingerPerission2";
    /**
     * Points at confirmFingerPerission without the 2 that CONFIRM_FINGER_PERMISSION2 carries, and
     * the server treats these as two distinct endpoints.
     */
    public static final String CONFIRM_FINGER_PERMISSION_0 = "user/confirmFingerPerission";
    //更新成员
    public static final String USER_UPDATE_MEMBER = "user/updateMember?";
    //批量授权
    public static final String SAVE_PER_USER = "device/allocationPermissionsManyUsers";
    /**
     * Bluetooth form of SAVE_PER_USER; the two paths differ only by the ForBle suffix on the
     * endpoint name.
     */
    public static final String SAVE_PER_USER_BLE = "device/allocationPermissionsManyUsersForBle";
    /**
     * Forms a pair with the Bluetooth path on the next line, and both end in a question mark so
     * that query parameters follow directly.
     */
    public static final String MANY_PEOPLE_LOCK_USER = "device/multiUsers?";//多人成员
    public static final String MANY_PEOPLE_LOCK_USER_BLE = "device/multiUsersForBle?";//多人成员蓝牙
    //分配权限
    public static final String USER_PERMISSIONS = "user/allocationPermissions?";
    //意见反馈
    public static final String OPINION = "user/feedback?";
    //删除用户
    public static final String DELETE_USER = "user/deleteMember?";
    /**
     * The path is user/unsubscribeForBle, which the constant name does not reflect, so search by
     * the path when tracing this endpoint.
     */
    public static final String UPDATE_USER = "user/unsubscribeForBle?";
    //获取用户指纹
    public static final String GET_USER_FINGERPRINT = "user/listFindFingerprint?";
    //自动休眠
    public static final String AUTO_SLEEP = "device/autoSleep?";
    //设置自动上锁
    public static final String SAVE_LOCK_TIME = "user/saveLockTime";
    /**
     * Changes device volume through the user module, next to the lock-time and wake-up settings.
     */
    public static final String MODIFY_VOLUME = "user/modifyDeviceVolume";
    //自动唤醒
    public static final String AUTO_WAKEUP = "device/automaticallyWakeUp";
    //远程锁
    public static final String REMOTE_LOCK = "user/remoteLock";
    /**
     * Bluetooth remote endpoint in the device module. UPDATE_REMOTE_CALLBACK on the next line is
     * its callback form, and REMOTE_LOCK is a separate endpoint in the user module.
     */
    public static final String UPDATE_REMOTE = "device/updateRemoteForBle";
    public static final String UPDATE_REMOTE_CALLBACK = "device/updateRemoteCallBack";//新远程开关锁
    //获取可以下载更新版本
    public static final String GET_UPDATE_BIN = "user/getUpgradeBinByDeviceCodeAndUserId";
    //设备推送数据上报统计
    public static final String DEVICE_DATA_REPORT = "user/deviceDataReport";
    //用户操作操作设备记录上报
    public static final String DEVICE_RECORD_REPORT = "user/deviceRecordReport";
    //记录查找数据上报
    public static final String FIND_DATA_REPORT = "user/findDataByDeviceCode";
    /**
     * These three remove paths span the company and user modules. Unlike DELETE_USER, none of them
     * carries a trailing question mark.
     */
    public static final String REMOVE_COMPANY = "company/removeCompany";
    public static final String REMOVE_MEMBER = "user/removeMember";
    public static final String REMOVE_DEVICE_BIND = "user/removeDeviceEquipmentBind";
    //获取未解绑设备列表
    public static final String GET_PRESONAL_HOME = "user/getFindOneAndListFindDevice?";
    //修改推荐状态
    public static final String MODIFY_STATUS = "user/modifyRecommenStatus";
    /**
     * Bluetooth verification step for a device transfer, the ForBle counterpart of TRABSFER_LOCK
     * on the next line.
     */
    public static final String NEW_TRABSFER_LOCK = "user/transferOfEquipmentVerifyForBle?";
    public static final String TRABSFER_LOCK = "user/transferOfEquipment?";
    //提交反馈
    public static final String POST_FEEDBACK = "user/feedback";
    /**
     * The feedback paths from here down to FEEDBACK share the user module. POST_FEEDBACK and
     * OPINION both name user/feedback, one without the trailing question mark and one with it.
     */
    public static final String FIND_FEEDBACK = "user/findFeedbackByUserId";
    public static final String FIND_FEEDBACK_COMMON = "user/findFeedbackCommon";
    public static final String FEEDBACK_CHECK = "user/updateCheckStatus";
    public static final String FEEDBACK = "user/checkReplyStatus";
    /**
     * Lists push messages, while NEW_LIST_MSG on the next line reaches viewPushMessagesLimit,
     * which is a separate endpoint.
     */
    public static final String LIST_MSG = "user/viewPushMessages?";
    public static final String NEW_LIST_MSG = "user/viewPushMessagesLimit?";
    //新增房间
    public static final String NEW_ROOM = "userLocation/createRoom?";
    //查询设备和位置
    public static final String NEW_MAIN_INFORMATION3d1  = "userLocation/findDeviceAndLocation?";
    /**
     * Uses the same endpoint name, allocationPermissionsUsers, as ENTERPRISEL_ADD_USER further
     * down. This one sits under the user module and that one under device, so they reach different
     * handlers.
     */
    public static final String USER_PERMISSIONS_USER = "user/allocationPermissionsUsers?";
    public static final String DEPARTMENT_USER = "department/departmentUser?";
    /**
     * Updates a company join application, and ENTERPRISE_APPLY_DELETE below removes one by id in
     * the same companyApply module.
     */
    public static final String ENTERPRISE_APPLY = "companyApply/updateUserCompanyApply?";
    //删除加入企业申请
    public static final String ENTERPRISE_APPLY_DELETE = "companyApply/removeUserCompanyApplyById?";
    public static final String LOCK_INFORMATION = "user/listDeviceEquipmentGrantor?";
    /**
     * Uses the same endpoint name, findDeviceInfo, as ROOM_lOCK_LIST near the end of the class,
     * but under userLocation rather than deviceLocation.
     */
    public static final String ROOM_LIST = "userLocation/findDeviceInfo?";
    /**
     * ADD_LOCK_BLE on the next line is the Bluetooth form; it has no trailing question mark and
     * its endpoint name ends in 2.
     */
    public static final String ADD_LOCK = "user/saveDeviceEquipment?";
    public static final String ADD_LOCK_BLE = "user/saveDeviceEquipmentForBle2";
    public static final String ADD_FINGERPRINT = "user/saveFingerprint?";
    /**
     * Although the constant name has no Ble in it, this path points at the ForBle removal
     * endpoint.
     */
    public static final String DELETE_LOCK = "user/removeEquipmentForBle?";
    public static final String BIND_LOCK = "device/bindESP32AndFB";
    public static final String MODIFY_PHONE = "user/updateUserPhone?";
    /**
     * Changes the password through updateUserPwd. FINDPWDTYPE, further down, reaches the separate
     * updatePassword endpoint.
     */
    public static final String MODIFY_PASSWORD = "user/updateUserPwd?";
    public static final String MODIFY_ROOM = "userLocation/updRoom?";
    public static final String PRESONAL_INFORMATION = "user/updateUserInfo?";
    public static final String ENTERPRISEL_INFORMATION = "company/updateUserCompanyInfo?";
    public static final String ENTERPRISEL_ADD_USER = "device/allocationPermissionsUsers?";
    /**
     * The department module paths from here down to DELETE_DEPARTMENT, together with
     * DEPARTMENT_USER above, list, add and delete departments.
     */
    public static final String ALL_DEPARTMENT = "department/listUserDepartment?";
    public static final String ADD_DEPARTMENT = "department/addDepartment?";
    public static final String DELETE_DEPARTMENT = "department/delete?";
    //修改部门名称
    public static final String MODIFY_DEPARTMENT  = "department/updaeDepartment?";
    //修改部门成员姓名
    public static final String UPDATE_NAME = "department/updDepartmentTrueName";
    /**
     * Enterprise transfer in the company module, kept apart from the device transfer endpoints
     * TRABSFER_LOCK and NEW_TRABSFER_LOCK.
     */
    public static final String ENTERPRISE_TRANSFER  = "company/transferOfEnterprise?";
    /**
     * Multi-user operation pair. The ForBle form on the next line has the same path as
     * CONFIRM_FINGER except for the trailing question mark.
     */
    public static final String SET_MANY_PEOPLE_LOCK  = "device/multiUsersOperation?";
    public static final String SET_MANY_PEOPLE_LOCK_BLE  = "device/multiUsersOperationForBle?";
    /**
     * Checks whether a company email exists, the email-side counterpart of FINDPWD_PHONE on the
     * next line.
     */
    public static final String FINDPWD_EMAIL  = "company/userCompanyEmailExists";
    public static final String FINDPWD_PHONE  = "user/getFindPhone?";
    public static final String QUERY_ENTERPRISE = "company/decideUserCompanyExist?";
    //查询企业申请是否已处理
    public static final String USER_UNTREATED  = "companyApply/isUCAChecked?";
    //申请加入企业
    public static final String PERSONAL_JOIN_ENTERPRISE  = "companyApply/saveUserCompanyApply?";
    //获取加入企业申请列表
    public static final String JOIN_ENTERPRISE  = "companyApply/listUserCompanyApplyApp?";

    /**
     * Calls the device/sound endpoint and takes its query string directly after the path.
     */
    public static final String FOUND_LOCK = "device/sound?";
    //获取企业设备列表
    public static final String ENTERPRISE_EQUIPMENT ="device/queryEquipmentCompany";
    //获取个人设备列表
    public static final String PERSONAL_EQUIPMENT  ="device/queryEquipmentIndividual";
    /**
     * Company-scoped device query. The next constant reaches the variant whose endpoint name ends
     * in NotOpenMode, which is a separate endpoint.
     */
    public static final String USER_ENTERPRISE_EQUIPMENT  ="device/queryCompanyUnderTheEquipment";
    public static final String USER_ENTERPRISE_EQUIPMENT_MORE  ="device/queryCompanyUnderTheEquipmentNotOpenMode";

    //退出企业（蓝牙）
    public static final String EXIT_ENTERPRISE2 ="user/outOfBusinessForBle";
    //获取所有设备
    public static final String ALL_EQUIPMENT ="device/queryEquipment?";
    /**
     * The only path in the organization module.
     */
    public static final String ORGANIZATION  = "organization/companyInfoAndEquipmentMaster";
    /**
     * Looks up device members in the device module, distinct from GET_USER, which reads a member
     * through the user module.
     */
    public static final String USER_LOCK  = "device/findDeviceEquipmentMember?";
    public static final String FIND_SCHEDULE  = "device/findScheduleByDeviceCode";
    /**
     * USER_MESSAGE_BLE on the next line is the Bluetooth form of this path, and these two are the
     * only paths in the log module.
     */
    public static final String USER_MESSAGE  = "log/findLogInfo?";
    public static final String USER_MESSAGE_BLE  = "log/findLogInfoForBle?";
    /**
     * Switches open mode, with the ForBle form on the next line; both take query parameters
     * directly after the path.
     */
    public static final String CLOSE_MANY_PEOPLE_LOCK  = "device/openModeSwitch?";
    public static final String CLOSE_MANY_PEOPLE_LOCK_BLE  = "device/openModeSwitchForBle?";
    public static final String UPDATE_LOCK_SET  = "user/updateDeviceEquipment?";
    public static final String LOCK_SET  = "user/userUnlock?";
    /**
     * Cloud fingerprint info for the Bluetooth flow. YUN_FINGERPRINT, further down, reaches the
     * plain findUserFingerprintCloudInfo endpoint.
     */
    public static final String CLOUD_INFO  = "userFingerprintCloud/findUserFingerprintCloudInfoForBle2";

    /**
     * Lists device operation logs through the user module, unlike USER_MESSAGE, which reads from
     * the log module.
     */
    public static final String LOCK_RECORD  = "user/listFindDeviceEquipmentOperateLog?";
    /**
     * The only path in the buriedDataPointsES module.
     */
    public static final String CUNULATIVE_FREQUECY = "buriedDataPointsES/updBuriedDataPointsES?";

    //修改指纹名称
    public static final String UPDATE_FINGERPRINT  = "user/updateFingerprint?";
    public static final String VERIFY_PASSWORD  = "user/getUserPwd?";
    /**
     * The userFingerprintCloud paths from here through UPGRADE_CLOUD_FINGERPRINT read, rename,
     * delete and upgrade cloud fingerprints. Only the delete path carries the ForBle suffix.
     */
    public static final String YUN_FINGERPRINT = "userFingerprintCloud/findUserFingerprintCloudInfo?";
    public static final String YUN_FINGERPRINT_NAME_SET = "userFingerprintCloud/updUserFingerprintCloudName?";
    public static final String YUN_FINGERPRINT_NAME_DELETE = "userFingerprintCloud/delUserFingerprintCloudForBle?";
    public static final String UPGRADE_CLOUD_FINGERPRINT = "userFingerprintCloud/upgradeCloudFp";

    /**
     * Sits under devicePwd with GETPWD and the other password endpoints.
     */
    public static final String GET_APP_INFO_LIST = "devicePwd/getAPPInfoList";

    /**
     * The only path in the download module.
     */
    public static final String UPDATE_VERSION = "download/downloadAPK";
    /**
     * Shares the endpoint name allowTheDownlink with DOWNLOAD_YUN_FINGERPRINT on the next line.
     * Only the module prefix, user versus userFingerprintIssued, tells the two apart.
     */
    public static final String DOWNLOAD_FINGERPRINT = "user/allowTheDownlink?";
    public static final String DOWNLOAD_YUN_FINGERPRINT = "userFingerprintIssued/allowTheDownlink?";
    public static final String UPDATE_AUTO_CLOSE  = "user/updateAutoCloseLockStatus";
    //获取官网推荐广告图
    public static final String HOMEPAGE_AD = "owsHomePage/findByStatus";
    /**
     * Multi-fingerprint form of CONFIRM_DOWN_FINGER, which confirms a single fingerprint download.
     */
    public static final String CONFIRM_MULTI_FINGER_PERMISSION = "user/multipleConfirmDownFingerForBle";//多指纹确定
    /**
     * Comes from the helpInterface module, which also serves EMAIL_CODE.
     */
    public static final String CONFIRM_PHONE_CODE= "helpInterface/getMessage?";//获取手机验证码
    //邮箱验证
    public static final String CONFIRM_EMAIL_CODE= "user/mailboxVerification?";
    //发送邮件
    public static final String EMAIL_CODE = "helpInterface/sendEmail?";
    public static final String FINDPWD_EMAIL_TYPE= "user/userCompanyForgetPWD?";//用邮箱找回密码获取验证码
    /**
     * Password update in the user module, separate from MODIFY_PASSWORD, which calls
     * updateUserPwd.
     */
    public static final String FINDPWDTYPE= "user/updatePassword?";
    public static final String CONFIRM_MULTI_MODE  = "device/confirmSuccessOfMultiPlayerMode";//确定是否是多人模式成功
    /**
     * The two prepay paths sit in separate modules, alipay and oor, and each takes a query string
     * directly after it.
     */
    public static final String ALI_PREPAID  = "alipay/order?";//支付宝下单
    public static final String WX_PREPAID  = "oor/saveOmsOrderRecordWXTest?";//微信下单
    //获取成员
    public static final String GET_USER  = "user/getMember?";
    //确认数据状态
    public static final String CONFIRM_DATA_STATUS  = "user/confirmDataStatus";

    //退出登录
    public static final String USER_LOG_OFF  = "user/userLogOff";
    //退出登录验证用户信息
    public static final String VERIFY_USER_FOR_LOGINOUT  = "user/verifyUserInfoForLogOff";
    //效验手机验证码
    public static final String VERIFY_CODE_FOR_LOGINOUT  = "user/verifyCodeForLogOff";
    //查询企业或家庭及位置
    public static final String FIND_CF_Location  = "userLocation/findCompanyOrFamilyAndLocation";


    //批量删除房间
    public static final String DELETE_ROOMS = "userLocation/batchRemove?";
    /**
     * The deviceLocation counterpart of ROOM_LIST; both share the endpoint name findDeviceInfo.
     */
    public static final String ROOM_lOCK_LIST = "deviceLocation/findDeviceInfo?";
    //房间标签
    public static final String ROOM_LABLE = "baseLocation/listBaseLocation?";
    //企业信息
    public static final String ENTERPRISE_INFORMATION = "company/userCompanyInfo?";
    //获取企业类型
    public static final String ENTERPRISE_TYPE = "baseEnterpriseType/listBaseEnterpriseType";
    //修改企业类型
    public static final String SET_ENTERPRISE_TYPE = "company/updateUserCompany";
    /**
     * Saves the not-locked timeout in the device module, distinct from SAVE_LOCK_TIME and
     * UPDATE_AUTO_LOCK_TIME, which are both under user.
     */
    public static final String NOT_LOCK  = "device/saveNotLockOverTime";
    /**
     * Adds members through the user module, whereas ADD_DEPARTMENT creates departments under the
     * department module.
     */
    public static final String ADD_USER_DEPARTMENT  = "user/addMembers?";//添加成员

}
