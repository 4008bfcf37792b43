/*
 * Lists reward gifts in requesation_item_list rows and lets the user request one. Binding shows
 * the gift name and its whole-number point range, and marks the row as available or not from its
 * eligibility flag. Tapping the request label on an eligible row opens a confirmation dialog. Its
 * confirm button sends the gift name as remarks to the server, together with the user id and
 * points from PrefManager. A success status takes the user to DashboardActivity.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.DashboardActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.RewardRequesationpoo;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class RewardRequesationAdapter extends RecyclerView.Adapter<RewardRequesationAdapter.vhReward> {
    private Context context;
    private List<RewardRequesationpoo> data;
    /**
     * Created in onCreateViewHolder rather than in the constructor; it is non-null once any row
     * exists, and a row tap is the only path to initWebServiceToCheckForRequisition.
     */
    PrefManager prefManager;

    public RewardRequesationAdapter(Context context, List<RewardRequesationpoo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public vhReward onCreateViewHolder(ViewGroup viewGroup, int i) {
        prefManager = new PrefManager(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.requesation_item_list, viewGroup, false);
        return new vhReward(view);
    }

    @Override
    public void onBindViewHolder(vhReward vh, final int i) {
        try {

            vh.tvrequesationname.setText(data.get(i).getName());

            // Any non-empty string is parsed as a double and rounded by "%.0f", so "999.5" becomes
            // "1000"; an empty string clears the label. Non-numeric text throws, the outer catch
            // prints it, and the rest of this row's binding is skipped.
            if (!data.get(i).getToRewardPoint().isEmpty() || !data.get(i).getToRewardPoint().equals("")) {
                Double originalDouble = Double.parseDouble(data.get(i).getToRewardPoint());
                String convertedReward = String.format("%.0f",originalDouble);
                vh.toRewardpoint.setText(convertedReward);

            } else {
                vh.toRewardpoint.setText("");
            }

            if (!data.get(i).getFromRewardPoint().isEmpty() || !data.get(i).getFromRewardPoint().equals("")) {
                Double originalDouble = Double.parseDouble(data.get(i).getFromRewardPoint());
                String convertedReward = String.format("%.0f",originalDouble);
                vh.fromRewardpoint.setText(convertedReward);
            } else {
                vh.fromRewardpoint.setText("");
            }
            // Eligibility is compared as text: exactly "0" marks the gift as out of reach, and any
            // other value, such as "1", makes it requestable.
            if (data.get(i).getEligibility().equals("0")) {
                vh.fianlRequisation.setText("Earn more reward point for achieve this gift.");
                vh.fianlRequisation.setClickable(false);
                vh.fianlRequisation.setEnabled(false);
                // Ineligible rows get the darker shadow background, and the eligible branch puts
                // back the holder's saved background.
                vh.holiday_card.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shadow_dark));

            } else {
                vh.fianlRequisation.setText("Request Gift");
                vh.fianlRequisation.setEnabled(true);
                vh.holiday_card.setBackground(vh.cardBackground);
            }

            // The listener is replaced on every bind and reads data.get(i) when tapped, so it acts
            // on the bind-time position and checks eligibility at tap time.
            vh.fianlRequisation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (data.get(i).getEligibility().equals("0")) {
                        Toast.makeText(context, "Please earn more reward point for achieve this gift.", Toast.LENGTH_SHORT).show();
                    } else {
                        openSuccessDialog(data.get(i).getName());

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhReward extends RecyclerView.ViewHolder {
        TextView tvrequesationname, toRewardpoint, fromRewardpoint, fianlRequisation;
        CardView holiday_card;
        /**
         * Captured once from the inflated card so that an eligible row can restore it after the
         * same holder has shown an ineligible one.
         */
        Drawable cardBackground;

        vhReward(View view) {
            super(view);

            tvrequesationname = view.findViewById(R.id.tvrequesationname);
            toRewardpoint = view.findViewById(R.id.toRewardpoint);
            fromRewardpoint = view.findViewById(R.id.fromRewardpoint);
            fianlRequisation = view.findViewById(R.id.fianlRequisation);
            holiday_card = view.findViewById(R.id.holiday_card);
            cardBackground = holiday_card.getBackground();

        }
    }

    /**
     * Shows a non-cancelable progress dialog, then posts a multipart map with the user id, the
     * stored reward points and the remark to checkForRwrdReqEligible. Retrofit runs the callback
     * on the main thread, so it can show toasts and start an activity.
     */
    private void initWebServiceToCheckForRequisition(final String remark) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleDealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            // The points sent are the value saved in PrefManager, not the values from the gift
            // row.
            map.put("RewordPoints", NetworkUtils.createPartFromString(prefManager.getRewardPoints()));
            map.put("Remarks", NetworkUtils.createPartFromString(remark));
            Call<ResponseBody> resultCall = apiInterface.checkForRwrdReqEligible(map);
            resultCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("tag", "onResponse: Reward Requisition Response Code --> " + response.code());
                    // Only HTTP 200 is parsed; any other code dismisses the progress dialog and
                    // shows no message.
                    if (response.code() == 200) {
                        try {
                            String response1 = response.body().string();
                            JSONObject jsonObject = new JSONObject(response1);
                            String statuscode = jsonObject.getString("status");
                            // The JSON "status" string decides the outcome. "200" shows success
                            // and opens DashboardActivity, while "209" and every other value fall
                            // through to the failure toast.
                            switch (statuscode) {
                                case "200":
                                    Toast.makeText(context, "Reward Requisition Request Success !", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, DashboardActivity.class);
                                    context.startActivity(intent);
                                    progressDialog.dismiss();
                                    break;
                                case "209":
                                default:
                                    Toast.makeText(context, "Reward Requisition Request Failed !", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before the request is sent; the remark passed on is the gift name from
     * the tapped row.
     */
    private void openSuccessDialog(final String remark) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.gift_success_or_not, null);
            builder.setView(view);
            Button btnOkSuccSignUp = view.findViewById(R.id.btnOkSuccSignUp);
            Button btnnotOkSuccSignUp = view.findViewById(R.id.btnnotOkSuccSignUp);

            final AlertDialog dialog = builder.create();
            // Only one of the two buttons can close the dialog; neither the back key nor an
            // outside tap closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The window fills the screen width and is 300 pixels tall. If getWindow returns null,
            // requireNonNull throws into the catch below.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 300);


            btnOkSuccSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog closes before the request starts, so only the progress
                    // dialog stays on screen.
                    dialog.dismiss();
                    initWebServiceToCheckForRequisition(remark);


                }
            });
            btnnotOkSuccSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
