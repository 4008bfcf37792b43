/*
 * Declares the Retrofit service for the dealer scheme server. It has one method per endpoint, and
 * each endpoint's relative path comes from an AppConfig constant resolved against the base URL
 * given to the Retrofit builder. Methods marked Multipart send a POST whose parts are the entries
 * of the passed map: each key becomes a part name and each RequestBody becomes that part's
 * content. The plain GET methods send no parameters. Every method returns an unexecuted Call of
 * the raw ResponseBody, so the caller must run it with execute or enqueue and parse the body
 * itself.
 */
package delta.idelta.dwwdealerscheme.Interfaces;

import java.util.HashMap;
import java.util.Map;

import delta.idelta.dwwdealerscheme.Utils.AppConfig;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime, and annotation values must be compile-time
 * constants, which every AppConfig path is.
 */
public interface ApiInterface {

    /**
     * The map keys become the multipart part names, so they must match the field names the server
     * reads for this endpoint.
     */
    @Multipart
    @POST(AppConfig.API_LOGIN)
    Call<ResponseBody> getLogin(@PartMap Map<String, RequestBody> requestbody);

    @GET(AppConfig.API_STATE)
    Call<ResponseBody> getState();

    @Multipart
    @POST(AppConfig.API_District)
    Call<ResponseBody> getDistrict(@PartMap Map<String, RequestBody> userId);

    @Multipart
    @POST(AppConfig.API_CITY)
    Call<ResponseBody> getCity(@PartMap Map<String, RequestBody> city);

    @GET(AppConfig.API_MODEL_NAME)
    Call<ResponseBody> getModelName();

    @Multipart
    @POST(AppConfig.API_SIGN_UP)
    Call<ResponseBody> getSignUp(@PartMap Map<String, RequestBody> signUp);

    @Multipart
    @POST(AppConfig.API_CHEK_PREREGISTER_MOBILE)
    Call<ResponseBody> checkPreregister(@PartMap Map<String, RequestBody> mob);

    @GET(AppConfig.API_OFFER_LIST)
    Call<ResponseBody> getOfferList();

    @GET(AppConfig.API_APP_VERSION)
    Call<ResponseBody> getAppVersion();

    @Multipart
    @POST(AppConfig.API_LOGOUT)
    Call<ResponseBody> getLogout(@PartMap Map<String, RequestBody> logout);

    @GET(AppConfig.API_SCHEMELIST)
    Call<ResponseBody> getSchemelist();

    @Multipart
    @POST(AppConfig.API_UPDATE_OTP)
    Call<ResponseBody> getUpdateOTP(@PartMap Map<String, RequestBody> otp);

    @Multipart
    @POST(AppConfig.API_GET_PROFILE_DATA)
    Call<ResponseBody> getProfile(@PartMap Map<String, RequestBody> userId);

    @Multipart
    @POST(AppConfig.API_UPDATE_PROFILE)
    Call<ResponseBody> updateProfile(@PartMap Map<String, RequestBody> user);

    @Multipart
    @POST(AppConfig.API_GET_PUMP_DETAILS)
    Call<ResponseBody> getPumpDetails(@PartMap Map<String, RequestBody> pumb);

    @Multipart
    @POST(AppConfig.API_SET_PUMP_DETAILS)
    Call<ResponseBody> setPumpDetails(@PartMap Map<String, RequestBody> setDetails);

    @Multipart
    @POST(AppConfig.API_TOTAL_REWARD_POINTS)
    Call<ResponseBody> getTotalRewardPoints(@PartMap Map<String, RequestBody> total);

    @Multipart
    @POST(AppConfig.API_REWARD_REPORT)
    Call<ResponseBody> getRewardReport(@PartMap Map<String, RequestBody> report);

    @Multipart
    @POST(AppConfig.API_GIFTLIST)
    Call<ResponseBody> getGiftsitemlist(@PartMap Map<String, RequestBody> giftlist);

    @Multipart
    @POST(AppConfig.API_GIFT)
    Call<ResponseBody> getRewarditemlist(@PartMap Map<String, RequestBody> giftlist);

    /**
     * This method and getUserStatus declare a HashMap parameter rather than Map, so callers must
     * pass a HashMap here.
     */
    @Multipart
    @POST(AppConfig.API_PASSBOOK_TRANS)
    Call<ResponseBody> getPassbookTransaction(@PartMap HashMap<String, RequestBody> Scheme);

    @Multipart
    @POST(AppConfig.API_GET_USER_STATUS)
    Call<ResponseBody> getUserStatus(@PartMap HashMap<String, RequestBody> userId);

    @GET(AppConfig.API_SHOWORNOTREWARD_REQUSATION)
    Call<ResponseBody> getrequesationutonshowornot();

    @Multipart
    @POST(AppConfig.API_REWARD_REQ_ELIGIBLE)
    Call<ResponseBody> checkForRwrdReqEligible(@PartMap Map<String, RequestBody> user);

    @Multipart
    @POST(AppConfig.API_ADMIN_PANEL_REPORT)
    Call<ResponseBody> getAdminPortaReport(@PartMap Map<String, RequestBody> input);

}
