/*
 * Wraps a string as a text/plain RequestBody for the multipart maps that the API calls send.
 */
package delta.idelta.dwwdealerscheme.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkUtils {

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
