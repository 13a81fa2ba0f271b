/*
 * Holds one order's details as plain string fields and converts them to and from org.json objects.
 * fromJson copies each key it knows with optString, so a number such as 1024 arrives as the text
 * "1024" and a missing key arrives as an empty string. toJson builds a fresh object from whatever
 * the fields hold at the time of the call. Neither method checks or computes anything, so values
 * reach callers exactly as the server sent them. The two methods share no state beyond the fields
 * themselves.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Model but declares no table or column annotations, so the fields are plain holders
 * filled by fromJson or set by callers.
 */
public class Orderinfo extends Model {

	/**
	 * Every field is a public String with no initial value, so each starts as null and stays null
	 * until fromJson reads its key or a caller assigns it. Code that reads these fields must
	 * handle null as well as empty text.
	 */
	public String order_id;
	public String order_sn;
	public String user_id;
	public String order_status;
	public String shipping_status;
	public String pay_status;
	/**
	 * Address and contact parts are kept as separate strings. Nothing here joins them into one
	 * address or checks them.
	 */
	public String consignee;
	public String country;
	public String province;
	public String city;
	public String district;
	public String address;
	public String zipcode;
	public String tel;
	public String mobile;
	public String email;
	public String best_time;
	public String sign_building;
	public String postscript;
	public String shipping_id;
	public String pay_id;
	public String pay_name;
	public String how_oos;
	public String how_surplus;
	public String pack_name;
	public String card_name;
	public String card_message;
	public String inv_payee;
	public String inv_content;
	/**
	 * Money and point amounts are kept as text, not numbers, so any sum or comparison must parse
	 * them first. For example, Double.parseDouble(goods_amount) turns "12.50" into 12.5, but the
	 * empty string left by a missing key would make that call throw NumberFormatException.
	 */
	public String goods_amount;
	public String shipping_fee;
	public String insure_fee;
	public String pay_fee;
	public String pack_fee;
	public String card_fee;
	public String money_paid;
	public String surplus;
	public String integral;
	public String integral_money;
	public String bonus;
	public String order_amount;
	public String from_ad;
	public String referer;
	/**
	 * Time values are stored exactly as received, with no conversion to a date type, so their
	 * format is whatever the server sends.
	 */
	public String add_time;
	public String confirm_time;
	public String pay_time;
	public String shipping_time;
	public String pack_id;
	public String card_id;
	public String bonus_id;
	public String invoice_no;
	public String extension_code;
	public String extension_id;
	public String to_buyer;
	public String pay_note;
	public String agency_id;
	public String inv_type;
	public String tax;
	public String is_separate;
	public String parent_id;
	public String discount;
	public String tradeno;
	public String subject;
	public String shipping_name;
	/**
	 * The JSON keys in both methods are literal strings that match these spellings. A field can be
	 * renamed without breaking the mapping, but the key strings must keep the server's spelling,
	 * including formated.
	 */
	public String formated_goods_amount;
    public String formated_discount;
    public String formated_tax;
    public String formated_shipping_fee;
    public String formated_insure_fee;
    public String formated_pay_fee;
    public String formated_pack_fee;
    public String formated_card_fee;
    public String formated_total_fee;
    public String formated_money_paid;
    public String formated_bonus;
    public String formated_integral_money;
    public String formated_surplus;
    public String formated_order_amount;
    public String formated_add_time;
    
    public String total_fee;
    public String allow_update_address;
    public String exist_real_goods;
    public String log_id;
    public String user_name;
    public String pay_desc;
    public String pay_online;
    public String how_oos_name;
    public String how_surplus_name;
	
	/**
	 * Sets nothing, so every field of a new instance is null until fromJson runs or a caller
	 * assigns it.
	 */
	public Orderinfo(){
		
	}
    
    /**
     * When jsonObject is null, nothing happens and the current values stay. Otherwise every field
     * read here is overwritten, and because optString never returns null, those fields end up
     * non-null even when the key is absent. For example, {"order_id":7} gives order_id "7" and
     * consignee "". Fields that are not read here keep their earlier values.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {
        	// The order of these assignments has no effect, because each line reads one key into
        	// one field and none depends on another.
        	order_id = jsonObject.optString("order_id");
        	order_sn = jsonObject.optString("order_sn");
        	user_id = jsonObject.optString("user_id");
        	order_status = jsonObject.optString("order_status");
        	shipping_status = jsonObject.optString("shipping_status");
        	pay_status = jsonObject.optString("pay_status");
        	consignee = jsonObject.optString("consignee");
        	country = jsonObject.optString("country");
        	province = jsonObject.optString("province");
        	city = jsonObject.optString("city");
        	goods_amount = jsonObject.optString("goods_amount");
        	district = jsonObject.optString("district");
        	address = jsonObject.optString("address");
        	zipcode = jsonObject.optString("zipcode");
        	tel = jsonObject.optString("tel");
        	mobile = jsonObject.optString("mobile");
        	email = jsonObject.optString("email");
        	best_time = jsonObject.optString("best_time");
        	sign_building = jsonObject.optString("sign_building");
            // pay_id and pay_name are read as independent strings; nothing here checks that they
            // describe the same payment method.
            pay_id = jsonObject.optString("pay_id");
            pay_name = jsonObject.optString("pay_name");
            how_oos = jsonObject.optString("how_oos");
            how_surplus = jsonObject.optString("how_surplus");
            pack_name = jsonObject.optString("pack_name");
            card_name = jsonObject.optString("card_name");
            card_message = jsonObject.optString("card_message");
            inv_payee = jsonObject.optString("inv_payee");
            pay_fee = jsonObject.optString("pay_fee");
            pack_fee = jsonObject.optString("pack_fee");
            card_fee = jsonObject.optString("card_fee");
            money_paid = jsonObject.optString("money_paid");
            surplus = jsonObject.optString("surplus");
            integral = jsonObject.optString("integral");
            integral_money = jsonObject.optString("integral_money");
            bonus = jsonObject.optString("bonus");
            order_amount = jsonObject.optString("order_amount");
            from_ad = jsonObject.optString("from_ad");
            referer = jsonObject.optString("referer");
            add_time = jsonObject.optString("add_time");
            confirm_time = jsonObject.optString("confirm_time");
            pay_time = jsonObject.optString("pay_time");
            shipping_time = jsonObject.optString("shipping_time");
            pack_id = jsonObject.optString("pack_id");
            card_id = jsonObject.optString("card_id");
            bonus_id = jsonObject.optString("bonus_id");
            invoice_no = jsonObject.optString("invoice_no");
            extension_code = jsonObject.optString("extension_code");
            extension_id = jsonObject.optString("extension_id");
            to_buyer = jsonObject.optString("to_buyer");
            pay_note = jsonObject.optString("pay_note");
            agency_id = jsonObject.optString("agency_id");
            inv_type = jsonObject.optString("inv_type");
            tax = jsonObject.optString("tax");
            is_separate = jsonObject.optString("is_separate");
            parent_id = jsonObject.optString("parent_id");
            discount = jsonObject.optString("discount");
            tradeno = jsonObject.optString("tradeno");
            total_fee = jsonObject.optString("total_fee");
            formated_goods_amount = jsonObject.optString("formated_goods_amount");
            formated_discount = jsonObject.optString("formated_discount");
            formated_tax = jsonObject.optString("formated_tax");
            formated_shipping_fee = jsonObject.optString("formated_shipping_fee");
            formated_insure_fee = jsonObject.optString("formated_insure_fee");
            formated_pack_fee = jsonObject.optString("formated_pack_fee");
            formated_card_fee = jsonObject.optString("formated_card_fee");
            formated_total_fee = jsonObject.optString("formated_total_fee");
            formated_money_paid = jsonObject.optString("formated_money_paid");
            formated_bonus = jsonObject.optString("formated_bonus");
            formated_integral_money = jsonObject.optString("formated_integral_money");
            formated_surplus = jsonObject.optString("formated_surplus");
            formated_order_amount = jsonObject.optString("formated_order_amount");
            formated_add_time = jsonObject.optString("formated_add_time");
            allow_update_address = jsonObject.optString("allow_update_address");
            exist_real_goods = jsonObject.optString("exist_real_goods");
            log_id = jsonObject.optString("log_id");
            user_name = jsonObject.optString("user_name");
            pay_desc = jsonObject.optString("pay_desc");
            pay_online = jsonObject.optString("pay_online");
            how_oos_name = jsonObject.optString("how_oos_name");
            how_surplus_name = jsonObject.optString("how_surplus_name");
            subject = jsonObject.optString("subject");
  
        }
    }


    /**
     * Builds a new JSONObject on each call, so changing the result does not change this object. A
     * field that is still null is left out, because put with a null value removes the key. A field
     * set to "" by fromJson does appear, with an empty string. For example, after new Orderinfo()
     * with only order_id set to "7", the result is {"order_id":"7"}. Every value goes out as a
     * string, never as a number.
     */
    public JSONObject toJson() throws JSONException {
    	
        JSONObject itemObject = new JSONObject();
        itemObject.put("order_id", order_id);
        itemObject.put("order_sn", order_sn);
        itemObject.put("user_id", user_id);
        itemObject.put("order_status", order_status);
        itemObject.put("shipping_status", shipping_status);
        itemObject.put("pay_status", pay_status);
        itemObject.put("consignee", consignee);
        itemObject.put("country", country);
        itemObject.put("province", province);
        itemObject.put("city", city);
        itemObject.put("district", district);
        itemObject.put("address", address);
        itemObject.put("zipcode", zipcode);
        itemObject.put("tel", tel);
        itemObject.put("mobile", mobile);
        itemObject.put("email", email);
        itemObject.put("shipping_name", shipping_name);
        itemObject.put("pay_id", pay_id);
        itemObject.put("shipping_id", shipping_id);
        itemObject.put("pay_name", pay_name);
        itemObject.put("how_oos", how_oos);
        itemObject.put("goods_amount", goods_amount);
        itemObject.put("shipping_fee", shipping_fee);
        itemObject.put("inv_content", inv_content);
        itemObject.put("card_name", card_name);
        itemObject.put("card_message", card_message);
        itemObject.put("inv_payee", inv_payee);
        itemObject.put("insure_fee", insure_fee);
        itemObject.put("pay_fee", pay_fee);
        itemObject.put("card_fee", card_fee);
        itemObject.put("pack_fee", pack_fee);
        itemObject.put("money_paid", money_paid);
        itemObject.put("surplus", surplus);
        itemObject.put("integral", integral);
        itemObject.put("integral_money", integral_money);
        itemObject.put("bonus", bonus);
        itemObject.put("order_amount", order_amount);
        itemObject.put("from_ad", from_ad);
        itemObject.put("referer", referer);
        itemObject.put("add_time", add_time);
        itemObject.put("confirm_time", confirm_time);
        itemObject.put("pay_time", pay_time);
        itemObject.put("shipping_time", shipping_time);
        itemObject.put("pack_id", pack_id);
        itemObject.put("card_id", card_id);
        itemObject.put("bonus_id", bonus_id);
        itemObject.put("invoice_no", invoice_no);
        itemObject.put("extension_code", extension_code);
        itemObject.put("extension_id", extension_id);
        itemObject.put("to_buyer", to_buyer);
        itemObject.put("pay_note", pay_note);
        itemObject.put("agency_id", agency_id);
        itemObject.put("inv_type", inv_type);
        itemObject.put("tax", tax);
        itemObject.put("is_separate", is_separate);
        itemObject.put("parent_id", parent_id);
        itemObject.put("discount", discount);
        itemObject.put("tradeno", tradeno);
        itemObject.put("formated_goods_amount", formated_goods_amount);
        itemObject.put("formated_discount", formated_discount);
        itemObject.put("formated_tax", formated_tax);
        itemObject.put("formated_shipping_fee", formated_shipping_fee);
        itemObject.put("formated_insure_fee", formated_insure_fee);
        itemObject.put("formated_pay_fee", formated_pay_fee);
        itemObject.put("formated_pack_fee", formated_pack_fee);
        itemObject.put("formated_card_fee", formated_card_fee);
        itemObject.put("formated_total_fee", formated_total_fee);
        itemObject.put("formated_money_paid", formated_money_paid);
        itemObject.put("formated_bonus", formated_bonus);
        itemObject.put("formated_integral_money", formated_integral_money);
        itemObject.put("formated_surplus", formated_surplus);
        itemObject.put("formated_order_amount", formated_order_amount);
        itemObject.put("formated_add_time", formated_add_time);
        itemObject.put("allow_update_address", allow_update_address);
        itemObject.put("exist_real_goods", exist_real_goods);
        itemObject.put("log_id", log_id);
        itemObject.put("user_name", user_name);
        itemObject.put("pay_desc", pay_desc);
        itemObject.put("pay_online", pay_online);
        itemObject.put("how_oos_name", how_oos_name);
        itemObject.put("how_surplus_name", how_surplus_name);
        itemObject.put("subject", subject);
        // The returned object is not stored anywhere, so callers may add keys to it freely.
        return itemObject;
    }   
        
}
