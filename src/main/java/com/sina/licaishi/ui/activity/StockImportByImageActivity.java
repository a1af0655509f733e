package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sina.licaishi.R;

/**
 * Import of stocks from a picture (a screenshot of a stock list): the user picks the picture from
 * the gallery and it is shown here. The "MyStockFragment" extra names the list the user came from.
 */
public class StockImportByImageActivity extends BaseActionBarActivity {

    private static final int REQUEST_PICK_IMAGE = 1;

    private ImageView iv_import_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_stock_import_by_image);
        setTitle(R.string.discover_import_title);
        iv_import_image = (ImageView) findViewById(R.id.iv_import_image);
        findViewById(R.id.tv_pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            iv_import_image.setImageURI(data.getData());
        }
    }

    @Override
    public void reloadData() {
    }
}
