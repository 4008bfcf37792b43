/*
 * Wraps one private SharedPreferences file for the app's session and location data, with a setter
 * and getter pair per key. Each setter opens a fresh editor, writes one value and calls apply,
 * which updates the in-memory copy at once and writes to disk in the background, so a getter
 * called right after sees the new value. String getters return an empty string, and getLogin
 * returns false, when a key was never written.
 */
package delta.idelta.dwwdealerscheme.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private SharedPreferences sharedPreferences;
    /**
     * Reassigned by every setter before use, so it carries nothing from one call to the next.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Every PrefManager built on any Context of the app opens the same "MyPref" file, so all
     * instances share state.
     */
    public PrefManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public void setLogin(boolean status) {
        editor = sharedPreferences.edit();
        editor.putBoolean("IsLogin", status);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install reads as logged out.
     */
    public boolean getLogin() {
        return sharedPreferences.getBoolean("IsLogin", false);
    }

    /**
     * Stores a string under "IsLogintroughSrno", separate from the boolean login flag.
     */
    public void setLogintroughSrno(String status) {
        editor = sharedPreferences.edit();
        editor.putString("IsLogintroughSrno", status);
        editor.apply();
    }

    public String getLogintroughSrno() {
        return sharedPreferences.getString("IsLogintroughSrno", "");
    }

    /**
     * Reads the same "IsLogin" key as getLogin through the AppConfig constant, so both return the
     * same value.
     */
    public boolean isLoginUser() {
        return sharedPreferences.getBoolean(AppConfig.PREF_IS_LOGIN_USER, false);
    }

    public void setStateId(String id) {
        editor = sharedPreferences.edit();
        editor.putString("StateId", id);
        editor.apply();
    }

    public String getStateId() {
        return sharedPreferences.getString("StateId", "");
    }

    /**
     * Stores under the same key as AppConfig.PREF_DISTRICT_ID.
     */
    public void setDistictId(String id) {
        editor = sharedPreferences.edit();
        editor.putString("DistrictId", id);
        editor.apply();
    }

    public String getDistictId() {
        return sharedPreferences.getString("DistrictId", "");
    }

    public void setDistictName(String id) {
        editor = sharedPreferences.edit();
        editor.putString("Districtname", id);
        editor.apply();
    }

    public String getDistictName() {
        return sharedPreferences.getString("Districtname", "");
    }

    public void setCityId(String id) {
        editor = sharedPreferences.edit();
        editor.putString("CityId", id);
        editor.apply();
    }

    public String getCityId() {
        return sharedPreferences.getString("CityId", "");
    }


    /**
     * Removes one entry, after which its getter returns the default again; keys are the literal
     * strings used in this class, such as AppConfig.PREF_USER_ID.
     */
    public void clearPrefByKey(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setRegName(String name) {
        editor = sharedPreferences.edit();
        editor.putString("RegName", name);
        editor.apply();
    }

    public String getRegName() {
        return sharedPreferences.getString("RegName", "");
    }

    public void setMobileNo(String name) {
        editor = sharedPreferences.edit();
        editor.putString("MobileNo", name);
        editor.apply();
    }

    public String getMobileNo() {
        return sharedPreferences.getString("MobileNo", "");
    }

    public void setHelpDeskNo(String name) {
        editor = sharedPreferences.edit();
        editor.putString("HelpDeskNo", name);
        editor.apply();
    }

    public String getHelpDeskNo() {
        return sharedPreferences.getString("HelpDeskNo", "");
    }

    /**
     * Stored under the "DeviceId" key, the same one named by AppConfig.PREF_DEVICE_ID.
     */
    public void setIMEI(String name) {
        editor = sharedPreferences.edit();
        editor.putString("DeviceId", name);
        editor.apply();
    }

    public String getIMEI() {
        return sharedPreferences.getString("DeviceId", "");
    }

    public void setUserId(String name) {
        editor = sharedPreferences.edit();
        editor.putString("UserId", name);
        editor.apply();
    }

    public String getUserId() {
        return sharedPreferences.getString("UserId", "");
    }

    public void setStateName(String name) {
        editor = sharedPreferences.edit();
        editor.putString("StateName", name);
        editor.apply();
    }

    public String getStateName() {
        return sharedPreferences.getString("StateName", "");
    }

    /**
     * Kept apart from StateId, so a temporary choice never overwrites the saved one.
     */
    public void setStateIdTemp(String name) {
        editor = sharedPreferences.edit();
        editor.putString("StateIdTemp", name);
        editor.apply();
    }

    public String getStateIdTemp() {
        return sharedPreferences.getString("StateIdTemp", "");
    }

    /**
     * Uses the key "DistrictIdTemp", which has no constant in AppConfig, so clearing it needs that
     * literal.
     */
    public void setDistrictIdTemp(String name) {
        editor = sharedPreferences.edit();
        editor.putString("DistrictIdTemp", name);
        editor.apply();
    }

    public String getDistrictIdTemp() {
        return sharedPreferences.getString("DistrictIdTemp", "");
    }

    public void setCityIdTemp(String name) {
        editor = sharedPreferences.edit();
        editor.putString("CityIdTemp", name);
        editor.apply();
    }

    public String getCityIdTemp() {
        return sharedPreferences.getString("CityIdTemp", "");
    }

    public void setCityName(String name) {
        editor = sharedPreferences.edit();
        editor.putString("CityName", name);
        editor.apply();
    }

    public String getCityName() {
        return sharedPreferences.getString("CityName", "");
    }

    public void setItemId(String name) {
        editor = sharedPreferences.edit();
        editor.putString("ItemId", name);
        editor.apply();
    }

    public String getItemId() {
        return sharedPreferences.getString("ItemId", "");
    }

    /**
     * Keeps the admin flag as a string rather than a boolean, so callers compare text values; an
     * unset flag reads as an empty string.
     */
    public void setAdmin(String name) {
        editor = sharedPreferences.edit();
        editor.putString("IsAdmin", name);
        editor.apply();
    }
    public String getAdmin() {
        return sharedPreferences.getString("IsAdmin", "");
    }

    public void setIsShow(String name) {
        editor = sharedPreferences.edit();
        editor.putString("IsShow", name);
        editor.apply();
    }
    public String getIsShow() {
        return sharedPreferences.getString("IsShow", "");
    }

    /**
     * Stored under "IsDialog", the key named by AppConfig.PREF_IS_DIALOG.
     */
    public void setidDialogShow(String name) {
        editor = sharedPreferences.edit();
        editor.putString("IsDialog", name);
        editor.apply();
    }
    public String getidDialogShow() {
        return sharedPreferences.getString("IsDialog", "");
    }


    /**
     * Reward points are stored as text, so numeric use needs parsing, and an unset value returns
     * an empty string.
     */
    public void setRewardPoints(String name) {
        editor = sharedPreferences.edit();
        editor.putString("RewardPoints", name);
        editor.apply();
    }

    public String getRewardPoints() {
        return sharedPreferences.getString("RewardPoints", "");
    }

}
