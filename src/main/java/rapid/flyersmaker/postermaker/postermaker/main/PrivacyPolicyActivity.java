package rapid.flyersmaker.postermaker.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import rapid.flyersmaker.postermaker.R;

/**
 * Activity for displaying the app's privacy policy in a WebView.
 * Shows the privacy policy from a predefined URL.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    
    // WebView to display the privacy policy
    public WebView webView;
    
    // Button to navigate back
    public ImageView backButton;
    
    @Override
    public void onBackPressed() {
        // Navigate back to the main activity already under this one, and close this one
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    // Custom WebViewClient to handle URL loading
    public class PolicyWebViewClient extends WebViewClient {
        /**
         * Override URL loading behavior
         * Return false to allow the WebView to load all URLs
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets the WebView load every link itself, keeping navigation inside this view
            // instead of handing it to another app.
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Make the activity full screen by hiding the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set the content view to the layout
        setContentView(R.layout.activity_privacy_policy);

        // Initialize the back button and add click listener
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image and the back key both open MainActivity.
                onBackPressed();
            }
        });

        // Initialize and configure the WebView
        webView = findViewById(R.id.webview);
        
        // Enable JavaScript and configure WebView settings
        webView.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The later false call overrides this one. The last value set before loading applies.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        
        // Set custom WebViewClient to handle URL loading
        webView.setWebViewClient(new PolicyWebViewClient());
        
        // Disable zoom controls
        webView.getSettings().setBuiltInZoomControls(false);
        
        // Load the privacy policy URL
        webView.loadUrl("https://policy.example/privacy");
    }
}
