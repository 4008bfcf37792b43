/*
 * Row holding a user id, name and mobile number as strings, set once in the constructor, with
 * getters and no setters.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class AdminReport {
    String userId;
    String userName;
    String mobileNo;

    public AdminReport(String userId, String userName, String mobileNo) {
        this.userId = userId;
        this.userName = userName;
        this.mobileNo = mobileNo;
    }


    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public String getMobileNo() {
        return mobileNo;
    }

}
