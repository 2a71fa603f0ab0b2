/*
 * A test screen that wires a back button to finish. It loads an image from a fixed FTP address
 * into iv_test through ImageUtil.loadIntoFitView, passing R.drawable.error as the resource
 * argument.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.view.widget.imageview.TalkButton;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        TalkButton btn_record = findViewById(R.id.btn_record);
        ImageView iv_test = findViewById(R.id.iv_test);
        ImageView btn_back = findViewById(R.id.btn_back);
        // The back control is an ImageView in this layout, and tapping it closes the activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageUtil.loadIntoFitView(this, "ftp://203.0.113.10/ef800865-6064-4e12-9622-d9800aab6907.jgp", R.drawable.error, iv_test);
    }
}
