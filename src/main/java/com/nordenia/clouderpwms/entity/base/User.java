/*
 * Carries the logged-in user's session state as an ApiCommonBase subclass. That state covers
 * credentials, the token, company identity, permissions, the list of stocks with the currently
 * chosen one, and feature flags such as shelf use, gesture lock, printing and pick types. Apart
 * from the two gesture flags, every field starts at Java's default. The token accessors override
 * the base class, so the token is read from and written to this class's own field.
 */
package com.nordenia.clouderpwms.entity.base;

import com.nordenia.clouderpwms.entity.ReturnEntity.auth.PermissionEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;

import java.util.List;

public class User extends ApiCommonBase {

    private String id;


    /**
     * This is stored separately from password, and no conversion between the two happens here.
     */
    private String encryptPwd;

    /**
     * This field is exposed only through getCompanyName and setCompanyName.
     */
    private String company;
    private String companyid;
    private String account;
    private String password;
    private String token;
    private String refreshdate;
    private PermissionEntity permissionEntity;//权限

    /**
     * The gesture flags start at false and true, so a new user has no gesture but is set to be
     * prompted to create one.
     */
    private boolean hasGesture = false;//是否有手势密码
    private boolean setGestureFlag = true;//是否设置手势密码
    /**
     * This field is public and also has accessors, so direct writes and setSerialnostrictcontrol
     * change the same value.
     */
    public boolean serialnostrictcontrol;



    private List<StockEntity> stock;

    /**
     * The chosen stock is set independently of the stock list, and nothing checks that it is one
     * of its entries.
     */
    private StockEntity selectStock;

    private boolean isUseShelf;//是否启用货架
    private boolean allowinputnumber;
    /**
     * This field is public and starts at 0 until setVersionTag or a direct write changes it.
     */
    public int versionTag;
    private boolean isPrinOpen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public String getCompanyName() {
        return company;
    }

    public void setCompanyName(String company) {
        this.company = company;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void getPassword(String password) {
        this.password = password;
    }

    /**
     * Overrides the base accessor so that the token is kept in this object's token field.
     */
    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyID() {
        return companyid;
    }

    public void setCompanyID(String companyid) {
        this.companyid = companyid;
    }


    public List<StockEntity> getStock() {
        return stock;
    }

    public void setStock(List<StockEntity> stock) {
        this.stock = stock;
    }

    public StockEntity getSelectStock() {
        return selectStock;
    }

    public void setSelectStock(StockEntity selectStock) {
        this.selectStock = selectStock;
    }

    public boolean getHasGesture() {
        return hasGesture;
    }

    public void setHasGesture(boolean hasGesture) {
        this.hasGesture = hasGesture;
    }

    public boolean getSetGestureFlag() {
        return setGestureFlag;
    }

    public void setSetGestureFlag(boolean setGestureFlag) {
        this.setGestureFlag = setGestureFlag;
    }

    public boolean isUseShelf() {
        return isUseShelf;
    }

    /**
     * Writes the isUseShelf field that isUseShelf reads back.
     */
    public void setUseShelf(boolean useShelf) {
        isUseShelf = useShelf;
    }

    public boolean getAllowInputNumber() {
        return allowinputnumber;
    }

    public void setAllowInputNumber(boolean allowInputNumber) {
        this.allowinputnumber = allowInputNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public PermissionEntity getPermissionEntity() {
        return permissionEntity;
    }

    public void setPermissionEntity(PermissionEntity permissionEntity) {
        this.permissionEntity = permissionEntity;
    }

    public boolean getSerialnostrictcontrol() {
        return serialnostrictcontrol;
    }

    public void setSerialnostrictcontrol(boolean serialnostrictcontrol) {
        this.serialnostrictcontrol = serialnostrictcontrol;
    }

    public int getVersionTag() {
        return versionTag;
    }

    public void setVersionTag(int versionTag) {
        this.versionTag = versionTag;
    }

    /**
     * This field has package-private access, so same-package code can bypass the accessors.
     */
    String valicode;

    public String getValicode() {
        return valicode;
    }

    public void setValicode(String valicode) {
        this.valicode = valicode;
    }

    private boolean proficiency;

    public boolean isProficiency() {
        return proficiency;
    }

    public void setProficiency(boolean proficiency) {
        this.proficiency = proficiency;
    }

    private String singlePickType;

    public String getSinglePickType() {
        return singlePickType;
    }

    public void setSinglePickType(String singlePickType) {
        this.singlePickType = singlePickType;
    }

    private String pickType;

    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    /**
     * This flag starts at false until setPrinOpen is called.
     */
    public boolean isPrinOpen() {
        return isPrinOpen;
    }

    public void setPrinOpen(boolean prinOpen) {
        isPrinOpen = prinOpen;
    }


    /**
     * The value is kept as an unparsed string, and this class does no date handling.
     */
    public String getRefreshdate() {
        return refreshdate;
    }

    public void setRefreshdate(String refreshdate) {
        this.refreshdate = refreshdate;
    }
}
