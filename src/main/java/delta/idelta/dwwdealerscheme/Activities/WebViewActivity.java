/*
 * Shows a page whose URL arrives in the "MainUrl" intent extra, inside a WebView with JavaScript
 * enabled. A non-cancellable progress dialog stays up until the WebViewClient reports a page
 * finished.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import delta.idelta.dwwdealerscheme.R;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Stays empty when the intent has no extras; it is logged at the end of `init`.
     */
    private String mainUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.activity_web);
            init();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void init(){
        try{
            // initialising toolbar actionbar
            Toolbar toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("Offers PDF");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);

            //adding toolbar click Listener
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            WebView webView = findViewById(R.id.webView);
            // Cannot be cancelled by the user. Only `onPageFinished` dismisses it, so it stays up
            // until a page load completes.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Opening Document...");
            // The dialog was just created, so this check always passes here.
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }

            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                // `getString` gives null when the key is absent from the extras.
                mainUrl = bundle.getString("MainUrl");
            }
            // Clears cached content and history so the document is fetched again on each visit.
            webView.clearCache(true);
            webView.clearHistory();

            // set settings
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(mainUrl);
            //set WebViewClient
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    // Only calls the superclass; loading state is tracked through the dialog
                    // alone.
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    // `onPageFinished` can be called more than once, for example across redirects,
                    // so the dialog is dismissed only while it is still showing.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });

            // Logs the URL that was loaded, for debugging.
            Log.d("TAG", "init: "+mainUrl);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
