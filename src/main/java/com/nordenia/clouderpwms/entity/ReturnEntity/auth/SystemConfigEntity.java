/*
 * Holds the system settings as private booleans and strings with a plain getter and setter for
 * each, plus the nested UserPowers set of per-function boolean permissions. Nothing is computed,
 * checked or linked: each setter stores its argument and each getter returns it, so booleans read
 * false and strings read null until set. For every accessor pair in the outer class the
 * JavaBeans-derived property name equals the field name, e.g. isIsopenreturnshelf gives
 * isopenreturnshelf, so field-based and accessor-based mappers agree there.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

///<summary>
/// 系统参数设置单据实体类
///</summary>
public class SystemConfigEntity {
        // <summary>
        // 是否密码保护启用 true/false
        // </summary>
        private boolean protectenabled;
        // <summary>
        // 序列号严格控制：true/false
        // </summary>

        private boolean serialnostrictcontrol;
        // <summary>
        // PDA录入生产日期
        // </summary>
        private boolean ispdainputproducedate;
        // <summary>
        // PDA录入生产批号
        // </summary>
        private boolean ispdainputbathcno;
        // <summary>
        // 货位批号启用：true/false
        // </summary>
        private boolean shelfbatchnoenabled;
        // <summary>
        // 提示字段名1
        // </summary>
        private String propname1;
        // <summary>
        // 提示字段名2
        // </summary>
        private String propname2;

        /**
         * Null on a new object and never created here, so getUserPowers returns null until
         * setUserPowers stores an instance; check for null before reading any power.
         */
        private UserPowers userPowers;

        // <summary>
        // 隐藏波次
        // </summary>
        private boolean notshowwavelist;

        /**
         * Kept as one raw String; this class neither splits nor validates it, and it is null until
         * set.
         */
        private String supplysourceareas;

        public String getSupplysourceareas() {
                return supplysourceareas;
        }

        public void setSupplysourceareas(String supplysourceareas) {
                this.supplysourceareas = supplysourceareas;
        }

        /**
         * Returns the stored reference itself, so changes made through it show up in this config.
         */
        public  UserPowers getUserPowers() {
                return userPowers;
        }

        public void setUserPowers(UserPowers userPowers) {
                this.userPowers = userPowers;
        }




        /**
         * Only reports the stored flag, which is false on a new object; this class attaches no
         * behaviour to it.
         */
        public  boolean isNotshowwavelist() {
                return notshowwavelist;
        }

        public void setNotshowwavelist(boolean notshowwavelist) {
                this.notshowwavelist = notshowwavelist;
        }




        /**
         * The two name strings are independent and both null until set; no trimming or
         * null-to-empty conversion happens here.
         */
        public  String getPropname1() {
                return propname1;
        }

        public void setPropname1(String propname1) {
                this.propname1 = propname1;
        }

        public  String getPropname2() {
                return propname2;
        }

        public void setPropname2(String propname2) {
                this.propname2 = propname2;
        }







        /**
         * No rule here ties this flag to ispdacheckserialno; each is stored and set on its own, so
         * turning one on leaves the other as it was.
         */
        public  boolean isSerialnostrictcontrol()
        {
                return serialnostrictcontrol;
        }
        public void setSerialnostrictcontrol(boolean serialnostrictcontrol) {
                this.serialnostrictcontrol = serialnostrictcontrol;
        }


        /**
         * The getter sits above its field and the setter much further down; Java accepts any
         * member order, and the field still starts false.
         */
        public  boolean isIspdacheckserialno() {
                return ispdacheckserialno;
        }

        //PDA检测序列号
        private boolean ispdacheckserialno;


        public boolean isProtectenabled() {
                return protectenabled;
        }

        public void setProtectenabled(boolean protectenabled) {
                this.protectenabled = protectenabled;
        }


        /**
         * ispdainputbathcno and ispdainputproducedate are separate flags; setting one leaves the
         * other unchanged.
         */
        public  boolean isIspdainputbathcno() {
                return ispdainputbathcno;
        }

        public void setIspdainputbathcno(boolean ispdainputbathcno) {
                this.ispdainputbathcno = ispdainputbathcno;
        }

        public  boolean isIspdainputproducedate() {
                return ispdainputproducedate;
        }

        public void setIspdainputproducedate(boolean ispdainputproducedate) {
                this.ispdainputproducedate = ispdainputproducedate;
        }



        /**
         * Setter for the flag read by isIspdacheckserialno higher up; both touch the same field
         * despite being apart in the source.
         */
        public void setIspdacheckserialno(boolean ispdacheckserialno) {
                this.ispdacheckserialno = ispdacheckserialno;
        }




        /**
         * Stored apart from the PDA batch-number input flag and from
         * UserPowers.isPDABatchNoAdjust; no code here makes one imply another.
         */
        public boolean isShelfbatchnoenabled() {
                return shelfbatchnoenabled;
        }

        public void setShelfbatchnoenabled(boolean shelfbatchnoenabled) {
                this.shelfbatchnoenabled = shelfbatchnoenabled;
        }

        //PDA箱码拣货
        private boolean useencase;

        /**
         * Separate from UserPowers.isPDAEncase; the class never combines the two, so code that
         * needs both conditions must read both.
         */
        public boolean isUseencase() {
                return useencase;
        }

        public void setUseencase(boolean useencase) {
                this.useencase = useencase;
        }

        //生产日期修改
        private boolean ismodifybatch;
        //PDA按扫描量设置待收数量
        private boolean autofillwaitcheckgoodscountbyscan;
        //PDA赠品收货检查
        private boolean checkgoodgiftnocheck;

        /**
         * The three flags declared just above are independent; each accessor pair reads or writes
         * only its own field.
         */
        public  boolean isAutofillwaitcheckgoodscountbyscan() {
                return autofillwaitcheckgoodscountbyscan;
        }

        public void setAutofillwaitcheckgoodscountbyscan(boolean autofillwaitcheckgoodscountbyscan) {
                this.autofillwaitcheckgoodscountbyscan = autofillwaitcheckgoodscountbyscan;
        }

        public  boolean isCheckgoodgiftnocheck() {
                return checkgoodgiftnocheck;
        }

        public void setCheckgoodgiftnocheck(boolean checkgoodgiftnocheck) {
                this.checkgoodgiftnocheck = checkgoodgiftnocheck;
        }

        /**
         * isIsmodifybatch maps to the bean property ismodifybatch by dropping is and lower-casing
         * the next letter.
         */
        public  boolean isIsmodifybatch() {
                return ismodifybatch;
        }

        public void setIsmodifybatch(boolean ismodifybatch) {
                this.ismodifybatch = ismodifybatch;
        }

        //是否启用退货上架功能
        private boolean isopenreturnshelf;

        /**
         * Stored apart from UserPowers.isPDASupplyGoods; this class does not link the setting to
         * the per-user power.
         */
        public  boolean isIsopenreturnshelf() {
                return isopenreturnshelf;
        }

        public void setIsopenreturnshelf(boolean isopenreturnshelf) {
                this.isopenreturnshelf = isopenreturnshelf;
    }

        //是否启用区域补货功能
        private boolean isopenshelfsupply;

        /**
         * Setting this does not fill, require or clear supplysourceareas; the two are stored
         * independently.
         */
        public  boolean isIsopenshelfsupply() {
                return isopenshelfsupply;
        }

        public void setIsopenshelfsupply(boolean isopenshelfsupply) {
                this.isopenshelfsupply = isopenshelfsupply;
        }
        //是否允许PDA修改数量
        private boolean allowpdaupdateqty;

        /**
         * Only a stored switch; no quantity is checked or limited in this class.
         */
        public  boolean isAllowpdaupdateqty() {
                return allowpdaupdateqty;
        }

        public void setAllowpdaupdateqty(boolean allowpdaupdateqty) {
                this.allowpdaupdateqty = allowpdaupdateqty;
        }



    /**
     * Like the others, defaults to false and has no link to the other shelf-related flags above.
     */
    private boolean isopenfastonshelf;//是否开启快速上架


        public  boolean isIsopenfastonshelf() {
                return isopenfastonshelf;
        }

        public void setIsopenfastonshelf(boolean isopenfastonshelf) {
                this.isopenfastonshelf = isopenfastonshelf;
        }
        /// <summary>
        /// 是否称重录入包装类别
        /// </summary>
        private boolean inputweight_packetype;

        /**
         * inputweight_packetype and inputweight_comment are independent, so both may be true at
         * the same time; the underscore is kept in the derived property name.
         */
        public boolean isInputweight_packetype() {
                return inputweight_packetype;
        }

        public void setInputweight_packetype(boolean inputweight_packetype) {
                this.inputweight_packetype = inputweight_packetype;
        }

        /// <summary>
        /// 是否称重录入包装规格
        /// </summary>
        private boolean inputweight_comment;

        public boolean isInputweight_comment() {
                return inputweight_comment;
        }

        public void setInputweight_comment(boolean inputweight_comment) {
                this.inputweight_comment = inputweight_comment;
        }

        /**
         * Non-static inner class: each UserPowers holds a reference to its enclosing
         * SystemConfigEntity, so outside code creates one as config.new UserPowers(). Every power
         * is a private boolean starting false with its own getter and setter.
         */
        public class UserPowers {
                /**
                 * The fields start with two upper-case letters, so JavaBeans keeps the capitals:
                 * isPDABatchNoAdjust maps to property PDABatchNoAdjust, matching the field.
                 */
                public boolean isPDABatchNoAdjust() {
                        return PDABatchNoAdjust;
                }

                public void setPDABatchNoAdjust(boolean PDABatchNoAdjust) {
                        this.PDABatchNoAdjust = PDABatchNoAdjust;
                }

                private boolean PDABatchNoAdjust;//商品批号调整
                /**
                 * Each field here is declared next to its accessors, sometimes after them; the
                 * order has no effect on behaviour.
                 */
                private boolean PDAPickGoods;//拣货单验证
                public boolean isPDAPickGoods() {
                        return PDAPickGoods;
                }

                public void setPDAPickGoods(boolean PDAPickGoods) {
                        this.PDAPickGoods = PDAPickGoods;
                }
//      验货
                public boolean isPDAExamineGoods() {
                        return PDAExamineGoods;
                }

                public void setPDAExamineGoods(boolean PDAExamineGoods) {
                        this.PDAExamineGoods = PDAExamineGoods;
                }

                private boolean PDAExamineGoods;//验货单验证
                //          称重
                public boolean isPDAWeighGoods() {
                        return PDAWeighGoods;
                }

                public void setPDAWeighGoods(boolean PDAWeighGoods) {
                        this.PDAWeighGoods = PDAWeighGoods;
                }

                private boolean PDAWeighGoods;//称重验证
                //          装车
                public boolean isPDASendGoods() {
                        return PDASendGoods;
                }

                public void setPDASendGoods(boolean PDASendGoods) {
                        this.PDASendGoods = PDASendGoods;
                }

                private boolean PDASendGoods;//装车验证
                //退货上架
                public  boolean isPDASupplyGoods() {
                        return PDASupplyGoods;
                }

                public void setPDASupplyGoods(boolean PDASupplyGoods) {
                        this.PDASupplyGoods = PDASupplyGoods;
                }
                /**
                 * PDASupplyGoods and PDABackGoods are separate fields; setting one has no effect
                 * on the other or on the outer return-shelf setting.
                 */
                private boolean PDASupplyGoods;//退货上架
                //销售退货入库
                public  boolean isPDABackGoods() {
                        return PDABackGoods;
                }

                public void setPDABackGoods(boolean PDABackGoods) {
                        this.PDABackGoods = PDABackGoods;
                }
                private boolean PDABackGoods;//销退入库
                //          收货
                public  boolean isPDAReceiveGoods() {
                        return PDAReceiveGoods;
                }

                public void setPDAReceiveGoods(boolean PDAReceiveGoods) {
                        this.PDAReceiveGoods = PDAReceiveGoods;
                }

                private boolean PDAReceiveGoods;//采购收货
                //          上架
                public  boolean isPDAPutInGoods() {
                        return PDAPutInGoods;
                }

                public void setPDAPutInGoods(boolean PDAPutInGoods) {
                        this.PDAPutInGoods = PDAPutInGoods;
                }

                private boolean PDAPutInGoods;//上架
                //          下架
                public  boolean isPDAPutOutGoods() {
                        return PDAPutOutGoods;
                }

                public void setPDAPutOutGoods(boolean PDAPutOutGoods) {
                        this.PDAPutOutGoods = PDAPutOutGoods;
                }

                private boolean PDAPutOutGoods;//下架
                //          移库
                public  boolean isPDATransferGoods() {
                        return PDATransferGoods;
                }

                public void setPDATransferGoods(boolean PDATransferGoods) {
                        this.PDATransferGoods = PDATransferGoods;
                }

                private boolean PDATransferGoods;//移库
                //          商品盘点
                public  boolean isPDAPtypeTakeStock() {
                        return PDAPtypeTakeStock;
                }

                public void setPDAPtypeTakeStock(boolean PDAPtypeTakeStock) {
                        this.PDAPtypeTakeStock = PDAPtypeTakeStock;
                }

                /**
                 * PDAPtypeTakeStock and PDAShelfTakeStock are distinct fields; granting one does
                 * not grant the other.
                 */
                private boolean PDAPtypeTakeStock;//商品盘点
                //          货位盘点
                public  boolean isPDAShelfTakeStock() {
                        return PDAShelfTakeStock;
                }

                public void setPDAShelfTakeStock(boolean PDAShelfTakeStock) {
                        this.PDAShelfTakeStock = PDAShelfTakeStock;
                }

                private boolean PDAShelfTakeStock;//货位盘点
                //          商品查货位
                public  boolean isPDAPtypeShelfQuery() {
                        return PDAPtypeShelfQuery;
                }

                public void setPDAPtypeShelfQuery(boolean PDAPtypeShelfQuery) {
                        this.PDAPtypeShelfQuery = PDAPtypeShelfQuery;
                }

                /**
                 * PDAPtypeShelfQuery and PDAShelfPtypeQuery mirror each other by name but are
                 * stored separately and set one at a time.
                 */
                private boolean PDAPtypeShelfQuery;//商品查货位
                //          货位查商品
                public  boolean isPDAShelfPtypeQuery() {
                        return PDAShelfPtypeQuery;
                }

                public void setPDAShelfPtypeQuery(boolean PDAShelfPtypeQuery) {
                        this.PDAShelfPtypeQuery = PDAShelfPtypeQuery;
                }
                private boolean PDAShelfPtypeQuery;//货位查商品
//拣货报表
                public  boolean isPDAReportQuery() {
                        return PDAReportQuery;
                }

                public void setPDAReportQuery(boolean PDAReportQuery) {
                        this.PDAReportQuery = PDAReportQuery;
                }

                private boolean PDAReportQuery;//拣货报表
//打印设置
                public  boolean isPDAPrintConfig() {
                        return PDAPrintConfig;
                }

                public void setPDAPrintConfig(boolean PDAPrintConfig) {
                        this.PDAPrintConfig = PDAPrintConfig;
                }

                /**
                 * Like the rest, a plain stored permission; no check is performed against it in
                 * this class.
                 */
                private boolean PDAPrintConfig;//打印机设置
//装箱模块
                public  boolean isPDAEncase() {
                        return PDAEncase;
                }

                public void setPDAEncase(boolean PDAEncase) {
                        this.PDAEncase = PDAEncase;
                }

                /**
                 * Read through isPDAEncase and written through setPDAEncase; like every power here
                 * it starts false.
                 */
                private boolean PDAEncase;

                /**
                 * The only power whose field starts with a single capital: the derived property is
                 * expressFinishPick while the field is ExpressFinishPick, so a field-based mapper
                 * and an accessor-based one see different names.
                 */
                public  boolean isExpressFinishPick() {
        return ExpressFinishPick;
}

        public void setExpressFinishPick(boolean expressFinishPick) {
                ExpressFinishPick = expressFinishPick;
        }

        private boolean ExpressFinishPick;//拣货完成
}
}
