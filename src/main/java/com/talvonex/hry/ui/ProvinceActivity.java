/*
 * Collects a province, city and district from three text fields. Once all three are filled, it
 * posts them on the default EventBus as an AddressBean and closes, so a subscribed screen receives
 * the address without a result intent.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.ui.proxy.apply.AddressBean;
import com.talvonex.hry.utils.T;

import org.greenrobot.eventbus.EventBus;

/**
 * The user enters province, city and district; confirming posts them as an AddressBean.
 */
public class ProvinceActivity extends BaseActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_province);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.btn_confirm).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String province = text(R.id.et_province);
                String city = text(R.id.et_city);
                String district = text(R.id.et_district);
                // Values are trimmed first, so input made only of spaces counts as empty. Any
                // empty field shows the toast and keeps the screen open.
                if (province.isEmpty() || city.isEmpty() || district.isEmpty()) {
                    T.showMessage(ProvinceActivity.this, "请填写完整的省市区");
                    return;
                }
                // A plain post, not a sticky one: only subscribers registered at this moment
                // receive the address. It is posted before finish.
                EventBus.getDefault().post(new AddressBean(province, city, district));
                finish();
            }
        });
    }

    private String text(int id) {
        // The view is cast to EditText, so the id must name an EditText in this layout.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void initData() {
    }
}
