/*
 * Carries one shipment record's printable values as String fields, each public and also wrapped by
 * a getter and setter that only read or assign it. Nothing is parsed, validated, defaulted or
 * derived from another field, so every value is null until a caller sets it and comes back exactly
 * as stored. No order of calls matters. Related-looking groups, such as the receiver, stock,
 * sender, Eshop contact and sort-centre values, are independent of each other. The getters appear
 * in a different order from the fields.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

public class GraspItemList {

    /**
     * The field is capitalised, but its getter getVchcode gives the JavaBeans property name
     * vchcode. A field-based mapper therefore sees Vchcode while a bean-based one sees vchcode,
     * and a consumer that matches keys case-sensitively depends on which route is used. The same
     * holds for every capitalised field below.
     */
    public String Vchcode;

    /**
     * Unlike most fields these two are lower-case, so the field name and the bean property name
     * coincide. Both are Strings with no cross-check, so an index of "3" with a count of "2" is
     * stored without complaint.
     */
    public String sublogisticsindex;
    public String sublogisticscount;

    //收货人
    public String Receiver;
    //手机
    public String ReceiverPhoneMobile;
    //电话
    public String ReceiverPhone;
    //手机
    public String ReceiverMobile;
    //收货人地址
    public String ReceiverAddress;
    //使用收货人地址
    public String Receivershaddress;

    //配货信息
    public String LocalPfullName;
    /**
     * LocalPname pairs with LocalPfullName. The 2 and 3 fields repeat that pair, alongside
     * TaobaoPtypes2 and TaobaoPtypes3, giving exactly three fixed product slots; a fourth slot
     * needs a new field plus its getter and setter.
     */
    public String LocalPname;
    public String SkuXcode;
    public String LocalPfullName2;
    public String LocalPname2;
    public String LocalPfullName3;
    public String LocalPname3;

    //支付方式
    public String PayMethodStr;

    //库存信息名字字段
    public String ConfigCorpName;
    /**
     * The stock fields and the sender fields are two separate sets. Nothing in this class copies
     * one into the other, so if sender values should fall back to stock values, the caller has to
     * do that itself.
     */
    public String StockPhone;
    public String StockAddress;
    public String StockContactor;
    public String SenderContactor;
    public String SenderPhone;
    public String SenderAddress;

    /**
     * EshopFullName stands apart from the Eshopcontactor group further down; setting one leaves
     * the others null.
     */
    public String EshopFullName;

    //物流指定方式
    public String SubLogisticsSign;
    //指定物流名称
    public String AssignFullName;

    //天猫商品简称
    public String TaobaoPtypes;
    //唯码信息
    public String UsercodePtypeInfo;
    /**
     * XcodeInfo is held separately from UsercodePtypeInfo and SkuXcode, and none of them is built
     * from the others.
     */
    public String XcodeInfo;
    public String TaobaoPtypes2;
    public String TaobaoPtypes3;

    //网点名称
    public String SenderBranch;
    //单据重量
    public String Weight;

    //商品种类
    public String PtypeQty;

    //商品总数量
    public String Total;

    //目的码
    public String DestinationCrossCode;
    public String Snno;
    //始发码
    public String OriginalCrossCode;
    /**
     * Destcode, and Origincode further down, are stored apart from DestinationCrossCode and
     * OriginalCrossCode. No accessor keeps these pairs in step, so a caller that fills only one of
     * a pair leaves the other null.
     */
    public String Destcode;
    /**
     * Printtime, like Createtime, SendDate and Paytime, is free text. No date type or format is
     * enforced, so the caller decides the layout and a malformed value is kept as given.
     */
    public String Printtime;
    /**
     * Etypeusername and Echeckusername are independent Strings; the class does not require both or
     * check that they differ.
     */
    public String Etypeusername;
    public String Echeckusername;

    public String CustomerShopAccount;
    /**
     * TradeId and CustomerShopAccount are plain Strings with no uniqueness or format check here.
     */
    public String TradeId;
    //电子单号
    public String FreightbillNo;
    /**
     * Site, SiteName and SiteId are three separate fields; none is looked up or filled from
     * another.
     */
    public String Site;
    /**
     * The spelling SourcetSortCenter is repeated in the getter and setter names. A rename has to
     * change the field, both accessors and any external key that matches them, all together.
     */
    public String SourcetSortCenterId;
    public String SourcetSortCenterName;
    public String SiteName;
    public String FreightbillType;
    /**
     * SfMappingMark and FreightbillType are opaque Strings; this class attaches no set of allowed
     * values to them.
     */
    public String SfMappingMark;
    //打印二维码使用的内容
    public String TwoDimensionCode;
    //目的分拣中心
    public String TargetSortCenterId;
    public String TargetSortCenterName;

    public String SubLogisticsOrderNum;
    /**
     * SubLogisticsOrderNum and SubLogisticsInfo are not tied to sublogisticsindex or
     * sublogisticscount; keeping them consistent is left to the caller.
     */
    public String SubLogisticsInfo;

    //目的分拣四级代码
    public String FourSegmentCode;

    public String Transporttype;
    public String ShortAddress;
    /**
     * ShortAddress and ShortCode are held apart from ReceiverAddress and Receivershaddress and are
     * not derived from them.
     */
    public String ShortCode;

    //物流企业名称
    public String FreightBtypeName;
    /**
     * Customerfreightfee is an amount held as text, so no rounding or currency handling happens,
     * and "8" and "8.00" are different values to any string comparison.
     */
    public String Customerfreightfee;

    //始发码
    public String Origincode;
    /**
     * Packageno is a String, so leading zeros such as "007" survive, which a numeric type would
     * drop.
     */
    public String Packageno;
    public String SendDate;
    public String PackageWdjc;
    public String PackageWd;
    public String Receiverzipcode;
    public String OriginalTabletrolleyCode;

    /**
     * GoodsDetailsGrid is one String. Any rows or columns it represents must already be encoded by
     * the caller, since the class holds no list.
     */
    public String GoodsDetailsGrid;

    public String LatticeBatch;
    public String Createtime;
    /**
     * Checksum is stored as supplied; the class neither computes it nor checks it against any
     * other field.
     */
    public String Checksum;
    public String Road;
    //时效
    public String Aging;
    /**
     * AgingName and Aging are stored separately, so changing one does not update the other.
     */
    public String AgingName;
    public String SiteId;

    /**
     * These indexes are Strings, so sorting records by them is lexical: "10" sorts before "9".
     * Numeric order needs parsing first.
     */
    public String Orderbatchindex;
    public String PickingIndex;

    /**
     * Idcard and Payno are kept exactly as given, with no format check in this class.
     */
    public String Idcard;
    public String Payno;
    /**
     * Inputweight is separate from Weight. The class never compares them or picks one, so they may
     * hold different values at the same time.
     */
    public String Inputweight;
    public String Buyermessage;
    public String Sellermemo;
    public String Printcomment;
    public String Paytime;
    public String Invoicecode;

    /**
     * Preferentialtotal and Buyerpayment are amounts held as text; no arithmetic links them to
     * each other or to Customerfreightfee.
     */
    public String Preferentialtotal;
    public String Buyerpayment;
    /**
     * Toarea is a free String, not derived from Province, City or District.
     */
    public String Toarea;

    //网店联系信息
    public String Eshopcontactor;
    public String Eshopphone;
    public String Eshoppostcode;
    public String Eshopprovince;
    public String Eshopcity;
    public String Eshopdistrict;
    public String Eshopaddress;
    /**
     * LatticeNo and LatticeBatch are stored independently; neither is checked against the other.
     */
    public String LatticeNo;

    /**
     * Province, City and District are stored as separate fields and are never joined into any
     * address field here.
     */
    public String Province;
    public String City;
    public String District;

    /**
     * Every getter returns its field directly. Because each field is also public, code can change
     * a value without going through its setter, so any logic added to a setter would be skipped by
     * direct field writes.
     */
    public String getVchcode() {
        return Vchcode;
    }

    /**
     * No this. is needed here because the parameter differs from the field only by case. Renaming
     * the parameter to Vchcode would turn this line into a self-assignment and leave the field
     * null.
     */
    public void setVchcode(String vchcode) {
        Vchcode = vchcode;
    }

    public String getSublogisticsindex() {
        return sublogisticsindex;
    }

    /**
     * Here the field and the parameter share one name, so this. is what makes the assignment reach
     * the field.
     */
    public void setSublogisticsindex(String sublogisticsindex) {
        this.sublogisticsindex = sublogisticsindex;
    }

    public String getSublogisticscount() {
        return sublogisticscount;
    }

    public void setSublogisticscount(String sublogisticscount) {
        this.sublogisticscount = sublogisticscount;
    }

    public String getStockContactor() {
        return StockContactor;
    }

    public void setStockContactor(String stockContactor) {
        StockContactor = stockContactor;
    }

    public String getStockPhone() {
        return StockPhone;
    }

    public void setStockPhone(String stockPhone) {
        StockPhone = stockPhone;
    }

    public String getStockAddress() {
        return StockAddress;
    }

    public void setStockAddress(String stockAddress) {
        StockAddress = stockAddress;
    }

    public String getSenderContactor() {
        return SenderContactor;
    }

    public void setSenderContactor(String senderContactor) {
        SenderContactor = senderContactor;
    }

    public String getSenderPhone() {
        return SenderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        SenderPhone = senderPhone;
    }

    public String getSenderAddress() {
        return SenderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        SenderAddress = senderAddress;
    }

    public String getConfigCorpName() {
        return ConfigCorpName;
    }

    public void setConfigCorpName(String configCorpName) {
        ConfigCorpName = configCorpName;
    }

    public String getEshopFullName() {
        return EshopFullName;
    }

    public void setEshopFullName(String eshopFullName) {
        EshopFullName = eshopFullName;
    }

    public String getSubLogisticsSign() {
        return SubLogisticsSign;
    }

    public void setSubLogisticsSign(String subLogisticsSign) {
        SubLogisticsSign = subLogisticsSign;
    }

    public String getAssignFullName() {
        return AssignFullName;
    }

    public void setAssignFullName(String assignFullName) {
        AssignFullName = assignFullName;
    }

    public String getTaobaoPtypes() {
        return TaobaoPtypes;
    }

    public void setTaobaoPtypes(String taobaoPtypes) {
        TaobaoPtypes = taobaoPtypes;
    }

    public String getLocalPfullName() {
        return LocalPfullName;
    }

    public void setLocalPfullName(String localPfullName) {
        LocalPfullName = localPfullName;
    }

    public String getUsercodePtypeInfo() {
        return UsercodePtypeInfo;
    }

    public void setUsercodePtypeInfo(String usercodePtypeInfo) {
        UsercodePtypeInfo = usercodePtypeInfo;
    }

    public String getXcodeInfo() {
        return XcodeInfo;
    }

    public void setXcodeInfo(String xcodeInfo) {
        XcodeInfo = xcodeInfo;
    }

    public String getLocalPname() {
        return LocalPname;
    }

    public void setLocalPname(String localPname) {
        LocalPname = localPname;
    }

    public String getSkuXcode() {
        return SkuXcode;
    }

    public void setSkuXcode(String skuXcode) {
        SkuXcode = skuXcode;
    }

    public String getLocalPfullName2() {
        return LocalPfullName2;
    }

    public void setLocalPfullName2(String localPfullName2) {
        LocalPfullName2 = localPfullName2;
    }

    public String getLocalPname2() {
        return LocalPname2;
    }

    public void setLocalPname2(String localPname2) {
        LocalPname2 = localPname2;
    }

    public String getTaobaoPtypes2() {
        return TaobaoPtypes2;
    }

    public void setTaobaoPtypes2(String taobaoPtypes2) {
        TaobaoPtypes2 = taobaoPtypes2;
    }

    public String getLocalPfullName3() {
        return LocalPfullName3;
    }

    public void setLocalPfullName3(String localPfullName3) {
        LocalPfullName3 = localPfullName3;
    }

    public String getLocalPname3() {
        return LocalPname3;
    }

    public void setLocalPname3(String localPname3) {
        LocalPname3 = localPname3;
    }

    public String getTaobaoPtypes3() {
        return TaobaoPtypes3;
    }

    public void setTaobaoPtypes3(String taobaoPtypes3) {
        TaobaoPtypes3 = taobaoPtypes3;
    }

    public String getPtypeQty() {
        return PtypeQty;
    }

    public void setPtypeQty(String ptypeQty) {
        PtypeQty = ptypeQty;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    /**
     * ReceiverPhoneMobile is not built from ReceiverPhone or ReceiverMobile; each of the three is
     * set on its own.
     */
    public String getReceiverPhoneMobile() {
        return ReceiverPhoneMobile;
    }

    public void setReceiverPhoneMobile(String receiverPhoneMobile) {
        ReceiverPhoneMobile = receiverPhoneMobile;
    }

    public String getReceiverPhone() {
        return ReceiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        ReceiverPhone = receiverPhone;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    /**
     * Receivershaddress is a separate field from ReceiverAddress, and this class does not choose
     * between them.
     */
    public String getReceivershaddress() {
        return Receivershaddress;
    }

    public void setReceivershaddress(String receivershaddress) {
        Receivershaddress = receivershaddress;
    }

    public String getCustomerShopAccount() {
        return CustomerShopAccount;
    }

    public void setCustomerShopAccount(String customerShopAccount) {
        CustomerShopAccount = customerShopAccount;
    }

    public String getTradeId() {
        return TradeId;
    }

    public void setTradeId(String tradeId) {
        TradeId = tradeId;
    }

    /**
     * FreightbillNo is returned as stored; an empty or null number is not rejected here.
     */
    public String getFreightbillNo() {
        return FreightbillNo;
    }

    public void setFreightbillNo(String freightbillNo) {
        FreightbillNo = freightbillNo;
    }

    public String getFreightbillType() {
        return FreightbillType;
    }

    public void setFreightbillType(String freightbillType) {
        FreightbillType = freightbillType;
    }

    public String getSubLogisticsOrderNum() {
        return SubLogisticsOrderNum;
    }

    public void setSubLogisticsOrderNum(String subLogisticsOrderNum) {
        SubLogisticsOrderNum = subLogisticsOrderNum;
    }

    public String getSubLogisticsInfo() {
        return SubLogisticsInfo;
    }

    public void setSubLogisticsInfo(String subLogisticsInfo) {
        SubLogisticsInfo = subLogisticsInfo;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public void setShortAddress(String shortAddress) {
        ShortAddress = shortAddress;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }

    public String getPackageWdjc() {
        return PackageWdjc;
    }

    public void setPackageWdjc(String packageWdjc) {
        PackageWdjc = packageWdjc;
    }

    public String getPackageWd() {
        return PackageWd;
    }

    public void setPackageWd(String packageWd) {
        PackageWd = packageWd;
    }

    public String getSenderBranch() {
        return SenderBranch;
    }

    public void setSenderBranch(String senderBranch) {
        SenderBranch = senderBranch;
    }

    public String getTwoDimensionCode() {
        return TwoDimensionCode;
    }

    public void setTwoDimensionCode(String twoDimensionCode) {
        TwoDimensionCode = twoDimensionCode;
    }

    public String getFreightBtypeName() {
        return FreightBtypeName;
    }

    public void setFreightBtypeName(String freightBtypeName) {
        FreightBtypeName = freightBtypeName;
    }

    public String getReceiverzipcode() {
        return Receiverzipcode;
    }

    public void setReceiverzipcode(String receiverzipcode) {
        Receiverzipcode = receiverzipcode;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getPrinttime() {
        return Printtime;
    }

    public void setPrinttime(String printtime) {
        Printtime = printtime;
    }

    public String getEtypeusername() {
        return Etypeusername;
    }

    public void setEtypeusername(String etypeusername) {
        Etypeusername = etypeusername;
    }

    public String getEcheckusername() {
        return Echeckusername;
    }

    public void setEcheckusername(String echeckusername) {
        Echeckusername = echeckusername;
    }

    /**
     * Weight is text, so a value like "1.2" is passed on with no unit or numeric check.
     */
    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getInputweight() {
        return Inputweight;
    }

    public void setInputweight(String inputweight) {
        Inputweight = inputweight;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public String getCustomerfreightfee() {
        return Customerfreightfee;
    }

    public void setCustomerfreightfee(String customerfreightfee) {
        Customerfreightfee = customerfreightfee;
    }

    public String getPreferentialtotal() {
        return Preferentialtotal;
    }

    public void setPreferentialtotal(String preferentialtotal) {
        Preferentialtotal = preferentialtotal;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getBuyermessage() {
        return Buyermessage;
    }

    public void setBuyermessage(String buyermessage) {
        Buyermessage = buyermessage;
    }

    public String getSellermemo() {
        return Sellermemo;
    }

    public void setSellermemo(String sellermemo) {
        Sellermemo = sellermemo;
    }

    public String getBuyerpayment() {
        return Buyerpayment;
    }

    public void setBuyerpayment(String buyerpayment) {
        Buyerpayment = buyerpayment;
    }

    public String getToarea() {
        return Toarea;
    }

    public void setToarea(String toarea) {
        Toarea = toarea;
    }

    public String getEshopcontactor() {
        return Eshopcontactor;
    }

    public void setEshopcontactor(String eshopcontactor) {
        Eshopcontactor = eshopcontactor;
    }

    public String getEshopphone() {
        return Eshopphone;
    }

    public void setEshopphone(String eshopphone) {
        Eshopphone = eshopphone;
    }

    public String getEshoppostcode() {
        return Eshoppostcode;
    }

    public void setEshoppostcode(String eshoppostcode) {
        Eshoppostcode = eshoppostcode;
    }

    public String getEshopprovince() {
        return Eshopprovince;
    }

    public void setEshopprovince(String eshopprovince) {
        Eshopprovince = eshopprovince;
    }

    public String getEshopcity() {
        return Eshopcity;
    }

    public void setEshopcity(String eshopcity) {
        Eshopcity = eshopcity;
    }

    public String getEshopdistrict() {
        return Eshopdistrict;
    }

    public void setEshopdistrict(String eshopdistrict) {
        Eshopdistrict = eshopdistrict;
    }

    public String getEshopaddress() {
        return Eshopaddress;
    }

    public void setEshopaddress(String eshopaddress) {
        Eshopaddress = eshopaddress;
    }

    public String getLatticeBatch() {
        return LatticeBatch;
    }

    public void setLatticeBatch(String latticeBatch) {
        LatticeBatch = latticeBatch;
    }

    public String getLatticeNo() {
        return LatticeNo;
    }

    public void setLatticeNo(String latticeNo) {
        LatticeNo = latticeNo;
    }

    public String getSnno() {
        return Snno;
    }

    public void setSnno(String snno) {
        Snno = snno;
    }

    public String getOrigincode() {
        return Origincode;
    }

    public void setOrigincode(String origincode) {
        Origincode = origincode;
    }

    public String getDestcode() {
        return Destcode;
    }

    public void setDestcode(String destcode) {
        Destcode = destcode;
    }

    public String getPackageno() {
        return Packageno;
    }

    public void setPackageno(String packageno) {
        Packageno = packageno;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getTransporttype() {
        return Transporttype;
    }

    public void setTransporttype(String transporttype) {
        Transporttype = transporttype;
    }

    public String getChecksum() {
        return Checksum;
    }

    public void setChecksum(String checksum) {
        Checksum = checksum;
    }

    public String getPaytime() {
        return Paytime;
    }

    public void setPaytime(String paytime) {
        Paytime = paytime;
    }

    public String getIdcard() {
        return Idcard;
    }

    public void setIdcard(String idcard) {
        Idcard = idcard;
    }

    public String getPayno() {
        return Payno;
    }

    public void setPayno(String payno) {
        Payno = payno;
    }

    public String getPayMethodStr() {
        return PayMethodStr;
    }

    public void setPayMethodStr(String payMethodStr) {
        PayMethodStr = payMethodStr;
    }

    public String getSfMappingMark() {
        return SfMappingMark;
    }

    public void setSfMappingMark(String sfMappingMark) {
        SfMappingMark = sfMappingMark;
    }

    public String getFourSegmentCode() {
        return FourSegmentCode;
    }

    public void setFourSegmentCode(String fourSegmentCode) {
        FourSegmentCode = fourSegmentCode;
    }

    public String getSourcetSortCenterId() {
        return SourcetSortCenterId;
    }

    public void setSourcetSortCenterId(String sourcetSortCenterId) {
        SourcetSortCenterId = sourcetSortCenterId;
    }

    public String getSourcetSortCenterName() {
        return SourcetSortCenterName;
    }

    public void setSourcetSortCenterName(String sourcetSortCenterName) {
        SourcetSortCenterName = sourcetSortCenterName;
    }

    public String getOriginalCrossCode() {
        return OriginalCrossCode;
    }

    public void setOriginalCrossCode(String originalCrossCode) {
        OriginalCrossCode = originalCrossCode;
    }

    public String getOriginalTabletrolleyCode() {
        return OriginalTabletrolleyCode;
    }

    public void setOriginalTabletrolleyCode(String originalTabletrolleyCode) {
        OriginalTabletrolleyCode = originalTabletrolleyCode;
    }

    public String getTargetSortCenterId() {
        return TargetSortCenterId;
    }

    public void setTargetSortCenterId(String targetSortCenterId) {
        TargetSortCenterId = targetSortCenterId;
    }

    public String getTargetSortCenterName() {
        return TargetSortCenterName;
    }

    public void setTargetSortCenterName(String targetSortCenterName) {
        TargetSortCenterName = targetSortCenterName;
    }

    public String getDestinationCrossCode() {
        return DestinationCrossCode;
    }

    public void setDestinationCrossCode(String destinationCrossCode) {
        DestinationCrossCode = destinationCrossCode;
    }

    public String getAgingName() {
        return AgingName;
    }

    public void setAgingName(String agingName) {
        AgingName = agingName;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getRoad() {
        return Road;
    }

    public void setRoad(String road) {
        Road = road;
    }

    public String getAging() {
        return Aging;
    }

    public void setAging(String aging) {
        Aging = aging;
    }

    public String getGoodsDetailsGrid() {
        return GoodsDetailsGrid;
    }

    public void setGoodsDetailsGrid(String goodsDetailsGrid) {
        GoodsDetailsGrid = goodsDetailsGrid;
    }

    public String getOrderbatchindex() {
        return Orderbatchindex;
    }

    public void setOrderbatchindex(String orderbatchindex) {
        Orderbatchindex = orderbatchindex;
    }

    public String getPickingIndex() {
        return PickingIndex;
    }

    public void setPickingIndex(String pickingIndex) {
        PickingIndex = pickingIndex;
    }

    public String getPrintcomment() {
        return Printcomment;
    }

    public void setPrintcomment(String printcomment) {
        Printcomment = printcomment;
    }

    public String getInvoicecode() {
        return Invoicecode;
    }

    /**
     * Like every setter here, this accepts null, which puts the field back to its initial value.
     */
    public void setInvoicecode(String invoicecode) {
        Invoicecode = invoicecode;
    }
}
