/*
 * Explains device pairing and allows the move to the device search screen only when location
 * permissions are granted and a Bluetooth adapter is enabled. Tapping start runs initPermissions.
 * If any of the three location permissions is missing, it shows a dialog whose agree button
 * requests them; otherwise it calls startSearch at once. The permission callback calls startSearch
 * only when every returned result is granted. startSearch opens DeviceSearchListActivity and
 * finishes this screen only when an adapter exists and is enabled; otherwise it shows a toast and
 * stays.
 */
package com.ixvera.novo.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;

/**
 * 开始匹配提示页
 */

public class MatchTipsActivity extends BaseActivity {


    /**
     * Tags the permission request so onRequestPermissionsResult ignores results that belong to
     * other requests.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * All three must be granted, both by lacksPermission and by the result callback, before a
     * search starts.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_tips;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_device_add));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_start_matching})

    public void onViewClicked() {
        if (initPermissions()) {
            startSearch();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_back})
    public void onBackViewClicked() {
        onBackPressed();
    }

    /**
     * 判断位置权限申请
     *
     * @return 是否有定位权限
     */
    private boolean initPermissions() {
        // Returning false means the tap does not start the search. It can start later only from
        // the permission callback, after the user agrees.
        if (lacksPermission(permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.get_location);
            builder.setMessage(R.string.app_location);
            builder.setPositiveButton(getString(R.string.agree), (dialogInterface, i) -> {
                // 获取位置权限
                ActivityCompat.requestPermissions(mActivity,
                        permissions, OPEN_SET_REQUEST_CODE);
            });
            // Refusing closes the dialog with no further action, so the user stays on this screen.
            builder.setNegativeButton(getString(R.string.refuse), (dialogInterface, i) -> {
            });
            builder.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true as soon as one permission is not granted; an empty array returns false.
     */
    public boolean lacksPermission(String[] manifestPermission) {
        for (String permission : manifestPermission) {
            int result = ContextCompat.checkSelfPermission(mActivity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            // An empty result array starts nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Any denied entry aborts without a message.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                startSearch();
            }
        }
    }

    /**
     * 蓝牙开启判断
     */
    public void startSearch() {
        // Fetched again on each call; a null adapter means the device has no Bluetooth.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showToast(getString(R.string.string_bluetooth_not_support));
            return;
        }
        // 蓝牙是否打开
        if (mBluetoothAdapter.isEnabled()) {
            openActivity(DeviceSearchListActivity.class);
            finish();
        } else {
            // Bluetooth is not turned on from here, so the user must enable it and tap start
            // again.
            showToast(getString(R.string.string_tips_open_blue));
        }
    }
}
