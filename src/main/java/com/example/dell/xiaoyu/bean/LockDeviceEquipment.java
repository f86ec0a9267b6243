/*
 * Holds the settings and status of a single lock device as plain fields: binding, registration and
 * firmware details, fingerprint counts, power, wake and sleep timing, auto-lock timing, volume,
 * signal strength, battery level and an encryption secret. Most switches are int codes and most
 * times are Strings, stored exactly as set. Every getter and setter is a simple read or
 * assignment, so no range or code is checked, and an unset int reads 0, which for several switches
 * is also a meaningful off value.
 */
package com.example.dell.xiaoyu.bean;

/**
 * 门锁详情
 */
public class LockDeviceEquipment {

    //是否设置开关门提醒 0为关闭  1为开启
    private int auto_close_lock_status;
    //多久自动门锁锁门
    private int auto_config_value;
    //自动门锁锁门时间设置 1 开启 0 关闭
    private int auto_status;
    //企业Code
    private String company_code;
    //配置设备参数
    private int config_value;
    //拥有者
    private String default_owner;
    //设备绑定状态 0绑定 1解绑
    private int default_status;
    //设备code
    private String device_code;
    //设备型号
    private String device_model;
    //名称
    private String device_name;
    //更新时间
    private String electricity_update_time;
    //指纹模块
    private String fingerprint_module;
    //指纹数量
    private int fingerprint_num;
    //指纹数量型号
    private int fingerprint_total_num;
    //固件类型：X、Y
    private String firmware_type;
    //固件升级状态
    private int firmware_upgrade_status;
    //固件版本
    private String firmware_version;
    //固件版本详情
    private String firmware_version_detail;
    /**
     * Integer id kept apart from device_code, the String code of the device; each has its own
     * accessors and neither is derived from the other.
     */
    private int id;
    //门锁照片
    private String img;
    //是否软件下发:1为下发，0为物理下发
    private int issued_in;
    //下发时间
    private String issued_time;
    //物品存储权限:1存储权限开，0存储权限关
    private int item_store_permission;
    //门锁状态
    private String lock_status;
    /**
     * Stored independently of img, the lock photo; no method here relates the two.
     */
    private String logo;
    //设备型号名称
    private String model_name;
    //信号强度
    private int network_signal_strength;
    //门锁未关超时
    private int not_lock_over_time;
    //管理员权限:1开，0关
    private int open_status;
    //运作时间
    private String operational_time;
    //省电模式：1开，0关
    private int power_saving_mode;
    //注册时间
    private String reg_time;
    //注册类型是否是mqtt 0否 1是 2 nbiot
    private int reg_type;
    //休眠时间
    private int rest_period;
    //休息时间
    private String rest_time;
    //加密秘钥
    private String secret;
    //门锁状态
    private int status;
    /**
     * Integer type with no documented codes, separate from the String device_model and model_name.
     */
    private int type;
    //音量大小
    private int volume;
    //等待锁门时间
    private int wait_time;
    //是否打开唤醒 1为开 2为关闭
    private int wakeup_status;
    //唤醒时间
    private String wakeup_time;
    //时间间隔
    private int wakup_period;


    public int getConfig_value() {
        return config_value;
    }

    public void setConfig_value(int config_value) {
        this.config_value = config_value;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuto_status() {
        return auto_status;
    }

    public void setAuto_status(int auto_status) {
        this.auto_status = auto_status;
    }

    public int getAuto_config_value() {
        return auto_config_value;
    }

    public void setAuto_config_value(int auto_config_value) {
        this.auto_config_value = auto_config_value;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Accepts any int; no volume range is enforced.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Reminder switch where 0 is off and 1 on, so an unset value reads as off.
     */
    public int getAuto_close_lock_status() {
        return auto_close_lock_status;
    }

    public void setAuto_close_lock_status(int auto_close_lock_status) {
        this.auto_close_lock_status = auto_close_lock_status;
    }

    public void setFirmware_upgrade_status(int firmware_upgrade_status) {
        this.firmware_upgrade_status = firmware_upgrade_status;
    }

    public int getFirmware_upgrade_status() {
        return firmware_upgrade_status;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setRest_time(String rest_time) {
        this.rest_time = rest_time;
    }

    public String getRest_time() {
        return rest_time;
    }

    /**
     * Here 0 means bound and 1 unbound, the reverse of the 1-on, 0-off pattern of auto_status or
     * open_status, so a never-set value reads as bound.
     */
    public void setDefault_status(int default_status) {
        this.default_status = default_status;
    }

    public int getDefault_status() {
        return default_status;
    }

    /**
     * Three documented codes, 0 not MQTT, 1 MQTT and 2 nbiot, so callers must test the exact
     * value; treating any nonzero as MQTT would also count 2.
     */
    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public int getReg_type() {
        return reg_type;
    }

    /**
     * firmware_version and firmware_version_detail are separate Strings, set independently with no
     * parsing or comparison here.
     */
    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Admin permission switch, 1 on and 0 off, so the default 0 reads as off.
     */
    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    /**
     * Signal strength is stored as any int, with no range check.
     */
    public void setNetwork_signal_strength(int network_signal_strength) {
        this.network_signal_strength = network_signal_strength;
    }

    public int getNetwork_signal_strength() {
        return network_signal_strength;
    }

    public void setWakeup_time(String wakeup_time) {
        this.wakeup_time = wakeup_time;
    }

    public String getWakeup_time() {
        return wakeup_time;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setFingerprint_module(String fingerprint_module) {
        this.fingerprint_module = fingerprint_module;
    }

    public String getFingerprint_module() {
        return fingerprint_module;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setElectricity_update_time(String electricity_update_time) {
        this.electricity_update_time = electricity_update_time;
    }

    public String getElectricity_update_time() {
        return electricity_update_time;
    }

    /**
     * 1 is on and 2 off, so the unset default 0 matches neither documented code.
     */
    public void setWakeup_status(int wakeup_status) {
        this.wakeup_status = wakeup_status;
    }

    public int getWakeup_status() {
        return wakeup_status;
    }

    /**
     * rest_period is an int while the similar rest_time is a String; both are stored as given,
     * with no unit or format fixed in this class.
     */
    public void setRest_period(int rest_period) {
        this.rest_period = rest_period;
    }

    public int getRest_period() {
        return rest_period;
    }

    /**
     * 1 turns power saving on and 0 off; an unset value reads as off.
     */
    public void setPower_saving_mode(int power_saving_mode) {
        this.power_saving_mode = power_saving_mode;
    }

    public int getPower_saving_mode() {
        return power_saving_mode;
    }

    /**
     * fingerprint_num and fingerprint_total_num are set separately, with no check that the count
     * stays within the total.
     */
    public void setFingerprint_num(int fingerprint_num) {
        this.fingerprint_num = fingerprint_num;
    }

    public int getFingerprint_num() {
        return fingerprint_num;
    }

    /**
     * wakup_period is an int, unlike wakeup_time, which is a String; the two are stored
     * independently.
     */
    public void setWakup_period(int wakup_period) {
        this.wakup_period = wakup_period;
    }

    public int getWakup_period() {
        return wakup_period;
    }

    /**
     * Writes electricity_ratio, which is declared further down after getLock_status; Java allows a
     * field anywhere in the class body.
     */
    public void setElectricity_ratio(int electricity_ratio) {
        this.electricity_ratio = electricity_ratio;
    }

    public int getElectricity_ratio() {
        return electricity_ratio;
    }

    /**
     * 1 marks a software issue and 0 a physical one, so the unset default reads as physical.
     */
    public void setIssued_in(int issued_in) {
        this.issued_in = issued_in;
    }

    public int getIssued_in() {
        return issued_in;
    }

    public void setDefault_owner(String default_owner) {
        this.default_owner = default_owner;
    }

    public String getDefault_owner() {
        return default_owner;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setFingerprint_total_num(int fingerprint_total_num) {
        this.fingerprint_total_num = fingerprint_total_num;
    }

    public int getFingerprint_total_num() {
        return fingerprint_total_num;
    }

    public void setIssued_time(String issued_time) {
        this.issued_time = issued_time;
    }

    public String getIssued_time() {
        return issued_time;
    }

    /**
     * wait_time and not_lock_over_time are plain ints with no unit or range fixed here.
     */
    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public int getWait_time() {
        return wait_time;
    }

    public int getNot_lock_over_time() {
        return not_lock_over_time;
    }

    public void setNot_lock_over_time(int not_lock_over_time) {
        this.not_lock_over_time = not_lock_over_time;
    }

    /**
     * Stored as any String; values other than the documented X and Y are not rejected.
     */
    public String getFirmware_type() {
        return firmware_type;
    }

    public void setFirmware_type(String firmware_type) {
        this.firmware_type = firmware_type;
    }

    /**
     * Returns exactly what setSecret stored, with no masking or transformation.
     */
    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getOperational_time() {
        return operational_time;
    }

    public void setOperational_time(String operational_time) {
        this.operational_time = operational_time;
    }

    /**
     * Two fields describe lock state: lock_status as a String and status as an int; they are set
     * independently and nothing here keeps them consistent.
     */
    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    private int electricity_ratio;//电量

    public String getFirmware_version_detail() {
        return firmware_version_detail;
    }

    public void setFirmware_version_detail(String firmware_version_detail) {
        this.firmware_version_detail = firmware_version_detail;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    /**
     * 1 grants item storage and 0 withholds it, so an unset value reads as no permission.
     */
    public int getItem_store_permission() {
        return item_store_permission;
    }

    public void setItem_store_permission(int item_store_permission) {
        this.item_store_permission = item_store_permission;
    }
}
