/*
 * Carries one reward report row as six strings: bill number, model name, reward points, warranty,
 * date and quantity. Values are kept exactly as passed with no parsing, so any formatting of the
 * date or points is left to the caller.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class RewardReport {
    String billNo;
    String modelName;
    String rewardPoints;
    String warranty;
    String date;
    String quantiy;

    public RewardReport(String billNo, String modelName, String rewardPoints, String warranty, String date, String quantiy) {
        this.billNo = billNo;
        this.modelName = modelName;
        this.rewardPoints = rewardPoints;
        this.warranty = warranty;
        this.date = date;
        this.quantiy = quantiy;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getModelName() {
        return modelName;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getDate() {
        return date;
    }

    public String getQuantiy() {
        return quantiy;
    }
}
