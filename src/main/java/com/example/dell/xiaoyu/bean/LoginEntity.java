/*
 * Holds one long per-user record as plain fields with a get/set pair for each and no constructor
 * beyond the default. Nothing is validated or derived: strings start null, ints 0 and booleans
 * false until set. Several time-like fields are typed as LoginData rather than String or a date
 * type, so whatever fills them must supply a LoginData object. Boolean properties use get rather
 * than is for their getters, which the JavaBeans pattern also accepts, so binding by name still
 * pairs them.
 */
package com.example.dell.xiaoyu.bean;

public class LoginEntity {
	/**
	 * employees_total_num is a String, so any count it carries needs parsing by the caller.
	 */
	private String employees_total_num;
	private String enterprise_type_name;
	private String logo;
	private String company_name;
	/**
	 * country, province, city and district are separate ints with no check that they agree with
	 * one another; each defaults to 0.
	 */
	private int country;
	/**
	 * Boolean fields like show_act read false until set, so an unset flag and an explicit false
	 * look the same.
	 */
	private boolean show_act;
	private int unpopular_status;
	private String msn;
	/**
	 * password is stored and returned as the exact String handed to setPassword, with no
	 * transformation here.
	 */
	private String password;
	private int credit_line;
	private int province;
	private boolean validated_email_status;
	/**
	 * id is an int and user_id a String; they are set independently and neither is derived from
	 * the other.
	 */
	private int id;
	/**
	 * fromwhat, fromwhat2 and fromwhat3 are three unrelated strings with no ordering or dependency
	 * between them.
	 */
	private String fromwhat3;
	private String fromwhat2;
	private String qq;
	private String home_phone;
	private String id_number;
	/**
	 * parent_type and parent_id are set separately, so nothing keeps the type consistent with the
	 * id.
	 */
	private int parent_type;
	private boolean validated_weibo_firsttime_status;
	private String fromwhat;
	/**
	 * sign_continued_day and max_sign_continued_day are independent ints; no code here keeps the
	 * maximum at or above the current run.
	 */
	private int sign_continued_day;
	private String user_id;
	/**
	 * login_time, birthday, year_time_begin, year_time_end, last_sign_time and logout_time all
	 * hold LoginData references and stay null until set.
	 */
	private LoginData login_time;
	private String parent_id;
	private int district;
	private int auto_rank;
	private boolean validated_weibo_status;
	private boolean status;
	private LoginData birthday;
	private String note;
	/**
	 * role is a boolean, so it can carry only two states.
	 */
	private boolean role;
	private int city;
	private String user_name;
	private String active_code;
	private boolean validated_email_firsttime_status;
	private LoginData year_time_end;
	private String true_name;
	private String mobile_phone;
	private boolean delete_status;
	private String alias;
	private String user_head_img;
	/**
	 * retry is a plain int with no bound; repeated setting simply overwrites it.
	 */
	private int retry;
	private LoginData last_sign_time;
	private String weibo_uid;
	private String address;
	/**
	 * question and answer are stored as separate strings with no link enforced between them.
	 */
	private String question;
	private int sex;
	private LoginData year_time_begin;
	private String office_phone;
	private int update_status;
	private int active_status;
	private String answer;
	private LoginData logout_time;
	private int max_sign_continued_day;
	private String weibo_name;
	/**
	 * issued_out and personal_type are bare ints defaulting to 0; their accessors appear last, in
	 * swapped order from the field declarations.
	 */
	private int issued_out;
	private String ip_addr;
	private int personal_type;
	public void setEmployees_total_num(String employees_total_num) {
	    this.employees_total_num = employees_total_num;
	}
	public String getEmployees_total_num() {
	    return employees_total_num;
	}
	public void setEnterprise_type_name(String enterprise_type_name) {
	    this.enterprise_type_name = enterprise_type_name;
	}
	public String getEnterprise_type_name() {
	    return enterprise_type_name;
	}
	public void setLogo(String logo) {
	    this.logo = logo;
	}
	public String getLogo() {
	    return logo;
	}
	public void setCompany_name(String company_name) {
	    this.company_name = company_name;
	}
	public String getCompany_name() {
	    return company_name;
	}
	public void setCountry(int country) {
	    this.country = country;
	}
	public int getCountry() {
	    return country;
	}
	public void setShow_act(boolean show_act) {
	    this.show_act = show_act;
	}
	/**
	 * Returns the primitive field directly, so it can never be null.
	 */
	public boolean getShow_act() {
	    return show_act;
	}
	public void setUnpopular_status(int unpopular_status) {
	    this.unpopular_status = unpopular_status;
	}
	public int getUnpopular_status() {
	    return unpopular_status;
	}
	public void setMsn(String msn) {
	    this.msn = msn;
	}
	public String getMsn() {
	    return msn;
	}
	public void setPassword(String password) {
	    this.password = password;
	}
	public String getPassword() {
	    return password;
	}
	public void setCredit_line(int credit_line) {
	    this.credit_line = credit_line;
	}
	public int getCredit_line() {
	    return credit_line;
	}
	public void setProvince(int province) {
	    this.province = province;
	}
	public int getProvince() {
	    return province;
	}
	public void setValidated_email_status(boolean validated_email_status) {
	    this.validated_email_status = validated_email_status;
	}
	public boolean getValidated_email_status() {
	    return validated_email_status;
	}
	public void setId(int id) {
	    this.id = id;
	}
	public int getId() {
	    return id;
	}
	public void setFromwhat3(String fromwhat3) {
	    this.fromwhat3 = fromwhat3;
	}
	public String getFromwhat3() {
	    return fromwhat3;
	}
	public void setFromwhat2(String fromwhat2) {
	    this.fromwhat2 = fromwhat2;
	}
	public String getFromwhat2() {
	    return fromwhat2;
	}
	public void setQq(String qq) {
	    this.qq = qq;
	}
	public String getQq() {
	    return qq;
	}
	public void setHome_phone(String home_phone) {
	    this.home_phone = home_phone;
	}
	public String getHome_phone() {
	    return home_phone;
	}
	public void setId_number(String id_number) {
	    this.id_number = id_number;
	}
	public String getId_number() {
	    return id_number;
	}
	public void setParent_type(int parent_type) {
	    this.parent_type = parent_type;
	}
	public int getParent_type() {
	    return parent_type;
	}
	public void setValidated_weibo_firsttime_status(boolean validated_weibo_firsttime_status) {
	    this.validated_weibo_firsttime_status = validated_weibo_firsttime_status;
	}
	public boolean getValidated_weibo_firsttime_status() {
	    return validated_weibo_firsttime_status;
	}
	public void setFromwhat(String fromwhat) {
	    this.fromwhat = fromwhat;
	}
	public String getFromwhat() {
	    return fromwhat;
	}
	public void setSign_continued_day(int sign_continued_day) {
	    this.sign_continued_day = sign_continued_day;
	}
	public int getSign_continued_day() {
	    return sign_continued_day;
	}
	public void setUser_id(String user_id) {
	    this.user_id = user_id;
	}
	public String getUser_id() {
	    return user_id;
	}
	/**
	 * The parameter is named time, but the method assigns it to login_time like any other setter.
	 */
	public void setLogin_time(LoginData time) {
	    this.login_time = time;
	}
	public LoginData getLogin_time() {
	    return login_time;
	}
	public void setParent_id(String parent_id) {
	    this.parent_id = parent_id;
	}
	public String getParent_id() {
	    return parent_id;
	}
	public void setDistrict(int district) {
	    this.district = district;
	}
	public int getDistrict() {
	    return district;
	}
	public void setAuto_rank(int auto_rank) {
	    this.auto_rank = auto_rank;
	}
	public int getAuto_rank() {
	    return auto_rank;
	}
	/**
	 * This is the setter for validated_weibo_status, going by the name
	 * setValiLoginDatad_weibo_status; a search for the field's own name will not find it.
	 */
	public void setValiLoginDatad_weibo_status(boolean validated_weibo_status) {
	    this.validated_weibo_status = validated_weibo_status;
	}
	/**
	 * Reads validated_weibo_status, the field written by setValiLoginDatad_weibo_status above.
	 */
	public boolean getValidated_weibo_status() {
	    return validated_weibo_status;
	}
	public void setStatus(boolean status) {
	    this.status = status;
	}
	public boolean getStatus() {
	    return status;
	}
	/**
	 * birthday takes a LoginData object, so a plain date string cannot be stored here directly.
	 */
	public void setBirthday(LoginData birthday) {
	    this.birthday = birthday;
	}
	public LoginData getBirthday() {
	    return birthday;
	}
	public void setNote(String note) {
	    this.note = note;
	}
	public String getNote() {
	    return note;
	}
	public void setRole(boolean role) {
	    this.role = role;
	}
	public boolean getRole() {
	    return role;
	}
	public void setCity(int city) {
	    this.city = city;
	}
	public int getCity() {
	    return city;
	}
	public void setUser_name(String user_name) {
	    this.user_name = user_name;
	}
	public String getUser_name() {
	    return user_name;
	}
	public void setActive_code(String active_code) {
	    this.active_code = active_code;
	}
	public String getActive_code() {
	    return active_code;
	}
	public void setValidated_email_firsttime_status(boolean validated_email_firsttime_status) {
	    this.validated_email_firsttime_status = validated_email_firsttime_status;
	}
	public boolean getValidated_email_firsttime_status() {
	    return validated_email_firsttime_status;
	}
	/**
	 * year_time_end and year_time_begin are set independently, so nothing checks that the end
	 * follows the begin.
	 */
	public void setYear_time_end(LoginData year_time_end) {
	    this.year_time_end = year_time_end;
	}
	public LoginData getYear_time_end() {
	    return year_time_end;
	}
	public void setTrue_name(String true_name) {
	    this.true_name = true_name;
	}
	public String getTrue_name() {
	    return true_name;
	}
	public void setMobile_phone(String mobile_phone) {
	    this.mobile_phone = mobile_phone;
	}
	public String getMobile_phone() {
	    return mobile_phone;
	}
	public void setDelete_status(boolean delete_status) {
	    this.delete_status = delete_status;
	}
	public boolean getDelete_status() {
	    return delete_status;
	}
	public void setAlias(String alias) {
	    this.alias = alias;
	}
	public String getAlias() {
	    return alias;
	}
	public void setUser_head_img(String user_head_img) {
	    this.user_head_img = user_head_img;
	}
	public String getUser_head_img() {
	    return user_head_img;
	}
	public void setRetry(int retry) {
	    this.retry = retry;
	}
	public int getRetry() {
	    return retry;
	}
	public void setLast_sign_time(LoginData last_sign_time) {
	    this.last_sign_time = last_sign_time;
	}
	public LoginData getLast_sign_time() {
	    return last_sign_time;
	}
	public void setWeibo_uid(String weibo_uid) {
	    this.weibo_uid = weibo_uid;
	}
	public String getWeibo_uid() {
	    return weibo_uid;
	}
	public void setAddress(String address) {
	    this.address = address;
	}
	public String getAddress() {
	    return address;
	}
	public void setQuestion(String question) {
	    this.question = question;
	}
	public String getQuestion() {
	    return question;
	}
	public void setSex(int sex) {
	    this.sex = sex;
	}
	public int getSex() {
	    return sex;
	}
	public void setYear_time_begin(LoginData year_time_begin) {
	    this.year_time_begin = year_time_begin;
	}
	public LoginData getYear_time_begin() {
	    return year_time_begin;
	}
	public void setOffice_phone(String office_phone) {
	    this.office_phone = office_phone;
	}
	public String getOffice_phone() {
	    return office_phone;
	}
	public void setUpdate_status(int update_status) {
	    this.update_status = update_status;
	}
	public int getUpdate_status() {
	    return update_status;
	}
	public void setActive_status(int active_status) {
	    this.active_status = active_status;
	}
	public int getActive_status() {
	    return active_status;
	}
	public void setAnswer(String answer) {
	    this.answer = answer;
	}
	public String getAnswer() {
	    return answer;
	}
	/**
	 * logout_time is a LoginData like login_time; nothing orders the two.
	 */
	public void setLogout_time(LoginData logout_time) {
	    this.logout_time = logout_time;
	}
	public LoginData getLogout_time() {
	    return logout_time;
	}
	public void setMax_sign_continued_day(int max_sign_continued_day) {
	    this.max_sign_continued_day = max_sign_continued_day;
	}
	public int getMax_sign_continued_day() {
	    return max_sign_continued_day;
	}
	public void setWeibo_name(String weibo_name) {
	    this.weibo_name = weibo_name;
	}
	public String getWeibo_name() {
	    return weibo_name;
	}
	public void setIp_addr(String ip_addr) {
	    this.ip_addr = ip_addr;
	}
	public String getIp_addr() {
	    return ip_addr;
	}
	public void setPersonal_type(int personal_type) {
	    this.personal_type = personal_type;
	}
	public int getPersonal_type() {
	    return personal_type;
	}
	public void setIssued_out(int issued_out) {
	    this.issued_out = issued_out;
	}
	public int getIssued_out() {
	    return issued_out;
	}
}
