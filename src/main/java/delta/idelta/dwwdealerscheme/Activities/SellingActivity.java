/*
 * Lets the user pick a pump by typing its serial number or scanning a code. The serial is passed
 * to `SellPumpActivity` under the "SerialNumber" extra. Typed input goes through
 * `listenerPumpDetails`. The QR icon starts a ZXing scan through `IntentIntegrator`, whose result
 * comes back in `onActivityResult` and opens the same screen.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.Utils;

import java.util.Objects;

public class SellingActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView imgQr;
    RelativeLayout relativeMain;
    TextInputEditText txtSerialNo;
    TextView btnGetDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_selling);
            init();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar, finds the views and attaches the scan and get-details listeners; any
     * exception is printed and swallowed.
     */
    private void init(){
        try{
            // initialising toolbar actionbar
            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitle("New Selling");
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);

            imgQr = findViewById(R.id.imgQrScanNewSelling);
            txtSerialNo = findViewById(R.id.txtSerialNumberNewSelling);
            btnGetDetails = findViewById(R.id.btnGetPumpDetailsNewSelling);
            relativeMain = findViewById(R.id.relativeMainNewSelling);

            //adding click listeners to views
            imgQr.setOnClickListener(listenerBarCodeScanner);
            btnGetDetails.setOnClickListener(listenerPumpDetails);

            //adding toolbar click Listener
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back arrow closes this screen.
                    finish();
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    // listening button to open the pump details screen
    private View.OnClickListener listenerPumpDetails = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // The input is trimmed, so an entry of only spaces counts as empty and shows a
                // snackbar instead of opening the next screen.
                String srNo = Objects.requireNonNull(txtSerialNo.getText()).toString().trim();
                if(srNo.isEmpty()){
                    Utils.snackBar(relativeMain,"Serial number can't be empty !!");
                }else{
                    Bundle bundle = new Bundle();
                    // The key must match the one `SellPumpActivity` reads; an unmatched key leaves
                    // its serial number empty.
                    bundle.putString("SerialNumber", srNo);
                    Intent intent = new Intent(SellingActivity.this,SellPumpActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    // listening button for start the qr scanner
    private View.OnClickListener listenerBarCodeScanner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startQRScanner();
        }
    };

    //start qr scanner intent
    private void startQRScanner() {
        // `initiateScan` launches the scanner activity; its result arrives in `onActivityResult`
        // below.
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.initiateScan();
    }

    //on activity result of barcode scanner
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try{

            // Returns null for request codes that do not belong to the scanner, which are then
            // passed to the superclass.
            IntentResult intentResult =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                // Null contents means the scan was cancelled, so only a toast is shown.
                if (intentResult.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {

                    Bundle bundle = new Bundle();
                    // The scanned text is passed unchanged, with no trimming or empty check,
                    // unlike the typed path.
                    bundle.putString("SerialNumber", intentResult.getContents());
                    Intent intent = new Intent(SellingActivity.this,SellPumpActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


}
