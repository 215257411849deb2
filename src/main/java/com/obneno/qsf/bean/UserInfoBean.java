/*
 * Mutable record of ten int fields and sixty-two String fields, each behind a getter and setter
 * that store values without checks. No constructor is declared, so a new instance has every int at
 * 0 and every String null. Because equals and hashCode are inherited from Object, two instances
 * holding identical values are still unequal and hash by identity.
 */
package com.obneno.qsf.bean;

/**
 * 用户信息
 */

public class UserInfoBean {
    /**
     * id and cid below are separate int fields; setting one never changes the other, and both read
     * 0 until set.
     */
    private int id;
    private int devicetype;
    /**
     * code, partner_code, invite_code and cinvite are four independent Strings; none is filled
     * from another, and each stays null until its own setter runs.
     */
    private String code;
    private String partner_code;
    private String invite_code;
    private String referee_uid;
    /**
     * Stored and returned as given; thirdToken is a different field and is not kept in step with
     * this one.
     */
    private String token;
    /**
     * latitude and longitude are Strings, so no parsing or range check happens here; a caller
     * needing numbers must convert them and handle null.
     */
    private String latitude;
    private String longitude;
    private String deviceid;
    /**
     * cPass_two and cpass are distinct fields; its accessors keep the lowercase c, spelled
     * getcPass_two and setcPass_two.
     */
    private String cPass_two;
    private String realName;
    /**
     * An int, so it defaults to 0; its accessors are spelled getcJf and setcJf, with a lowercase c
     * after get and set.
     */
    private int cJf;
    private String caddress;
    private String cage;
    private String carea;
    private String cavatar;
    private String cbirthday;
    private String ccity;
    private String ccname;
    private String cda;
    private String cfaren;
    private String cfax;
    private int cid;
    private String cinvite;
    /**
     * c_nick and cnick, like c_tname and ctname, are separate fields with separate accessors, so
     * code must pick the right one; writing one leaves the other unchanged.
     */
    private String c_nick;
    private String c_tname;
    private String cip;
    private String city_id;
    private String clicense;
    private String clogdate;
    private String cmail;
    private String cmob;
    /**
     * Kept as text rather than a number type, so this class does no arithmetic, rounding or format
     * check on it.
     */
    private String cmoney;
    private String cmtype;
    private String cnick;
    private String company_title;
    private String cpass;
    private String cpname;
    private String cprovince;
    private String cqq;
    private String cquan;
    private String cregdate;
    private String csex;
    private String ctel;
    private String ctname;
    private String cuserid;
    private String cwt;
    private String czip;
    private String openid;
    /**
     * Held and returned unchanged like every other field; it has no link to cpass or cPass_two.
     */
    private String pay_pwd;
    private String profession_title;
    private String qq_name;
    private String qq_openid;
    private String sina_openid;
    private String sm_code_disable;
    private String smcode;
    private String tcard;
    /**
     * thirdType and thirdToken are independent Strings; neither setter checks or clears the other.
     */
    private String thirdType;
    private String thirdToken;
    private String wx_name;
    private String wb_name;
    private String member_level;
    /**
     * The five verify_ ints default to 0 until their setters run, so an unset value reads the same
     * as an explicit 0.
     */
    private int verify_entrepreneur;
    private int verify_idcard;
    private int verify_media;
    private int verify_mobile;
    private int verify_partner;
    /**
     * is_Area and is_Interest are Strings despite the is_ prefix, while is_login below is an int,
     * so callers must use the matching type for each; their accessors are getIs_Area, setIs_Area,
     * getIs_Interest and setIs_Interest.
     */
    private String is_Area;
    private String is_Interest;

    /**
     * An int that reads 0 until setIs_login is called; it is a different field and type from the
     * String islogin in BaseWebMessage.
     */
    private int is_login;

    /**
     * Its getter and setter are the last members of the class; no other member reads or writes it.
     */
    private String receive_qrcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Returns the field unchanged; the lowercase c after get mirrors the field name, so callers
     * must use getcPass_two with that exact spelling.
     */
    public String getcPass_two() {
        return cPass_two;
    }

    public void setcPass_two(String cPass_two) {
        this.cPass_two = cPass_two;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getcJf() {
        return cJf;
    }

    public void setcJf(int cJf) {
        this.cJf = cJf;
    }

    public String getCaddress() {
        return caddress;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public String getCage() {
        return cage;
    }

    public void setCage(String cage) {
        this.cage = cage;
    }

    public String getCarea() {
        return carea;
    }

    public void setCarea(String carea) {
        this.carea = carea;
    }

    public String getCavatar() {
        return cavatar;
    }

    public void setCavatar(String cavatar) {
        this.cavatar = cavatar;
    }

    public String getCbirthday() {
        return cbirthday;
    }

    public void setCbirthday(String cbirthday) {
        this.cbirthday = cbirthday;
    }

    public String getCcity() {
        return ccity;
    }

    public void setCcity(String ccity) {
        this.ccity = ccity;
    }

    public String getCcname() {
        return ccname;
    }

    public void setCcname(String ccname) {
        this.ccname = ccname;
    }

    public String getCda() {
        return cda;
    }

    public void setCda(String cda) {
        this.cda = cda;
    }

    public String getCfaren() {
        return cfaren;
    }

    public void setCfaren(String cfaren) {
        this.cfaren = cfaren;
    }

    public String getCfax() {
        return cfax;
    }

    public void setCfax(String cfax) {
        this.cfax = cfax;
    }

    /**
     * Reads cid, which is separate from the id returned by getId.
     */
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCinvite() {
        return cinvite;
    }

    public void setCinvite(String cinvite) {
        this.cinvite = cinvite;
    }

    /**
     * Reads c_nick; getCnick reads the separate cnick field.
     */
    public String getC_nick() {
        return c_nick;
    }

    public void setC_nick(String c_nick) {
        this.c_nick = c_nick;
    }

    /**
     * Reads c_tname; getCtname reads the separate ctname field.
     */
    public String getC_tname() {
        return c_tname;
    }

    public void setC_tname(String c_tname) {
        this.c_tname = c_tname;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getClicense() {
        return clicense;
    }

    public void setClicense(String clicense) {
        this.clicense = clicense;
    }

    public String getClogdate() {
        return clogdate;
    }

    public void setClogdate(String clogdate) {
        this.clogdate = clogdate;
    }

    public String getCmail() {
        return cmail;
    }

    public void setCmail(String cmail) {
        this.cmail = cmail;
    }

    public String getCmob() {
        return cmob;
    }

    public void setCmob(String cmob) {
        this.cmob = cmob;
    }

    /**
     * Returns the stored text as is, with no conversion to a number.
     */
    public String getCmoney() {
        return cmoney;
    }

    public void setCmoney(String cmoney) {
        this.cmoney = cmoney;
    }

    public String getCmtype() {
        return cmtype;
    }

    public void setCmtype(String cmtype) {
        this.cmtype = cmtype;
    }

    public String getCnick() {
        return cnick;
    }

    public void setCnick(String cnick) {
        this.cnick = cnick;
    }

    public String getCompany_title() {
        return company_title;
    }

    public void setCompany_title(String company_title) {
        this.company_title = company_title;
    }

    public String getCpass() {
        return cpass;
    }

    public void setCpass(String cpass) {
        this.cpass = cpass;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCprovince() {
        return cprovince;
    }

    public void setCprovince(String cprovince) {
        this.cprovince = cprovince;
    }

    public String getCqq() {
        return cqq;
    }

    public void setCqq(String cqq) {
        this.cqq = cqq;
    }

    public String getCquan() {
        return cquan;
    }

    public void setCquan(String cquan) {
        this.cquan = cquan;
    }

    public String getCregdate() {
        return cregdate;
    }

    public void setCregdate(String cregdate) {
        this.cregdate = cregdate;
    }

    public String getCsex() {
        return csex;
    }

    public void setCsex(String csex) {
        this.csex = csex;
    }

    public String getCtel() {
        return ctel;
    }

    public void setCtel(String ctel) {
        this.ctel = ctel;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getCuserid() {
        return cuserid;
    }

    public void setCuserid(String cuserid) {
        this.cuserid = cuserid;
    }

    public String getCwt() {
        return cwt;
    }

    public void setCwt(String cwt) {
        this.cwt = cwt;
    }

    public String getCzip() {
        return czip;
    }

    public void setCzip(String czip) {
        this.czip = czip;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    /**
     * Returns 0 if setDevicetype was never called.
     */
    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns an int, so an instance never marked reads 0 here.
     */
    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPartner_code() {
        return partner_code;
    }

    public void setPartner_code(String partner_code) {
        this.partner_code = partner_code;
    }

    public String getProfession_title() {
        return profession_title;
    }

    public void setProfession_title(String profession_title) {
        this.profession_title = profession_title;
    }

    public String getQq_name() {
        return qq_name;
    }

    public void setQq_name(String qq_name) {
        this.qq_name = qq_name;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getReferee_uid() {
        return referee_uid;
    }

    public void setReferee_uid(String referee_uid) {
        this.referee_uid = referee_uid;
    }

    public String getSina_openid() {
        return sina_openid;
    }

    public void setSina_openid(String sina_openid) {
        this.sina_openid = sina_openid;
    }

    public String getSm_code_disable() {
        return sm_code_disable;
    }

    public void setSm_code_disable(String sm_code_disable) {
        this.sm_code_disable = sm_code_disable;
    }

    public String getSmcode() {
        return smcode;
    }

    public void setSmcode(String smcode) {
        this.smcode = smcode;
    }

    public String getTcard() {
        return tcard;
    }

    public void setTcard(String tcard) {
        this.tcard = tcard;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVerify_entrepreneur() {
        return verify_entrepreneur;
    }

    public void setVerify_entrepreneur(int verify_entrepreneur) {
        this.verify_entrepreneur = verify_entrepreneur;
    }

    public int getVerify_idcard() {
        return verify_idcard;
    }

    public void setVerify_idcard(int verify_idcard) {
        this.verify_idcard = verify_idcard;
    }

    public int getVerify_media() {
        return verify_media;
    }

    public void setVerify_media(int verify_media) {
        this.verify_media = verify_media;
    }

    public int getVerify_mobile() {
        return verify_mobile;
    }

    public void setVerify_mobile(int verify_mobile) {
        this.verify_mobile = verify_mobile;
    }

    public int getVerify_partner() {
        return verify_partner;
    }

    public void setVerify_partner(int verify_partner) {
        this.verify_partner = verify_partner;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getIs_Area() {
        return is_Area;
    }

    public void setIs_Area(String is_Area) {
        this.is_Area = is_Area;
    }

    public String getIs_Interest() {
        return is_Interest;
    }

    public void setIs_Interest(String is_Interest) {
        this.is_Interest = is_Interest;
    }

    public String getReceive_qrcode() {
        return receive_qrcode;
    }

    public void setReceive_qrcode(String receive_qrcode) {
        this.receive_qrcode = receive_qrcode;
    }

}
