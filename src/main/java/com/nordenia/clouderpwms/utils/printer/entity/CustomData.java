/*
 * Holds a flat set of optional text values as public String fields with no accessors, no
 * constructor and no checks, so every field starts null and is read and written directly. Because
 * the field names are the only keys, renaming a field changes whatever key a field-based mapper
 * would produce for it.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

public class CustomData {

    /**
     * The ali_waybill_ group and the erp_ group sit side by side with no link between them;
     * filling one never fills the other.
     */
    public String ali_waybill_ext_send_date;
    public String ali_waybill_shipping_address_city;
    public String ali_waybill_shipping_branch_name;
    public String ali_waybill_waybill_ordernumbertype;
    public String erp_address;
    public String erp_batch_number;
    public String erp_buyer_comments;
    public String erp_buyer_free;
    public String erp_buyer_remark;
    public String erp_check_code;
    public String erp_city;
    public String erp_consignee_city;
    public String erp_consignee_eshop_account;
    public String erp_consignee_goodsdetailgrid;
    public String erp_consignee_idcard;
    public String erp_consignee_mobile;
    public String erp_consignee_payno;
    public String erp_createtime;
    public String erp_district;
    /**
     * This is the only name here with upper-case letters, so case-sensitive key matching must use
     * it exactly as written.
     */
    public String erp_eshop_SKUcode;
    public String erp_eshop_address;
    public String erp_eshop_buypayment;
    public String erp_eshop_code;
    public String erp_eshop_contact_name;
    public String erp_eshop_contact_phone;
    public String erp_eshop_district;
    public String erp_eshop_expressagencyfee;
    public String erp_eshop_number;
    public String erp_eshop_printcomment;
    public String erp_eshop_printordernum;
    /**
     * The product name, local product name and short name each have three fixed slots: the
     * unsuffixed field, then _2 and _3. A fourth slot needs a new field, since there is no list.
     */
    public String erp_eshop_product_name;
    public String erp_eshop_product_name_2;
    public String erp_eshop_product_name_3;
    public String erp_eshop_province;
    public String erp_eshop_zip_code;
    public String erp_handled_person;
    public String erp_inspector;
    public String erp_lattice_batch_number;
    public String erp_local_product_name;
    public String erp_local_product_name_2;
    public String erp_local_product_name_3;
    public String erp_print_data;
    /**
     * Counts, money and weight values are plain Strings, so a value such as "1.50" is carried as
     * text with no parsing, rounding or range check.
     */
    public String erp_product_count;
    public String erp_product_discount_money;
    public String erp_product_inputweight;
    public String erp_product_money;
    public String erp_product_original_money;
    public String erp_product_short_name;
    public String erp_product_short_name_2;
    public String erp_product_short_name_3;
    public String erp_product_weight;
    public String erp_province;
    public String erp_qr_code;
    public String erp_sales_number;
    public String erp_send_company_name;
    public String erp_send_eshop_name;
    public String erp_send_paytime;
    public String erp_send_remark;
    public String erp_sequence_number;
    public String erp_sort_code;
    public String erp_stock_send_address;
    public String erp_stock_send_name;
    public String erp_stock_send_phone;
    public String erp_zip_code;

}
