/*
 * Shows one store's settings screen: the store passed as a Parcelable ContentEntity extra supplies
 * the title and the id sent on to later screens. Tapping the first row opens AddShopActivity with
 * request code 11, and the second opens EmployeeListActivity. When the edit returns result code
 * 13, the new name replaces the title and is passed back to this screen's caller with the same
 * code.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.ShopBean;
import com.welmenix.jumet.ui.bean.ShopDetailBean;

public class ShopSetActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.modifyInfo)
    RelativeLayout mModifyInfo;
    @Bind(R.id.setEmployee)
    RelativeLayout mSetEmployee;
    private ShopBean.ContentEntity ContentEntity = null;
    ShopDetailBean shopDetailBean = null;

    MyOkHttpClient myOkHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_shop_content);
        ButterKnife.bind(this);
        initToolBar();
        initEvent();
    }

    private void initToolBar() {
        // The extra is stored in ContentEntity, which onClick reads later, so initToolBar must run
        // before any row can be tapped.
        ContentEntity = getIntent().getParcelableExtra("ContentEntity");
        mTxtRight.setText(ContentEntity.getTitle());
        Log.i("aaa", ContentEntity.getTitle());
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initEvent() {
        mModifyInfo.setOnClickListener(this);
        mSetEmployee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyInfo:
                Intent intent = new Intent(getApplicationContext(), AddShopActivity.class);
                intent.putExtra("MyStoreId", ContentEntity.getId());
                // The launch sends addoredit as 2 and uses request code 11, which is the only
                // request onActivityResult reacts to.
                intent.putExtra("addoredit", "2");
                startActivityForResult(intent, 11);
                break;
            case R.id.setEmployee:
                Intent intent2 = new Intent(getApplicationContext(), EmployeeListActivity.class);
                intent2.putExtra("MyStoreId", ContentEntity.getId());
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 13 carries the edited name in the name extra. Forwarding it through
        // setResult lets this screen's caller receive the same name when this screen closes.
        if (resultCode==13) {
            if (requestCode == 11) {
                String name = data.getStringExtra("name");
                mTxtRight.setText(name);
                setResult(13, new Intent().putExtra("name",name));
            }

        }


    }
}
