/*
 * Saves and reads login flags and string fields for a user, a card, organisations, elec_ entries
 * and market codes, all in one private SharedPreferences file, with one static setter and one
 * static getter per key. Each setter opens the file from the given Context, stages a single value
 * on a fresh Editor and commits it synchronously, returning whether the write reached storage.
 * Each getter reopens the same file and reads one key, falling back to true for Guide, false for
 * RemberPsw and AutoLogin, and an empty string for every other key. The class holds no state of
 * its own, so all sharing goes through the file, and reading a key before it has been written just
 * yields its default.
 */
package com.dorrito.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AuthoSharePreference {
	/**
	 * Name of the single file every method here opens. Changing this value points all getters at a
	 * new, empty file, so each would return its default until its value is written again. Any
	 * Context of the same app that opens this name reaches the same file.
	 */
	private static final String SHAREPREFERENCE_NAME = "OSSP";
	/**
	 * Each constant's string value is the entry name on disk. Renaming a constant is harmless, but
	 * changing its string value leaves earlier data under the old name, where no getter reads it.
	 * Guide, RemberPsw and AutoLogin hold booleans and every other key holds a string. Reading a
	 * key with the getter for the other type would throw ClassCastException, so each key must keep
	 * one type.
	 */
	private static final String Guide = "Guide";
	private static final String RemberPsw = "RemberPsw";
	private static final String AutoLogin = "AutoLogin";
	/**
	 * LoginType sits next to the boolean flags but holds a string; putLoginType and getLoginType
	 * are the only methods that use it.
	 */
	private static final String LoginType = "LoginType";
	private static final String account = "account";
	private static final String User_No = "user_no";
	private static final String NAME = "name";
	private static final String PASSWORD = "password";
	private static final String SEX = "sex";
	private static final String ID = "id";
	private static final String PHOTO = "photo";
	
	private static final String NICHEN = "nichen";
	/**
	 * The entry is stored under this exact string value, not under the constant's name, so any
	 * other reader of this file must use the same text to find the phone value.
	 */
	private static final String PHONE = "phne";
	
	private static final String QQ = "qq";
	private static final String WX = "wx";
	private static final String WB = "wb";
	
	private static final String Interest = "interest";
	/**
	 * Interest and Interest_id are separate entries. Writing one leaves the other as it was, so
	 * callers that keep them paired must call both setters.
	 */
	private static final String Interest_id= "interest_id";
	
	private static final String EMAIL = "email";
	
	/**
	 * These three keys differ only in suffix and letter case. SharedPreferences keys are
	 * case-sensitive, so each is its own entry.
	 */
	private static final String One_Card_No = "one_card_no";
	private static final String One_Card_type_Id = "One_Card_type_Id";
	private static final String One_Card_type = "One_Card_type";
	
	
	private static final String ERRORCODE= "errorcode";
	private static final String IMEI= "IMEI";
	
	/**
	 * Login_org_id and org_id are distinct entries, so the two can hold different values at the
	 * same time.
	 */
	private static final String LoginORG_ID= "Login_org_id";
	private static final String ORG_ID= "org_id";
	private static final String ORG_NAME= "org_name";
	
	/**
	 * Each SchoolCard field is committed on its own, so saving a whole record takes seven setter
	 * calls. If one commit in that sequence fails, the file holds a mix of old and new fields.
	 */
	private static final String SchoolCard_Name = "SchoolCard_Name";
	private static final String SchoolCard_Identity_no = "SchoolCard_Identity_no";
	private static final String SchoolCard_Member_no = "SchoolCard_Member_no";
	private static final String SchoolCard_Account = "SchoolCard_Account";
	private static final String SchoolCard_Account1 = "SchoolCard_Account1";
	private static final String SchoolCard_Card_status = "SchoolCard_Card_status";
	private static final String SchoolCard_Remark = "SchoolCard_Remark";
	
	/**
	 * The elec_ keys are looked up by these exact strings. Note that elecfloor_id has no
	 * underscore after elec while its sibling keys do, so changing either spelling to match the
	 * others would strand stored data.
	 */
	private static final String elec_interface_org_id = "elec_interface_org_id";
	private static final String elec_interface_org_name = "elec_interface_org_name";
	private static final String elec_para_id = "elec_para_id";
	private static final String elec_room_id = "elec_room_id";
	private static final String elec_room_name = "elec_room_name";
	
	private static final String elecfloor_id = "elecfloor_id";
	private static final String elec_floor_name = "elec_floor_name";
	private static final String elec_building_id = "elec_building_id";
	private static final String elec_building_name = "elec_building_name";
	private static final String elec_area_id = "elec_area_id";
	private static final String elec_area_name = "elec_area_name";
	
	private static final String floor_id = "floor_id";
	private static final String area_id = "area_id";
	private static final String building_id = "building_id";
	private static final String room_id = "room_id";
	private static final String bed_id = "bed_id";
	
	private static final String sydl = "sydl";
	
	private static final String checkin_time = "checkin_time";
	
	
	/**
	 * Market_Code and Market_Code_Name are saved by separate commits, so between the two calls a
	 * reader can see a new code paired with the old name.
	 */
	private static final String Market_Code = "Market_Code";
	private static final String Market_Code_Name = "Market_Code_Name";
	
	/**
	 * Stores the flag exactly as passed, so putGuide(context, false) makes getGuide return false
	 * from then on, overriding its true default.
	 */
	public static boolean putGuide(Context context, boolean isLogined) {  
		// Within one process, getSharedPreferences returns the same cached instance for the same
		// name, so reopening the file in every method does not reread it from disk each time.
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		// A new Editor per call stages only this one key, so the commit below writes just this
		// value and nothing staged by other callers.
		Editor editor = prf.edit();
		editor.putBoolean(Guide, isLogined);
		// commit() blocks the calling thread until the file is written and returns true only if
		// that write succeeded. A caller that ignores the result cannot tell that a save failed.
		return editor.commit();  
	}  

	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static boolean getGuide(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Defaults to true when there is no Guide entry, as on first launch or after the app's
		// data is cleared. Only a committed putGuide(context, false) turns it to false.
		return prf.getBoolean(Guide, true);  
	}  
	
	
	/**
	 * Unlike Guide, this flag is read back with a false default, so a RemberPsw that was never
	 * written reads as off.
	 */
	public static boolean putRemberPsw(Context context, boolean isLogined) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		editor.putBoolean(RemberPsw, isLogined);
		return editor.commit();  
	}  

	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static boolean getRemberPsw(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns false until putRemberPsw(context, true) has been committed, and false again
		// after putRemberPsw(context, false).
		return prf.getBoolean(RemberPsw, false);  
	}  
	
	

	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putAutoLogin(Context context, boolean isLogined) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// AutoLogin is stored independently of RemberPsw. Nothing here forces one to be set when
		// the other is, so any link between the two is left to callers.
		editor.putBoolean(AutoLogin, isLogined);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static boolean getAutoLogin(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Defaults to false, so a fresh install reads AutoLogin as off until putAutoLogin(context,
		// true) is committed.
		return prf.getBoolean(AutoLogin, false);  
	} 
	
	/**
	 * 存放数据到SharedPreferences
	 * @param isLoginType
	 */
	public static boolean putLoginType(Context context, String isLoginType) {
		SharedPreferences prf = context.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Passing null to putString is treated as removing the key. After putLoginType(context,
		// null) commits, getLoginType returns the empty-string default.
		editor.putString(LoginType, isLoginType);
		return editor.commit();
	}
	/**
	 * 从SharedPreferences读取数据
	 */
	public static String getLoginType(Context context) {
		SharedPreferences prf = context.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns "" both when nothing was ever stored and when an empty string was stored, so
		// callers cannot tell those two cases apart from the result.
		return prf.getString(LoginType,"");
	}

	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putAccount(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Overwrites any earlier account value. For example, putAccount(context, "a") then
		// putAccount(context, "b") leaves only "b".
		editor.putString(account, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getAccount(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// SharedPreferences reads are safe from any thread, so this getter needs no locking of its
		// own. It still sees a value only once the matching setter's commit has run.
		return prf.getString(account,"");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putName(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// NAME is a separate entry from account and NICHEN, so setting one of them leaves the
		// others unchanged.
		editor.putString(NAME, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getName(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the last committed name, or "" if none was ever written or the entry was removed
		// by a null write.
		return prf.getString(NAME, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putPASSWORD(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The value is stored exactly as passed, with no transformation here, so getPASSWORD
		// returns the same string that was last committed.
		editor.putString(PASSWORD, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getPASSWORD(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no value is stored, so callers must treat an empty result as meaning
		// that no password value was kept.
		return prf.getString(PASSWORD, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSEX(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// No check limits the stored text to particular values; whatever string is passed is
		// written.
		editor.putString(SEX, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSEX(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns exactly the last committed text, or "" by default. Callers comparing it to fixed
		// values must handle "" as its own case.
		return prf.getString(SEX, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putUser_No(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// User_No is separate from account and ID, so updating one leaves the other two as they
		// were.
		editor.putString(User_No, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getUser_No(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// An empty result means no user_no entry exists or "" was stored; callers that need a
		// value must check for it before use.
		return prf.getString(User_No, "");  
	} 

	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putID(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stored under the key text "id". The value is a string, so numeric ids must be converted
		// by the caller in both directions.
		editor.putString(ID, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getID(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Parsing the "" default with Integer.parseInt throws NumberFormatException, so callers
		// that treat this as a number must check for empty first.
		return prf.getString(ID, "");  
	} 

	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putPHOTO(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Whatever string the caller passes is stored here; this class neither loads nor checks
		// the photo it refers to.
		editor.putString(PHOTO, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getPHOTO(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the last committed PHOTO string, or "" when there is none.
		return prf.getString(PHOTO, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putNICHEN(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stored under the key "nichen"; like the other string setters, passing null removes the
		// entry.
		editor.putString(NICHEN, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getNICHEN(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed value, or "" if NICHEN was never written.
		return prf.getString(NICHEN, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putPHONE(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stores the value under the string held by PHONE, with no check on its format.
		editor.putString(PHONE, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getPHONE(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Reads the entry named by PHONE's string value; if nothing was stored under that exact
		// name, "" is returned.
		return prf.getString(PHONE, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putQQ(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// QQ, WX and WB are three independent entries. Clearing one with a null write leaves the
		// other two in place.
		editor.putString(QQ, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getQQ(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when the QQ entry is absent, the same result as an explicitly stored empty
		// string.
		return prf.getString(QQ, "");  
	} 
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putWX(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Each call commits on its own, so a WX write does not wait for or depend on QQ or WB.
		editor.putString(WX, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getWX(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// The WX getter uses the same "" default as every other string getter in the class.
		return prf.getString(WX, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putWB(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// A failed commit here returns false and leaves the previously stored WB value in the
		// file.
		editor.putString(WB, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getWB(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the last committed WB value, or "" when none is stored.
		return prf.getString(WB, "");  
	} 
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putInterest(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The Interest text is stored as one string; any structure inside it is up to the caller
		// to build and parse.
		editor.putString(Interest, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getInterest(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the whole stored Interest string unchanged, or "".
		return prf.getString(Interest, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putInterest_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writing Interest_id does not touch Interest, so the two can disagree until both setters
		// have committed.
		editor.putString(Interest_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getInterest_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// An empty result may mean the id was never stored even if getInterest returns text.
		return prf.getString(Interest_id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putEMAIL(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// No format check is made, so any text passed in is stored and returned unchanged.
		editor.putString(EMAIL, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getEMAIL(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" by default, so callers must not treat a blank result as a valid address.
		return prf.getString(EMAIL, "");  
	} 
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putOne_Card_No(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The card number is kept as a string, so leading zeros such as "0012" survive, where a
		// numeric type would drop them.
		editor.putString(One_Card_No, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getOne_Card_No(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the exact committed string, so "0012" comes back as "0012".
		return prf.getString(One_Card_No, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putOne_Card_type_Id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// One_Card_type_Id and One_Card_type are committed separately, so a caller updating a card
		// type should write both to keep them consistent.
		editor.putString(One_Card_type_Id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getOne_Card_type_Id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" if the type id was never written, even when getOne_Card_type returns a value.
		return prf.getString(One_Card_type_Id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putOne_Card_type(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Uses the key One_Card_type, which differs from One_Card_type_Id, so this write never
		// overwrites the id.
		editor.putString(One_Card_type, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getOne_Card_type(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed type text, or "".
		return prf.getString(One_Card_type, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putERRORCODE(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Only the latest value is kept: each commit replaces the previous ERRORCODE entry, so
		// successive codes are not accumulated.
		editor.putString(ERRORCODE, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getERRORCODE(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no code is stored; callers reading this as a code must treat "" as
		// having no entry.
		return prf.getString(ERRORCODE, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putIMEI(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stores whatever string the caller supplies; this class does not read any identifier from
		// the device itself.
		editor.putString(IMEI, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getIMEI(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored IMEI string, or "" if the setter has not been committed.
		return prf.getString(IMEI, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putLoginORG_ID(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// LoginORG_ID is written under the key "Login_org_id", which is separate from ORG_ID's
		// "org_id".
		editor.putString(LoginORG_ID, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getLoginORG_ID(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no login organisation was stored, independent of what getORG_ID returns.
		return prf.getString(LoginORG_ID, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putORG_ID(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Overwrites only "org_id". A caller switching organisation must also call putORG_NAME, or
		// the stored name will describe the previous id.
		editor.putString(ORG_ID, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getORG_ID(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the last committed org_id, or "".
		return prf.getString(ORG_ID, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putORG_NAME(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Committed separately from ORG_ID, so if this commit fails the id and name can disagree.
		editor.putString(ORG_NAME, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getORG_NAME(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored organisation name, or "" if none exists.
		return prf.getString(ORG_NAME, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// SchoolCard_Name is one of seven SchoolCard entries, and each is written on its own.
		editor.putString(SchoolCard_Name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" if this field has not been saved, even when other SchoolCard fields have.
		return prf.getString(SchoolCard_Name, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Identity_no(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The value is kept as text, so any letters or leading zeros in it are preserved as
		// passed.
		editor.putString(SchoolCard_Identity_no, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Identity_no(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed identity string, or "".
		return prf.getString(SchoolCard_Identity_no, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Member_no(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writes only SchoolCard_Member_no, leaving the other SchoolCard fields untouched.
		editor.putString(SchoolCard_Member_no, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Member_no(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" by default; callers must check for it before using the result as a member
		// number.
		return prf.getString(SchoolCard_Member_no, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Account(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// SchoolCard_Account and SchoolCard_Account1 are separate entries, and neither setter
		// changes the other.
		editor.putString(SchoolCard_Account, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Account(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Reads only SchoolCard_Account; use getSchoolCard_Account1 for the other entry.
		return prf.getString(SchoolCard_Account, "");  
	} 
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Account1(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Commits SchoolCard_Account1 on its own, so it can hold a value while SchoolCard_Account
		// is still "".
		editor.putString(SchoolCard_Account1, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Account1(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" if SchoolCard_Account1 was never committed.
		return prf.getString(SchoolCard_Account1, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Card_status(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The status is stored as free text, so callers comparing it must use the same exact
		// string each time; "1" and "01" are different values.
		editor.putString(SchoolCard_Card_status, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Card_status(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed status text, or "" when none is stored.
		return prf.getString(SchoolCard_Card_status, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putSchoolCard_Remark(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// A null remark removes the entry, so the getter then returns "".
		editor.putString(SchoolCard_Remark, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getSchoolCard_Remark(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored remark, or "".
		return prf.getString(SchoolCard_Remark, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_interface_org_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// elec_interface_org_id and elec_interface_org_name are saved in separate commits, so
		// update both together to keep them paired.
		editor.putString(elec_interface_org_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_interface_org_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no interface org id is stored.
		return prf.getString(elec_interface_org_id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_interface_org_name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writes only the name; the matching id entry keeps its earlier value.
		editor.putString(elec_interface_org_name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_interface_org_name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored name, or "" if the setter was never committed.
		return prf.getString(elec_interface_org_name, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_para_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stored as text, so a caller that needs a number must parse it itself.
		editor.putString(elec_para_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_para_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the last committed elec_para_id, or "".
		return prf.getString(elec_para_id, "");  
	} 
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putsydl(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Stored and returned as a string. Callers that need a number must parse it, and the ""
		// default makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
		editor.putString(sydl, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getsydl(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no sydl entry exists, so check for empty before any numeric parse.
		return prf.getString(sydl, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_room_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// elec_room_id is separate from the room_id constant's "room_id" entry; this setter writes
		// only "elec_room_id".
		editor.putString(elec_room_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_room_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed elec_room_id, or "".
		return prf.getString(elec_room_id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_room_name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The room name is committed apart from the room id, so the two stay paired only if
		// callers write both.
		editor.putString(elec_room_name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_room_name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored room name, or "".
		return prf.getString(elec_room_name, "");  
	} 
	
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelecfloor_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writes under "elecfloor_id", with no underscore after elec, unlike elec_floor_name; this
		// setter and getelecfloor_id must be used as a pair.
		editor.putString(elecfloor_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelecfloor_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Reads "elecfloor_id"; data stored under any other spelling is not found, and "" is
		// returned.
		return prf.getString(elecfloor_id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_floor_name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// The floor name is committed independently of elecfloor_id.
		editor.putString(elec_floor_name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_floor_name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" if no floor name has been committed.
		return prf.getString(elec_floor_name, "");  
	} 

	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_building_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writes only "elec_building_id"; the building name entry keeps whatever it held before.
		editor.putString(elec_building_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_building_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored building id, or "".
		return prf.getString(elec_building_id, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_building_name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// A failed commit returns false and leaves the earlier building name in place.
		editor.putString(elec_building_name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_building_name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed building name, or "".
		return prf.getString(elec_building_name, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_area_id(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writes only "elec_area_id"; the area name keeps its earlier value.
		editor.putString(elec_area_id, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_area_id(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns "" when no area id is stored.
		return prf.getString(elec_area_id, "");  
	} 
	
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putelec_area_name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Committed separately from elec_area_id, so the id and name match only when both setters
		// have succeeded.
		editor.putString(elec_area_name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getelec_area_name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored area name, or "".
		return prf.getString(elec_area_name, "");  
	} 
	

	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putMarket_Code(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Replaces any earlier market code in its own commit, separate from the name.
		editor.putString(Market_Code, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getMarket_Code(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the committed market code, or "".
		return prf.getString(Market_Code, "");  
	} 
	
	/** 
	 * 存放数据到SharedPreferences 
	 */  
	public static boolean putMarket_Code_Name(Context context, String isLoginname) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = prf.edit();
		// Writing the name leaves Market_Code unchanged; callers that change the code must call
		// both setters.
		editor.putString(Market_Code_Name, isLoginname);
		return editor.commit();  
	}  
	/** 
	 * 从SharedPreferences读取数据 
	 */  
	public static String getMarket_Code_Name(Context context) {  
		SharedPreferences prf = context.getSharedPreferences(  
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);  
		// Returns the stored market code name, or "" when the entry is absent or was removed by a
		// null write.
		return prf.getString(Market_Code_Name, "");  
	} 
}
