/*
 * Models a login response: the CommonResultEntity base plus a public Result holding stocks,
 * permissions, ids, a token and feature flags.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

public class LoginEntity extends CommonResultEntity{
    public login Result;
    /**
     * Non-static inner class, so outside code must create it as entity.new login().
     */
    public class login
    {
        public List<SockReturnEntity> stocks;
        public PermissionEntity permissions;
        public String companyid;
        public String refreshdate;
        public String hasdrawpass;//是否有密码
        public boolean isuseewms;//是否手持开单权限
        public boolean serialnostrictcontrol;//序列号严格控制
        public boolean useshelf;//是否使用上架功能
        public boolean allowinputnumber;//允许输入行号
        public String token;
        public String userid;
    }
}
