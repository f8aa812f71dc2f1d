/*
 * Declares Retrofit calls: a GET on the base URL whose body comes back as a String, and a
 * form-encoded POST to updategcm carrying four fields.
 */
package com.galtevik.api;

import com.galtevik.model.UpdateGCMResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET(".")
    Call<String> getIpAddress();

    @FormUrlEncoded
    @POST("updategcm")
    Call<UpdateGCMResponse> updateGCM(@Field("userid") String userid, @Field("apikey") String apikey, @Field("device") String device, @Field("gcm_id") String gcm_id);
}
