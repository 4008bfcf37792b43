/*
 * Holds one passbook entry as three strings (date, reward points and type), set in the
 * constructor, with no setters.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class Passbook {
    String date;
    String rewardPoint;
    String type;

    public Passbook(String date, String rewardPoint,String type) {
        this.date = date;
        this.rewardPoint = rewardPoint;
        this.type=type;
    }

    public String getDate() {
        return date;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public String getType() {
        return type;
    }
}
