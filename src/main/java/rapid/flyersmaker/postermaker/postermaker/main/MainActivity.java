/*
 * The home screen: four buttons, each opening another activity on top of this one, with this
 * activity as their shared click listener.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

/**
 * The home screen: templates, a new poster, my posters and the privacy policy.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A button must be registered here for onClick to see it.
        findViewById(R.id.btn_templates).setOnClickListener(this);
        findViewById(R.id.btn_new_poster).setOnClickListener(this);
        findViewById(R.id.btn_my_posters).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id: templates open PosterCatActivity, a new poster
        // starts at SelectBGActivity, saved posters open MyPosterActivity, and the privacy button
        // opens PrivacyPolicyActivity. Other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_templates:
                startActivity(new Intent(this, PosterCatActivity.class));
                break;
            case R.id.btn_new_poster:
                startActivity(new Intent(this, SelectBGActivity.class));
                break;
            case R.id.btn_my_posters:
                startActivity(new Intent(this, MyPosterActivity.class));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
