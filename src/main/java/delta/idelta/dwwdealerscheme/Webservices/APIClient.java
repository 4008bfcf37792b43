package delta.idelta.dwwdealerscheme.Webservices;

import retrofit2.Retrofit;

public class APIClient {

    // The callers read the raw ResponseBody and send @PartMap RequestBody parts: Retrofit's own converters serve both.
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .build();
    }
}
