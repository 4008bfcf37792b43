/*
 * Lists RewardReport rows in item_reward_report, showing the bill number, model name, reward
 * points, quantity and date of each. Points go through Utils.removeZeroUpTo2 and the date goes
 * through Utils.getConvertedDateAccrServer before display; the other fields are shown as returned.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Pojo.RewardReport;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.Utils;

import java.util.List;

public class RewardReportAdapter extends RecyclerView.Adapter<RewardReportAdapter.vhReward> {
    private Context context;
    private List<RewardReport> data;
    public RewardReportAdapter(Context context, List<RewardReport> data){
        this.context=context;this.data=data;
    }
    @Override
    public vhReward onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_reward_report,viewGroup,false);
        return new vhReward(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(vhReward vh, final int i) {
        // The fields are set in order inside one try. An exception from any of them is printed,
        // and the later labels of this row keep the recycled holder's old text.
        try{
           vh.lblBillNo.setText(data.get(i).getBillNo());
           vh.lblModelName.setText(data.get(i).getModelName());
            vh.lblRewardPoints.setText(Utils.removeZeroUpTo2(data.get(i).getRewardPoints()));

           vh.lblQuantity.setText(data.get(i).getQuantiy());
           vh.lblDate.setText(Utils.getConvertedDateAccrServer(data.get(i).getDate()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhReward extends RecyclerView.ViewHolder {
        /**
         * Each label is found once when the holder is created, so binding during scrolling repeats
         * no findViewById lookups.
         */
        TextView lblBillNo,lblModelName,lblRewardPoints,lblQuantity,lblDate;
        vhReward(View view){
            super(view);
            lblBillNo=view.findViewById(R.id.lblBillNoItemRR);
            lblQuantity=view.findViewById(R.id.lblQuantityItemRR);
            lblModelName=view.findViewById(R.id.lblModelNameItemRR);
            lblRewardPoints=view.findViewById(R.id.lblRewardPointsyItemRR);
            lblDate=view.findViewById(R.id.lblDateItemRR);
        }
    }
}
