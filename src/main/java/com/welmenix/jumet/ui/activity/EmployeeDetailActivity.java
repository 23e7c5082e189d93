/*
 * Shows one employee record passed in through the launching Intent and lets the viewer open an
 * editor, then refreshes the screen from the editor's result. onCreate binds the views, fills them
 * from the Intent's "Employee" parcel and then builds the toolbar. Whether the toolbar offers an
 * edit menu depends on comparing the current account group with the employee's. The record and
 * store id are kept in fields so the menu can forward them as extras. onActivityResult replaces
 * the record and passes it back to this screen's own caller.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.AssistanList_Bean;
import com.welmenix.jumet.util.MethodTools;

public class EmployeeDetailActivity extends Activity implements View.OnClickListener  {

    @Bind(R.id.nameText)
    TextView nameText;
    @Bind(R.id.employeeName)
    TextView employeeName;
    @Bind(R.id.name)
    RelativeLayout name;
    @Bind(R.id.MobineText)
    TextView MobineText;
    @Bind(R.id.MobineNum)
    TextView MobineNum;
    @Bind(R.id.Mobine)
    RelativeLayout Mobine;
    @Bind(R.id.sexText)
    TextView sexText;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.sexRe)
    RelativeLayout sexRe;
    @Bind(R.id.PositionText)
    TextView PositionText;
    @Bind(R.id.PositionNum)
    TextView PositionNum;
    @Bind(R.id.Position)
    RelativeLayout Position;
    @Bind(R.id.birthT)
    TextView birthT;
    @Bind(R.id.birth)
    TextView birth;
    @Bind(R.id.birthday_ll)
    RelativeLayout birthdayLl;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The employee currently shown; it is replaced after a successful edit, so a second edit
     * starts from the updated values.
     */
    private AssistanList_Bean.ContentEntity entity;
    private String MyStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeedetail);
        ButterKnife.bind(this);
        MethodTools.zhuangtailan2(this);
        // Order matters: bind must run before initData writes to the views, and initData must run
        // before initToolBar, which reads entity's account group.
        initData();
        initToolBar();
        initEvent();
    }

    private void initEvent() {
    }

    private void initToolBar() {
        mTxtRight.setText("店员信息");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only accounts with a higher rank than the employee may edit them
        if(MethodTools.getAccounGroup(this).compareTo(entity.getAccountGroup()) < 0)
        {
            mToolbar.inflateMenu(R.menu.menu_edit);
            // Any item of menu_edit opens the editor, since the item is not inspected; request
            // code 11 is the one onActivityResult checks for.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(getApplicationContext(), EditEmployeeActivity.class);
                    intent.putExtra("Employee",entity);
                    intent.putExtra("MyStoreId",MyStoreId);
                    startActivityForResult(intent,11);
                    return  false;
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply to request 11 with result code 13 is handled; any other result leaves the
        // screen and the stored entity unchanged.
        if(requestCode == 11 && resultCode == 13){
            AssistanList_Bean.ContentEntity entityry = (AssistanList_Bean.ContentEntity) data.getParcelableExtra("entity");
            if(entityry != null)
            {
                entity = entityry;
                // Null or empty values from the editor keep the text already shown instead of
                // blanking it.
                if(!TextUtils.isEmpty(entityry.getRealname())){
                    employeeName.setText(entityry.getRealname());
                }
                if(!TextUtils.isEmpty(entityry.getPositionName())){
                    PositionNum.setText(entityry.getPositionName());
                }

                if(!TextUtils.isEmpty(entityry.getPhone())){
                    MobineNum.setText(entityry.getPhone());
                }

                if(!TextUtils.isEmpty(entityry.getBirthday())){
                    birth.setText(MethodTools.gettimes(entityry.getBirthday(),"yyyy-MM-dd"));
                }
                if(entityry.getGender()!= null && !"".equals(entityry.getGender())){
                    // Gender codes "1" and "2" pick one of two labels; any other code, say "0",
                    // leaves the current label in place.
                    if("1".equals(entityry.getGender())){
                        sex.setText("男");
                    }else if("2".equals(entityry.getGender())){
                        sex.setText("女");
                    }
                }
            }
            // Forwards result code 13 and the returned entity to whoever started this screen, so
            // the caller can apply the edit too.
            this.setResult(13,new Intent().putExtra("entity",entityry));
        }
    }

    private void initData() {
        entity = (AssistanList_Bean.ContentEntity) getIntent().getParcelableExtra("Employee");
        MyStoreId = getIntent().getStringExtra("MyStoreId");
        // The empty check comes first, but "".equals(null) is false, so a missing extra still
        // reaches the null test and falls back to the stored store id.
        if("".equals(MyStoreId) || MyStoreId == null)
        {
            MyStoreId = MethodTools.getStoreId(this);
        }
        // Without an entity every view keeps its layout text; with one, each view is set only when
        // its value is non-null and non-empty.
        if(entity != null){
            if(entity.getRealname()!= null && !"".equals(entity.getRealname())){
                employeeName.setText(entity.getRealname());
            }
            if(entity.getPositionName() != null && !"".equals(entity.getPositionName())){
                PositionNum.setText(entity.getPositionName());
            }

            if(entity.getPhone() != null && !"".equals(entity.getPhone())){
                MobineNum.setText(entity.getPhone());
            }

            if(entity.getBirthday() != null && !"".equals(entity.getBirthday())){
                birth.setText(MethodTools.gettimes(entity.getBirthday(),"yyyy-MM-dd"));
            }
            if(entity.getGender()!= null && !"".equals(entity.getGender())){
                if("1".equals(entity.getGender())){
                    sex.setText("男");
                }else if("2".equals(entity.getGender())){
                    sex.setText("女");
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
        }
    }
}
