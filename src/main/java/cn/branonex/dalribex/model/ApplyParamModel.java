/*
 * Holds one loan application as int option indexes plus free-text identity, city and contact
 * fields and a string-to-string map. Implementing Serializable with a HashMap field lets the whole
 * object go through Java serialization in one piece. The object is filled through its setters and
 * read back through its getters, and the map is reached only through getPercent.
 */
package cn.branonex.dalribex.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the loan applicant filled in. The int fields are indexes into the option lists, reached by
 * name through getX()/setX(int); percent holds the weight chosen per field.
 */
public class ApplyParamModel implements Serializable {
    /**
     * A fixed serialVersionUID means deserialization does not depend on the computed default,
     * which changes whenever members are edited.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each int field stays 0 until its setter runs, so a field the applicant never touched reads
     * as index 0.
     */
    private int career;
    private int income;
    private int certificateType;
    private int isHaveDrivingLicense;
    private int maritalStatus;
    private int credit;
    private int education;
    private int houseState;
    private int insurance;
    private int funds;
    /**
     * The String fields stay null until set, so readers must allow for null.
     */
    private String certificateNumber;
    private String cityId;
    private String cityName;
    private String userName;
    private String userTel;
    /**
     * The map is created with the object and has no setter, so it is never null and never
     * replaced; it serializes with the model because HashMap is Serializable.
     */
    private HashMap<String, String> percent = new HashMap<String, String>();

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public int getIsHaveDrivingLicense() {
        return isHaveDrivingLicense;
    }

    public void setIsHaveDrivingLicense(int isHaveDrivingLicense) {
        this.isHaveDrivingLicense = isHaveDrivingLicense;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getHouseState() {
        return houseState;
    }

    public void setHouseState(int houseState) {
        this.houseState = houseState;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    /**
     * Returns the live map rather than a copy, so entries put through it change this model.
     */
    public HashMap<String, String> getPercent() {
        return percent;
    }
}
