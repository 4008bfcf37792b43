/*
 * Immutable holder for one non-null string, assigned once in the constructor to a public final
 * field.
 */
package delta.idelta.dwwdealerscheme.Utils;

import androidx.annotation.NonNull;

public class SMSSettoEtCallbackEvent {

    @NonNull
    public final String smsNumber;

    public SMSSettoEtCallbackEvent(@NonNull String smsNumber) {
        this.smsNumber = smsNumber;
    }
}
