/*
 * Serializable record of a user's profile, account counters, integrals and setMeal details, built
 * on PKTBaseResult so it also carries that class's code and msg. State sits in private fields with
 * plain getters and setters, plus three public static nested beans for integrals, the current
 * setMeal and the list of setMeals. No method here validates or converts anything. Most counters
 * are Strings, so readers parse them themselves, and toString delegates to BeanUtil.getString.
 */
package com.valtavan.port.model;

import com.valtavan.common.util.BeanUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends PKTBaseResult with no type argument, so the inherited result, roomCommentPicture and
 * publicList fields are plain Object, and isSucceed or showPromptAndSkip can be called on this
 * object directly.
 */
public class AgentInfo2 extends PKTBaseResult implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8395655442720059673L;

    private String vipInviterPhone;
    private String exposureStatus;
    /**
     * This and the other counters (surplusCount, surplusUpCount, rentUpCount, saleUpCount,
     * surplusRefurbishCount, dailyRefurbishCount, yesterdayClickCount) are Strings. They read null
     * until set, and arithmetic needs a parse that fails on null or non-numeric text:
     * Integer.parseInt("5") gives 5, but parseInt(null) throws.
     */
    private String maxRefurbishCount;
    private String surplusCount;
    private String signature;
    private String moduleName;
    /**
     * Image fields hold text only; nothing here loads or checks what they refer to.
     */
    private String carteImage;
    private String identityCard;
    private String companyName;
    private String city;
    /**
     * id, userID and personId are three independent identifiers; each setter changes only its own
     * field.
     */
    private String id;
    private String userID;
    private String personId;
    /**
     * auditStatus and auditDesc are free text set independently; no code here checks that a
     * description matches a status.
     */
    private String auditStatus;
    private String headerImage;
    private String name;
    private String identityCardImage;
    private String areaName;
    /**
     * Ids and names come in pairs (branchId/branchName, companyId/companyName) but are set
     * separately, so updating one does not update the other.
     */
    private String branchId;
    private String branchName;
    private String sex;
    private String phone;
    private String desc;
    private String status;
    private String auditDesc;
    private String setMealName;
    private String companyId;
    private String surplusUpCount;
    private String yesterdayClickCount;
    /**
     * The setter keeps the caller's list and the getter hands back that same list, so edits
     * through either reference change this object.
     */
    private List<MyPictureItem> appPictures;
    private String rentUpCount;
    private String saleUpCount;
    private String surplusRefurbishCount;
    private String marketingAdviserName;
    private String marketingAdviserPhone;
    private String setmealMsg;
    private String howToUpgrade;
    private String dailyRefurbishCount;
    /**
     * Held as text rather than boolean; this class gives it no meaning, so callers compare the
     * string themselves.
     */
    private String isCharge;

    /**
     * The three nested beans are null until set; read integrals, currentSetMeal or setMeals only
     * after a null check.
     */
    private IntegralsBean integrals;
    private CurrentSetMealBean currentSetMeal;
    /**
     * Typed as ArrayList, so setSetMeals accepts only ArrayList instances; ArrayList is itself
     * Serializable, which keeps this field serializable.
     */
    private ArrayList<SetMealBean> setMeals;
    /**
     * The only int counter at this level. It reads 0 when never set, so an unset value looks the
     * same as a real zero, unlike the String counters, which read null.
     */
    private int vipServiceCount;

    public String getYesterdayClickCount() {
        return yesterdayClickCount;
    }

    public void setYesterdayClickCount(String yesterdayClickCount) {
        this.yesterdayClickCount = yesterdayClickCount;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getSetMealName() {
        return setMealName;
    }

    public void setSetMealName(String setMealName) {
        this.setMealName = setMealName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCarteImage() {
        return carteImage;
    }

    public void setCarteImage(String carteImage) {
        this.carteImage = carteImage;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCardImage() {
        return identityCardImage;
    }

    public void setIdentityCardImage(String identityCardImage) {
        this.identityCardImage = identityCardImage;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<MyPictureItem> getAppPictures() {
        return appPictures;
    }

    public void setAppPictures(List<MyPictureItem> appPictures) {
        this.appPictures = appPictures;
    }

    public String getRentUpCount() {
        return rentUpCount;
    }

    public void setRentUpCount(String rentUpCount) {
        this.rentUpCount = rentUpCount;
    }

    public String getSaleUpCount() {
        return saleUpCount;
    }

    public void setSaleUpCount(String saleUpCount) {
        this.saleUpCount = saleUpCount;
    }

    public String getSurplusRefurbishCount() {
        return surplusRefurbishCount;
    }

    public void setSurplusRefurbishCount(String surplusRefurbishCount) {
        this.surplusRefurbishCount = surplusRefurbishCount;
    }

    public String getMarketingAdviserName() {
        return marketingAdviserName;
    }

    public void setMarketingAdviserName(String marketingAdviserName) {
        this.marketingAdviserName = marketingAdviserName;
    }

    public String getMarketingAdviserPhone() {
        return marketingAdviserPhone;
    }

    public void setMarketingAdviserPhone(String marketingAdviserPhone) {
        this.marketingAdviserPhone = marketingAdviserPhone;
    }

    public String getSetmealMsg() {
        return setmealMsg;
    }

    public void setSetmealMsg(String setmealMsg) {
        this.setmealMsg = setmealMsg;
    }

    public IntegralsBean getIntegrals() {
        return integrals;
    }

    public void setIntegrals(IntegralsBean integrals) {
        this.integrals = integrals;
    }

    public CurrentSetMealBean getCurrentSetMeal() {
        return currentSetMeal;
    }

    public void setCurrentSetMeal(CurrentSetMealBean currentSetMeal) {
        this.currentSetMeal = currentSetMeal;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing entries changes
     * this object.
     */
    public ArrayList<SetMealBean> getSetMeals() {
        return setMeals;
    }

    public void setSetMeals(ArrayList<SetMealBean> setMeals) {
        this.setMeals = setMeals;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getHowToUpgrade() {
        return howToUpgrade;
    }

    public void setHowToUpgrade(String howToUpgrade) {
        this.howToUpgrade = howToUpgrade;
    }

    public String getDailyRefurbishCount() {
        return dailyRefurbishCount;
    }

    public void setDailyRefurbishCount(String dailyRefurbishCount) {
        this.dailyRefurbishCount = dailyRefurbishCount;
    }

    /**
     * Groups onlineRoom, refreshRate and addRoom values, each as an integral, a threshold and a
     * count, plus total. Fields are public and also have accessors, and both routes touch the same
     * values.
     */
    public static class IntegralsBean implements Serializable {

        /**
         * Own serialization id, fixed separately from the outer class's id.
         */
        private static final long serialVersionUID = -554131233587882575L;
        /**
         * Public and mutable: any holder of this bean can change these values directly, and the
         * setters add nothing beyond the assignment.
         */
        public int onlineRoomIntegral;
        public int onlineRoomThreshold;
        public int onlineRoomCount;
        public int refreshRateIntegral;
        /**
         * The refresh-rate threshold and rate are float, unlike the int fields around them, so
         * fractional values survive: 0.5 stays 0.5 here, where an int field would hold 0.
         */
        public float refreshRateThreshold;
        public float refreshRate;
        public int addRoomIntegral;
        public int addRoomThreshold;
        public int addRoomCount;
        /**
         * Stored as given; nothing here sums the three integral fields, so total can differ from
         * onlineRoomIntegral + refreshRateIntegral + addRoomIntegral.
         */
        public int total;

        public int getOnlineRoomIntegral() {
            return onlineRoomIntegral;
        }

        public void setOnlineRoomIntegral(int onlineRoomIntegral) {
            this.onlineRoomIntegral = onlineRoomIntegral;
        }

        public int getOnlineRoomThreshold() {
            return onlineRoomThreshold;
        }

        public void setOnlineRoomThreshold(int onlineRoomThreshold) {
            this.onlineRoomThreshold = onlineRoomThreshold;
        }

        public int getOnlineRoomCount() {
            return onlineRoomCount;
        }

        public void setOnlineRoomCount(int onlineRoomCount) {
            this.onlineRoomCount = onlineRoomCount;
        }

        public int getRefreshRateIntegral() {
            return refreshRateIntegral;
        }

        public void setRefreshRateIntegral(int refreshRateIntegral) {
            this.refreshRateIntegral = refreshRateIntegral;
        }

        public float getRefreshRateThreshold() {
            return refreshRateThreshold;
        }

        public void setRefreshRateThreshold(float refreshRateThreshold) {
            this.refreshRateThreshold = refreshRateThreshold;
        }

        public float getRefreshRate() {
            return refreshRate;
        }

        public void setRefreshRate(float refreshRate) {
            this.refreshRate = refreshRate;
        }

        public int getAddRoomIntegral() {
            return addRoomIntegral;
        }

        public void setAddRoomIntegral(int addRoomIntegral) {
            this.addRoomIntegral = addRoomIntegral;
        }

        public int getAddRoomThreshold() {
            return addRoomThreshold;
        }

        public void setAddRoomThreshold(int addRoomThreshold) {
            this.addRoomThreshold = addRoomThreshold;
        }

        public int getAddRoomCount() {
            return addRoomCount;
        }

        public void setAddRoomCount(int addRoomCount) {
            this.addRoomCount = addRoomCount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Limits, flags and time window of the current setMeal, with public fields and matching
     * accessors like IntegralsBean.
     */
    public static class CurrentSetMealBean implements Serializable {

        private static final long serialVersionUID = -5203297835893661570L;
        public int maxOnLineCount;
        /**
         * An int, separate from the outer String maxRefurbishCount of the same name; nothing keeps
         * the two in step.
         */
        public int maxRefurbishCount;
        /**
         * remainingDays and isOverdue are stored values, not computed from startTime, endTime and
         * currentTime, so changing a time leaves them as they were.
         */
        public int remainingDays;
        public String setMealName;
        /**
         * onlyRent and pay read false when never set, so a missing flag and an explicit false look
         * the same.
         */
        public boolean onlyRent;
        public boolean pay;
        /**
         * The three times are plain longs whose unit this class does not fix; they can only be
         * compared with one another.
         */
        public long startTime;
        public long endTime;
        public long currentTime;
        /**
         * The field is named isOverdue while its accessors are isOverdue() and setOverdue(), the
         * JavaBeans form for a boolean property named overdue. Name-based mapping sees isOverdue;
         * accessor-based mapping sees overdue.
         */
        public boolean isOverdue;

        public int getMaxOnLineCount() {
            return maxOnLineCount;
        }

        public void setMaxOnLineCount(int maxOnLineCount) {
            this.maxOnLineCount = maxOnLineCount;
        }

        public int getMaxRefurbishCount() {
            return maxRefurbishCount;
        }

        public void setMaxRefurbishCount(int maxRefurbishCount) {
            this.maxRefurbishCount = maxRefurbishCount;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public String getSetMealName() {
            return setMealName;
        }

        public void setSetMealName(String setMealName) {
            this.setMealName = setMealName;
        }

        public boolean isOnlyRent() {
            return onlyRent;
        }

        public void setOnlyRent(boolean onlyRent) {
            this.onlyRent = onlyRent;
        }

        public boolean isPay() {
            return pay;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public boolean isOverdue() {
            return isOverdue;
        }

        public void setOverdue(boolean overdue) {
            // Writes the isOverdue field; no this prefix is needed because the parameter is named
            // overdue.
            isOverdue = overdue;
        }
    }

    /**
     * One entry of setMeals: a setMealName with its lowerIntegral and upgradeIntegral values; list
     * order is kept exactly as given to setSetMeals.
     */
    public static class SetMealBean implements Serializable {

        private static final long serialVersionUID = -4589792056377297589L;
        public int lowerIntegral;
        public int upgradeIntegral;
        public String setMealName;

        public int getLowerIntegral() {
            return lowerIntegral;
        }

        public void setLowerIntegral(int lowerIntegral) {
            this.lowerIntegral = lowerIntegral;
        }

        public String getSetMealName() {
            return setMealName;
        }

        public void setSetMealName(String setMealName) {
            this.setMealName = setMealName;
        }

        public int getUpgradeIntegral() {
            return upgradeIntegral;
        }

        public void setUpgradeIntegral(int upgradeIntegral) {
            this.upgradeIntegral = upgradeIntegral;
        }
    }

    /**
     * The text form comes entirely from BeanUtil.getString, so it reflects whatever that helper
     * prints, not a field list kept here.
     */
    @Override
    public String toString() {
        return BeanUtil.getString(this);
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVipInviterPhone() {
        return vipInviterPhone;
    }

    public void setVipInviterPhone(String vipInviterPhone) {
        this.vipInviterPhone = vipInviterPhone;
    }

    public int getVipServiceCount() {
        return vipServiceCount;
    }

    public void setVipServiceCount(int vipServiceCount) {
        this.vipServiceCount = vipServiceCount;
    }

    public String getSurplusUpCount() {
        return surplusUpCount;
    }

    public void setSurplusUpCount(String surplusUpCount) {
        this.surplusUpCount = surplusUpCount;
    }

    public String getExposureStatus() {
        return exposureStatus;
    }

    public void setExposureStatus(String exposureStatus) {
        this.exposureStatus = exposureStatus;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Returns the outer String value; the int limit for the current setMeal is read through
     * getCurrentSetMeal().getMaxRefurbishCount().
     */
    public String getMaxRefurbishCount() {
        return maxRefurbishCount;
    }

    public void setMaxRefurbishCount(String maxRefurbishCount) {
        this.maxRefurbishCount = maxRefurbishCount;
    }

}
