/*
 * Holds a reward tier as four strings: a name, a from and a to reward point value, and an
 * eligibility value. Every field has both a getter and a setter, so an instance can change after
 * construction. The point bounds stay text, so comparing them numerically needs parsing first.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class RewardRequesationpoo {
    String name;
    String fromRewardPoint;
    String toRewardPoint;
    String eligibility;

    public RewardRequesationpoo(String name, String fromRewardPoint, String toRewardPoint, String eligibility) {
        this.name = name;
        this.fromRewardPoint = fromRewardPoint;
        this.toRewardPoint = toRewardPoint;
        this.eligibility = eligibility;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromRewardPoint() {
        return fromRewardPoint;
    }

    public void setFromRewardPoint(String fromRewardPoint) {
        this.fromRewardPoint = fromRewardPoint;
    }

    public String getToRewardPoint() {
        return toRewardPoint;
    }

    public void setToRewardPoint(String toRewardPoint) {
        this.toRewardPoint = toRewardPoint;
    }

    public String getEligibility() {
        return eligibility;
    }

    public void setEligibility(String eligibility) {
        this.eligibility = eligibility;
    }
}
