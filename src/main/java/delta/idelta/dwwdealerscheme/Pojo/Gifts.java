/*
 * Holds one gift's name with its lower and upper reward point bounds, all kept as strings as
 * given; GiftsTest sees a row showing both bounds.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class Gifts {
    String name;
    String fromRewardPoint;
    String toRewardPoint;

    public Gifts(String name, String fromRewardPoint, String toRewardPoint) {
        this.name = name;
        this.fromRewardPoint = fromRewardPoint;
        this.toRewardPoint = toRewardPoint;
    }

    public String getName() {
        return name;
    }

    public String getFromRewardPoint() {
        return fromRewardPoint;
    }

    public String getToRewardPoint() {
        return toRewardPoint;
    }
}
