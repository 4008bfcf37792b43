/*
 * Computes the 11-character app hash from the package name and the first signing certificate, the
 * form the SMS Retriever needs to route an OTP message to this app. getAppSignatures reads the
 * signature through the wrapped context's PackageManager and hands both strings to hash, which
 * digests and trims them.
 */
package delta.idelta.dwwdealerscheme.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The app's hash for the SMS Retriever: the message that carries the OTP ends with it.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = AppSignatureHelper.class.getSimpleName();
    /**
     * 9 bytes are 72 bits, exactly 12 base64 characters with no padding; only the first 11 of
     * those are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    // The hash of the package name and the signing certificate, or "" when none can be read
    public String getAppSignatures() {
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed, even when the package has several.
                return hash(packageName, signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return "";
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        // The single space between the two parts is part of the hashed input; changing it changes
        // every hash.
        String appInfo = packageName + " " + signature;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
        // NO_PADDING drops trailing '=' and NO_WRAP keeps the string on one line, so the substring
        // below counts only hash characters.
        String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
        return base64Hash.substring(0, NUM_BASE64_CHAR);
    }
}
